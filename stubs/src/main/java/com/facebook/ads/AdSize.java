// Stand-in for the Facebook Audience Network SDK, an ad service.
package com.facebook.ads;

public class AdSize
{
	public static final AdSize BANNER_320_50 = new AdSize();

	// In dp.
	public int getHeight()
	{
		return 50;
	}
}

// Stand-in for the Facebook Audience Network SDK, an ad service.
package com.facebook.ads;

import android.util.Log;

public class AdSettings
{
	/**
	 * Only logs here, while the SDK marks the device to get test ads.
	 */
	public static void addTestDevice(String deviceHash)
	{
		Log.i("FacebookAds", "test device added: " + deviceHash);
	}
}

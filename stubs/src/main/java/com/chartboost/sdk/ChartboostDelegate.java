// Stand-in for the Chartboost SDK, an ad service.
package com.chartboost.sdk;

public interface ChartboostDelegate
{
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location, String error);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didCacheInPlay(String location);
	void didFailToLoadInPlay(String location, String error);
}

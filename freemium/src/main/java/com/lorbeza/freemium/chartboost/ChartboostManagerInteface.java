/*
 * Declares the Chartboost manager's calls and, nested, the listener its SDK events reach.
 * ChartboostManagerDelegate drives the listener's cache and close methods. Each cache result
 * carries a success flag and an error text.
 */
package com.lorbeza.freemium.chartboost;

import android.graphics.Bitmap;

public interface ChartboostManagerInteface
{
	interface ChartboostManagerListener
	{
		void getInPlay(Bitmap image, String appName, String location);
		void interstitialClosed(boolean clicked);
		void didCacheInPlay(boolean success, String error);
		void didCacheInterstitial(boolean success, String error);
	}

	void startSession(String appId, String appSignature);
	void cacheInterstitial(String location);
	boolean hasCachedInterstitial(String location);
	boolean showInterstitial(String location);
	void closeInterstitial();
	void cacheInplay(String location);
	void getInPlay(String location);
	void clickInPlay();
}

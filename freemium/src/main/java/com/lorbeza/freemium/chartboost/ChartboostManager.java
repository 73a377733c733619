/*
 * Bridges native game code to a Chartboost implementation loaded at runtime from the secondary
 * dex. The constructor builds ChartboostManagerImpl reflectively, handing it this object's
 * listener and the activity, and each public method forwards to that instance. Results come back
 * through the listener, which converts them and calls the matching native on* method.
 * showInterstitial reports a close with clicked=false itself when the implementation says no
 * network request was made.
 */
package com.lorbeza.freemium.chartboost;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengineaddons.GameEngineApplication;

import java.io.ByteArrayOutputStream;

public class ChartboostManager
{

	public ChartboostManager(Activity activity)
	{
		try {
			Class<?> libProviderClazz = GameEngineApplication.SECONDARY_DEX.loadClass("com.lorbeza.dex.chartboost.ChartboostManagerImpl");
			// Field initializers run before the constructor body, so the listener declared further
			// down is already non-null when passed here. The constructor looked up must take
			// exactly (ChartboostManagerListener, GameActivity).
			impl = (ChartboostManagerInteface) libProviderClazz.getDeclaredConstructor(new Class<?>[] { ChartboostManagerInteface.ChartboostManagerListener.class, GameActivity.class }).newInstance(listener, (GameActivity) activity);
		} catch (Exception e) {
			// Any load, lookup, construction or cast failure becomes an unchecked exception, so a
			// manager never exists with impl unset.
			throw new RuntimeException(e);
		}	
	}

	public void startSession(String appId, String appSignature)
	{
		impl.startSession(appId, appSignature);
	}

	public void cacheInterstitial(String location)
	{
		impl.cacheInterstitial(location);
	}

	public boolean hasCachedInterstitial(String location)
	{
		return impl.hasCachedInterstitial(location);
	}

	public void showInterstitial(String location)
	{
		boolean requestedFromNetwork = impl.showInterstitial(location);
		if (!requestedFromNetwork) { //The request from the network can't be performed so call onInterstitialClosed directly
			onInterstitialClosed(false);
		}
	}

	public void closeInterstitial()
	{
		impl.closeInterstitial();
	}

	public void cacheInPlay(String location)
	{
		impl.cacheInplay(location);
	}

	public void getInPlay(String location)
	{
		impl.getInPlay(location);
	}

	public void clickInPlay()
	{
		impl.clickInPlay();
	}

	private final ChartboostManagerInteface.ChartboostManagerListener listener = new ChartboostManagerInteface.ChartboostManagerListener() {
		@Override
		public void getInPlay(Bitmap image, String appName, String location) {
			// Bitmap to ByteArray (optimize ?)
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The quality argument of 100 has no effect with lossless PNG; the whole bitmap is
			// encoded into the byte array sent to native code.
			image.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			
			onGetInPlay(byteArray, appName, location);
		}
		
		@Override
		public void interstitialClosed(boolean clicked) {
			onInterstitialClosed(clicked);
		}

		@Override
		public void didCacheInPlay(boolean success, String error) {
			// The error text is only traced; native code receives just the success flag.
			if (!success) {
				Application.trace("Chartboost: Fail to cache in play with error: " + error);
			}
			onDidCacheInPlay(success);
		}

		@Override
		public void didCacheInterstitial(boolean success, String error) {
			// As with in-play caching, the error string is logged here and does not reach native
			// code.
			if (!success) {
				Application.trace("Chartboost: Fail to cache interstitial with error: " + error);
			}
			onDidCacheInterstitial(success);
		}
	};

	private ChartboostManagerInteface impl;


	// Native interface
	//
	public native void onGetInPlay(byte[] imageBytes, String appName, String location);
	public native void onDidCacheInPlay(boolean success);
	public native void onDidCacheInterstitial(boolean success);
	public native void onInterstitialClosed(boolean clicked);
}

/*
 * Forwards the Chartboost SDK's delegate events to a ChartboostManagerListener and drops the
 * location. A cache success or a load failure becomes didCacheInterstitial or didCacheInPlay, with
 * a success flag and the error text, which is null on success. Both a close and a click become
 * interstitialClosed, with clicked true only for the click.
 */
package com.lorbeza.dex.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.lorbeza.freemium.chartboost.ChartboostManagerInteface.ChartboostManagerListener;

// Hands the SDK's events to the listener.
public class ChartboostManagerDelegate implements ChartboostDelegate
{
	private final ChartboostManagerListener m_listener;

	public ChartboostManagerDelegate(ChartboostManagerListener listener)
	{
		m_listener = listener;
	}

	@Override public void didCacheInterstitial(String location){m_listener.didCacheInterstitial(true, null);}
	@Override public void didFailToLoadInterstitial(String location, String error){m_listener.didCacheInterstitial(false, error);}
	@Override public void didCloseInterstitial(String location){m_listener.interstitialClosed(false);}
	/**
	 * A click is also reported as a close because the listener has only interstitialClosed. Its
	 * flag is what tells a tap apart from a plain close.
	 */
	@Override public void didClickInterstitial(String location){m_listener.interstitialClosed(true);}
	@Override public void didCacheInPlay(String location){m_listener.didCacheInPlay(true, null);}
	@Override public void didFailToLoadInPlay(String location, String error){m_listener.didCacheInPlay(false, error);}
}

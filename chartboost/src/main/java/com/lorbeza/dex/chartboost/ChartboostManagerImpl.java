/*
 * Connects the game's ad interface to the Chartboost SDK for interstitial and in-play ads on one
 * activity. The constructor registers this object for the activity's lifecycle callbacks, which it
 * then forwards to Chartboost. startSession must run before any ad call: it starts the SDK,
 * installs a delegate that reports to the listener, and replays the create, resume and start
 * steps.
 */
package com.lorbeza.dex.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.InPlay.CBInPlay;
import com.lorbeza.freemium.chartboost.ChartboostManagerInteface;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengine.IActivityStateListener;

public class ChartboostManagerImpl implements ChartboostManagerInteface, IActivityStateListener
{
	final ChartboostManagerListener m_listener;
	private Activity				m_activity;
	/**
	 * The in-play ad most recently shown by getInPlay; clickInPlay acts on it and does nothing
	 * while it is null.
	 */
	CBInPlay						m_inPlayAd;
	
	public ChartboostManagerImpl( ChartboostManagerListener listener, GameActivity activity)
	{
		this.m_listener = listener;
		m_activity = activity;
		activity.registerActivityStateListener(this);
	}
	
	public void startSession(String p_appId, String p_appSignature)
	{
		Chartboost.startWithAppId(m_activity, p_appId, p_appSignature);
		Chartboost.setDelegate(new ChartboostManagerDelegate(m_listener));
		
		Chartboost.onCreate(m_activity);
		
		Chartboost.onResume(m_activity);
		Chartboost.onStart(m_activity);
		
	}
	
	@Override
	public void cacheInterstitial( String p_location )
	{
		Chartboost.cacheInterstitial(p_location);
	}
	
	@Override
	public boolean hasCachedInterstitial(String p_location)
	{
		return Chartboost.hasInterstitial(p_location);
	}
	
	@Override
	public boolean showInterstitial(String p_location )
	{ 
		boolean result = false;
		// Shows an ad only if one is already cached, so the result tells the caller whether
		// anything appeared; otherwise it returns false and requests nothing.
		if (hasCachedInterstitial(p_location))
		{
			Chartboost.showInterstitial(p_location);
			result = true;
		}
		return result;
	}
	
	@Override
	public void closeInterstitial()
	{
		Chartboost.onBackPressed();
	}

	@Override
	public void cacheInplay( String p_location )
	{
		CBInPlay.cacheInPlay(p_location);
	}
	
	@Override
	public void getInPlay( String p_location )
	{
		if (CBInPlay.hasInPlay(p_location))
		{
			m_inPlayAd =  CBInPlay.getInPlay(p_location);
			m_inPlayAd.show();
			// Hands the shown ad's icon and name to the listener, along with its location.
			m_listener.getInPlay(m_inPlayAd.getAppIcon(), m_inPlayAd.getAppName(), p_location);
		}
	}

	@Override
	public void clickInPlay()
	{
		if (m_inPlayAd != null)
		{
			m_inPlayAd.click();
		}
	}
	
	public void onStart(){Chartboost.onStart(m_activity);}
	public void onStop(){Chartboost.onStop(m_activity);}
	public void onRestart(){}
	public void onResume(){Chartboost.onResume(m_activity);}
	public void onDestroy(){Chartboost.onDestroy(m_activity);}
	public void onPause(){Chartboost.onPause(m_activity);}
}

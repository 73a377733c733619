// Stand-in for the Facebook Audience Network SDK, an ad service.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad, View.OnClickListener
{
	protected final String m_placementId;
	protected InterstitialAdListener m_listener;
	protected boolean m_loaded;

	public AdView(Context context, String placementId, AdSize size)
	{
		super(context);
		m_placementId = placementId;
		setBackgroundColor(Color.rgb(59, 89, 152));
		setOnClickListener(this);
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		m_listener = listener;
	}

	/**
	 * Calls back at once, failing only on an empty id, while the SDK calls back after a network
	 * load.
	 */
	public void loadAd()
	{
		m_loaded = !m_placementId.isEmpty();
		if (m_loaded) {
			Log.i("FacebookAds", "ad loaded: " + m_placementId);
			m_listener.onAdLoaded(this);
		} else {
			m_listener.onError(this, new AdError("No placement id given"));
		}
	}

	@Override
	public void onClick(View view)
	{
		m_listener.onAdClicked(this);
	}

	public void destroy()
	{
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}

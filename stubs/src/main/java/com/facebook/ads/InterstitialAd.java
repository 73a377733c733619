// Stand-in for the Facebook Audience Network SDK, an ad service.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd extends AdView
{
	public InterstitialAd(Context context, String placementId)
	{
		super(context, placementId, null);
		setBackgroundColor(Color.rgb(66, 183, 42));
	}

	/**
	 * Adds a view over the content, while the SDK shows its interstitial in an activity of its
	 * own.
	 */
	public void show()
	{
		if (m_loaded) {
			m_loaded = false;
			((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			Log.i("FacebookAds", "interstitial impression: " + m_placementId);
			m_listener.onInterstitialDisplayed(this);
		}
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		destroy();
		m_listener.onInterstitialDismissed(this);
	}
}

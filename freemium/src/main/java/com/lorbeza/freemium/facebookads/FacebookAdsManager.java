/*
 * Drives Facebook Audience Network banner and interstitial ads for the game activity and reports
 * their events to native code through one callback taking a status ordinal and a message. A single
 * RelativeLayout container holds the current banner: prepareBanner rebuilds it and attaches it
 * hidden, and showBanner and hideBanner only toggle its visibility. The class is the listener for
 * both ad kinds and tells them apart by comparing the ad with the current m_adView and
 * m_interstitialAd. configure must run before prepareBanner, since the alignment is read when the
 * banner is laid out.
 */
package com.lorbeza.freemium.facebookads;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;

public class FacebookAdsManager implements InterstitialAdListener
{
	// Native interface
	//
	public native void callback(int status, String message);

	// Native callback enum : MUST be in the same order as on the native side !!
	enum FACEBOOK_ADS_STATUS
	{
		/**
		 * Native code receives the ordinals: BANNER_LOADED is 0, BANNER_ERROR 1, through
		 * INTERTITIAL_ERROR 6, so inserting or reordering an entry shifts every later value.
		 */
		FACEBOOK_ADS_BANNER_LOADED,
		FACEBOOK_ADS_BANNER_ERROR,
		FACEBOOK_ADS_INTERTITIAL_LOADED,
		FACEBOOK_ADS_INTERTITIAL_DISPLAYED,
		FACEBOOK_ADS_INTERTITIAL_DISMISSED,
		FACEBOOK_ADS_INTERTITIAL_CLICKED,
		FACEBOOK_ADS_INTERTITIAL_ERROR
	}


	// Constructor
	//
	public FacebookAdsManager(GameActivity activity)
	{
		m_activity = activity;
		// The container is created once and reused by every prepareBanner call; it only becomes
		// null in finalize.
		m_container = new RelativeLayout(m_activity);
	}


	public void configure(boolean alignBannerBottom, String testDevice)
	{
		// testDevice must be non-null; an empty string means no test device is registered.
		if (!testDevice.isEmpty()) {
			AdSettings.addTestDevice(testDevice);
		}
		m_alignBannerBottom = alignBannerBottom;
	}


	// Banner
	//
	public void prepareBanner(String bannerID)
	{
		// The container is attached to the activity again below. When it holds an earlier banner,
		// that banner is destroyed and the container emptied and detached first.
		if (m_container.getChildCount() != 0) {
			// Only the banner is ever added to the container, so a non-empty container means
			// m_adView holds the previous banner.
			m_adView.destroy();
			m_container.removeAllViews();
			m_activity.removeView(m_container);
		}

		m_adView = new AdView(m_activity, bannerID, AdSize.BANNER_320_50);
		m_adView.setAdListener(this);

		// Add the ad view to container layout
		Resources r = m_activity.getResources();
		// Converts the banner height from dp to pixels using display density; for example 50 dp at
		// density 2.0 gives 100 px. Width fills the parent.
		int px = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, AdSize.BANNER_320_50.getHeight(), r.getDisplayMetrics());
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px);
		if (m_alignBannerBottom) {
			lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		m_container.addView(m_adView, lay);

		m_activity.addView(m_container);
		try {
			// Exceptions thrown synchronously by loadAd are reported as BANNER_ERROR with their
			// message; load failures reported later arrive through onError.
			m_adView.loadAd();
		} catch(Exception e) {
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_BANNER_ERROR.ordinal(), e.getMessage());
		}

		// Hide banner by default
		m_container.setVisibility(View.GONE);
	}

	public void prepareInterstitial(String interstitialID)
	{
		// The previous interstitial is destroyed before being replaced; once the field points to
		// the new ad, onError and onAdLoaded ignore events from the old one.
		if (m_interstitialAd != null) {
			m_interstitialAd.destroy();
		}
		m_interstitialAd = new InterstitialAd(m_activity, interstitialID);
		m_interstitialAd.setAdListener(this);
		try {
			m_interstitialAd.loadAd();
		} catch(Exception e) {
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_ERROR.ordinal(), e.getMessage());
		}
	}

	public void showBanner()
	{
		// Null only after finalize has run.
		if (m_container != null) {
			m_container.setVisibility(View.VISIBLE);
		}
	}

	public void hideBanner()
	{
		if (m_container != null) {
			Application.trace("FacebookAdsManager remove banner");
			m_container.setVisibility(View.GONE);
		}
	}

	public void showInterstitial()
	{
		if (m_interstitialAd != null) {
			// The field is read when the Runnable runs on the UI thread, so a prepareInterstitial
			// in between causes the newer ad to be shown.
			Application.runInUiThread(new Runnable()
			{
				public void run()
				{
					m_interstitialAd.show();
				}
			});
		}
	}


	// InterstitialAdListener implementation
	//
	@Override
	public void onError(Ad ad, AdError error)
	{
		// Identity comparison; errors from an ad that is no longer current match neither branch
		// and are dropped.
		if (ad == m_adView) {
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_BANNER_ERROR.ordinal(), error.getErrorMessage());
			Application.trace("FacebookAds Banner error : " + error.getErrorMessage());
		} else if (ad == m_interstitialAd) {
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_ERROR.ordinal(), error.getErrorMessage());
			Application.trace("FacebookAds Interstitial error : " + error.getErrorMessage());
		}
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		if (ad == m_adView) {
			// Success statuses send an empty message.
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_BANNER_LOADED.ordinal(), "");
		} else if (ad == m_interstitialAd) {
			callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_LOADED.ordinal(), "");
		}
	}

	@Override
	public void onInterstitialDisplayed(Ad ad)
	{
		// Unlike onError and onAdLoaded, the display, dismiss and click callbacks do not check
		// which ad fired.
		callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_DISPLAYED.ordinal(), "");
		Application.trace("FacebookAds Interstitial Displayed");
	}

	@Override
	public void onInterstitialDismissed(Ad ad)
	{
		callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_DISMISSED.ordinal(), "");
		Application.trace("FacebookAds Interstitial Dismissed");
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		// Because the ad is not checked, a banner click is also sent as INTERTITIAL_CLICKED.
		callback(FACEBOOK_ADS_STATUS.FACEBOOK_ADS_INTERTITIAL_CLICKED.ordinal(), "");
		Application.trace("FacebookAds clicked");
	}


	// Private
	//
	@Override
	protected void finalize() throws Throwable
	{
		// The container is detached from the activity and emptied before the ads it held are
		// destroyed.
		if (m_container != null) {
			m_activity.removeView(m_container);
			m_container.removeAllViews();
			m_container = null;
		}

		if (m_adView != null) {
			m_adView.destroy();
		}

		if (m_interstitialAd != null) {
			m_interstitialAd.destroy();
		}

		super.finalize();
	}

	private GameActivity m_activity;
	private AdView m_adView;
	private InterstitialAd m_interstitialAd;
	private RelativeLayout m_container;
	private boolean m_alignBannerBottom;

}

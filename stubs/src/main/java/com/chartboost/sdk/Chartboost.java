// Stand-in for the Chartboost SDK, an ad service.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	private static final Set<String> s_interstitials = new HashSet<String>();
	private static Activity s_activity;
	private static ChartboostDelegate s_delegate;
	private static View s_shown;

	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		s_activity = activity;
		log("started with app id " + appId);
	}

	public static void setDelegate(ChartboostDelegate delegate)
	{
		s_delegate = delegate;
	}

	public static ChartboostDelegate getDelegate()
	{
		return s_delegate;
	}

	/**
	 * The delegate is called at once, within this call, with failure only on an empty location.
	 * The SDK instead loads over the network and calls back later.
	 */
	public static void cacheInterstitial(String location)
	{
		if (location.isEmpty()) {
			s_delegate.didFailToLoadInterstitial(location, "No location given");
		} else {
			s_interstitials.add(location);
			s_delegate.didCacheInterstitial(location);
		}
	}

	public static boolean hasInterstitial(String location)
	{
		return s_interstitials.contains(location);
	}

	public static void showInterstitial(String location)
	{
		if (!s_interstitials.remove(location)) {
			return;
		}
		s_shown = new View(s_activity);
		s_shown.setTag(location);
		s_shown.setBackgroundColor(Color.rgb(255, 140, 0));
		s_shown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				s_delegate.didClickInterstitial(hide());
			}
		});
		s_activity.addContentView(s_shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		log("interstitial shown: " + location);
	}

	/**
	 * Returns nothing here, while the SDK's onBackPressed returns whether it closed an ad.
	 */
	public static void onBackPressed()
	{
		if (s_shown != null) {
			s_delegate.didCloseInterstitial(hide());
		}
	}

	private static String hide()
	{
		((ViewGroup) s_shown.getParent()).removeView(s_shown);
		String location = (String) s_shown.getTag();
		s_shown = null;
		return location;
	}

	public static void log(String message)
	{
		Log.i("Chartboost", message);
	}

	public static void onCreate(Activity activity) { log("onCreate"); }
	public static void onStart(Activity activity) { log("onStart"); }
	public static void onResume(Activity activity) { log("onResume"); }
	public static void onPause(Activity activity) { log("onPause"); }
	public static void onStop(Activity activity) { log("onStop"); }
	public static void onDestroy(Activity activity) { log("onDestroy"); }
}

/*
 * Builds a Robolectric GameActivity and runs the Chartboost, Facebook ads and Mixpanel managers in
 * turn against the SDK stubs and a loopback Mixpanel server. Each manager callback prints a line,
 * and the stubs' log lines go to the same output, so the printout shows the whole flow in order.
 * Mixpanel's endpoint is set in the application meta-data before anything else, so the library
 * posts to the local server.
 */
package com.lorbeza.dex.chartboost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorbeza.freemium.chartboost.ChartboostManager;
import com.lorbeza.freemium.facebookads.FacebookAdsManager;
import com.lorbeza.freemium.mixpanel.MixpanelManager;
import com.lorbeza.gameengine.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.MixpanelServer;

// Plays the native engine's part, its native callbacks printing a line each, and drives each
// manager once. The README's start command runs it; it is no test.
@RunWith(RobolectricTestRunner.class)
public class EngineExample
{
	@Test
	public void run() throws Exception
	{
		// Sends Robolectric's captured log lines to standard output, so the SDK stubs' lines print
		// among the callback lines.
		ShadowLog.stream = System.out;
		MixpanelServer server = new MixpanelServer();
		Application application = RuntimeEnvironment.getApplication();
		// The Mixpanel library reads its events endpoint from this meta-data. It must therefore be
		// in place before the Mixpanel manager starts.
		ApplicationInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo;
		info.metaData = new Bundle();
		info.metaData.putString("com.mixpanel.android.MPConfig.EventsEndpoint", server.getEventsEndpoint());
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);

		ChartboostManager chartboost = new ChartboostManager(controller.get()) {
			@Override
			public void onGetInPlay(byte[] imageBytes, String appName, String location) {
				System.out.println("onGetInPlay(" + imageBytes.length + " bytes of " + new String(imageBytes, 1, 3) + ", " + appName + ", " + location + ")");
			}
			@Override
			public void onDidCacheInPlay(boolean success) {
				System.out.println("onDidCacheInPlay(" + success + ")");
			}
			@Override
			public void onDidCacheInterstitial(boolean success) {
				System.out.println("onDidCacheInterstitial(" + success + ")");
			}
			@Override
			public void onInterstitialClosed(boolean clicked) {
				System.out.println("onInterstitialClosed(" + clicked + ")");
			}
		};
		chartboost.startSession("app-id", "app-signature");
		chartboost.cacheInterstitial("main menu");
		chartboost.showInterstitial("main menu");
		// The main menu interstitial is the content's only child. Tapping it prints
		// onInterstitialClosed(true).
		content.getChildAt(0).performClick();
		chartboost.cacheInterstitial("level end");
		chartboost.showInterstitial("level end");
		// Closing without a tap prints onInterstitialClosed(false) for the level end ad.
		chartboost.closeInterstitial();
		chartboost.cacheInPlay("shop");
		chartboost.getInPlay("shop");
		chartboost.clickInPlay();
		// Reaches the SDK's onPause and onResume through the manager's lifecycle listener, adding
		// two log lines.
		controller.pause().resume();

		FacebookAdsManager facebook = new FacebookAdsManager(controller.get()) {
			@Override
			public void callback(int status, String message) {
				System.out.println("callback(" + status + ", \"" + message + "\")");
			}
		};
		// true puts the banner at the bottom, and false would put it at the top.
		facebook.configure(true, "");
		facebook.prepareBanner("banner-id");
		facebook.showBanner();
		facebook.prepareInterstitial("interstitial-id");
		facebook.showInterstitial();
		// The interstitial is shown by a task posted to the main looper, so nothing is displayed
		// until the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the banner's container added by prepareBanner, and child 1 is the
		// interstitial. Tapping it reports a click and then a dismissal.
		content.getChildAt(1).performClick();

		MixpanelManager mixpanel = new MixpanelManager(controller.get());
		mixpanel.startSession("token");
		// true makes the parameter permanent, so it goes with every later event, even though no
		// event has begun yet.
		mixpanel.addEventParam(true, "platform", "android");
		mixpanel.overrideUserId("player-1");
		mixpanel.beginEvent("level complete");
		mixpanel.addEventParam(false, "level", 3);
		mixpanel.addEventParam(false, "perfect", true);
		mixpanel.commitEvent();
		mixpanel.flush();
		// The server takes POSTs on its own thread. Waiting up to 30 seconds keeps the loop below
		// from printing before the event arrived.
		server.waitForEvent("level complete", 30000);
		for (JSONObject event : server.getEvents()) {
			System.out.println("Mixpanel server got \"" + event.getString("event") + "\": " + event.getJSONObject("properties"));
		}
		mixpanel.closeSession();
	}
}

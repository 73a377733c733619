/*
 * Checks ChartboostManager against the Chartboost SDK stubs in Robolectric. An anonymous subclass
 * turns each engine callback into a short string in m_callbacks. The stubs' log lines under the
 * Chartboost tag show what reached the SDK. Every test starts from the session begun in setUp,
 * whose four log lines come first, so later checks read sdkLog() from index 4.
 */
package com.lorbeza.dex.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lorbeza.freemium.chartboost.ChartboostManager;
import com.lorbeza.gameengine.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ChartboostManagerTest
{
	private final List<String> m_callbacks = new ArrayList<String>();
	/**
	 * setup() takes the activity through create, start and resume before the manager is built. The
	 * manager therefore sees only lifecycle changes made later.
	 */
	private final ActivityController<GameActivity> m_activity = Robolectric.buildActivity(GameActivity.class).setup();
	private final ChartboostManager m_manager = new ChartboostManager(m_activity.get()) {
		@Override
		public void onGetInPlay(byte[] imageBytes, String appName, String location) {
			// Bytes 1 to 3 of a PNG file are the letters PNG. This text therefore shows whether
			// the manager handed over the image PNG-encoded.
			m_callbacks.add("inPlay " + new String(imageBytes, 1, 3) + " " + appName + " " + location);
		}
		@Override
		public void onDidCacheInPlay(boolean success) {
			m_callbacks.add("cachedInPlay " + success);
		}
		@Override
		public void onDidCacheInterstitial(boolean success) {
			m_callbacks.add("cachedInterstitial " + success);
		}
		@Override
		public void onInterstitialClosed(boolean clicked) {
			m_callbacks.add("closed " + clicked);
		}
	};

	@Before
	public void setUp()
	{
		m_manager.startSession("app", "signature");
	}

	private List<String> sdkLog()
	{
		return ShadowLog.getLogsForTag("Chartboost").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void sessionStartsTheSdk()
	{
		// The activity was already resumed before the manager existed, so all four lines come from
		// startSession itself, in this exact order.
		assertEquals(Arrays.asList("started with app id app", "onCreate", "onResume", "onStart"), sdkLog());
	}

	@Test
	public void interstitialIsClosedOrTapped()
	{
		m_manager.cacheInterstitial("menu");
		assertTrue(m_manager.hasCachedInterstitial("menu"));
		m_manager.showInterstitial("menu");
		m_manager.closeInterstitial();
		m_manager.cacheInterstitial("menu");
		m_manager.showInterstitial("menu");
		// GameActivity sets no content view of its own, so the shown interstitial is child 0 of
		// the content.
		ViewGroup content = m_activity.get().findViewById(android.R.id.content);
		content.getChildAt(0).performClick();
		// The tap removed the interstitial view, which was the content's only child.
		assertEquals(0, content.getChildCount());
		m_manager.showInterstitial("menu");
		m_manager.cacheInterstitial("");
		// Traced: the first cache gives true. closeInterstitial closes the shown ad without a tap,
		// giving false. The second cache gives true, and the tap gives true. The third show finds
		// nothing, because showing took "menu" out of the stub's set, and the stub then calls no
		// delegate, so the "closed false" that follows is reported by the manager itself. The
		// empty location fails the load.
		assertEquals(Arrays.asList("cachedInterstitial true", "closed false", "cachedInterstitial true", "closed true", "closed false", "cachedInterstitial false"), m_callbacks);
	}

	@Test
	public void inPlayIsCachedGotAndClicked()
	{
		// Nothing is cached yet, so this click and the getInPlay below must add no callback and no
		// log line, as the later lists show.
		m_manager.clickInPlay();
		m_manager.getInPlay("level");
		m_manager.cacheInPlay("");
		m_manager.cacheInPlay("level");
		m_manager.getInPlay("level");
		m_manager.clickInPlay();
		// The expected app name is the stub's "Game for " plus the location, and the location
		// follows as the last word.
		assertEquals(Arrays.asList("cachedInPlay false", "cachedInPlay true", "inPlay PNG Game for level level"), m_callbacks);
		// Indexes 4 and 5 follow the four session lines. So getInPlay is expected to show the ad
		// it got, and clickInPlay to click that same ad.
		assertEquals(Arrays.asList("in-play shown: level", "in-play clicked: level"), sdkLog().subList(4, 6));
	}

	@Test(expected = RuntimeException.class)
	public void aFailedLoadIsThrown()
	{
		// Giving a plain Activity instead of a GameActivity is expected to make the constructor
		// throw.
		new ChartboostManager(Robolectric.setupActivity(android.app.Activity.class));
	}

	@Test
	public void activityLifecycleReachesTheSdk()
	{
		m_activity.pause().stop();
		// These two lines can only reach the SDK through the manager reacting to the activity's
		// pause and stop.
		assertEquals(Arrays.asList("onPause", "onStop"), sdkLog().subList(4, 6));
	}
}

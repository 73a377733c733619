/*
 * Checks FacebookAdsManager against the Facebook ads stubs in Robolectric. Each status callback is
 * recorded as "status message". From the expectations, 0 means banner loaded, 1 banner error, 2
 * interstitial loaded, 3 displayed, 4 dismissed, 5 clicked and 6 interstitial error. The content
 * starts empty, so the first view the manager adds is child 0.
 */
package com.lorbeza.freemium.facebookads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorbeza.gameengine.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsManagerTest
{
	private final List<String> m_callbacks = new ArrayList<String>();
	private final GameActivity m_activity = Robolectric.setupActivity(GameActivity.class);
	private final ViewGroup m_content = m_activity.findViewById(android.R.id.content);
	private final FacebookAdsManager m_manager = new FacebookAdsManager(m_activity) {
		@Override
		public void callback(int status, String message) {
			m_callbacks.add(status + " " + message);
		}
	};

	@Test
	public void bannerIsPlacedHiddenShownAndReplaced()
	{
		m_manager.configure(true, "");
		m_manager.prepareBanner("banner");
		RelativeLayout container = (RelativeLayout) m_content.getChildAt(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
		// 50 dp scaled by the screen density and rounded, so at density 1 the height is 50 px and
		// at 2 it is 100 px.
		assertEquals(Math.round(50 * m_activity.getResources().getDisplayMetrics().density), params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// A prepared banner stays hidden until showBanner makes its container visible.
		assertEquals(View.GONE, container.getVisibility());
		m_manager.showBanner();
		assertEquals(View.VISIBLE, container.getVisibility());
		m_manager.hideBanner();
		assertEquals(View.GONE, container.getVisibility());
		// performClick ignores visibility, so the hidden banner still reports its click as status
		// 5.
		container.getChildAt(0).performClick();

		m_manager.configure(false, "device");
		m_manager.prepareBanner("");
		// Preparing again reuses the one container and replaces its ad view. This holds even when
		// the new load fails on the empty id.
		assertEquals(1, m_content.getChildCount());
		assertEquals(1, container.getChildCount());
		params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
		// configure(false, ...) moves the new banner to the top.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(Arrays.asList("0 ", "5 ", "1 No placement id given"), m_callbacks);
	}

	@Test
	public void interstitialIsShownOnTheUiThreadAndTapped()
	{
		m_manager.prepareInterstitial("interstitial");
		m_manager.showInterstitial();
		// Loading reports at once, but the display waits for the posted task to run on the main
		// looper.
		assertEquals(Arrays.asList("2 "), m_callbacks);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("2 ", "3 "), m_callbacks);
		m_content.getChildAt(0).performClick();
		m_manager.prepareInterstitial("");
		// The tap reports the click before the dismissal, and the dismissal removes the
		// interstitial from the content.
		assertEquals(Arrays.asList("2 ", "3 ", "5 ", "4 ", "6 No placement id given"), m_callbacks);
	}
}

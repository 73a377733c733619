/*
 * Checks that MixpanelManager's events reach a loopback MixpanelServer through the real Mixpanel
 * library. The library is pointed there by application meta-data set before each startSession.
 * Each test waits up to 30 seconds for its event by name. A missing event gives null, so
 * getJSONObject fails the test.
 */
package com.lorbeza.freemium.mixpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import junit.framework.AssertionFailedError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MixpanelServer;

@RunWith(RobolectricTestRunner.class)
public class MixpanelManagerTest
{
	// One server for the run: the Mixpanel library reads its endpoint once.
	private static MixpanelServer s_server;
	private final Application m_application = RuntimeEnvironment.getApplication();
	/**
	 * Built from a plain Activity, so the manager needs no GameActivity.
	 */
	private final MixpanelManager m_manager = new MixpanelManager(Robolectric.setupActivity(Activity.class));

	@Before
	public void setUp() throws Exception
	{
		if (s_server == null) {
			s_server = new MixpanelServer();
		}
		// Each test gets a fresh application, so the meta-data is set again every time. It always
		// points at the one static server.
		ApplicationInfo info = shadowOf(m_application.getPackageManager()).getInternalMutablePackageInfo(m_application.getPackageName()).applicationInfo;
		info.metaData = new Bundle();
		info.metaData.putString("com.mixpanel.android.MPConfig.EventsEndpoint", s_server.getEventsEndpoint());
		m_manager.startSession("token");
	}

	@Test
	public void eventWithEachParamTypeReachesTheServer() throws Exception
	{
		m_manager.beginEvent("typed");
		m_manager.addEventParam(false, "int", 1);
		m_manager.addEventParam(false, "long", 2L);
		m_manager.addEventParam(false, "float", 1.5f);
		m_manager.addEventParam(false, "double", 2.5);
		m_manager.addEventParam(false, "string", "text");
		m_manager.addEventParam(false, "boolean", true);
		m_manager.commitEvent();
		// flush sends the queued events now instead of waiting for the library's own schedule.
		m_manager.flush();

		JSONObject properties = s_server.waitForEvent("typed", 30000).getJSONObject("properties");
		// The float 1.5f arrives as 1.5, and the token property carries the token given to
		// startSession.
		assertEquals("1 2 1.5 2.5 text true token", properties.get("int") + " " + properties.get("long") + " " + properties.get("float") + " "
				+ properties.get("double") + " " + properties.get("string") + " " + properties.get("boolean") + " " + properties.get("token"));
	}

	@Test
	public void permanentParamAndUserIdReachLaterEvents() throws Exception
	{
		// true adds a permanent parameter, so an event begun later carries it without being given
		// it.
		m_manager.addEventParam(true, "level", 3);
		m_manager.overrideUserId("player");
		m_manager.beginEvent("later");
		m_manager.commitEvent();
		// No flush is called, so the test expects closeSession alone to deliver the event.
		m_manager.closeSession();

		JSONObject properties = s_server.waitForEvent("later", 30000).getJSONObject("properties");
		assertEquals(3, properties.getInt("level"));
		// The overridden user id arrives as distinct_id.
		assertEquals("player", properties.getString("distinct_id"));
	}

	@Test
	public void onlyDebugBuildsAssertMisuse()
	{
		m_manager.beginEvent("first");
		// Without the debuggable flag, beginning a second event while one is open raises nothing.
		m_manager.beginEvent("second");
		// The flag is changed on the running application's info, so from here on misuse must
		// throw. That misuse is beginning while an event is open, committing with none open, or
		// adding a non-permanent parameter with none open.
		m_application.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertThrows(AssertionFailedError.class, () -> m_manager.beginEvent("third"));
		// Commits the open event, so the next commit finds none.
		m_manager.commitEvent();
		assertThrows(AssertionFailedError.class, () -> m_manager.commitEvent());
		assertThrows(AssertionFailedError.class, () -> m_manager.addEventParam(false, "level", 1));
		assertThrows(NullPointerException.class, () -> new MixpanelManager(null));
	}
}

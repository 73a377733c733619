/*
 * Wraps the Mixpanel API for native code. startSession gets the MixpanelAPI instance for a token;
 * an event is built in steps, with beginEvent opening a MixpanelEvent, non-permanent addEventParam
 * calls filling it, and commitEvent tracking and clearing it. Permanent params skip the event and
 * go straight into Mixpanel super properties. Only one event can be in progress at a time, and
 * debug builds assert the begin/commit order. Tracking, flushing, identify and permanent params
 * use m_mixpanelApi, so startSession must have run and closeSession must not have cleared it.
 */
package com.lorbeza.freemium.mixpanel;

import android.app.Activity;

import com.lorbeza.gameengine.Application;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class MixpanelManager
{
    private final Activity m_activity;
    private MixpanelAPI m_mixpanelApi;
    private MixpanelEvent m_currentEvent;


    public MixpanelManager(Activity activity)
    {
        Application.trace("MixpanelManager.<init>()");
    	// A null activity is rejected at once, before it could fail later in getInstance or
    	// setFlushInterval.
    	if (activity == null) {
    		throw (new NullPointerException());
    	}
        m_activity = activity;
        m_currentEvent = null;
    }

    @Override
    protected void finalize()
    {
        // Flushes pending events on collection; any Throwable, including one from super.finalize,
        // is swallowed.
        try {
            closeSession();
            super.finalize();
        } catch (Throwable e) {
        }
    }

    public void startSession(String appToken)
    {
        Application.trace("MixpanelManager.startSession()");
        m_mixpanelApi = MixpanelAPI.getInstance(m_activity, appToken);
    }

    public void closeSession()
    {
        Application.trace("MixpanelManager.closeSession()");
        // The null check makes closeSession safe to call twice; afterwards the API calls that need
        // m_mixpanelApi fail until startSession runs again.
        if (m_mixpanelApi != null) {
            m_mixpanelApi.flush();
            m_mixpanelApi = null;
        }
    }

    public void beginEvent(String eventName)
    {
        Application.trace("Beginning a new event : %s", eventName);
        if (Application.isDebug()) {
            // The assertion only runs in debug; in release a second beginEvent silently replaces
            // the open event and loses its params.
            Assert.assertNull("An event is already being formed", m_currentEvent);
        }
        m_currentEvent = new MixpanelEvent(eventName);
    }

    public void commitEvent()
    {
        if (Application.isDebug()) {
            Assert.assertNotNull("No event is being formed. Call beginEvent first", m_currentEvent);
        }

        // Requires an open event: outside debug, calling without beginEvent throws
        // NullPointerException here.
        Application.trace("Committing event %s: %s", m_currentEvent.getName(), m_currentEvent.getParams().toString());

        m_mixpanelApi.track(m_currentEvent.getName(), m_currentEvent.getParams());
        // Cleared so the next beginEvent passes its debug assertion.
        m_currentEvent = null;
    }

    public void flush()
    {
        m_mixpanelApi.flush();
    }

    public void setFlushInterval(int milliseconds)
    {
        // Static call on the activity context, so it does not need startSession first.
        MixpanelAPI.setFlushInterval(m_activity, milliseconds);
    }

    public void addEventParam(boolean permanent, String paramName, int value)
    {
        // Each overload boxes its value so a single path handles every type.
        addEventParamObject(permanent, paramName, Integer.valueOf(value));
    }

    public void addEventParam(boolean permanent, String paramName, long value)
    {
        addEventParamObject(permanent, paramName, Long.valueOf(value));
    }

    public void addEventParam(boolean permanent, String paramName, float value)
    {
        addEventParamObject(permanent, paramName, Float.valueOf(value));
    }

    public void addEventParam(boolean permanent, String paramName, double value)
    {
        addEventParamObject(permanent, paramName, Double.valueOf(value));
    }

    public void addEventParam(boolean permanent, String paramName, String value)
    {
        addEventParamObject(permanent, paramName, value);
    }

    public void addEventParam(boolean permanent, String paramName, boolean value)
    {
        addEventParamObject(permanent, paramName, Boolean.valueOf(value));
    }

    public void overrideUserId(String userId)
    {
        Application.trace("MixpanelManager.overrideUserId(%s)", userId);
        m_mixpanelApi.identify(userId);
    }

    private void addEventParamObject(boolean permanent, String paramName, Object value)
    {
        if (permanent) {
            // Each permanent call registers a one-key object, e.g. ("level", 3) becomes
            // {"level":3}.
            JSONObject superProperties = new JSONObject();
            try {
                superProperties.put(paramName, value);
            } catch (JSONException e) {
				// JSONObject.put rejects NaN or infinite numbers; the error is only traced and the
				// empty object is still registered.
				Application.trace(Arrays.toString(e.getStackTrace()));
            }
            Application.trace("Added permanent param %s: %s", paramName, value.toString());
            m_mixpanelApi.registerSuperProperties(superProperties);
        } else {
            if (Application.isDebug()) {
                Assert.assertNotNull("No event is being formed. Call beginEvent first", m_currentEvent);
            }
            // Non-permanent params need an open event; without one this throws
            // NullPointerException outside debug.
            m_currentEvent.addParam(paramName, value);
        }
    }

}

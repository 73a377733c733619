/*
 * Holds one named analytics event and its parameters as a JSON object. addParam replaces any
 * earlier value under the same name. A value that JSONObject rejects is traced and dropped rather
 * than thrown. getParams hands out the live object, so changes to it change the event.
 */
package com.lorbeza.freemium.mixpanel;

import com.lorbeza.gameengine.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelEvent
{
	private final String m_name;
	private final JSONObject m_params = new JSONObject();

	public MixpanelEvent(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public JSONObject getParams()
	{
		return m_params;
	}

	public void addParam(String name, Object value)
	{
		try {
			m_params.put(name, value);
		} catch (JSONException e) {
			Application.trace("Event param %s not added: %s", name, e.getMessage());
		}
	}
}

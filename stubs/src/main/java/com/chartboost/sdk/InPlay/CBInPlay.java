// Stand-in for the Chartboost SDK, an ad service.
package com.chartboost.sdk.InPlay;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.chartboost.sdk.Chartboost;

import java.util.HashSet;
import java.util.Set;

public class CBInPlay
{
	private static final Set<String> s_cached = new HashSet<String>();
	private final String m_location;

	private CBInPlay(String location)
	{
		m_location = location;
	}

	public static void cacheInPlay(String location)
	{
		if (location.isEmpty()) {
			Chartboost.getDelegate().didFailToLoadInPlay(location, "No location given");
			return;
		}
		s_cached.add(location);
		Chartboost.getDelegate().didCacheInPlay(location);
	}

	public static boolean hasInPlay(String location)
	{
		return s_cached.contains(location);
	}

	public static CBInPlay getInPlay(String location)
	{
		return s_cached.remove(location) ? new CBInPlay(location) : null;
	}

	/**
	 * A fixed blue 32 by 32 bitmap here, where the SDK gives the advertised app's icon.
	 */
	public Bitmap getAppIcon()
	{
		Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.BLUE);
		return icon;
	}

	public String getAppName()
	{
		return "Game for " + m_location;
	}

	public void show()
	{
		Chartboost.log("in-play shown: " + m_location);
	}

	public void click()
	{
		Chartboost.log("in-play clicked: " + m_location);
	}
}

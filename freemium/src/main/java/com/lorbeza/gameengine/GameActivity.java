/*
 * An Activity that forwards each lifecycle callback to its registered listeners. The base class
 * handles the event first, and the listeners are called in registration order. Views can also be
 * laid over the whole content and taken off again.
 */
package com.lorbeza.gameengine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GameActivity extends Activity
{
	/**
	 * Listeners are never removed, and a listener added twice gets each event twice. One
	 * registered late misses the events already past. Adding a listener from inside a callback
	 * would throw ConcurrentModificationException during the loop.
	 */
	private final ArrayList<IActivityStateListener> m_stateListeners = new ArrayList<IActivityStateListener>();

	public void registerActivityStateListener(IActivityStateListener listener)
	{
		m_stateListeners.add(listener);
	}

	// Puts the view over the activity's content.
	public void addView(View view)
	{
		// Each view added here is drawn above earlier ones, so the content's child indexes follow
		// the order of the calls.
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeView(View view)
	{
		// A view that is not attached is left alone. A view that is attached must have a ViewGroup
		// parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	// Tells the registered listeners of each lifecycle change.
	@Override protected void onStart(){super.onStart(); for (IActivityStateListener listener : m_stateListeners) listener.onStart();}
	@Override protected void onStop(){super.onStop(); for (IActivityStateListener listener : m_stateListeners) listener.onStop();}
	@Override protected void onRestart(){super.onRestart(); for (IActivityStateListener listener : m_stateListeners) listener.onRestart();}
	@Override protected void onResume(){super.onResume(); for (IActivityStateListener listener : m_stateListeners) listener.onResume();}
	@Override protected void onPause(){super.onPause(); for (IActivityStateListener listener : m_stateListeners) listener.onPause();}
	@Override protected void onDestroy(){super.onDestroy(); for (IActivityStateListener listener : m_stateListeners) listener.onDestroy();}
}

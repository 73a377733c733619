/*
 * Receives GameActivity's lifecycle events, each one after the activity's own handling of it.
 */
package com.lorbeza.gameengine;

public interface IActivityStateListener
{
	void onStart();
	void onStop();
	void onRestart();
	void onResume();
	void onDestroy();
	void onPause();
}

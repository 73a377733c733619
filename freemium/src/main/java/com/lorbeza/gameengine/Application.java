/*
 * Keeps the running Application in a static field when it is created, so that static helpers can
 * reach it. trace logs under the GameEngine tag, isDebug reads that instance's debuggable flag,
 * and runInUiThread posts work to the main looper.
 */
package com.lorbeza.gameengine;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Application extends android.app.Application
{
	private static Application s_instance;

	@Override
	public void onCreate()
	{
		super.onCreate();
		s_instance = this;
	}

	// Callers also pass ready text that may hold '%': it is formatted only when args are given.
	public static void trace(String format, Object... args)
	{
		Log.d("GameEngine", args.length == 0 ? format : String.format(format, args));
	}

	public static boolean isDebug()
	{
		// Reads the flags on every call, so a change to them is seen at once. Calling this before
		// onCreate has run throws a NullPointerException.
		return (s_instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void runInUiThread(Runnable runnable)
	{
		// Returns at once. The runnable runs later on the main thread, even when the caller is
		// already on it.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

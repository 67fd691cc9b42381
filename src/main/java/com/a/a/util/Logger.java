/*
 * Static log front end that writes to the Android log under ImageLoader.TAG. Two volatile switches
 * gate it: loggingEnabled silences everything, while enabled controls only debug output and starts
 * off.
 */
package com.a.a.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
	private static volatile boolean enabled = false;
	private static volatile boolean loggingEnabled = true;

	private static void printLog(int type, Throwable ex, String message, Object[] args) {
		if (!loggingEnabled) {
			return;
		}
		// Formats only when arguments are given, so a message containing % but no arguments is
		// logged as is.
		if (args.length > 0)
			message = String.format(message, args);

		if (ex != null) {
			if (message == null) {
				message = ex.getMessage();
			}
			// With an exception, its stack trace follows the message, and a null message takes the
			// exception's own message.
			message = String.format("%1$s\n%2$s", new Object[] { message, Log.getStackTraceString(ex) });
		}
		Log.println(type, ImageLoader.TAG, message);
	}

	public static void debug(String message, Object... args) {
		// Level 3 is Log.DEBUG; info, warn and error below use 4, 5 and 6.
		if (enabled)
			printLog(3, null, message, args);
	}

	public static void info(String message, Object... args) {
		printLog(4, null, message, args);
	}

	public static void warn(String message, Object... args) {
		printLog(5, null, message, args);
	}

	public static void error(String message, Object... args) {
		printLog(6, null, message, args);
	}

	public static void logException(Throwable ex) {
		printLog(6, ex, null, new Object[0]);
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		Logger.loggingEnabled = loggingEnabled;
	}
}

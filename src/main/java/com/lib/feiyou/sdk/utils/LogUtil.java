/*
 * Wraps android.util.Log so that each message can carry a prefix naming the thread, file, line and
 * method of the code that called this class. Each public level method (i, d, v, e and their 4CP
 * forms) forwards to a private logI/logD/logV/logE with a per-call flag. A message is printed only
 * if isProLogFlag or that flag is true. The one-argument forms and e(tag, message) pass true, the
 * other forms pass false, and the 4CP forms pass cpDebug. The prefix comes from getFunctionName,
 * which walks the current stack.
 */
package com.lib.feiyou.sdk.utils;

import android.util.Log;

public class LogUtil {

	public static final String TAG = "acme_libMaster";
	/**
	 * Gates only the 4CP methods; it starts true, so they print until setCPLogDebug(false) is
	 * called.
	 */
	private static boolean cpDebug = true;
	/**
	 * When true, every call passes the flag gate whatever flag it carries; it is false by default.
	 */
	private static boolean isProLogFlag = false;
	/**
	 * VERBOSE is the lowest Android level, so every logLevel check below passes and only the flag
	 * gate filters output.
	 */
	private static final int logLevel = Log.VERBOSE;

	public static void setProLog(boolean b)
	{

		isProLogFlag = b;

	}

	public static void setCPLogDebug(boolean flag) {

		LogUtil.cpDebug = flag;

	}

	public static void i(String message) {

		logI(true, UserName.DEFAULT, TAG, message);

	}

	/**
	 * Passes false, so this form prints only after setProLog(true).
	 */
	public static void i(String tag, String message) {

		logI(false, UserName.DEFAULT, tag, message);

	}

	public static void i(String name, String tag, String message) {

		logI(false, name, tag, message);

	}

	public static void d(String message) {

		logD(true, UserName.DEFAULT, TAG, message);

	}

	public static void d(String tag, String message) {

		logD(false, UserName.DEFAULT, tag, message);

	}

	public static void d(String name, String tag, String message) {

		logD(false, name, tag, message);

	}

	public static void v(String message) {

		logV(true, UserName.DEFAULT, TAG, message);

	}

	public static void v(String tag, String message) {

		logV(false, UserName.DEFAULT, tag, message);

	}

	public static void v(String name, String tag, String message) {

		logV(false, name, tag, message);

	}

	public static void e(String message) {

		logE(true, UserName.DEFAULT, TAG, message);

	}

	/**
	 * Unlike the two-argument i, d and v forms, this passes true, so errors with a custom tag
	 * print by default.
	 */
	public static void e(String tag, String message) {

		logE(true, UserName.DEFAULT, tag, message);

	}

	public static void e(String name, String tag, String message) {

		logE(false, name, tag, message);

	}

	public static void i4CP(String message) {

		logI(cpDebug, UserName.DEFAULT, TAG, message);

	}

	public static void d4CP(String message) {

		logD(cpDebug, UserName.DEFAULT, TAG, message);

	}

	public static void v4CP(String message) {

		logV(cpDebug, UserName.DEFAULT, TAG, message);

	}

	public static void e4CP(String message) {

		logE(cpDebug, UserName.DEFAULT, TAG, message);

	}

	private static void logI(boolean bydefault, String name, String tag, String message) {

		// Example: i("Net", "ok") with isProLogFlag false reaches here with bydefault false, so
		// nothing is printed.
		if (logLevel <= Log.INFO && (isProLogFlag || bydefault)) {

			String functionName = getFunctionName(name);

			if (functionName != null) {

				Log.i(tag, functionName + " - " + message);

			} else {

				// Reached only when no caller frame was found; a null message throws
				// NullPointerException here.
				Log.i(tag, message.toString());

			}

		}

	}

	private static void logD(boolean bydefault, String name, String tag, String message) {

		if (logLevel <= Log.DEBUG && (isProLogFlag || bydefault)) {

			String functionName = getFunctionName(name);

			if (functionName != null) {

				Log.d(tag, functionName + " - " + message);

			} else {

				Log.d(tag, message.toString());

			}

		}

	}

	private static void logV(boolean bydefault, String name, String tag, String message) {

		if (logLevel <= Log.VERBOSE && (isProLogFlag || bydefault)) {

			String functionName = getFunctionName(name);

			if (functionName != null) {

				Log.v(tag, functionName + " - " + message);

			} else {

				Log.v(tag, message.toString());

			}

		}

	}

	private static void logE(boolean bydefault, String name, String tag, String message) {

		if (logLevel <= Log.ERROR && (isProLogFlag || bydefault)) {

			String functionName = getFunctionName(name);

			if (functionName != null) {

				Log.e(tag, functionName + " - " + message);

			} else {

				Log.e(tag, message.toString());

			}

		}

	}

	private static String getFunctionName(String name) {

		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {

			return null;

		}

		for (StackTraceElement st : sts) {

			if (st.isNativeMethod()) {

				continue;

			}

			// Thread.getStackTrace lists its own frame on top, so it must be skipped to reach the
			// caller.
			if (st.getClassName().equals(Thread.class.getName())) {

				continue;

			}

			if (st.getClassName().equals(LogUtil.class.getName())) {

				continue;

			}

			return "@@" + name + "@@[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";

		}

		return null;

	}

	/**
	 * Constants for the name argument; DEFAULT is what the forms without a name pass.
	 */
	public class UserName {

		public static final String DEFAULT = "default";
		public static final String TONY = "Robin";

	}

}

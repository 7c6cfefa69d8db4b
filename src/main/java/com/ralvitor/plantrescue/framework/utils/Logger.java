package com.ralvitor.plantrescue.framework.utils;

import android.util.Log;

/**
 * The final Logger class writes the application log messages through
 * android.util.Log while the debug flag is enabled. Messages logged without an
 * explicit tag are tagged with the calling class, method and line number.
 * 
 */

public final class Logger {
	/**
	 * Index into the thread's stack trace that getTag reads as the log call site. It depends on
	 * how many frames the runtime and Logger add above the caller.
	 */
	private static int stackDepth = 5;
	/**
	 * While false, every method returns at once, so getTag and its stack walk never run.
	 */
	private static boolean debugFlag = false;
	/**
	 * private constructor for Logger
	 */
	private Logger() {
	}

	/**
	 * verbose with tag, message
	 */
	public static final void verbose(String tag, String msg) {
		if (debugFlag) {
			Log.v(tag, msg);
		}
	}

	/**
	 * verbose with message
	 * 
	 */
	public static final void verbose(String msg) {
		if (debugFlag) {
			// getTag is called from the public method, at the same depth as in the Throwable
			// overloads. Moving this call into the delegate adds a frame and shifts the tag.
			verbose(getTag(), msg);
		}
	}

	/**
	 * verbose with message, throwable
	 */
	public static final void verbose(String msg, Throwable tr) {
		if (debugFlag) {
			Log.v(getTag(), msg, tr);
		}
	}

	/**
	 * debug with tag, message
	 */
	public static final void debug(String tag, String msg) {
		if (debugFlag) {
			Log.d(tag, msg);
		}
	}

	/**
	 * debug with message
	 */
	public static final void debug(String msg) {
		if (debugFlag) {
			debug(getTag(), msg);
		}
	}

	/**
	 * debug with message and throwable
	 */
	public static final void debug(String msg, Throwable tr) {
		if (debugFlag) {
			Log.d(getTag(), msg, tr);
		}
	}

	/**
	 * warning with tag, message
	 */
	public static final void warn(String tag, String msg) {
		if (debugFlag) {
			Log.w(tag, msg);
		}
	}

	/**
	 * warning with message
	 */
	public static final void warn(String msg) {
		if (debugFlag) {
			warn(getTag(), msg);
		}
	}

	/**
	 * warning with message and throwable
	 */
	public static final void warn(String msg, Throwable tr) {
		if (debugFlag) {
			Log.w(getTag(), msg, tr);
		}
	}

	/**
	 * error with tag, message
	 */
	public static final void error(String tag, String msg) {
		if (debugFlag) {
			Log.e(tag, msg);
		}
	}

	/**
	 * error with message
	 */
	public static final void error(String msg) {
		if (debugFlag) {
			error(getTag(), msg);
		}
	}

	/**
	 * error with message and throwable
	 */
	public static void error(String msg, Throwable tr) {
		if (debugFlag) {
			Log.e(getTag(), msg, tr);
		}
	}

	/**
	 * info with tag and message
	 */
	public static final void info(String tag, String msg) {
		if (debugFlag) {
			Log.i(tag, msg);
		}
	}

	/**
	 * info with message
	 */
	public static final void info(String msg) {
		if (debugFlag) {
			info(getTag(), msg);
		}

	}

	/**
	 * info with message and throwable
	 */
	public static final void info(String msg, Throwable tr) {
		if (debugFlag) {
			Log.i(getTag(), msg, tr);
		}
	}

	/**
	 * 
	 * Helper method for the logging methods
	 * 
	 * @return tag built from the calling class, method and line number
	 */
	private static final String getTag() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// A stack no longer than stackDepth falls back to its last frame, so the index never runs
		// past the array.
		int index = (stack.length > stackDepth) ? stackDepth : stack.length - 1;
		StackTraceElement ste = (stack)[index];
		StringBuilder sb = new StringBuilder();
		sb.append(ste.getClassName());
		sb.delete(0, sb.lastIndexOf(".") + 1);
		sb.append(".").append(ste.getMethodName()).append("() ").append(ste.getLineNumber());
		return sb.toString();
	}

	
	/**
	 * Applies to every later untagged call; it must match the frame count the runtime adds.
	 */
	public static void setStackDepth(int stackDepth) {
		Logger.stackDepth = stackDepth;
	}
}

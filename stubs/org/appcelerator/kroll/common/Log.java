// Stand-in for the Titanium runtime's Log class.
package org.appcelerator.kroll.common;

public class Log
{
	/** Writes an error line to standard error and returns its length. */
	public static int e(String tag, String msg, Throwable t) {
		String line = tag + ": " + msg + " " + t;
		System.err.println(line);
		return line.length();
	}
}

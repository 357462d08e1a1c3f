/*
 * Formats an exception's stack trace into an in-memory string writer through a PrintWriter.
 */
package com.android.app.open.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorLogger {
    
	public static void logStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
	}
}

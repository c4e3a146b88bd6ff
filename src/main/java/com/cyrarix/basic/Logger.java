package com.cyrarix.basic;

import java.util.logging.Level;

/** Logs through java.util.logging under the name of the reporting class. */
public class Logger {

	/** Logs the message at SEVERE under the name of the given class. */
	public static void error(String message, Class<?> caller) {
		error(message, null, caller);
	}

	/** Logs the message and its cause at SEVERE under the name of the given class. */
	public static void error(String message, Throwable cause, Class<?> caller) {
		java.util.logging.Logger.getLogger(caller.getName()).log(Level.SEVERE, message, cause);
	}
}

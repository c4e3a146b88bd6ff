package com.cyrarix.basic.config;

/** The context in which configured objects are created. */
public class InstantiationContext {
	// No members: the context is only handed on.
}

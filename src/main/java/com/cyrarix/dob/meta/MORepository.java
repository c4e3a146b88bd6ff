package com.cyrarix.dob.meta;

import java.util.HashMap;
import java.util.Map;

/** The tables of a knowledge base by name. */
public class MORepository {

	private final Map<String, MOClass> _metaObjects = new HashMap<>();

	/** The table of the given name, <code>null</code> if there is none. */
	public MOClass getMetaObject(String name) {
		return _metaObjects.get(name);
	}

	/** Adds the table under the given name. */
	public void addMetaObject(String name, MOClass metaObject) {
		_metaObjects.put(name, metaObject);
	}
}

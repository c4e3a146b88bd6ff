package com.cyrarix.dob.meta;

import com.cyrarix.dob.ex.NoSuchAttributeException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** A table with its columns. */
public class MOClass {

	private final Map<String, MOAttribute> _attributes = new HashMap<>();

	/** Creates a table with the columns of the given names. */
	public MOClass(Collection<String> attributeNames) {
		for (String name : attributeNames) {
			_attributes.put(name, new MOAttribute(name));
		}
	}

	/** Whether this table has a column of the given name. */
	public boolean hasAttribute(String name) {
		return _attributes.containsKey(name);
	}

	/** The column of the given name. */
	public MOAttribute getAttribute(String name) throws NoSuchAttributeException {
		MOAttribute attribute = _attributes.get(name);
		if (attribute == null) {
			throw new NoSuchAttributeException("No column '" + name + "'.");
		}
		return attribute;
	}
}

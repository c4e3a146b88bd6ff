package com.cyrarix.element.meta.kbbased;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.HashMap;
import java.util.Map;

/** A type whose instances are stored in a table of the knowledge base. */
public class KBBasedMetaElement implements TLClass {

	private final String _name;

	private final String _table;

	private final Class<? extends Wrapper> _wrapperClass;

	private final Map<String, TLStructuredTypePart> _parts = new HashMap<>();

	/** Creates a type of the given name whose instances are stored in the table and wrapped by the class. */
	public KBBasedMetaElement(String name, String table, Class<? extends Wrapper> wrapperClass) {
		_name = name;
		_table = table;
		_wrapperClass = wrapperClass;
	}

	@Override
	public String getName() {
		return _name;
	}

	/** The table of the instances. */
	public String getTable() {
		return _table;
	}

	/** The class that wraps the instances. */
	public Class<? extends Wrapper> getWrapperClass() {
		return _wrapperClass;
	}

	/** Adds the part under its name. */
	public void addPart(TLStructuredTypePart part) {
		_parts.put(part.getName(), part);
	}

	@Override
	public TLStructuredTypePart getPart(String name) {
		return _parts.get(name);
	}

	@Override
	public String toString() {
		return _name;
	}
}

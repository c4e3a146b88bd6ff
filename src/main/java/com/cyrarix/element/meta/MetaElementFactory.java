package com.cyrarix.element.meta;

import com.cyrarix.model.TLClass;

import java.util.HashMap;
import java.util.Map;

/** The global types of each structure by name. */
public class MetaElementFactory {

	private static final MetaElementFactory INSTANCE = new MetaElementFactory();

	private final Map<String, Map<String, TLClass>> _globalMetaElements = new HashMap<>();

	/** The single instance. */
	public static MetaElementFactory getInstance() {
		return INSTANCE;
	}

	/** The global type of the given name in the structure, <code>null</code> if there is none. */
	public TLClass getGlobalMetaElement(String structure, String name) {
		return _globalMetaElements.getOrDefault(structure, Map.of()).get(name);
	}

	/** Adds the type as a global type of the structure, under its name. */
	public void addGlobalMetaElement(String structure, TLClass type) {
		_globalMetaElements.computeIfAbsent(structure, key -> new HashMap<>()).put(type.getName(), type);
	}
}

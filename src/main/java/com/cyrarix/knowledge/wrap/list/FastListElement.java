package com.cyrarix.knowledge.wrap.list;

/** An element of a fixed list of choices. */
public class FastListElement {

	private final String _name;

	/** Creates the choice of the given name. */
	public FastListElement(String name) {
		_name = name;
	}

	@Override
	public String toString() {
		return _name;
	}
}

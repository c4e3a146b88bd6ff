package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.knowledge.wrap.list.FastListElement;

/** The states in which an {@link AttributeGroupReferenceWrapper} shows its group. */
public class DisplayState {

	private static final FastListElement DEFAULT_STATE = new FastListElement("default");

	/** The state of a reference that is given no state. */
	public static FastListElement getDefaultState() {
		return DEFAULT_STATE;
	}
}

package com.cyrarix.knowledge.wrap;

import com.cyrarix.basic.col.Filter;

import java.util.Objects;

/** Accepts the {@link Wrapper}s whose value of a name equals a match value. */
public class WrapperValueFilter implements Filter<Wrapper> {

	private final String _attributeName;

	private final Object _matchValue;

	/** Creates a filter for the given name and match value. */
	public WrapperValueFilter(String attributeName, Object matchValue) {
		_attributeName = attributeName;
		_matchValue = matchValue;
	}

	/** The name of the value that is compared. */
	public String getAttributeName() {
		return _attributeName;
	}

	/** The value that is looked for. */
	public Object getMatchValue() {
		return _matchValue;
	}

	@Override
	public boolean accept(Wrapper anObject) {
		return Objects.equals(anObject.getValue(_attributeName), _matchValue);
	}
}

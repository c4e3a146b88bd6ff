package com.cyrarix.knowledge.objects;

import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.HashMap;
import java.util.Map;

/** An object stored in a {@link KnowledgeBase}: a row of a table with its values. */
public class KnowledgeObject {

	/** The column of an association that holds its source. */
	public static final String SOURCE = "source";

	/** The column of an association that holds its destination. */
	public static final String DESTINATION = "destination";

	private final KnowledgeBase _knowledgeBase;

	private final String _table;

	private final String _typeName;

	private final Map<String, Object> _values = new HashMap<>();

	private Wrapper _wrapper;

	/** Creates an object of the given table and type name in the given knowledge base. */
	public KnowledgeObject(KnowledgeBase knowledgeBase, String table, String typeName) {
		_knowledgeBase = knowledgeBase;
		_table = table;
		_typeName = typeName;
	}

	/** The knowledge base that holds this object. */
	public KnowledgeBase getKnowledgeBase() {
		return _knowledgeBase;
	}

	/** The name of the table of this object. */
	public String getTable() {
		return _table;
	}

	/** The name of the type of this object. */
	public String getTypeName() {
		return _typeName;
	}

	/** The value of the given name, <code>null</code> if none is set. */
	public Object getValue(String name) {
		return _values.get(name);
	}

	/** Sets the value of the given name. */
	public void setValue(String name, Object value) {
		_values.put(name, value);
	}

	/** The {@link Wrapper} that wraps this object. */
	public Wrapper getWrapper() {
		return _wrapper;
	}

	/** Sets the {@link Wrapper} that wraps this object. */
	public void setWrapper(Wrapper wrapper) {
		_wrapper = wrapper;
	}
}

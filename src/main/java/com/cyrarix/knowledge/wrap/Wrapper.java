package com.cyrarix.knowledge.wrap;

import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.StorageImplementation;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

/** An object of a type, stored in a {@link KnowledgeObject}. */
public class Wrapper {

	private final KnowledgeObject _knowledgeObject;

	private final TLClass _type;

	/** Creates the wrapper of the given object of the given type and registers it there. */
	public Wrapper(KnowledgeObject knowledgeObject, TLClass type) {
		_knowledgeObject = knowledgeObject;
		_type = type;
		knowledgeObject.setWrapper(this);
	}

	/** The object that this wrapper wraps. */
	public KnowledgeObject tHandle() {
		return _knowledgeObject;
	}

	/** The value <code>name</code>. */
	public String getName() {
		return (String) getValue("name");
	}

	/** The value of the given name, through the storage of its part if it has one. */
	public Object getValue(String name) {
		TLStructuredTypePart part = _type.getPart(name);
		StorageImplementation storage = storage(part);
		return storage == null ? _knowledgeObject.getValue(name) : storage.getValue(this, part);
	}

	/** Sets the value of the given name, through the storage of its part if it has one. */
	public void setValue(String name, Object value) {
		TLStructuredTypePart part = _type.getPart(name);
		StorageImplementation storage = storage(part);
		if (storage == null) {
			_knowledgeObject.setValue(name, value);
		} else {
			storage.setValue(this, part, value);
		}
	}

	private static StorageImplementation storage(TLStructuredTypePart part) {
		return part == null ? null : AttributeOperations.getStorageImplementation(part);
	}

	/**
	 * Deletes the wrapped object with its associations.
	 * 
	 * @return whether the object was still stored.
	 */
	public boolean deleteKnowledgeObject() {
		return _knowledgeObject.getKnowledgeBase().delete(_knowledgeObject);
	}
}

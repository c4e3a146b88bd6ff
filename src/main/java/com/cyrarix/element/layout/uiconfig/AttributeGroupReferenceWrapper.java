package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;
import com.cyrarix.knowledge.wrap.list.FastListElement;

/** A reference of a {@link DisplayDescription} to an {@link AttributeGroupWrapper}, with its state. */
public class AttributeGroupReferenceWrapper extends Wrapper {

	/** Creates the wrapper of the given object. */
	public AttributeGroupReferenceWrapper(KnowledgeObject knowledgeObject, TLClass type) {
		super(knowledgeObject, type);
	}

	/** The referenced group. */
	public AttributeGroupWrapper getAttributeGroupWrapper() {
		return (AttributeGroupWrapper) getValue("attributeGroup");
	}

	/** Sets the referenced group. */
	public void setAttributeGroupWrapper(AttributeGroupWrapper group) {
		setValue("attributeGroup", group);
	}

	/** The {@link DisplayState} of this reference. */
	public FastListElement getState() {
		return (FastListElement) getValue("state");
	}

	/** Sets the {@link DisplayState} of this reference. */
	public void setState(FastListElement state) {
		setValue("state", state);
	}
}

package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

import java.util.List;

/** The description of how a type is displayed: its references to {@link AttributeGroupWrapper}s. */
public class DisplayDescription extends Wrapper {

	/** Creates the wrapper of the given object. */
	public DisplayDescription(KnowledgeObject knowledgeObject, TLClass type) {
		super(knowledgeObject, type);
	}

	/** The type that this description describes. */
	public TLClass getDescribedMetaElement() {
		return (TLClass) getValue("describedMetaElement");
	}

	/** A new list of the group references, in order. */
	@SuppressWarnings("unchecked")
	public List<AttributeGroupReferenceWrapper> getGroupReferences() {
		return (List<AttributeGroupReferenceWrapper>) getValue("groupReferences");
	}

	/** Sets the group references. */
	public void setGroupReferences(List<AttributeGroupReferenceWrapper> references) {
		setValue("groupReferences", references);
	}

	/** Deletes the reference, which takes it out of this description with its association. */
	public void removeGroupReference(AttributeGroupReferenceWrapper reference) {
		reference.deleteKnowledgeObject();
	}
}

package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

/** The configuration of a cell of an {@link AttributeGroupWrapper}. */
public class CellConfigWrapper extends Wrapper {

	/** Creates the wrapper of the given object. */
	public CellConfigWrapper(KnowledgeObject knowledgeObject, TLClass type) {
		super(knowledgeObject, type);
	}
}

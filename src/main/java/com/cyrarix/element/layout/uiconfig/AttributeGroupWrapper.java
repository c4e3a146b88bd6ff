package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

/** A group of attributes shown in rows and columns. */
public class AttributeGroupWrapper extends Wrapper {

	/** Creates the wrapper of the given object. */
	public AttributeGroupWrapper(KnowledgeObject knowledgeObject, TLClass type) {
		super(knowledgeObject, type);
	}

	/** Sets the name of this group. */
	public void setName(String name) {
		setValue("name", name);
	}

	/** Sets the number of rows of this group. */
	public void setRows(int rows) {
		setValue("rows", rows);
	}

	/** Sets the number of columns of this group. */
	public void setColumns(int columns) {
		setValue("columns", columns);
	}

	/** Sets the {@link DisplayDescription} of this group. */
	public void setDisplayDescription(DisplayDescription description) {
		setValue("displayDescription", description);
	}
}

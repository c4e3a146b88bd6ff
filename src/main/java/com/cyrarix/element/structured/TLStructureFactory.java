package com.cyrarix.element.structured;

import com.cyrarix.element.model.ModelFactory;
import com.cyrarix.model.TLClass;

/** A {@link ModelFactory} of a structure with node types stored in tables. */
public interface TLStructureFactory extends ModelFactory {

	/** The node type of the given name, <code>null</code> if there is none. */
	TLClass getNodeType(TLClass scope, String name);

	/** The table of the instances of the type. */
	String getTable(TLClass type);
}

/*
 * Starts the model service on a new knowledge base, builds a global display description for a
 * Person type whose two attribute groups are referenced in the given order, then finds it again
 * through the factory and prints each group's name with its rows and columns.
 */
package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.element.meta.kbbased.KBBasedMetaElement;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

import java.util.Arrays;

/** Example: describes a type with two attribute groups, finds the description again and prints it. */
public class UIConfigExample {

	/** Runs the example. */
	public static void main(String[] args) throws Exception {
		KnowledgeBase kb = new KnowledgeBase();
		DynamicModelService.startUp(kb, "UIConfig");
		UIConfigFactory factory = UIConfigFactory.getInstance();
		TLClass person = new KBBasedMetaElement("Person", "Person", Wrapper.class);

		DisplayDescription description = factory.createNewDisplayDescription(person);
		description.setGroupReferences(Arrays.asList(
			factory.createNewGroupReference(factory.createNewAttributeGroup("Name", 1, 2, description)),
			factory.createNewGroupReference(factory.createNewAttributeGroup("Address", 3, 2, description))));

		DisplayDescription found = factory.getGlobalDisplayDescription(person);
		System.out.println("Display description of " + found.getDescribedMetaElement() + ":");
		for (AttributeGroupReferenceWrapper reference : found.getGroupReferences()) {
			AttributeGroupWrapper group = reference.getAttributeGroupWrapper();
			// Rows and columns are the second and third arguments to createNewAttributeGroup, so
			// the first line printed is "  Name, 1x2".
			System.out.println("  " + group.getName() + ", " + group.getValue("rows") + "x" + group.getValue("columns"));
		}
	}
}

/*
 * Builds each structure from a properties resource: table. keys add MOClass tables to the
 * knowledge base, type. keys add KBBasedMetaElement node types as global types, and the factory
 * key names the ModelFactory class created by reflection. Factories sit in a static map by
 * structure name, and starting a name again replaces its entry.
 */
package com.cyrarix.element.model;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.dob.meta.MOClass;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.kbbased.KBBasedMetaElement;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Starts the structures of the model and holds their factories. */
public class DynamicModelService {

	private static final String TABLE = "table.";

	private static final String NODE_TYPE = "type.";

	private static final Map<String, ModelFactory> FACTORIES = new HashMap<>();

	/** The factory of the structure, <code>null</code> if it is not started. */
	public static ModelFactory getFactoryFor(String structure) {
		return FACTORIES.get(structure);
	}

	/**
	 * Starts each structure on the knowledge base from its resource <code>/STRUCTURE.properties</code>:
	 * adds its tables, its node types as global types, and creates its factory.
	 */
	public static void startUp(KnowledgeBase kb, String... structures) throws IOException, ReflectiveOperationException {
		for (String structure : structures) {
			Properties model = new Properties();
			try (InputStream in = DynamicModelService.class.getResourceAsStream("/" + structure + ".properties")) {
				model.load(in);
			}
			Map<String, TLClass> nodeTypes = new HashMap<>();
			for (String key : model.stringPropertyNames()) {
				// Values are split on single spaces, so table.Node = name parent gives table Node
				// the columns name and parent.
				String[] words = model.getProperty(key).split(" ");
				if (key.startsWith(TABLE)) {
					kb.getMORepository().addMetaObject(key.substring(TABLE.length()), new MOClass(Arrays.asList(words)));
				} else if (key.startsWith(NODE_TYPE)) {
					// A type value reads table, type name, Wrapper subclass, then name:code parts;
					// Node node W children:128 makes type node in table Node with a part children
					// of code 128.
					KBBasedMetaElement type =
						new KBBasedMetaElement(words[1], words[0], Class.forName(words[2]).asSubclass(Wrapper.class));
					for (int n = 3; n < words.length; n++) {
						String[] part = words[n].split(":");
						type.addPart(new TLStructuredTypePart(part[0], Integer.parseInt(part[1])));
					}
					MetaElementFactory.getInstance().addGlobalMetaElement(structure, type);
					// The factory looks node types up by this key suffix, which may differ from
					// the type name under which the global type is registered.
					nodeTypes.put(key.substring(NODE_TYPE.length()), type);
				}
			}
			// The class needs a public constructor taking an InstantiationContext and a
			// ModelFactory.Config.
			FACTORIES.put(structure, (ModelFactory) Class.forName(model.getProperty("factory"))
				.getConstructor(InstantiationContext.class, ModelFactory.Config.class)
				.newInstance(new InstantiationContext(), new ModelFactory.Config(kb, nodeTypes)));
		}
	}
}

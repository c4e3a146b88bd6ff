package com.cyrarix.element.meta.kbbased;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.core.CreateElementException;
import com.cyrarix.element.model.ModelFactory;
import com.cyrarix.element.structured.TLStructureFactory;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

/** The factory of the elements of a structure, stored in its knowledge base. */
public abstract class AbstractElementFactory implements TLStructureFactory {

	private final ModelFactory.Config _config;

	/** Creates the factory for the given configuration. */
	public AbstractElementFactory(InstantiationContext context, ModelFactory.Config config) {
		_config = config;
	}

	/** The knowledge base of the elements. */
	public KnowledgeBase getKnowledgeBase() {
		return _config.getKnowledgeBase();
	}

	@Override
	public TLClass getNodeType(TLClass scope, String name) {
		return _config.getNodeTypes().get(name);
	}

	@Override
	public String getTable(TLClass type) {
		return ((KBBasedMetaElement) type).getTable();
	}

	/** Creates a new element of the given node type, stored in its table. */
	public Wrapper createNewWrapper(String nodeType) {
		try {
			KBBasedMetaElement type = (KBBasedMetaElement) getNodeType(null, nodeType);
			KnowledgeObject object = getKnowledgeBase().createKnowledgeObject(type.getTable(), nodeType);
			return type.getWrapperClass().getConstructor(KnowledgeObject.class, TLClass.class).newInstance(object, type);
		} catch (Exception ex) {
			throw new CreateElementException("Unable to create an element of type " + nodeType, ex);
		}
	}
}

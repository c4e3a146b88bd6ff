package com.cyrarix.element.model;

import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.model.TLClass;

import java.util.Map;

/** The factory of the elements of a structure. */
public interface ModelFactory {

	/** The configuration of a factory: its knowledge base and its node types by name. */
	class Config {

		private final KnowledgeBase _knowledgeBase;

		private final Map<String, TLClass> _nodeTypes;

		/** Creates the configuration for the knowledge base and node types. */
		public Config(KnowledgeBase knowledgeBase, Map<String, TLClass> nodeTypes) {
			_knowledgeBase = knowledgeBase;
			_nodeTypes = nodeTypes;
		}

		/** The knowledge base of the elements. */
		public KnowledgeBase getKnowledgeBase() {
			return _knowledgeBase;
		}

		/** The node types by name. */
		public Map<String, TLClass> getNodeTypes() {
			return _nodeTypes;
		}
	}
}

package com.cyrarix.knowledge.search;

import com.cyrarix.knowledge.service.KnowledgeBase;

/** A search expression, evaluated in a {@link KnowledgeBase} for an object. */
@FunctionalInterface
public interface Expression {

	/** The value of this expression in the knowledge base for the given object. */
	Object eval(KnowledgeBase kb, Object self);
}

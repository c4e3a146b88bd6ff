package com.cyrarix.knowledge.search;

/** A query whose search expression evaluates to a collection of T. */
public class RevisionQuery<T> {

	private final Expression _expression;

	/** Creates a query for the given search expression. */
	public RevisionQuery(Expression expression) {
		_expression = expression;
	}

	/** The search expression of this query. */
	public Expression getExpression() {
		return _expression;
	}
}

package com.cyrarix.element.knowledge.search;

import com.cyrarix.dob.meta.MOAttribute;
import com.cyrarix.element.meta.kbbased.storage.LinkStorage;
import com.cyrarix.knowledge.search.Expression;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.model.TLStructuredTypePart;

/** Creates the search {@link Expression}s of the element layer. */
public class ElementExpressionFactory {

	/** The associations that store the values of the given part. */
	public static Expression allAttributeAssociations(TLStructuredTypePart part) {
		return ExpressionFactory.filter(ExpressionFactory.allOf(LinkStorage.TABLE),
			ExpressionFactory.eqBinaryLiteral(ExpressionFactory.attribute(new MOAttribute(LinkStorage.ATTRIBUTE)), part));
	}
}

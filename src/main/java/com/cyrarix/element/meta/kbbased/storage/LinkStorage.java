package com.cyrarix.element.meta.kbbased.storage;

import com.cyrarix.element.knowledge.search.ElementExpressionFactory;
import com.cyrarix.element.meta.StorageImplementation;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.Expression;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collection;
import java.util.List;

/** Stores a list of objects as associations from the object to each of them. */
public class LinkStorage implements StorageImplementation {

	/** The table of the associations. */
	public static final String TABLE = "hasWrapperAttValue";

	/** The column of an association that holds its part. */
	public static final String ATTRIBUTE = "attribute";

	/** A new list of the wrappers of the destinations, in order. */
	@Override
	public Object getValue(Wrapper object, TLStructuredTypePart part) {
		List<KnowledgeObject> destinations = object.tHandle().getKnowledgeBase().search(
			ExpressionFactory.queryUnresolved(ExpressionFactory.map(links(object, part), ExpressionFactory.destination())));
		return WrapperFactory.getWrappersForKOs(Wrapper.class, destinations);
	}

	/** Deletes the old associations and creates one to each of the given wrappers. */
	@Override
	public void setValue(Wrapper object, TLStructuredTypePart part, Object value) {
		KnowledgeObject source = object.tHandle();
		KnowledgeBase kb = source.getKnowledgeBase();
		for (KnowledgeObject link : kb.<KnowledgeObject> search(ExpressionFactory.queryUnresolved(links(object, part)))) {
			kb.delete(link);
		}
		for (Object destination : (Collection<?>) value) {
			KnowledgeObject link = kb.createKnowledgeObject(TABLE, TABLE);
			link.setValue(KnowledgeObject.SOURCE, source);
			link.setValue(KnowledgeObject.DESTINATION, ((Wrapper) destination).tHandle());
			link.setValue(ATTRIBUTE, part);
		}
	}

	private static Expression links(Wrapper object, TLStructuredTypePart part) {
		return ExpressionFactory.filter(ElementExpressionFactory.allAttributeAssociations(part),
			ExpressionFactory.eqBinaryLiteral(ExpressionFactory.source(), object.tHandle()));
	}
}

package com.cyrarix.knowledge.search;

import com.cyrarix.dob.attr.MOPrimitive;
import com.cyrarix.dob.meta.MOAttribute;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Creates the {@link Expression}s of a search. */
public class ExpressionFactory {

	/** The given value. */
	public static Expression literal(Object value) {
		return (kb, self) -> value;
	}

	/** The given collection. */
	public static Expression setLiteral(Collection<?> values) {
		return literal(values);
	}

	/** The type name of the object. */
	public static Expression typeName() {
		return (kb, self) -> ((KnowledgeObject) self).getTypeName();
	}

	/** The value of the given column of the object. */
	public static Expression attribute(MOAttribute attribute) {
		return value(attribute.getName());
	}

	/** The value of the given name of the object, which is not a column of its table. */
	public static Expression flex(MOPrimitive type, String name) {
		return value(name);
	}

	/** The source of the association. */
	public static Expression source() {
		return value(KnowledgeObject.SOURCE);
	}

	/** The destination of the association. */
	public static Expression destination() {
		return value(KnowledgeObject.DESTINATION);
	}

	private static Expression value(String name) {
		return (kb, self) -> ((KnowledgeObject) self).getValue(name);
	}

	/** Whether both values are equal. */
	public static Expression eqBinary(Expression left, Expression right) {
		return (kb, self) -> Objects.equals(left.eval(kb, self), right.eval(kb, self));
	}

	/** Whether the value equals the given one. */
	public static Expression eqBinaryLiteral(Expression left, Object value) {
		return eqBinary(left, literal(value));
	}

	/** Whether both conditions hold. */
	public static Expression and(Expression left, Expression right) {
		return (kb, self) -> isTrue(left.eval(kb, self)) && isTrue(right.eval(kb, self));
	}

	/** All objects of the given table. */
	public static Expression allOf(String table) {
		return (kb, self) -> kb.getAllKnowledgeObjects(table);
	}

	/** The elements of the set for which the condition holds, each evaluated as self. */
	public static Expression filter(Expression set, Expression condition) {
		return (kb, self) -> elements(kb, self, set).filter(element -> isTrue(condition.eval(kb, element)))
			.collect(Collectors.toList());
	}

	/** The values of the mapping for each element of the set. */
	public static Expression map(Expression set, Expression mapping) {
		return (kb, self) -> elements(kb, self, set).map(element -> mapping.eval(kb, element))
			.collect(Collectors.toList());
	}

	private static Stream<?> elements(KnowledgeBase kb, Object self, Expression set) {
		return ((Collection<?>) set.eval(kb, self)).stream();
	}

	/** Whether the object is in the set. */
	public static Expression inSet(Expression set) {
		return (kb, self) -> ((Collection<?>) set.eval(kb, self)).contains(self);
	}

	/** Whether the value is in the set. */
	public static Expression inSet(Expression value, Expression set) {
		return (kb, self) -> ((Collection<?>) set.eval(kb, self)).contains(value.eval(kb, self));
	}

	/** A query for the objects that the expression evaluates to. */
	public static <T> RevisionQuery<T> queryUnresolved(Expression expression) {
		return new RevisionQuery<>(expression);
	}

	private static boolean isTrue(Object value) {
		return Boolean.TRUE.equals(value);
	}
}

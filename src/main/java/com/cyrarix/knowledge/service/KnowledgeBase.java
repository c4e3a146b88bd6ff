package com.cyrarix.knowledge.service;

import com.cyrarix.dob.meta.MORepository;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.RevisionQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/** The in-memory storage of {@link KnowledgeObject}s, in the order of their creation. */
public class KnowledgeBase {

	private final List<KnowledgeObject> _objects = new ArrayList<>();

	private final MORepository _repository = new MORepository();

	/** The tables of this knowledge base. */
	public MORepository getMORepository() {
		return _repository;
	}

	/** Creates and stores a new object of the given table and type name. */
	public KnowledgeObject createKnowledgeObject(String table, String typeName) {
		KnowledgeObject object = new KnowledgeObject(this, table, typeName);
		_objects.add(object);
		return object;
	}

	/** A new list of all objects of the given table, in the order of their creation. */
	public List<KnowledgeObject> getAllKnowledgeObjects(String table) {
		return _objects.stream().filter(object -> object.getTable().equals(table)).collect(Collectors.toList());
	}

	/**
	 * Deletes the object and every association whose source or destination it is.
	 * 
	 * @return whether the object was still stored.
	 */
	public boolean delete(KnowledgeObject object) {
		boolean result = _objects.remove(object);
		_objects.removeIf(link -> link.getValue(KnowledgeObject.SOURCE) == object
			|| link.getValue(KnowledgeObject.DESTINATION) == object);
		return result;
	}

	/** A new list of what the expression of the query evaluates to. */
	@SuppressWarnings("unchecked")
	public <T> List<T> search(RevisionQuery<T> query) {
		return new ArrayList<>((Collection<T>) query.getExpression().eval(this, null));
	}
}

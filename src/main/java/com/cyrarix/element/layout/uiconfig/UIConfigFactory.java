package com.cyrarix.element.layout.uiconfig;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.UnreachableAssertion;
import com.cyrarix.basic.col.Filter;
import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.dob.attr.MOPrimitive;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.dob.meta.MOClass;
import com.cyrarix.element.core.CreateElementException;
import com.cyrarix.element.knowledge.search.ElementExpressionFactory;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.element.meta.StorageImplementation;
import com.cyrarix.element.meta.kbbased.AbstractElementFactory;
import com.cyrarix.element.meta.kbbased.KBBasedMetaElement;
import com.cyrarix.element.meta.kbbased.WrapperMetaAttributeUtil;
import com.cyrarix.element.meta.kbbased.storage.LinkStorage;
import com.cyrarix.element.meta.kbbased.storage.SingletonLinkStorage;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.element.model.ModelFactory;
import com.cyrarix.element.structured.TLStructureFactory;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.Expression;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.knowledge.search.RevisionQuery;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.WrapperValueFilter;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * The Factory for the elements of the UIConfig, such as {@link DisplayDescription}s,
 * {@link AttributeGroupWrapper}s, {@link CellConfigWrapper}s and
 * {@link AttributeGroupReferenceWrapper}s.
 */
public class UIConfigFactory extends AbstractElementFactory {

	/** The name of the structure in which the elements of the UIConfig are
	 * made persistent.
	 */ 
	public static final String	STRUCTURE_NAME					= "UIConfig";

	/** The name of the node type of an {@link AttributeGroupWrapper} instance. 
	 */ 
	public static final String	ATTRIBUTE_GROUP_TYPE			= "AttributeGroup";

	/** The name of the node type of an {@link CellConfigWrapper} instance. 
	 */
	public static final String	ATTRIBUTE_CONFIG_TYPE			= "AttributeConfig";

	/** The name of the node type of an {@link DisplayDescription} instance. 
	 */
	public static final String	CONFIG_DESCRIPTION_TYPE			= "MEConfigDescriptor";

	/** The name of the node type of an {@link AttributeGroupReferenceWrapper} instance. 
	 */
	public static final String	GROUP_REFERENCE_TYPE			= "AttributeGroupReference";

	/** The name of the attribute which defines whether the KO is stored in system area. 
	 * 
	 * All elements of the UIConfig must be organized in the system area of the KnowledgeRepository.  
	 */
	public static final String	UICONFIG_KO_SYSTEM_TYPE			= "system";

	public static final String	ME_GROUP_REFERENCE	= "attributeGroupReference";

    /** Cache of the global display descriptions per type. */
    private Map<TLClass, DisplayDescription> globalDescriptions = new HashMap<>();

	/** 
	 * Returns the ModelFactory of the UIConfig.
     */
	public static UIConfigFactory getInstance() {
		// The cast fails if the factory registered for STRUCTURE_NAME is not a UIConfigFactory.
		return (UIConfigFactory) DynamicModelService.getFactoryFor(STRUCTURE_NAME);
	}


	private FastListElement _defaultDisplayState;

	/**
	 * Creates a new UIConfigFactory.
	 * 
	 * Use {@link #getInstance()} to access the factory.
	 */
    public UIConfigFactory(InstantiationContext context, ModelFactory.Config config) {
        super(context, config);
    }

	/** 
	 * Creates a new AttributeGroup.
	 * 
     * @param aName The name for the AttributeGroup.
     * @param rows The number of rows contained in this group.
     * @param columns The number of columns contained in this group.
     */
	public AttributeGroupWrapper createNewAttributeGroup(String aName, int rows, int columns,
			DisplayDescription aDescription) {
		AttributeGroupWrapper attrGroup = (AttributeGroupWrapper) createNewWrapper(ATTRIBUTE_GROUP_TYPE);
		// The system flag must be set on every UIConfig element, see UICONFIG_KO_SYSTEM_TYPE.
		attrGroup.setValue(UICONFIG_KO_SYSTEM_TYPE, Boolean.TRUE);
		attrGroup.setName(aName);
		attrGroup.setRows(rows);
		attrGroup.setColumns(columns);
		attrGroup.setDisplayDescription(aDescription);
		return attrGroup;
	}

	/**
	 * Creates a new CellConfigWrapper. 
	 * A newCellConfigWrapper needs to be added to an AttributeGroup before it makes sense.
	 */
    public CellConfigWrapper createNewCellConfig() {
		CellConfigWrapper cellConfig = (CellConfigWrapper) createNewWrapper(ATTRIBUTE_CONFIG_TYPE);
		// A placeholder name is set because the cell has no meaningful name of its own until it is
		// placed in a group.
		cellConfig.setValue("name", "dummyName");
		cellConfig.setValue(UICONFIG_KO_SYSTEM_TYPE, Boolean.TRUE);
		return cellConfig;
	}

	/**
	 * Creates a new AttributeGroupReferenceWrapper.
	 * Sets the name of the referenced {@link AttributeGroupWrapper}, the referenced group
	 * and the given state.
	 * 
	 * @param anAttributeGroup The AttributeGroup that is to be referenced.
	 * @param aState The state for this reference.
	 * 
	 * @return a new instance of a {@link AttributeGroupReferenceWrapper}, never null.
	 */
    public AttributeGroupReferenceWrapper createNewGroupReference(
		AttributeGroupWrapper anAttributeGroup, FastListElement aState) {
		AttributeGroupReferenceWrapper groupReference =
			(AttributeGroupReferenceWrapper) createNewWrapper(GROUP_REFERENCE_TYPE);
		// The reference takes a copy of the group's name as it is at creation time.
		groupReference.setValue("name", anAttributeGroup.getName());
		groupReference.setAttributeGroupWrapper(anAttributeGroup);
		groupReference.setState(aState);
		return groupReference;
	}

	/**
	 * Creates a new {@link AttributeGroupReferenceWrapper} with the default {@link DisplayState}.
	 * 
	 * @see #createNewGroupReference(AttributeGroupWrapper, FastListElement)
	 */
    public AttributeGroupReferenceWrapper createNewGroupReference(AttributeGroupWrapper group) {
		// Uses the lazily resolved default state, see getDefaultDisplayState().
		return this.createNewGroupReference(group, getDefaultDisplayState());
	}

	private final FastListElement getDefaultDisplayState() {
		// The default state is resolved on first use and then kept for the lifetime of this
		// factory.
		if (_defaultDisplayState == null) {
			_defaultDisplayState = DisplayState.getDefaultState();
		}
		return _defaultDisplayState;
	}

	/**
	 * Creates a new {@link DisplayDescription} for a certain {@link TLClass}.
	 * Throws an {@link IllegalArgumentException} if a description already exists for this type.
	 *
	 * @param aMetaElement The {@link KBBasedMetaElement} for which the new {@link DisplayDescription}
	 * is created. must not be 'null'.
	 */
	public DisplayDescription createNewDisplayDescription(TLClass aMetaElement) {
		if (aMetaElement == null) {
			throw new IllegalArgumentException("aMetaElement must not be 'null'");
		}
		// Uniqueness holds only for global descriptions. Descriptions with a context are created
		// through createDisplayDescriptionInContext, which skips this check.
		if (getGlobalDisplayDescription(aMetaElement) != null) {
			throw new IllegalArgumentException(
				"A display description for type '" + aMetaElement + "' already exists.");
		}
		return internalNewDisplayDescription(aMetaElement);
	}

	/**
	 * Creates a new {@link DisplayDescription} for a certain context and a 
	 * certain {@link TLClass}.
	 *
	 * @param aMetaElement
	 *        The {@link KBBasedMetaElement} for which the new {@link DisplayDescription} is
	 *        created. Must not be 'null'.
	 * @param aContextWrapper
	 *        The context for the DisplayDescription. Must not be 'null'.
	 */
	public DisplayDescription createDisplayDescriptionInContext(TLClass aMetaElement, Wrapper aContextWrapper) {
		// The assertion only runs when assertions are enabled. A null meta element fails later
		// with a NullPointerException in internalNewDisplayDescription.
		assert (aContextWrapper != null) : "The context must be not null";
		DisplayDescription displayDescription = internalNewDisplayDescription(aMetaElement);
		displayDescription.setValue("context", aContextWrapper);
		return displayDescription;
	}
	
	/**
	 * Assumes that checks about possible existing DisplayDescription are already at client code.
	 */
	private DisplayDescription internalNewDisplayDescription(TLClass aMetaElement) throws CreateElementException {
		DisplayDescription displayDescription = (DisplayDescription) createNewWrapper(CONFIG_DESCRIPTION_TYPE);
		displayDescription.setValue("name", aMetaElement.getName());
		// Every UIConfig element is flagged as system data, as required by
		// UICONFIG_KO_SYSTEM_TYPE.
		displayDescription.setValue(UICONFIG_KO_SYSTEM_TYPE, Boolean.TRUE);
		displayDescription.setValue("describedMetaElement", aMetaElement);
		return displayDescription;
	}

	public DisplayDescription createDisplayDescriptionInstance(DisplayDescription aDescription, Wrapper aContextWrapper) {
		// Only the references are copied. Each new reference points to the same group with the
		// same state, so groups are shared between the template and the copy, not cloned.
		DisplayDescription displayDescription = createDisplayDescriptionInContext(aDescription.getDescribedMetaElement(), aContextWrapper);
		List<AttributeGroupReferenceWrapper> groupReferences = aDescription.getGroupReferences();
		ArrayList<AttributeGroupReferenceWrapper> clonedReferences = new ArrayList<>(groupReferences.size());
		AttributeGroupReferenceWrapper theReference;
		AttributeGroupReferenceWrapper newReference;
		for (int index = 0, size = groupReferences.size(); index < size; index++) {
			theReference = groupReferences.get(index);
			// This uses the two-argument overload so the source reference's state is kept instead
			// of the default state.
			newReference = createNewGroupReference(theReference.getAttributeGroupWrapper(), theReference.getState());
			clonedReferences.add(newReference);
		}
		displayDescription.setGroupReferences(clonedReferences);
		return displayDescription;
	}
	
	/**
	 * The global (standard) display description for a {@link KBBasedMetaElement}.
	 * 
	 * @param aMetaElement the underlying {@link KBBasedMetaElement}.
	 * @return the found {@link DisplayDescription} or {@code null} if not found.
	 */
	public DisplayDescription getGlobalDisplayDescription(TLClass aMetaElement) {
		assert aMetaElement != null : "aMetaElement must not be null";
		assert aMetaElement instanceof KBBasedMetaElement : "aMetaElement must be an instance of KBBAsedMetaElement";
		DisplayDescription displDescp = globalDescriptions.get(aMetaElement);
		WrapperValueFilter theFilter = new WrapperValueFilter("describedMetaElement", aMetaElement);
		// The cached entry is used only if it still describes this type; otherwise the knowledge
		// base is queried again. A miss is never cached, so every call for a type without a global
		// description runs a full query.
		if (displDescp == null || ! theFilter.accept(displDescp)) {
		    Collection<DisplayDescription> result = getAllDisplayDescriptions(theFilter);
			// A description counts as global only when it has no context. Context-bound copies of
			// the same type are dropped here.
			result = FilterUtil.filterInline(GlobalDisplayDescriptionFilter.INSTANCE, result);
			// There should be at most one global description per type. Duplicates are only logged,
			// and the first one in search order is returned and cached.
			if (result.size() > 1) {
				Logger.error("Found " + result.size() + " global display descriptions for metaelement "
					+ aMetaElement, UIConfigFactory.class);
			}
			displDescp = CollectionUtil.getFirst(result);
			if (displDescp != null) {
				globalDescriptions.put(aMetaElement, displDescp);
			}
		}
		return displDescp;
	}
	
	/**
	 * Returns the {@link DisplayDescription} for a {@link KBBasedMetaElement} in the given context.
	 * 
	 * Returns <code>null</code> if there is no {@link DisplayDescription} for the given context
	 * and the given element type.
	 */
	public DisplayDescription getDescriptionFor(Wrapper aContext, TLClass configuredElement) {
		assert (aContext != null) : "context must not be null";
		assert (configuredElement != null) : "meta element must not be null";
		Collection<DisplayDescription> allDescriptionsInContext = getAllDisplayDescriptions(
			new WrapperValueFilter("describedMetaElement", configuredElement),
			new WrapperValueFilter("context", aContext)
			);
		// Each context should have at most one description per type. Duplicates are only logged,
		// and the first match is returned.
		if (allDescriptionsInContext.size()>1) {
			Logger.error("Found " + allDescriptionsInContext.size() + " display descriptions for metaelement "
				+ configuredElement + " and context " + aContext, UIConfigFactory.class);
		}
		return CollectionUtil.getFirst(allDescriptionsInContext);
	}
	
	/**
	 * Returns a {@link Collection} of {@link DisplayDescription}s flagged as templates (that is 
	 * they can be used in user specific contexts).
	 */
	public Collection<DisplayDescription> getDisplayDescriptionTemplates(TLClass aMeta) {
		// The filters are combined with AND: the type must match and the isTemplate flag must be
		// TRUE.
		return getAllDisplayDescriptions(
			new WrapperValueFilter("describedMetaElement", aMeta),
			new WrapperValueFilter("isTemplate", Boolean.TRUE)
			);
	}
	
	private Collection<DisplayDescription> getAllDisplayDescriptions(WrapperValueFilter ... filters) {
		return getAllElements(DisplayDescription.class, STRUCTURE_NAME, CONFIG_DESCRIPTION_TYPE, filters);
	}

	private <T extends Wrapper> Collection<T> getAllElements(Class<T> wrapperType,
			String structureName,
			String nodeType, WrapperValueFilter ... filters) {
		// Only the node type is checked here. An unknown structure name surfaces as a logged error
		// and an empty result.
		if (StringServices.isEmpty(nodeType)) {
			throw new IllegalArgumentException("aSubType must not be null!");
		}
		
        KnowledgeBase kb = getKnowledgeBase();
        try {
            TLStructureFactory factory = (TLStructureFactory) DynamicModelService.getFactoryFor(structureName);
            TLClass meType  = factory.getNodeType(null, nodeType);
            String moTypeName = factory.getTable(meType);
            MOClass moType = kb.getMORepository().getMetaObject(moTypeName);
            
            // The table may hold several node types, so the query also restricts the type name.
            // With no filters, this check alone selects the rows.
            Expression expr = ExpressionFactory.and(
                ExpressionFactory.eqBinaryLiteral(ExpressionFactory.typeName(),
                    nodeType), mkExpression(moType, meType, filters));
            RevisionQuery<KnowledgeObject> query =
                ExpressionFactory.queryUnresolved(ExpressionFactory.filter(ExpressionFactory.allOf(moTypeName), expr));
            List<KnowledgeObject> search = kb.search(query);            
            return WrapperFactory.getWrappersForKOs(wrapperType, search);
		} catch (Exception ex) {
            Logger.error("Unable to get elements of type " + nodeType, ex, UIConfigFactory.class);

		}
		return Collections.emptyList();
	}

	private Expression mkExpression(MOClass moType, TLClass meType, WrapperValueFilter... filters) {
		int size = filters.length;
		if (size > 0) {
			Expression result = mkValueMatch(moType, meType, filters[0]);
			for (int n = 1; n < size; n++) {
				result = ExpressionFactory.and(result, mkValueMatch(moType, meType, filters[n]));
			}
			return result;
		} else {
			// With no filters this is a constant true, so the enclosing and() is still well
			// formed.
			return ExpressionFactory.literal(true);
		}
    }

    private Expression mkValueMatch(MOClass moType, TLClass meType, WrapperValueFilter valueFilter) {
		String attributeName = valueFilter.getAttributeName();
		Object matchValue = valueFilter.getMatchValue();

		// A filter attribute is matched in one of three ways: as a column of the KO table, as a
		// flex attribute for primitive meta attributes, or through the link associations of a
		// reference attribute. Any other attribute type throws.
		if (moType.hasAttribute(attributeName)) {
			// The value is stored directly in the KO.
			try {
				return ExpressionFactory.eqBinary(ExpressionFactory.attribute(moType.getAttribute(attributeName)),
					ExpressionFactory.literal(matchValue));
			} catch (NoSuchAttributeException ex) {
				throw new UnreachableAssertion("Tested for attribute.", ex);
			}
		} else {
			TLStructuredTypePart metaAttribute;
			try {
				metaAttribute = MetaElementUtil.getMetaAttribute(meType, attributeName);
			} catch (NoSuchAttributeException ex) {
				throw new UnsupportedOperationException("Cannot determine type of attribute.", ex);
			}
			int metaAttributeType = AttributeOperations.getMetaAttributeType(metaAttribute);
			MOPrimitive primitiveType = toMOPrimitive(metaAttributeType);
			if (primitiveType != null) {
				// Simple values are stored in a flex attribute.
				return ExpressionFactory.eqBinary(ExpressionFactory.flex(primitiveType, attributeName),
					ExpressionFactory.literal(matchValue));
			} else {
				if (hasLinkStorage(metaAttribute)) {
					// A collection match value means "any of these". An empty collection is
					// rejected. A collection of exactly one element falls through to the
					// single-value equality below.
					if (matchValue instanceof Collection) {
						@SuppressWarnings("unchecked")
						Collection<? extends Wrapper> matchAlternatives = (Collection) matchValue;
						if (matchAlternatives.isEmpty()) {
							throw new IllegalArgumentException("Match alternatives must not be empty.");
						}
						if (matchAlternatives.size() > 1) {
							return ExpressionFactory.inSet(
								ExpressionFactory.map(
									ExpressionFactory.filter(
										ElementExpressionFactory.allAttributeAssociations(metaAttribute),
										ExpressionFactory.inSet(ExpressionFactory.destination(),
											ExpressionFactory.setLiteral(matchAlternatives))),
									ExpressionFactory.source()));
						}
						matchValue = matchAlternatives.iterator().next();
					}
					// Association destinations hold object handles, not wrappers, so the match
					// value must be a Wrapper and is compared by its handle.
					Object singleValue = ((Wrapper) matchValue).tHandle();
					// Sources of all associations of the attribute pointing to the value.
					return ExpressionFactory.inSet(
						ExpressionFactory.map(
							ExpressionFactory.filter(ElementExpressionFactory.allAttributeAssociations(metaAttribute),
								ExpressionFactory.eqBinary(ExpressionFactory.destination(),
									ExpressionFactory.literal(singleValue))),
							ExpressionFactory.source()));
				} else {
					throw new UnsupportedOperationException(
						"Unsupported attribute type: " + metaAttributeType);
				}
			}
		}
	}

	/** 
	 * Determines whether the values of the given attribute are stored using LinkStorage.
	 * <P>
	 * We have to check also for SingletonLinkStorage cause LinkStorage would not have been used
	 * in any case (if Attribute is SINGLE).
	 */
	private boolean hasLinkStorage(TLStructuredTypePart metaAttribute) {
		StorageImplementation storageImplementation = AttributeOperations.getStorageImplementation(metaAttribute);
		// A single-valued reference attribute uses SingletonLinkStorage instead of LinkStorage.
		// Both keep their values in associations, so both are matched the same way.
		return storageImplementation instanceof LinkStorage || storageImplementation instanceof SingletonLinkStorage;
	}

	/**
	 * Maps a meta attribute type code to the primitive type of its flex attribute,
	 * or <code>null</code> if the type is not stored as a primitive.
	 */
	private MOPrimitive toMOPrimitive(int metaAttributeType) {
		// Type codes not listed yield null. mkValueMatch then treats the attribute as a reference
		// and requires link storage.
		switch (metaAttributeType) {
			case 16:
				return MOPrimitive.BOOLEAN;
			case 8:
				return MOPrimitive.DOUBLE;
			case 1:
				return MOPrimitive.STRING;
			case 4:
				return MOPrimitive.LONG;
			case 2:
				return MOPrimitive.DATE;
            case 32776:
                return MOPrimitive.BLOB;
			default:
				return null;
		}
	}

	/**
	 * Deletes an AttributeGroup. All references to it will be
	 * deleted as well. WARNING: This can work on a huge amount
	 * of AttributeGroupReferenceWrappers.
	 *
	 * @param aGroup The group to delete
	 * @return true if delete was a success.
	 */
    public boolean deleteAttributeGroup(AttributeGroupWrapper aGroup) {
		boolean result = deleteAttributeGroupReferences(aGroup);
		// &= does not short-circuit, so the group is deleted even if some reference could not be
		// deleted. The result is false if any step failed.
		result &= aGroup.deleteKnowledgeObject();
		return result;
	}
	
	/**
	 * Deletes all {@link AttributeGroupReferenceWrapper}s pointing to the given AttributeGroup
	 * {@link AttributeGroupWrapper}, independently where they live.
	 *
	 */
	public boolean deleteAttributeGroupReferences(AttributeGroupWrapper attributeGroupWrapper) {
		MetaElementFactory theMEFactory = MetaElementFactory.getInstance();
		TLClass theME = theMEFactory.getGlobalMetaElement(UIConfigFactory.STRUCTURE_NAME,
		    UIConfigFactory.ME_GROUP_REFERENCE);

		try {
			boolean result = true;
			// The reference type is looked up globally under STRUCTURE_NAME. A missing
			// "attributeGroup" attribute is treated as impossible and raised as an AssertionError.
			TLStructuredTypePart theMA = MetaElementUtil.getMetaAttribute(theME, "attributeGroup");
			Iterator theAttrRefs = WrapperMetaAttributeUtil.getWrappersWithValue(theMA, attributeGroupWrapper).iterator();
			while (theAttrRefs.hasNext()) {
				// This also uses &=, so every remaining reference is still deleted after a
				// failure. The result only reports whether all of them succeeded.
				result &= ((AttributeGroupReferenceWrapper) theAttrRefs.next()).deleteKnowledgeObject();
			}
			return result;
		} catch (NoSuchAttributeException e) {
			// should never happen
			throw new AssertionError(e);
		}
	}
	
	/**
	 * Deletes the global {@link DisplayDescription} for the given {@link KBBasedMetaElement}
	 * 
	 * If there is a (global) {@link DisplayDescription} for the {@link KBBasedMetaElement}
	 * all references to {@link AttributeGroupWrapper}s will be deleted first.
	 * If there is no (global) {@link DisplayDescription} for the {@link KBBasedMetaElement}
	 * nothing will happen.
	 * <b>Note:</b> The {@link AttributeGroupWrapper}s which were referenced by the deleted 
	 * {@link DisplayDescription} <b>will not</b> be deleted.
	 * 
	 * @param aMetaElement the meta element whose description has to be deleted if present.
	 */
	public void deleteDisplayDescription(TLClass aMetaElement) {
		DisplayDescription existingDescription = getGlobalDisplayDescription(aMetaElement);
		if (existingDescription != null) {
			List<AttributeGroupReferenceWrapper> groupReferences = existingDescription.getGroupReferences();
			int size = groupReferences.size();
			for (int index = 0; index < size; index++) {
				// References are unlinked before the description itself is deleted. The referenced
				// groups stay in place and can be shared by other descriptions.
				existingDescription.removeGroupReference(groupReferences.get(index));
			}
			existingDescription.deleteKnowledgeObject();
			globalDescriptions.remove(aMetaElement);
		}
	}

    private static class GlobalDisplayDescriptionFilter implements Filter<DisplayDescription> {

        public static final Filter<DisplayDescription> INSTANCE = new GlobalDisplayDescriptionFilter();

        @Override
        public boolean accept(DisplayDescription anObject) {
            // The absence of a context is the only thing that makes a description global.
            return anObject.getValue("context") == null;
        }
    }

}

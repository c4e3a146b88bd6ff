/*
 * Tests the UI configuration factory on a fresh knowledge base and model service for each test:
 * creating attribute groups, cell configs, group references and display descriptions, both global
 * and bound to a context object, finding them again, and deleting them. Each test builds its
 * objects through the factory, reads them back through the generic getValue of Wrapper, and checks
 * whether an object is still stored by finding it among all knowledge objects of the
 * UIConfigElement table.
 */
package com.cyrarix.element.layout.uiconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyrarix.element.meta.kbbased.KBBasedMetaElement;
import com.cyrarix.element.meta.kbbased.storage.LinkStorage;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/** Tests the jobs of {@link UIConfigFactory}, started as a caller starts it. */
public class UIConfigFactoryTest {

	private KnowledgeBase _kb;

	private UIConfigFactory _factory;

	private TLClass _person;

	@Before
	public void setUp() throws Exception {
		// setUp replaces this before every test, so stored objects from one test are not counted
		// by the next.
		_kb = new KnowledgeBase();
		DynamicModelService.startUp(_kb, "UIConfig");
		_factory = UIConfigFactory.getInstance();
		// The same Person type serves every test; Company in testFindGlobalDescription is the only
		// other type.
		_person = new KBBasedMetaElement("Person", "Person", Wrapper.class);
	}

	private Wrapper newContext() {
		// Each call stores a new Person object, so two calls give two distinct contexts, which
		// testFindDescriptionInContext relies on.
		return new Wrapper(_kb.createKnowledgeObject("Person", "Person"), _person);
	}

	private AttributeGroupWrapper newGroup(String name) {
		// A null description gives a group that belongs to no description, with one row and one
		// column.
		return _factory.createNewAttributeGroup(name, 1, 1, null);
	}

	private boolean isStored(Wrapper wrapper) {
		// Works for any wrapper type the factory makes, since groups, cells, references and
		// descriptions are all looked up in this one table.
		return _kb.getAllKnowledgeObjects("UIConfigElement").contains(wrapper.tHandle());
	}

	private List<AttributeGroupWrapper> groupsOf(DisplayDescription description) {
		// Keeps the order of the references, so comparing with a list also checks order.
		return description.getGroupReferences().stream()
			.map(AttributeGroupReferenceWrapper::getAttributeGroupWrapper).collect(Collectors.toList());
	}

	@Test
	public void testCreateAttributeGroup() {
		DisplayDescription description = _factory.createNewDisplayDescription(_person);
		AttributeGroupWrapper group = _factory.createNewAttributeGroup("Address", 2, 3, description);
		assertEquals("Address", group.getName());
		assertEquals(2, group.getValue("rows"));
		assertEquals(3, group.getValue("columns"));
		assertSame(description, group.getValue("displayDescription"));
		// Each new group carries the system type flag with the value true.
		assertEquals(Boolean.TRUE, group.getValue(UIConfigFactory.UICONFIG_KO_SYSTEM_TYPE));
	}

	@Test
	public void testCreateCellConfig() {
		CellConfigWrapper cell = _factory.createNewCellConfig();
		// A cell config gets the fixed name dummyName and is already stored when it is returned.
		assertEquals("dummyName", cell.getName());
		assertTrue(isStored(cell));
	}

	@Test
	public void testCreateGroupReference() {
		AttributeGroupWrapper group = newGroup("Address");
		FastListElement hidden = new FastListElement("hidden");
		AttributeGroupReferenceWrapper reference = _factory.createNewGroupReference(group, hidden);
		assertEquals("Address", reference.getName());
		assertSame(group, reference.getAttributeGroupWrapper());
		assertSame(hidden, reference.getState());
		// Without a given state, a reference gets the default display state.
		assertSame(DisplayState.getDefaultState(), _factory.createNewGroupReference(group).getState());
	}

	@Test
	public void testCreateGlobalDescription() {
		DisplayDescription description = _factory.createNewDisplayDescription(_person);
		assertSame(_person, description.getDescribedMetaElement());
		assertEquals("Person", description.getName());
		// A second global description for the same type is rejected, as is one for no type.
		assertThrows(IllegalArgumentException.class, () -> _factory.createNewDisplayDescription(_person));
		assertThrows(IllegalArgumentException.class, () -> _factory.createNewDisplayDescription(null));
	}

	@Test
	public void testCreateDescriptionInContext() {
		Wrapper context = newContext();
		DisplayDescription description = _factory.createDisplayDescriptionInContext(_person, context);
		assertSame(_person, description.getDescribedMetaElement());
		assertSame(context, description.getValue("context"));
	}

	@Test
	public void testCopyDescriptionForContext() {
		AttributeGroupWrapper name = newGroup("Name");
		AttributeGroupWrapper address = newGroup("Address");
		FastListElement hidden = new FastListElement("hidden");
		AttributeGroupReferenceWrapper first = _factory.createNewGroupReference(name, hidden);
		DisplayDescription template = _factory.createNewDisplayDescription(_person);
		template.setGroupReferences(Arrays.asList(first, _factory.createNewGroupReference(address)));

		// The copy has new reference objects that point at the same groups in the same order and
		// keep each state.
		DisplayDescription copy = _factory.createDisplayDescriptionInstance(template, newContext());
		assertEquals(Arrays.asList(name, address), groupsOf(copy));
		AttributeGroupReferenceWrapper copied = copy.getGroupReferences().get(0);
		assertNotSame(first, copied);
		assertSame(hidden, copied.getState());
	}

	@Test
	public void testFindGlobalDescription() {
		assertNull(_factory.getGlobalDisplayDescription(_person));
		_factory.createDisplayDescriptionInContext(_person, newContext());
		// A description bound to a context is not the global one; only createNewDisplayDescription
		// makes the lookup succeed.
		assertNull(_factory.getGlobalDisplayDescription(_person));
		DisplayDescription global = _factory.createNewDisplayDescription(_person);
		assertSame(global, _factory.getGlobalDisplayDescription(_person));
		assertNull(_factory.getGlobalDisplayDescription(new KBBasedMetaElement("Company", "Company", Wrapper.class)));
	}

	@Test
	public void testFindDescriptionInContext() {
		Wrapper context = newContext();
		DisplayDescription description = _factory.createDisplayDescriptionInContext(_person, context);
		_factory.createNewDisplayDescription(_person);
		// The context's own description wins over the global one created after it, and a different
		// context finds nothing.
		assertSame(description, _factory.getDescriptionFor(context, _person));
		assertNull(_factory.getDescriptionFor(newContext(), _person));
	}

	@Test
	public void testFindTemplates() {
		DisplayDescription template = _factory.createNewDisplayDescription(_person);
		template.setValue("isTemplate", Boolean.TRUE);
		_factory.createDisplayDescriptionInContext(_person, newContext());
		// Only the description with isTemplate set to true is listed; the context-bound one is
		// not.
		assertEquals(Collections.singletonList(template), new ArrayList<>(_factory.getDisplayDescriptionTemplates(_person)));
	}

	@Test
	public void testDeleteAttributeGroup() {
		AttributeGroupWrapper deleted = newGroup("Name");
		AttributeGroupWrapper other = newGroup("Address");
		DisplayDescription global = _factory.createNewDisplayDescription(_person);
		global.setGroupReferences(Arrays.asList(
			_factory.createNewGroupReference(deleted), _factory.createNewGroupReference(other)));
		DisplayDescription inContext = _factory.createDisplayDescriptionInContext(_person, newContext());
		inContext.setGroupReferences(Collections.singletonList(_factory.createNewGroupReference(deleted)));

		// Every reference to the group goes, from the global and the context-bound description
		// alike, while the other group stays stored.
		assertTrue(_factory.deleteAttributeGroup(deleted));
		assertEquals(Collections.singletonList(other), groupsOf(global));
		assertTrue(inContext.getGroupReferences().isEmpty());
		assertTrue(isStored(other));
	}

	@Test
	public void testDeleteAttributeGroupReferences() {
		AttributeGroupWrapper group = newGroup("Name");
		DisplayDescription description = _factory.createNewDisplayDescription(_person);
		description.setGroupReferences(Collections.singletonList(_factory.createNewGroupReference(group)));

		// Only the references go here; the group itself stays stored.
		assertTrue(_factory.deleteAttributeGroupReferences(group));
		assertTrue(description.getGroupReferences().isEmpty());
		assertTrue(isStored(group));
	}

	@Test
	public void testDeleteDisplayDescription() {
		DisplayDescription description = _factory.createNewDisplayDescription(_person);
		AttributeGroupWrapper group = _factory.createNewAttributeGroup("Name", 1, 1, description);
		AttributeGroupReferenceWrapper reference = _factory.createNewGroupReference(group);
		description.setGroupReferences(Collections.singletonList(reference));

		// Removes the global description and its references but keeps its group, leaves the link
		// storage table empty, and frees the type so a new global description no longer hits the
		// duplicate error.
		_factory.deleteDisplayDescription(_person);
		assertNull(_factory.getGlobalDisplayDescription(_person));
		assertTrue(!isStored(reference) && !isStored(description));
		assertTrue(isStored(group));
		assertTrue(_kb.getAllKnowledgeObjects(LinkStorage.TABLE).isEmpty());
		DisplayDescription again = _factory.createNewDisplayDescription(_person);
		assertSame(again, _factory.getGlobalDisplayDescription(_person));
	}
}

/*
 * Drives the dictionary type and value endpoints through MockMvc and checks results against the
 * type and value repositories. Types are made with caller-chosen ids; values hang under a type and
 * a parent value, with root as the parent id of top-level values, so they form a tree. The tests
 * cover creation, refusals of repeated or unknown ids, edits, JSON lists and views, sort
 * numbering, and deletes that take a value's subtree with them. A second set of endpoints under
 * config/dictvalue edits the same values by oldId.
 */
package com.evmero.webak.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.config.domain.DictValue;
import com.evmero.webak.config.repository.DictTypeRepository;
import com.evmero.webak.config.repository.DictValueRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

public class DictDictionaryControllerTest extends WebakTestSupport {
	@Autowired
	private DictTypeRepository typeRepository;
	@Autowired
	private DictValueRepository valueRepository;

	/**
	 * Creates a type whose id and label are both the given id and whose typeCode is C.
	 */
	private void addType(String id) throws Exception {
		mvc.perform(post("/app/config/dd/ddtype/new.do").with(as("admin")).param("id", id).param("label", id)
				.param("typeCode", "C")).andExpect(succeeds());
	}

	/**
	 * The new value's id is not read from the response; instead every value of the type is listed
	 * and the first whose label matches is taken, so labels must be unique within a type here, and
	 * get throws when nothing matches.
	 */
	private String addValue(String pid, String typeId, String label) throws Exception {
		ResultActions result = mvc.perform(post("/app/config/dd/ddvalue/" + pid + "/new.do").with(as("admin"))
				.param("typeId", typeId).param("label", label).param("code", label).param("activeFlag", "true"));
		result.andExpect(succeeds());
		return valueRepository.findByDictType(typeRepository.findOne(typeId)).stream()
				.filter(v -> v.getLabel().equals(label)).findFirst().get().getId();
	}

	@Test
	public void dictionaryTypesAreListedAddedEditedAndDeletedWithTheirValues() throws Exception {
		// The bare dd path forwards straight to the JSP rather than resolving a named view.
		mvc.perform(get("/app/config/dd").with(as("admin"))).andExpect(forwardedUrl("/WEB-INF/jsp/modules/sysadmin/dd.jsp"));
		mvc.perform(get("/app/config/dd/ddtype/new.html").with(as("admin"))).andExpect(view().name("modules/sysadmin/dict_type_new"));
		addType("t-color");
		// Posting t-color again is refused as data_duplication even though no label is sent.
		mvc.perform(post("/app/config/dd/ddtype/new.do").with(as("admin")).param("id", "t-color"))
				.andExpect(failsWith("data_duplication"));
		mvc.perform(post("/app/config/dd/ddtype/t-color/edit.do").with(as("admin")).param("label", "Colour").param("typeCode", "K"))
				.andExpect(succeeds());
		mvc.perform(post("/app/config/dd/ddtype/t-none/edit.do").with(as("admin")).param("label", "x"))
				.andExpect(failsWith("data_not_found"));
		mvc.perform(get("/app/config/dd/ddtype/edit/t-color.html").with(as("admin")))
				.andExpect(model().attribute("dictType", typeRepository.findOne("t-color")));
		// The filter picks the t-color entry out of items; its label shows the edit to Colour.
		mvc.perform(get("/app/config/dd/ddtype/list.json").with(as("admin")))
				.andExpect(jsonPath("$.items[?(@.id == 't-color')].label").value("Colour"));

		// The type is deleted while it still holds a two-level value tree, red with dark red under
		// it, and afterwards red is gone as well.
		String red = addValue("root", "t-color", "red");
		addValue(red, "t-color", "dark red");
		mvc.perform(delete("/app/config/dd/ddtype/t-color").with(as("admin"))).andExpect(succeeds());
		assertNull(typeRepository.findOne("t-color"));
		assertNull(valueRepository.findOne(red));
	}

	@Test
	public void valuesTakeTheNextSortNumberAndFormATree() throws Exception {
		addType("t-size");
		// The root-value form for a type presets pid to root.
		mvc.perform(get("/app/config/dd/ddRootvalue/new.html").with(as("admin")).param("typeId", "t-size"))
				.andExpect(model().attribute("pid", "root")).andExpect(view().name("modules/sysadmin/dict_value_new"));
		String big = addValue("root", "t-size", "big");
		String huge = addValue(big, "t-size", "huge");
		// A child value takes the sort number one above its predecessor, e.g. big at 7 makes huge
		// 8.
		assertEquals(valueRepository.findOne(big).getSortNumber() + 1, (int) valueRepository.findOne(huge).getSortNumber());
		assertEquals(big, valueRepository.findOne(huge).getParent().getId());

		// The list for a type starts with a synthetic entry whose id is root and whose label is
		// the type id; every value carries a parentId, and top-level values point at root.
		mvc.perform(get("/app/config/dd/ddValue/list.json").with(as("admin")).param("typeId", "t-size"))
				.andExpect(jsonPath("$[0].id").value("root")).andExpect(jsonPath("$[0].label").value("t-size"))
				.andExpect(jsonPath("$[?(@.id == '" + big + "')].parentId").value("root"))
				.andExpect(jsonPath("$[?(@.id == '" + huge + "')].parentId").value(big));
		mvc.perform(get("/app/config/dd/ddvalue/t-size.html").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/dict_value_tree")).andExpect(model().attribute("typeId", "t-size"));

		// The child form presets pid to the value it is opened under.
		mvc.perform(get("/app/config/dd/ddvalue/" + big + "/new.html").with(as("admin")).param("typeId", "t-size"))
				.andExpect(model().attribute("pid", big));
		mvc.perform(get("/app/config/dd/ddvalue/edit/" + big + ".html").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/dict_value_edit"));
		mvc.perform(post("/app/config/dd/ddvalue/" + big + "/edit.do").with(as("admin")).param("label", "large")
				.param("code", "L").param("activeFlag", "false")).andExpect(succeeds());
		DictValue large = valueRepository.findOne(big);
		assertEquals("large", large.getLabel());
		// After the edit big equals the repository's highest sort number, so it no longer sits
		// just below huge.
		assertEquals(valueRepository.findMaxSortNumber(), large.getSortNumber());

		// The config/dictvalue pages use the modules/config views and a dict model attribute;
		// updates locate the value by oldId, and an unknown oldId is data_not_found.
		mvc.perform(get("/app/config/dictvalue/new.html").with(as("admin"))).andExpect(view().name("modules/config/dict_value_new"));
		mvc.perform(get("/app/config/dictvalue/edit/" + big + ".html").with(as("admin")))
				.andExpect(view().name("modules/config/dict_value_edit")).andExpect(model().attribute("dict", large));
		mvc.perform(post("/app/config/dictvalue/update/edit.do").with(as("admin")).param("oldId", big).param("label", "grand"))
				.andExpect(succeeds());
		mvc.perform(post("/app/config/dictvalue/update/edit.do").with(as("admin")).param("oldId", "none"))
				.andExpect(failsWith("data_not_found"));
		assertEquals("grand", valueRepository.findOne(big).getLabel());

		// Deleting big removes its child huge too.
		mvc.perform(delete("/app/config/dd/ddvalue/" + big).with(as("admin"))).andExpect(succeeds());
		assertNull(valueRepository.findOne(huge));
	}
}

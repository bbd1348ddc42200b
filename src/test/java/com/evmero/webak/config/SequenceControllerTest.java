/*
 * Covers the sequence endpoints and SequenceService: creating, listing, updating and removing
 * sequences over MockMvc, producing formatted seeds, and the scheduled reset. Sequences come from
 * addSequence with a starting value of 0 and a reset interval code, and are found again by code in
 * the repository. A seed joins a date pattern with a zero-padded counter, and each fetch raises
 * the stored value by one. The reset sets a daily sequence back to zero while one with interval x
 * keeps its value, and is bound to a midnight cron.
 */
package com.evmero.webak.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.config.domain.Sequence;
import com.evmero.webak.config.repository.SequencePlusRepository;
import com.evmero.webak.config.service.SequenceService;
import com.evmero.webak.config.service.SequenceServiceImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;

public class SequenceControllerTest extends WebakTestSupport {
	@Autowired
	private SequencePlusRepository repository;
	/**
	 * required = false leaves the field null instead of failing injection, so a missing scheduling
	 * processor shows up as a plain assertion failure in the reset test.
	 */
	@Autowired(required = false)
	private ScheduledAnnotationBeanPostProcessor scheduling;
	@Resource(name = "com.evmero.webak.config.service.sequenceservice")
	private SequenceService sequenceService;

	/**
	 * Starts the sequence at 0 and returns the id read back from the repository by code.
	 */
	private String addSequence(String code, String resetInterval) throws Exception {
		mvc.perform(post("/app/config/sequence/new.json").with(as("admin")).param("code", code).param("label", code)
				.param("value", "0").param("resetInterval", resetInterval)).andExpect(succeeds());
		return repository.findByCode(code).getId();
	}

	@Test
	public void sequencesAreListedAddedUpdatedAndRemoved() throws Exception {
		mvc.perform(get("/app/config/sequence/new.html").with(as("admin"))).andExpect(view().name("modules/sysadmin/sequence_new"));
		String id = addSequence("s-order", "d");
		mvc.perform(get("/app/config/sequence/all.json").with(as("admin")))
				.andExpect(jsonPath("$.items[?(@.code == 's-order')].resetInterval").value("d"));
		mvc.perform(get("/app/config/sequence").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/sequence")).andExpect(model().attributeExists("sequence"));
		mvc.perform(get("/app/config/sequence/update/" + id + ".html").with(as("admin")))
				.andExpect(model().attribute("seq", repository.findOne(id)));
		// The interval is sent as " M " and stored as m, so the update trims and lower-cases it;
		// value 41 is stored as a number.
		mvc.perform(post("/app/config/sequence/update.json").with(as("admin")).param("id", id).param("code", "s-order")
				.param("label", "Orders").param("value", "41").param("resetInterval", " M ")).andExpect(succeeds());
		Sequence order = repository.findOne(id);
		assertEquals("Orders", order.getLabel());
		assertEquals(41, order.getValue());
		assertEquals("m", order.getResetInterval());
		mvc.perform(post("/app/config/sequence/update.json").with(as("admin")).param("id", "s-none"))
				.andExpect(failsWith("data_not_found"));
		// Removal answers only to HTTP DELETE; the GET gets 405 and the sequence survives, as the
		// next lookup finds it.
		mvc.perform(get("/app/config/sequence/remove/" + id + ".json").with(as("admin"))).andExpect(status().isMethodNotAllowed());
		// findByResetInterval with MONTH's string form returns exactly this sequence, whose
		// interval is now m.
		assertEquals(Arrays.asList(order), repository.findByResetInterval(Sequence.ResetIntervalType.MONTH.toString()));
		// The delete answers with the removed id as result.
		mvc.perform(delete("/app/config/sequence/remove/" + id + ".json").with(as("admin"))).andExpect(jsonPath("$.result").value(id));
		assertNull(repository.findOne(id));
	}

	@Test
	public void seedsFollowTheDateAndNumberPattern() throws Exception {
		addSequence("s-invoice", "");
		// The pattern quotes INV as literal text, formats yyyyMMdd with today's date and fills
		// {0000} with the counter padded to four digits; starting from 0, the first fetch gives
		// INV, the date and 0001, the second 0002.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals("INV" + today + "0001", sequenceService.fetchSeed("'INV'yyyyMMdd{0000}", "s-invoice"));
		assertEquals("INV" + today + "0002", sequenceService.fetchSeed("'INV'yyyyMMdd{0000}", "s-invoice"));
		try {
			// An unknown code makes fetchSeed throw with message data_not_found.
			sequenceService.fetchSeed("{0}", "s-none");
			fail();
		} catch (Exception e) {
			assertEquals("data_not_found", e.getMessage());
		}
	}

	@Test
	public void resetZeroesDailySequencesOnlyAndRunsAtMidnight() throws Exception {
		addSequence("s-daily", "d");
		addSequence("s-never", "x");
		sequenceService.fetchSeed("{0}", "s-daily");
		sequenceService.fetchSeed("{0}", "s-never");
		// Each fetch moved its sequence from 0 to 1; the reset brings s-daily back to 0 while
		// s-never stays at 1.
		sequenceService.reset();
		assertEquals(0, repository.findByCode("s-daily").getValue());
		assertEquals(1, repository.findByCode("s-never").getValue());
		// Reads the @Scheduled cron on SequenceServiceImpl.reset by reflection: second, minute and
		// hour 0 on any day, so it fires at 00:00:00 daily.
		assertEquals("0 0 0 * * ?", SequenceServiceImpl.class.getMethod("reset").getAnnotation(Scheduled.class).cron());
		assertNotNull(scheduling);
	}
}

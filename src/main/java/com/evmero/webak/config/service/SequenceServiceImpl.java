/*
 * Spring singleton service issuing formatted sequence numbers from Sequence rows and resetting
 * their counters on a schedule. fetchSeed loads a sequence by code, advances it via increase,
 * saves it and formats the result with a combined date-and-number pattern. reset runs daily at
 * midnight and zeroes sequences by reset interval. getRepository hands the same repository to the
 * SimpleServiceImpl base.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.framework.support.JpaRepositoryPlus;
import com.evmero.framework.support.SimpleServiceImpl;
import com.evmero.framework.util.IteratorUtils;
import com.evmero.webak.config.domain.Sequence;
import com.evmero.webak.config.repository.SequencePlusRepository;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.evmero.webak.config.service.sequenceservice")
@Singleton
public class SequenceServiceImpl  extends SimpleServiceImpl<Sequence, String> implements SequenceService {

	@Autowired
	private SequencePlusRepository sequenceRepository;
	
	/**
	 * Deletes by id with no existence check of its own.
	 */
	@Transactional
	public void remove(String sid) throws Exception{
		sequenceRepository.delete(sid);
	}
	
	@Override
	@Transactional
	public Sequence findOne(String id){
		return sequenceRepository.findOne(id);
	}

	@Transactional
	public List<Sequence> findAll() {
		return IteratorUtils.asList(sequenceRepository.findAll());
	}
	
	@Override
	@Transactional
	public String fetchSeed(String pattern, String code) throws Exception {
		// An unknown code raises DATA_NOT_FOUND before any counter changes.
		Sequence seq = sequenceRepository.findByCode(code);
		if(null == seq){
			throw BusinessException.DATA_NOT_FOUND;
		}
		// Advances and saves the counter before formatting; the returned seed is the number the
		// pattern formats.
		Long seed = seq.increase();
		sequenceRepository.save(seq);
		
		//格式化
		SimpleDateFormat df1 = new SimpleDateFormat(pattern);
		String temp = df1.format(new Date());
		// Turns braces into quotes so the date text becomes a literal DecimalFormat prefix: for
		// "yyMM{0000}" the date part becomes text D, giving "D{0000}", then "'D'0000''", then
		// "'D'0000", so seed 42 yields D followed by 0042.
		temp = ("'" + temp.replaceAll("\\{", "'").replaceAll("\\}", "'") + "'").replaceAll("''", "");
		DecimalFormat df2 = new DecimalFormat(temp);
		return df2.format(seed);
	}
	
	/**
	 * Cron fields are second, minute, hour: this runs at 00:00:00 every day in the server's
	 * default time zone.
	 */
	@Override
	@Transactional
	@Scheduled(cron = "0 0 0 * * ?")
	public void reset() {
		// DAY sequences reset on every run, MONTH ones only on day 1 of a month and YEAR ones only
		// on day 1 of the year, so on the first day of the year all three reset.
		sequenceRepository.reset(new Date(), Sequence.ResetIntervalType.DAY.toString());
		
		if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1) {
			sequenceRepository.reset(new Date(), Sequence.ResetIntervalType.MONTH.toString());
		}
		
		if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1) {
			sequenceRepository.reset(new Date(), Sequence.ResetIntervalType.YEAR.toString());
		}
	}

	public SequencePlusRepository getSequencePlusRepository() {
		return sequenceRepository;
	}

	public void setSequencePlusRepository(
			SequencePlusRepository sequenceRepository) {
		this.sequenceRepository = sequenceRepository;
	}

	/**
	 * Supplies the base class with this service's sequence repository.
	 */
	@Override
	public JpaRepositoryPlus<Sequence, String> getRepository() {
		return sequenceRepository;
	}
}

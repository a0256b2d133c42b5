package com.ralvelor.opps.lookup.service;

import com.ralvelor.opps.lookup.dao.LookupTypeValueMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The display meanings of coded values, kept by lookup type in table lookup_type_value.
 */
@Service("lookupTypeValueService")
public class LookupTypeValueService {
	@Autowired
	private LookupTypeValueMapper lookupTypeValueMapper;

	/** The meaning of valueCode within the lookup type codeName, or null when there is none. */
	public String getMeaningByLookupCode(String codeName, String codeValue) {
		// The arguments pass in order: codeName becomes typeCode and codeValue becomes valueCode.
		// Swapping them looks up the wrong pair.
		return lookupTypeValueMapper.getMeaning(codeName, codeValue);
	}
}

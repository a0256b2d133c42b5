package com.ralvelor.opps.util.enumUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The enums that views may name in the enumOptions tag: key to the class name of an enum that
 * implements EnumName (bean enumFactory, keys set in the Spring XML).
 */
public class EnumFactory {
	private Map<String, String> enumMap = new HashMap<String, String>();

	/** The class name for the key, or null for an unknown key. */
	public String getEnumClassName(String typeKey) {
		return enumMap.get(typeKey);
	}

	/**
	 * Replaces the whole map, which starts empty; any key not in the injected map resolves to
	 * null.
	 */
	public void setEnumMap(Map<String, String> enumMap) {
		this.enumMap = enumMap;
	}
}

package com.ralvelor.opps.util.enumUtil;

/**
 * An enum shown by the enumOptions tag: the constant is the option's value, getName() its label.
 */
public interface EnumName {
	/**
	 * Only the label; the option's value is the constant itself.
	 */
	String getName();
}

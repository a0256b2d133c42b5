package com.ralvelor.opps.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on text; a null or blank operand counts as 0.
 */
public final class MathUtil {
	private MathUtil() {
	}

	private static BigDecimal num(String s) {
		// Only null or blank count as 0. Other non-numeric text throws NumberFormatException.
		return StringUtil.isNull(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
	}

	public static String add(String a, String b) {
		return num(a).add(num(b)).toPlainString();
	}

	public static String sub(String a, String b) {
		return num(a).subtract(num(b)).toPlainString();
	}

	public static String mul(String a, String b) {
		// The scale is the sum of the operands' scales: "0.035" × "100" gives "3.500".
		return num(a).multiply(num(b)).toPlainString();
	}

	/** a / b to scale decimals, half up, trailing zeros kept. */
	public static String div(String a, String b, int scale) {
		// A zero or blank divisor throws ArithmeticException.
		return num(a).divide(num(b), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** a to exactly scale decimals, half up. */
	public static String round(String a, int scale) {
		return num(a).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}

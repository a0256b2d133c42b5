package com.ralvelor.opps.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public final class StringUtil {
	private StringUtil() {
	}

	/** True for null, empty or blank text. */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True for a non-empty run of digits that fits an Integer. */
	public static boolean isNumber(String s) {
		// \d+ rejects signs, blanks and decimals. The parse then rejects runs too long for an
		// Integer, such as 2147483648.
		if (s == null || !s.matches("\\d+")) {
			return false;
		}
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** null becomes "", any other value stays as it is. */
	public static String nullToSpace(String s) {
		return s == null ? "" : s;
	}

	public static String getDisplayDate(Date date, String pattern) {
		// A new format per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** yyyy-MM-dd */
	public static String getDisplayDate(Date date) {
		return getDisplayDate(date, "yyyy-MM-dd");
	}

	public static String getDateNow(String pattern) {
		return getDisplayDate(new Date(), pattern);
	}

	/** Today as yyyy-MM-dd. */
	public static String getDate() {
		return getDisplayDate(new Date());
	}

	/** Now as yyyy-MM-dd HH:mm:ss. */
	public static String getDateAndTime() {
		return getDateNow("yyyy-MM-dd HH:mm:ss");
	}

	/** The yyyy-MM-dd date n days after the given one. */
	public static String getNextDay(String date, int n) {
		try {
			Calendar c = Calendar.getInstance();
			// Parsing is lenient, so day 30 of February rolls into March instead of failing.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			c.add(Calendar.DATE, n);
			return getDisplayDate(c.getTime());
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}

	/** Sorts ascending in place; numbers by their value, before any other text. */
	public static void sortStrings(String[] values) {
		Arrays.sort(values, new Comparator<String>() {
			public int compare(String a, String b) {
				boolean na = isNumber(a), nb = isNumber(b);
				if (na && nb) {
					// "07" and "7" compare equal, and the sort is stable, so they keep their input
					// order.
					return Integer.valueOf(a).compareTo(Integer.valueOf(b));
				}
				// Numbers come first. Other text compares character by character, so "10a" sorts
				// before "9a". Null entries throw NullPointerException.
				return na != nb ? (na ? -1 : 1) : a.compareTo(b);
			}
		});
	}
}

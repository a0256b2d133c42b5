package com.ralvelor.opps.util.enumUtil;

/** The isactive flag of the configuration rows. */
public enum ActiveFlag implements EnumName {
	/**
	 * Y marks an active row and N an inactive one; getName() gives the label shown for each.
	 */
	Y("有效"), N("无效");

	private final String name;

	private ActiveFlag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

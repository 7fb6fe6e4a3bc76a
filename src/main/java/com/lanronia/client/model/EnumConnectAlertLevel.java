package com.lanronia.client.model;

/**
 * Enum for values of Connect alert levels
 *
 */
public enum EnumConnectAlertLevel {
	INFO("Info"),
	@Deprecated
	NOTICE("Notice"),
	WARNING("Warning");

	private String value;

	/**
	 * Constructor of the enumeration expecting the corresponding string value to match when parsing the JSON data
	 *
	 * @param value the string value to match against the corresponding enum entry
	 */
	EnumConnectAlertLevel(String value) {
		this.value = value;
	}

	/**
	 * @return the string value associated with specific enumeration level
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets the enum entry which is associated with the specified value
	 *
	 * @param value the value to match against entries of the enumeration
	 * @return the enum entry associated with the given value, null if no matching entry is found
	 */
	public static EnumConnectAlertLevel getLevel(String value) {
		// Matching is exact and case-sensitive, so "info" or a null value returns null.
		for (EnumConnectAlertLevel level : values()) {
			if (level.getValue().equals(value)) {
				return level;
			}
		}
		if (NOTICE.value.equals(value)) {
			return WARNING;
		} else {
			return null;
		}
	}
}

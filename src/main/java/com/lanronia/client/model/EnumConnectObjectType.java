package com.lanronia.client.model;

/**
 * Enum for values of Connect model objects type
 *
 */
public enum EnumConnectObjectType {
	/**
	 * Value is the name found in Connect JSON responses. Index is the code sent when querying,
	 * e.g. TABLE is "Table" and "1".
	 */
	TABLE("Table", "1"),
	VIEW("View", "2");

	private String value;
	private String index;

	/**
	 * Constructor of the enumeration expecting the corresponding string value to match when parsing the JSON data
	 *
	 * @param value the string value of model object type, used when parsing Connect JSON response
	 * @param index the string value of model object type, used when querying for model objects
	 */
	EnumConnectObjectType(String value, String index) {
		this.value = value;
		this.index = index;
	}

	/**
	 * @return the string value associated with specific enumeration constant
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the index associated with specific enumeration constant
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * Get the enum entry which is associated with the specified value
	 *
	 * @param value the value string to match against entries of the enumeration
	 * @return the enum entry associated with the given string value, null if no matching entry is found
	 */
	public static EnumConnectObjectType getObjectTypeByValue(String value) {
		// Exact, case-sensitive match: "table" or null returns null.
		for (EnumConnectObjectType type : values()) {
			if (type.getValue().equals(value)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Get the enum entry which is associated with the specified index
	 *
	 * @param index the index string to match against entries of the enumeration
	 * @return the enum entry associated with the given index string, null if no matching entry is found
	 */
	public static EnumConnectObjectType getObjectTypeByIndex(String index) {
		// Index is compared as a string, so "01" or " 1" does not match TABLE.
		for (EnumConnectObjectType type : values()) {
			if (type.getIndex().equals(index)) {
				return type;
			}
		}
		return null;
	}
}

/*
 * Two model kinds, each carrying the lowercase string that getValue returns.
 */
package com.lanronia.client.model.impl;

public enum EnumModelType {
	
	LOGICAL("logical"),
	PHYSICAL("physical");
	
	private String value;
	
	private EnumModelType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
}

/*
 * Holds one attachment of a model object on top of what ModelObjectImpl provides; the datatype,
 * dictionary, type and value fields match the names of EnumAttachmentField.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectAttachment;

public class ConnectAttachmentImpl extends ModelObjectImpl implements ConnectAttachment {
	
	private String name;
	private String datatype;
	/**
	 * Kept as text whatever datatype says; nothing here parses or checks the value against it.
	 */
	private String value;
	private String dictionary;
	private String type;
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getDatatype() {
		return datatype;
	}
	
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String getDictionary() {
		return dictionary;
	}
	
	public void setDictionary(String dictionary) {
		this.dictionary = dictionary;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
}

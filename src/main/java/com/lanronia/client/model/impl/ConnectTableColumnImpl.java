/*
 * Column of a table, adding attribute name, data type, default, domain, size figures and
 * nullability to the fields inherited from ConnectModelObjectImpl. Values are filled through
 * setters and read back unchanged through ConnectTableColumn.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectTableColumn;

public class ConnectTableColumnImpl extends ConnectModelObjectImpl implements ConnectTableColumn {
	
	private String attributeName;
	private String datatype;
	private String defaultValue;
	private String domain;
	/**
	 * Length, precision and scale are boxed, so null can mean a figure was never supplied, which
	 * zero could not express; unboxing a null into an int throws NullPointerException.
	 */
	private Integer length;
	private Integer precision;
	private Integer scale;
	/**
	 * Three-state: null stays distinct from true and false, so a caller must handle null before
	 * testing it in a plain if.
	 */
	private Boolean nullable;
	
	@Override
	public String getAttributeName() {
		return attributeName;
	}
	
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	
	@Override
	public String getDatatype() {
		return datatype;
	}
	
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	
	@Override
	public String getDefault() {
		return defaultValue;
	}
	
	public void setDefault(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	@Override
	public String getDomain() {
		return domain;
	}
	
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	@Override
	public Integer getLength() {
		return length;
	}
	
	public void setLength(Integer length) {
		this.length = length;
	}
	
	@Override
	public Integer getPrecision() {
		return precision;
	}
	
	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
	
	@Override
	public Integer getScale() {
		return scale;
	}
	
	public void setScale(Integer scale) {
		this.scale = scale;
	}
	
	@Override
	public Boolean isNullable() {
		return nullable;
	}
	
	public void setNullable(Boolean nullable) {
		this.nullable = nullable;
	}
	
}

package com.lanronia.client.model;

/**
 * The Connect table's column
 *
 */
public interface ConnectTableColumn extends ConnectModelObject {

	/**
	 * @return the current column's attribute name
	 */
	String getAttributeName();

	/**
	 * @return the current column's datatype
	 */
	String getDatatype();

	/**
	 * @return the current column's default value
	 */
	String getDefault();

	/**
	 * @return the current column's domain
	 */
	String getDomain();

	/**
	 * @return the current column's length
	 */
	Integer getLength();

	/**
	 * @return the current column's precision
	 */
	Integer getPrecision();

	/**
	 * @return the current column's scale
	 */
	Integer getScale();

	/**
	 * @return whether the table column is nullable
	 */
	Boolean isNullable();
}

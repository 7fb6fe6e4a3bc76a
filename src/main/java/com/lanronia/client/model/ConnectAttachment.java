package com.lanronia.client.model;

/**
 * The Connect Model Object Attachment
 *
 */
public interface ConnectAttachment {

	/**
	 * @return the name of the current attachment
	 */
	String getName();

	/**
	 * @return the id associated with the current attachment
	 */
	String getId();

	/**
	 * @return the link to the current attachment REST resource
	 */
	String getLink();

	/**
	 * @return the URL of the current attachment
	 */
	String getURL();

	/**
	 * @return the data type of the current attachment value
	 */
	String getDatatype();

	/**
	 * @return the value of the current attachment
	 */
	String getValue();

	/**
	 * @return the dictionary name associated with the attachment. Null if the attachment is not of a dictionary value
	 *         type
	 */
	String getDictionary();

	/**
	 * @return the attachment type
	 */
	String getType();
}

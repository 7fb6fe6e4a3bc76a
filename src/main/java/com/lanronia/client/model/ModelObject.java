package com.lanronia.client.model;

/**
 * Interface of model objects
 *
 */
public interface ModelObject {

	/**
	 * @return the current model object's id
	 */
	String getId();

	/**
	 * @return the current model object's link to the REST resource
	 */
	String getLink();

	/**
	 * @return the URL of the current model object
	 */
	String getURL();
}

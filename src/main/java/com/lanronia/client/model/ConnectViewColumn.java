package com.lanronia.client.model;

import java.util.Collection;

/**
 * The Connect view's column
 *
 */
public interface ConnectViewColumn {

	/**
	 * @return the current view's column id
	 */
	String getId();

	/**
	 * @return the current view's column name
	 */
	String getName();

	/**
	 * @return the current view's column alias
	 */
	String getAlias();

	/**
	 * @return the current view's column expression
	 */
	String getExpression();

	/**
	 * @return the current view's column sequence
	 */
	String getSequence();

	/**
	 * @return the current view's column alerts
	 */
	Collection<ConnectAlert> getAlerts();
}

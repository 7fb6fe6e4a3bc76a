package com.lanronia.client.core.cache.impl;

import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.core.cache.ConnectCacheObjectHandler;

/**
 * Base of the cache handlers: they all work on one shared cache database.
 */
public abstract class AbstractCacheObjectHandler<T, P> implements ConnectCacheObjectHandler<T, P> {

	protected ConnectCacheDatabase database;

	public AbstractCacheObjectHandler(ConnectCacheDatabase database) {
		this.database = database;
	}

	/**
	 * Numbers are cached as text; null stays null.
	 */
	protected Integer parseInteger(String value) {
		return (value != null) ? Integer.valueOf(value) : null;
	}

}

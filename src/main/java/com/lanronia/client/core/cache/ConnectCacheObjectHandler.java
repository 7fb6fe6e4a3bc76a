package com.lanronia.client.core.cache;

import com.lanronia.client.core.ConnectException;

import java.util.Collection;

/**
 * Stores objects of one kind in the cache database, and reads or removes them by parameters
 *
 * @param <T> the type of the cached objects
 * @param <P> the type of the parameters that select them
 */
public interface ConnectCacheObjectHandler<T, P> {

	/**
	 * Caches an object
	 * @param object the object to cache
	 */
	void cache(T object) throws ConnectException;

	/**
	 * @param parameters parameters of the cached objects
	 * @return the cached objects for the specified parameters
	 */
	Collection<T> get(P... parameters) throws ConnectException;

	/**
	 * Deletes the cached objects for the specified parameters
	 * @param parameters parameters of the cached objects
	 */
	void delete(P... parameters) throws ConnectException;
}

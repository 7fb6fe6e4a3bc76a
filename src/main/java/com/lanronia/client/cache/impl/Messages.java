package com.lanronia.client.cache.impl;

/**
 * Messages of the cache
 */
public final class Messages {

	public static final String CLOSED_CACHE = "The cache is closed";

	private Messages() {
	}

}

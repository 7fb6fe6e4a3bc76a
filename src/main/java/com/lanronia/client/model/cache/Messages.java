package com.lanronia.client.model.cache;

/**
 * Messages of the model cache handlers
 */
public final class Messages {

	public static final String CANNOT_CACHE_DATABASE_OBJECT = "Tables and views are cached with their model only";

	private Messages() {
	}

}

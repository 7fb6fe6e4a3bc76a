/*
 * Base holder for id, link and URL behind ModelObject; each field starts null and is returned
 * exactly as set.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ModelObject;

public class ModelObjectImpl implements ModelObject {
	
	private String id;
	private String link;
	private String url;
	
	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	/**
	 * The accessors keep the upper-case URL that the interface's getURL requires.
	 */
	@Override
	public String getURL() {
		return url;
	}
	
	public void setURL(String url) {
		this.url = url;
	}
	
}

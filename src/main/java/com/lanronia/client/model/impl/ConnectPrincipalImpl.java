/*
 * Mutable id-and-name pair behind ConnectPrincipal; the interface exposes only the getters, and
 * both values stay null until their setters run.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectPrincipal;

public class ConnectPrincipalImpl implements ConnectPrincipal {
	
	private String id;
	private String name;
	
	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
}

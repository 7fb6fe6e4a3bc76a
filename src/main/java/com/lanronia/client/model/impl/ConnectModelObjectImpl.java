/*
 * Base data for model objects: name, description, two attachment collections and alerts. The
 * attachment getters return read-only views and never return null.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectModelObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class ConnectModelObjectImpl extends ModelObjectImpl implements ConnectModelObject {
	
	private String name;
	private String description;
	/**
	 * Collections start empty and mutable; a setter can replace them with any collection,
	 * including null.
	 */
	private Collection<ConnectAttachment> attachments = new LinkedList<ConnectAttachment>();
	private Collection<ConnectAttachment> securityAttachments = new LinkedList<ConnectAttachment>();
	private Collection<ConnectAlert> alerts = new LinkedList<ConnectAlert>();
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public Collection<ConnectAttachment> getAttachments() {
		if (attachments == null)
			attachments = Collections.emptyList();
		return Collections.unmodifiableCollection(attachments);
	}
	
	public void setAttachments(Collection<ConnectAttachment> attachments) {
		this.attachments = attachments;
	}
	
	@Override
	public Collection<ConnectAttachment> getSecurityAttachments() {
		if (securityAttachments == null)
			securityAttachments = Collections.emptyList();
		// Wrapped read-only like the regular attachments, so callers cannot change the stored
		// collection through it.
		return Collections.unmodifiableCollection(securityAttachments);
	}
	
	public void setSecurityAttachments(Collection<ConnectAttachment> securityAttachments) {
		this.securityAttachments = securityAttachments;
	}
	
	@Override
	public Collection<ConnectAlert> getAlerts() {
		if (alerts == null)
			alerts = Collections.emptyList();
		// Unlike the attachment getters, alerts come back unwrapped. Callers can change the stored
		// collection in place unless it is the immutable empty fallback.
		return alerts;
	}
	
	public void setAlerts(Collection<ConnectAlert> alerts) {
		this.alerts = alerts;
	}
	
}

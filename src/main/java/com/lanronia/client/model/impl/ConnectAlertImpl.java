/*
 * Holds one model alert: its level, its text and the ids of the attachment or security property it
 * concerns; every field starts null and changes only through its setter.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.EnumConnectAlertLevel;

public class ConnectAlertImpl implements ConnectAlert {
	
	private String id;
	private EnumConnectAlertLevel level;
	private String text;
	/**
	 * Only ids are kept for the attachment and the security property, not the objects, so
	 * resolving them is left to the caller.
	 */
	private String attachmentId;
	private String securityPropertyId;
	
	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public EnumConnectAlertLevel getLevel() {
		return level;
	}
	
	public void setLevel(EnumConnectAlertLevel level) {
		this.level = level;
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public String getAttachmentId() {
		return attachmentId;
	}
	
	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}
	
	@Override
	public String getSecurityPropertyId() {
		return securityPropertyId;
	}
	
	public void setSecurityPropertyId(String securityPropertyId) {
		this.securityPropertyId = securityPropertyId;
	}
	
}

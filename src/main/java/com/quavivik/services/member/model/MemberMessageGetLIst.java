/*
 * Serializable message item with an id, content and time, each a string that starts empty so a new
 * item carries no nulls. serialVersionUID is pinned to 1, which keeps earlier serialized items
 * readable while the fields stay compatible.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MemberMessageGetLIst implements Serializable {
	private static final long serialVersionUID = 1L;

	private String messageId = "";
	private String messageContent = "";
	private String messageTime = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
}

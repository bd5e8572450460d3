package com.peldanor.core.http;

import java.io.Serializable;

/**
 * Base of every service response, parsed with Gson from the envelope's body; a service that
 * doesn't parse the answer keeps its raw text here instead (transient: not a JSON field).
 */
public class RudderResponse implements Serializable {
	private transient String body;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}

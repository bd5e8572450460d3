/*
 * Contract for sending a request that reports to a RemoteCallListener, optionally naming a body
 * format.
 */
package com.peldanor.core.http;

public abstract interface  HttpRequest {
	public static String REQUEST_FORMAT_FORM = "FORMAT_FORM";
	public static String REQUEST_FORMAT_JSON = "FORMAT_JSON";
	
	
	public String go(RemoteCallListener listener);

	public String go(RemoteCallListener listener, String format);

	}

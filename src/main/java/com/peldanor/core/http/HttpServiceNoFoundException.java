/*
 * Unchecked exception thrown when a requested service tag is unregistered.
 */
package com.peldanor.core.http;

public class HttpServiceNoFoundException extends RuntimeException{
	private static final long serialVersionUID = -5172641480985655956L;
}

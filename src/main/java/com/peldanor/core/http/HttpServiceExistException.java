/*
 * Unchecked exception thrown when a service tag is already registered.
 */
package com.peldanor.core.http;

public class HttpServiceExistException extends RuntimeException{
	private static final long serialVersionUID = -5172641480985655956L;
}

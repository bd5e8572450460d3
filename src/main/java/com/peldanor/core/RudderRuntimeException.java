/*
 * Unchecked exception with the four standard constructor shapes, each passing its message and
 * cause straight to RuntimeException.
 */
package com.peldanor.core;

public class RudderRuntimeException extends RuntimeException{
	
	/**
	 * Fixed id so serialized forms stay compatible across builds.
	 */
	private static final long serialVersionUID = -78546696455576340L;
	
	public RudderRuntimeException() {}
	
	public RudderRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	public RudderRuntimeException(Throwable throwable) {
		super(throwable);
	}

	public RudderRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}

/*
 * Contract for something that can free what it holds when asked.
 */
package com.peldanor.core;

public interface AppResource {

	public void releaseResource() ;
}

/*
 * Defines a location source that callers add listeners to, then start and stop, and that is also
 * an AppResource.
 */
package com.peldanor.core.device;

import com.peldanor.core.AppResource;
import com.peldanor.core.device.local.LocationListener;

/**
 * Loccation service
 * 
 *
 */
public interface LocationService  extends AppResource {

	public void addLocationListener(LocationListener... listener);

	public void start();
	
	public void stop();

	public void send();
}

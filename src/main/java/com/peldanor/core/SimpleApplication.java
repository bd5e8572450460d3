/*
 * Application subclass that tells ResourceManager to free every registered resource on low memory
 * and on termination.
 */
package com.peldanor.core;

import android.app.Application;

public class SimpleApplication extends Application {

	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	public void onLowMemory() {
		// Frees shared resources before the framework's own low-memory handling runs.
		ResourceManager.getInstance().releaseAll();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		ResourceManager.getInstance().releaseAll();
		super.onTerminate();
	}

	

}

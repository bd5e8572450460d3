/*
 * Keeps one process-wide registry of AppResource objects and frees them all on request.
 * getInstance creates the single manager lazily; callers register and unregister resources, and
 * releaseAll calls releaseResource on each one still registered.
 */
package com.peldanor.core;

import java.util.HashMap;
import java.util.Map;

public class ResourceManager {
	private Map<String,AppResource> resources =new  HashMap<String,AppResource>();
	private ResourceManager(){
		
	}
	private static volatile ResourceManager instance ;
	public static ResourceManager getInstance(){
		// Double-checked locking: the volatile field lets the unlocked check see a fully built
		// instance, and the second check stops two threads both creating one.
		if(instance != null) return instance;
		synchronized (ResourceManager.class) {
			if(instance != null) return instance;
			instance = new ResourceManager();
			return instance;
		}
	}
	
	/**
	 * 增加一个resource
	 * @param resource
	 */
	public void addResource (AppResource resource){
		// The key is the runtime class name, so adding a second object of the same class replaces
		// the first.
		resources.put(resource.getClass().getName(), resource);
	}
	
	/**
	 * 移除一个resource
	 * @param resource
	 */
	public void removeResource (AppResource resource){
		// 资源以类名为键保存
		if(resource != null){
			resources.remove(resource.getClass().getName());
		}
	}
	
	/**
	 * 释放所有公共资源
	 */
	public void releaseAll(){
		for(AppResource resource : resources.values()){
			resource.releaseResource();
		}
	}
}

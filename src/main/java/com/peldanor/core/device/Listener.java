package com.peldanor.core.device;

/**
 * 监听
 */
public interface Listener {
	
}

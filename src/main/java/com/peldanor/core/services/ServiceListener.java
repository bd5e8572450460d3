package com.peldanor.core.services;

/**
 * 广播发送的监听接口
 * 
 * @see Service
 * 
 */
public interface ServiceListener {

	
	/**
	 * 用于处理 {@link Service} 后事件发送
	 */
	public void handler(DispatchEvent event);
	
	/**
	 * The Service this listener belongs to, as last set through setService.
	 */
	public Service getService();
	
	public void setService(Service service);
}

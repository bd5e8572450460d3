package com.peldanor.core.device;

/**
 * 
 * 服务 ，
 *
 */
public interface Service {
	/**
	 * 初始化操作
	 */
	public void init();
	/**
	 * 启动服务，服务运行
	 */
	public void start();
	
	/**
	 * 停止服务
	 */
	public void stop();
	
	/**
	 * 增加监听器
	 */
	public void addListener(Listener listener);
	
}

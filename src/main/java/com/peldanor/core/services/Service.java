package com.peldanor.core.services;

/**
 * 暴露数据通信的接口 
 * 
 */
public interface Service {
	
	/**
	 * 初始化数据
	 */
	public void init();

	/**
	 * 初始化
	 * @param config
	 */
	public void init(Config config);
	
	
	/**
	 * 启动本服务
	 */
	public void start();
	
	
	/**
	 * 恢复工作
	 */
	public void resume();
	
	
	/**
	 * 暂停工作
	 */
	public void pause();
	
	/**
	 * 停止服务
	 */
	public void stop();
	
	/**
	 * 释放服务
	 */
	public void release();
	
	/**
	 * 增加指定的 {@link ServiceListener}
	 * 
	 * @param l
	 */
	public void addListener(ServiceListener l);
	
	
	/**
	 * 移除指定的 {@link ServiceListener}
	 * 
	 * @param l
	 */
	public void removeListener(ServiceListener l);
	
	

}

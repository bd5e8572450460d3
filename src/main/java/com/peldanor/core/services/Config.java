package com.peldanor.core.services;

/**
 * {@link Service} 配置文件
 * 
 * @see Service
 * 
 */
public interface Config {

}

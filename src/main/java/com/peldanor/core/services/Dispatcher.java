package com.peldanor.core.services;

/**
 * 消息派发器
 * 
 * @see Service
 * 
 */
public interface Dispatcher {

}

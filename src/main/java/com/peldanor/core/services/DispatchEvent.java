package com.peldanor.core.services;

/**
 * 通知的事件与数据，由 {@link Service} 的 {@link ServiceListener}
 * 的 {@link ServiceListener#handler(DispatchEvent)} 方法处理 
 * 
 * @see ServiceListener
 * @see Service
 * 
 */
public interface DispatchEvent {

}

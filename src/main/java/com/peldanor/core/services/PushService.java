package com.peldanor.core.services;

/**
 * 消息推送的 {@link Service}
 * 
 * @see Service
 * 
 */
public interface PushService extends Service {

}

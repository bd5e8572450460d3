/*
 * Callback that BaiduLocationService calls with a LocationInfo for each fix.
 */
package com.peldanor.core.device.local;

public interface LocationListener {
    public void handlerLocation(LocationInfo info);
}

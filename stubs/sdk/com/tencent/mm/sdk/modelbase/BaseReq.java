// Stand-in for WeChat's BaseReq: a request the app hands to WeChat (see IWXAPI.sendReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

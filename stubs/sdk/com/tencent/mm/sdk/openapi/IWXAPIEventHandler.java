// Stand-in for WeChat's IWXAPIEventHandler: what the app's wxapi entry activity implements to get
// WeChat's answers (see IWXAPI.handleIntent).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}

// Stand-in for WeChat's BaseResp: WeChat's answer to a request, handed to the app's
// IWXAPIEventHandler (see IWXAPI.handleIntent).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;

	/** The command this answers (a ConstantsAPI value). */
	public abstract int getType();
}

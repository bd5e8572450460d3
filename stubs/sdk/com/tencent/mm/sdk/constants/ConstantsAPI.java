// Stand-in for WeChat's ConstantsAPI: the command types a WeChat request or response carries.
// Only the payment one is used here.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}

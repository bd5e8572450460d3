/*
 * Defines integer result codes for reporting request outcomes, with the error codes running down
 * from -1 to -10.
 */
package com.peldanor.core.http;

public class Message {
	/*返回代码定义。
	 * 0为成功，正数为有条件成功。负数为错误代码。
	 * */
	public static final int _OK = 0;
	
	public static final int _OK_NOBODY = 1;// body为空。
	
	
	/**
	 * The error codes are contiguous from -1 to -10, so the next free code is -11.
	 */
	public static final int _ERROR_SYSTEM = -1;
	public static final int _ERROR_FORMAT = -2;
	public static final int _ERROR_AUTHORIZATION = -3;
	public static final int _ERROR_NOFOUND = -4;
	public static final int _ERROR_CODING = -5;
	public static final int _ERROR_UNLOGIN = -6;
	public static final int _ERROR_LOGIC = -7;
	public static final int _ERROR_TIMEOUTERROR = -8;
	public static final int _ERROR_NOCONNECTIONERROR = -9;
	public static final int _PARSEERROR = -10;
	
	

}

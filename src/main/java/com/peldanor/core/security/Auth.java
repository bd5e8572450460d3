package com.peldanor.core.security;

/**
 * A member's saved sign-in, kept by RemberPwdUtil only when rember is set.
 */
public class Auth {
	private String account;
	private String password;
	private boolean rember;

	public boolean isRember() {
		return rember;
	}
}

/*
 * Response holder with public status, msg and token fields and a LoginData payload.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

public class LoginBean extends HttpBaseBean {

	public int status;
	public String msg;
	public String token;
	public LoginData data;
}

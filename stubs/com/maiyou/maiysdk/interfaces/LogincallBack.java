// Stand-in for the Maiyou channel SDK, which is not to be had here.
package com.maiyou.maiysdk.interfaces;

public class LogincallBack {
	public String logintime;
	public String sign;
	public String altUsername;
}

// Stand-in for the Maiyou channel SDK, which is not to be had here.
package com.maiyou.maiysdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.maiyou.maiysdk.interfaces.*;

import java.util.UUID;

public class MaiySDKManager {
	private static final String TAG = "MaiySDK";
	public static final int NO_ACCOUNT = 1;
	/** The account that showLogin signs in, if any. */
	public static String account;
	/** Payments fail unless a test sets this. */
	public static boolean paid;
	private static MaiySDKManager instance;

	public static void init(Context context) {
		instance = new MaiySDKManager();
	}

	public static MaiySDKManager getInstance(Context context) {
		return instance;
	}

	public void showLogin(Activity activity, OnLoginListener listener) {
		Log.i(TAG, "showLogin");
		if (account == null) {
			LoginErrorMsg errorMsg = new LoginErrorMsg();
			errorMsg.code = NO_ACCOUNT;
			listener.loginError(errorMsg);
			return;
		}
		LogincallBack callback = new LogincallBack();
		callback.logintime = String.valueOf(System.currentTimeMillis() / 1000);
		callback.altUsername = account;
		callback.sign = UUID.nameUUIDFromBytes((account + callback.logintime).getBytes()).toString();
		listener.loginSuccess(callback);
	}

	public void setRoleDates(String roleId, String roleName, String roleLevel, String serverId,
			String serverName, OnReportedDataListener listener) {
		Log.i(TAG, "setRoleDates " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName);
		listener.reporteSuccess(new ReportedDataCallback());
	}

	public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
			String productDesc, String orderId, OnPaymentListener listener) {
		Log.i(TAG, "showPay " + roleId + " " + money + " " + serverId + " " + productName + " " + productDesc
				+ " " + orderId);
		if (paid) {
			listener.paymentSuccess(new PaymentCallbackInfo());
		} else {
			listener.paymentError(new PaymentErrorMsg());
		}
	}

	public void showFloatball() {
		Log.i(TAG, "showFloatball");
	}

	public void hideFloatball() {
		Log.i(TAG, "hideFloatball");
	}

	public void recycle() {
		Log.i(TAG, "recycle");
	}
}

/*
 * Adapts the Maiyou game SDK to the BzSDK platform layer. A single shared instance requests
 * phone-state and storage permissions, initialises MaiySDKManager, and forwards login, role data
 * and payments to it. Outcomes go back as BzSDK result codes. Three fields (state, isInit,
 * isLogin) gate the calls: login runs initSDK itself if init has not finished, pay needs a
 * successful login, and logout or switchLogin rearm login. Dialog and manager work is posted
 * through runOnMainThread. The activity callback toggles the float ball while a user is logged in.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.maiyou.maiysdk.Manager.MaiySDKManager;
import com.maiyou.maiysdk.interfaces.LoginErrorMsg;
import com.maiyou.maiysdk.interfaces.LogincallBack;
import com.maiyou.maiysdk.interfaces.OnLoginListener;
import com.maiyou.maiysdk.interfaces.OnPaymentListener;
import com.maiyou.maiysdk.interfaces.OnReportedDataListener;
import com.maiyou.maiysdk.interfaces.PaymentCallbackInfo;
import com.maiyou.maiysdk.interfaces.PaymentErrorMsg;
import com.maiyou.maiysdk.interfaces.ReporteErrorMsg;
import com.maiyou.maiysdk.interfaces.ReportedDataCallback;

import org.json.JSONObject;

public class MaiyouSDK {
	/**
	 * States are compared by ordinal, so declaration order matters: login and isLogined test
	 * ranges with < and >=, and reordering constants changes which states count as initialised or
	 * logged in.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	};

	private static MaiyouSDK instance;
	/**
	 * Starts true so the first login call opens the Maiyou login UI.
	 */
	private boolean isInit = true;
	/**
	 * Set only by loginSuccess and cleared by logout or switchLogin; the activity callbacks read
	 * it to decide whether to toggle the float ball.
	 */
	private boolean isLogin = false;
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set by initSDK(Activity, SDKParams); the no-argument initSDK, the login and payment screens,
	 * toasts and the exit dialog all need it set first.
	 */
	private Activity context;
	private MaiySDKManager maiySDKManager;

	private MaiyouSDK() {
	};

	/**
	 * Creates the shared instance on first call and returns the same object afterwards, so every
	 * caller shares these state fields.
	 */
	public static MaiyouSDK getInstance() {
		if (instance == null) {
			instance = new MaiyouSDK();
		}
		return instance;
	}

	public void initSDK(Activity context, SDKParams params) {
		this.context = context;
		parseSDKParams(params);
		initSDK();
	}

	/**
	 * 初始化sdk，并申请系统权限（读取设备信息，读取sd卡，写入sd卡权限）
	 */
	public void initSDK() {
		state = SDKState.StateIniting;
		try {
			// If any one of the three permissions is missing, all three are requested together
			// with request code 1; the method does not wait for the answer and goes straight on to
			// initialise the manager.
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED

					|| ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PermissionChecker.PERMISSION_GRANTED
					|| ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.READ_EXTERNAL_STORAGE)
							!= PermissionChecker.PERMISSION_GRANTED)

				ActivityCompat.requestPermissions(context, new String[] {
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE }
				, 1);
		} catch (Exception e) {
			// If the permission check throws, the same request is made anyway.
			ActivityCompat.requestPermissions(context, new String[] {
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE }
					, 1);
		}

		// init runs before getInstance, and the instance is kept in maiySDKManager for every later
		// call.
		MaiySDKManager.init(context);
		maiySDKManager = MaiySDKManager.getInstance(context);

		BzSDK.getInstance().setActivityCallback(
				new ActivityCallbackAdapter() {

					public void onDestroy() {
						if (maiySDKManager != null)
							maiySDKManager.recycle();
						super.onDestroy();
					}

					public void onStop() {
						super.onStop();

						// The float ball is hidden when the activity stops and shown again on
						// resume, but only after a login has succeeded.
						if (maiySDKManager != null && isLogin) {
							maiySDKManager.hideFloatball();
						}
					}

					public void onResume() {
						super.onResume();
						if (maiySDKManager != null && isLogin) {
							maiySDKManager.showFloatball();
						}
					}

				});

		// Code 1 reports a finished init; state then becomes StateInited, so login no longer
		// re-runs this method.
		BzSDK.getInstance().onResult(1,
				"init success");
		state = SDKState.StateInited;
	}

	/**
	 * 解析SDK配置参数
	 */
	private void parseSDKParams(SDKParams params) {
		return;
	}

	public void login() {

		// StateDefault and StateIniting have ordinals below StateInited, so a login before or
		// during init runs initSDK here first.
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK();
		}

		boolean isNetworkAvailable = SDKTools.isNetworkAvailable(BzSDK
				.getInstance().getContext());
		// Without a network, result code 0 is sent and no field changes, so isInit stays true and
		// a later call can retry.
		if (!isNetworkAvailable) {
			BzSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}

		// isInit is cleared before the login UI is shown and set again on loginError and on
		// logout, so while logged in, later calls return without doing anything.
		if (isInit) {
			isInit = false;

			/**
			 * 调起登录界面，处理登录回调
			 */
			BzSDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					maiySDKManager.showLogin(context,
							new OnLoginListener() {

								@Override
								public void loginSuccess(LogincallBack logincallback) {
									state = SDKState.StateLogined;
									maiySDKManager.showFloatball();
									isLogin = true;

									// The login result sent to BzSDK is JSON with logintime, sign
									// and username, the last taken from altUsername; if a put
									// throws, the partly filled object is still sent.
									JSONObject jo = new JSONObject();
									try {
										jo.put("logintime", logincallback.logintime);
										jo.put("sign", logincallback.sign);
										jo.put("username", logincallback.altUsername);
									} catch (Exception e) {
										e.printStackTrace();
									}

									BzSDK.getInstance().onLoginResult(
											jo.toString());
								}

								@Override
								public void loginError(LoginErrorMsg errorMsg) {
									// Resetting both fields lets the next login call reopen the
									// dialog; the error code is appended to the message sent with
									// result code 5.
									state = SDKState.StateInited;
									isInit = true;

									BzSDK.getInstance()
											.onResult(
													5,
													"login failed.resultCode:"
															+ errorMsg.code);
								}
							});
				}
			});
		}
	}

	/**
	 * 切换帐号接口
	 */
	public void switchLogin() {
		BzSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Same reset as logout; no login dialog opens here, only on the next login call.
				state = SDKState.StateInited;
				isLogin = false;
				isInit = true;
				BzSDK.getInstance().onLogout();
			}
		});
	}

	/**
	 * 注销帐号接口
	 */
	public void logout() {
		BzSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				state = SDKState.StateInited;
				isLogin = false;
				isInit = true;
				BzSDK.getInstance().onLogout();
			}
		});
	}

	/**
	 * 显示个人中心界面接口
	 */
	public void showUserCenter() {
		return;
	}

	/**
	 * exit sdk 
	 */
	public void exit() {
		// The positive button only closes the dialog, while the neutral button ends the whole
		// process with System.exit(0).
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("退出确认");
		builder.setMessage("确定退出吗？");
		builder.setCancelable(true);
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				System.exit(0);
			}
		});

		builder.show();
	}

	/**
	 * 提交游戏服务器信息接口
	 * 
	 * @param data
	 */
	public void submitGameData(final UserExtraData data) {

		BzSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// Role level is passed as it comes, while the server ID is turned into text by
				// concatenation, e.g. server 12 becomes "12".
				maiySDKManager.setRoleDates(data.getRoleID(),
						data.getRoleName(), data.getRoleLevel(), ""
								+ data.getServerID(), data.getServerName(),
						new OnReportedDataListener() {

							@Override
							public void reporteSuccess(
									ReportedDataCallback reportedDataCallback) {
								
							}

							@Override
							public void reporteError(ReporteErrorMsg reporteErrorMsg) {
								
							}
						});
			}
		});
	}

	/**
	 * pay sdk 
	 * @param data
	 */
	public void pay(final PayParams data) {
		// Payment needs StateLogined; otherwise result code 2 is sent and nothing is shown.
		if (!isLogined()) {
			BzSDK.getInstance().onResult(2,
					"The sdk is not logined.");
			return;
		}

		boolean isNetworkAvailable = SDKTools.isNetworkAvailable(BzSDK
				.getInstance().getContext());
		if (!isNetworkAvailable) {
			BzSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}
		// Order IDs shorter than 23 characters are rejected with a toast and no result code: a
		// 20-character ID stops here, a 23-character one passes.
		if ("".equals(data.getOrderID()) || data.getOrderID().length() < 23) {
			BzSDK.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "订单号异常,请稍候重试", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}

		BzSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// Role data is reported again just before the payment screen, with level and
				// server ID both converted to strings.
				maiySDKManager.setRoleDates(data.getRoleId(),
						data.getRoleName(), data.getRoleLevel() + "",
						data.getServerId() + "", data.getServerName(),
						new OnReportedDataListener() {

							@Override
							public void reporteSuccess(
									ReportedDataCallback reportedDataCallback) {
								
							}

							@Override
							public void reporteError(ReporteErrorMsg reporteErrorMsg) {
								
							}
						});
				// Price is converted to text by concatenation before it is passed to showPay.
				maiySDKManager.showPay(context, data.getRoleId(), data.getPrice()+"", 
						data.getServerId(), data.getProductName(),data.getProductDesc(), 
						data.getOrderID(), new OnPaymentListener() {

							@Override
							public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
								// Success is reported as code 10, failure as code 11.
								BzSDK.getInstance().onResult(10, "支付成功");
							}

							@Override
							public void paymentError(PaymentErrorMsg errorMsg) {
								BzSDK.getInstance().onResult(11, "支付失败");
							}
						});
			}
		});
	}

	public boolean isLogined() {
		// StateLogined is the last constant, so this is true only in that state.
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}

// Stand-in for the BzSDK host framework, which is not to be had here.
package com.bzsuper.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BzSDK {
	private static final String TAG = "BzSDK";
	private static BzSDK instance;
	private Activity context;
	private ActivityCallbackAdapter activityCallback;

	public static BzSDK getInstance() {
		if (instance == null) {
			instance = new BzSDK();
		}
		return instance;
	}

	/** The game hands in its activity. */
	public void init(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	// The game would receive these results; the stand-in logs them.
	public void onResult(int code, String msg) {
		Log.i(TAG, "onResult " + code + " " + msg);
	}

	public void onLoginResult(String result) {
		Log.i(TAG, "onLoginResult " + result);
	}

	public void onLogout() {
		Log.i(TAG, "onLogout");
	}
}

/*
 * Runs one whole game session through MaiyouSDK in Robolectric and asserts nothing. It builds an
 * activity, gives it to BzSDK, initialises the SDK, then logs in, submits role data, pays and logs
 * out. After each step it drains the main looper so that posted work runs before the next step.
 * Results can only be read in the printed log.
 */
package com.u8.sdk;

import android.app.Activity;
import android.os.Looper;

import com.bzsuper.sdk.*;
import com.maiyou.maiysdk.Manager.MaiySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host framework for one game session: init, login, role data, pay and logout.
 * Run it with: mvn -q test -Dtest=MaiyouExample
 */
@RunWith(RobolectricTestRunner.class)
public class MaiyouExample {
	@Test
	public void run() {
		// Sends every Log call to standard output, including the results that BzSDK logs and the
		// calls that MaiySDKManager logs, because that output is all this run produces.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		BzSDK.getInstance().init(game);
		MaiyouSDK sdk = MaiyouSDK.getInstance();
		sdk.initSDK(game, new SDKParams());

		// Without an account, showLogin reports a login error with NO_ACCOUNT instead of signing
		// in.
		MaiySDKManager.account = "player1";
		sdk.login();
		idle();

		UserExtraData role = new UserExtraData();
		role.setRoleID("r1");
		role.setRoleLevel("10");
		role.setServerID(12);
		sdk.submitGameData(role);
		idle();

		PayParams order = new PayParams();
		// The order ID is 23 characters long; MaiyouSDKTest shows that one character fewer is
		// refused with a toast.
		order.setOrderID("20261212000000000000001");
		order.setPrice(6);
		order.setProductName("Gems");
		order.setRoleId("r1");
		order.setServerId("12");
		// MaiySDKManager.paid is not set here, and only true makes showPay report success.
		sdk.pay(order);
		idle();

		sdk.logout();
		idle();
	}

	/**
	 * Robolectric keeps posted runnables queued until the main looper is idled.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

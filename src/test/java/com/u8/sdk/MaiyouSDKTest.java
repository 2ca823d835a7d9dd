/*
 * Tests MaiyouSDK by reading logcat only: BzSDK logs each result under the tag BzSDK, and
 * MaiySDKManager logs each call under MaiySDK. setUp clears the MaiyouSDK singleton by reflection
 * and resets the static account and paid fields, then builds a new activity and initialises the
 * SDK. Each test makes calls, idles the main looper through log() and compares whole log lists. So
 * an index such as get(1) counts every message since setUp, with the init result at 0.
 */
package com.u8.sdk;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;

import com.bzsuper.sdk.*;
import com.maiyou.maiysdk.Manager.MaiySDKManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MaiyouSDKTest {
	/**
	 * At 23 characters this order is accepted; dropping its first character gives an order that
	 * the SDK refuses.
	 */
	private static final String ORDER = "20261212000000000000001";
	private Activity game;
	private MaiyouSDK sdk;

	@Before
	public void setUp() throws Exception {
		// Clearing the private static field means no MaiyouSDK from an earlier test, with its
		// login state, is reused.
		Field instance = MaiyouSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// A null account makes showLogin fail with NO_ACCOUNT, and false paid makes showPay report
		// a payment error.
		MaiySDKManager.account = null;
		MaiySDKManager.paid = false;
		game = Robolectric.buildActivity(Activity.class).setup().get();
		BzSDK.getInstance().init(game);
		sdk = MaiyouSDK.getInstance();
		sdk.initSDK(game, new SDKParams());
	}

	/** Runs what was posted to the main thread, then returns the messages logged under tag. */
	private static List<String> log(String tag) {
		// Idles first so that results posted to the main thread are logged before the list is
		// read; the list holds every message under the tag since the test began.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private void login() {
		MaiySDKManager.account = "player1";
		sdk.login();
		log("BzSDK");
	}

	/**
	 * productName and productDesc stay unset, which is why showPay logs them as null null.
	 */
	private static PayParams order(String orderId) {
		PayParams order = new PayParams();
		order.setOrderID(orderId);
		order.setPrice(6);
		order.setRoleId("r1");
		order.setRoleLevel(10);
		order.setServerId("12");
		return order;
	}

	@Test
	public void initRequestsPermissionsAndReportsSuccess() {
		// Init is expected to ask for these three permissions with request code 1 and to report
		// success even though nothing grants them.
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(new String[] { READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE },
				request.requestedPermissions);
		assertEquals(List.of("onResult 1 init success"), log("BzSDK"));
	}

	@Test
	public void loginReportsAccountAndShowsFloatball() throws Exception {
		login();
		// Entry 0 is the init result, so entry 1 is the login result, whose JSON follows the
		// prefix.
		JSONObject result = new JSONObject(log("BzSDK").get(1).replace("onLoginResult ", ""));
		assertEquals("player1", result.getString("username"));
		assertFalse(result.getString("logintime").isEmpty());
		assertFalse(result.getString("sign").isEmpty());
		assertTrue(sdk.isLogined());
		assertEquals(List.of("showLogin", "showFloatball"), log("MaiySDK"));
	}

	@Test
	public void failedLoginStaysLoggedOutAndLoginCanBeRetried() {
		// account is still null, so showLogin calls loginError, and the SDK reports code 5 with
		// NO_ACCOUNT appended.
		sdk.login();
		assertTrue(log("BzSDK").contains("onResult 5 login failed.resultCode:" + MaiySDKManager.NO_ACCOUNT));
		assertFalse(sdk.isLogined());
		// A pay before any successful login is refused with code 2 and never reaches showPay.
		sdk.pay(order(ORDER));
		assertTrue(log("BzSDK").contains("onResult 2 The sdk is not logined."));
		login();
		assertTrue(sdk.isLogined());
		assertEquals(List.of("showLogin", "showLogin", "showFloatball"), log("MaiySDK"));
	}

	@Test
	public void noNetworkStopsLoginAndPay() {
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network info, SDKTools.isNetworkAvailable returns false; the original
		// info is kept so it can be restored.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login();
		// Entry 1 comes right after the init result: login reports code 0 and never calls
		// showLogin.
		assertEquals("onResult 0 The network now is unavailable", log("BzSDK").get(1));
		assertFalse(log("MaiySDK").contains("showLogin"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		login();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The network drops after a successful login, so pay ends with code 0 and logs no showPay.
		sdk.pay(order(ORDER));
		List<String> results = log("BzSDK");
		assertEquals("onResult 0 The network now is unavailable", results.get(results.size() - 1));
		assertEquals(List.of("showLogin", "showFloatball"), log("MaiySDK"));
	}

	@Test
	public void switchLoginAndLogoutReportLogoutAndLoginOpensSignInAgain() {
		login();
		sdk.switchLogin();
		// Entry 0 is init and entry 1 is the login, so entry 2 is the logout from switchLogin.
		assertEquals("onLogout", log("BzSDK").get(2));
		login();
		sdk.logout();
		// The second login result sits at 3, so entry 4 is the logout from logout().
		assertEquals("onLogout", log("BzSDK").get(4));
		login();
		assertEquals(3, Collections.frequency(log("MaiySDK"), "showLogin"));
	}

	@Test
	public void submitGameDataSendsServerIdAsString() {
		UserExtraData data = new UserExtraData();
		data.setRoleID("r1");
		data.setRoleName("Hero");
		data.setRoleLevel("10");
		data.setServerID(12);
		data.setServerName("S12");
		sdk.submitGameData(data);
		// The int serverID 12 reaches setRoleDates as the string 12, between role level and server
		// name.
		assertEquals(List.of("setRoleDates r1 Hero 10 12 S12"), log("MaiySDK"));
	}

	@Test
	public void payRefusesShortOrdersAndReportsEachResult() {
		login();
		// The count after init and login is the index where the next result will land.
		int results = log("BzSDK").size();
		sdk.pay(order(ORDER.substring(1)));
		assertEquals(results, log("BzSDK").size());
		assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());

		sdk.pay(order(ORDER));
		// paid is still false, so showPay calls paymentError and the SDK reports code 11.
		assertEquals("onResult 11 支付失败", log("BzSDK").get(results));
		MaiySDKManager.paid = true;
		sdk.pay(order(ORDER));
		List<String> maiyou = log("MaiySDK");
		// Before showPay, the SDK reports role data built from the order; roleName and serverName
		// are null because order() never sets them, and price 6 arrives as money.
		assertEquals(List.of("setRoleDates r1 null 10 12 null", "showPay r1 6 12 null null " + ORDER),
				maiyou.subList(maiyou.size() - 2, maiyou.size()));
		assertEquals("onResult 10 支付成功", log("BzSDK").get(results + 1));
	}

	@Test
	public void exitDialogCancelKeepsGameRunning() {
		sdk.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
		// The positive button carries the cancel label, and clicking it should only dismiss the
		// dialog.
		Button cancel = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		// Called only to idle the looper, so whatever the click posted runs before isShowing is
		// checked.
		log("BzSDK");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void floatballFollowsLifecycleOnlyAfterLogin() {
		BzSDK host = BzSDK.getInstance();
		host.onStop();
		host.onResume();
		// Before login, onStop and onResume must leave the floatball alone.
		assertEquals(List.of(), log("MaiySDK"));
		login();
		host.onStop();
		host.onResume();
		host.onDestroy();
		// After login, onStop hides the floatball, onResume shows it again and onDestroy calls
		// recycle.
		assertEquals(List.of("showLogin", "showFloatball", "hideFloatball", "showFloatball", "recycle"),
				log("MaiySDK"));
	}
}

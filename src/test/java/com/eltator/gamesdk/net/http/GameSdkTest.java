/*
 * Robolectric tests that run the SDK against a local HTTP server, started on a free port before
 * each test with BASE_URL pointed at it. They cover the common params and signing, error delivery
 * from execute, role tokens, the OAID lookup, and the update flow from check through dialog,
 * download and install. waitFor bridges background threads by draining the main looper, where
 * results are posted.
 */
package com.eltator.gamesdk.net.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.MDIDHelper;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager;
import com.eltator.gamesdk.versionupdates.service.TwDownLoadService;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSdkTest.ShadowStorage.class)
public class GameSdkTest {
	//ShadowEnvironment would put "/TwDownload/" at the host's root
	@Implements(Environment.class)
	public static class ShadowStorage extends ShadowEnvironment {
		@Implementation
		protected static File getExternalStoragePublicDirectory(String type) {
			// Resolves to target/TwDownload, so downloads land at the path the apk field checks.
			return new File("target", type);
		}
	}

	private final File apk = new File("target/TwDownload/game.apk");
	private final Application app = RuntimeEnvironment.getApplication();
	private final Properties data = new Properties();

	@Before
	public void setUp() throws Exception {
		data.load(new FileReader("stubs/sdkserver/update.properties"));
		// Port 0 lets the OS pick a free port, which is then read back from the server's address.
		TwHttpUtils.BASE_URL = "http://localhost:" + SdkServer.start(0, data).getAddress().getPort() + "/";
		TwBaseInfo.gContext = app;
		TWSDK.getInstance().application = app;
		SdkServer.reports.clear();
		apk.delete();
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
		// posted callbacks run. The final assert fails if done never holds.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void commonParams() {
		TwBaseInfo.gAppKey = "key";
		Map<String, String> params = TwHttpUtils.getInstance().postBASE_URL().params;
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5String("abc"));
		// The sign param must equal the MD5 of the app key followed by the time param.
		assertEquals(MD5.getMD5String("key" + params.get("time")), params.get("sign"));
		assertNull(params.get("devicebrand"));
		TwConnectSDK.getInstance().setAgreementSuc(true);
		TwBaseInfo.gTwLoginReturn = new Gson().fromJson("{sessionid:'s',userID:7,token:'t'}", LoginReturn.class);
		params = TwHttpUtils.getInstance().postBASE_URL().params;
		// After agreement and login, devicebrand, sessionid and user_id appear, e.g. the brand
		// followed by "s" and "7".
		assertEquals(Build.BRAND + "s7", params.get("devicebrand") + params.get("sessionid") + params.get("user_id"));
		TwBaseInfo.gTwLoginReturn = new Gson().fromJson("{token:'t'}", LoginReturn.class);
		assertEquals("t", TwHttpUtils.getInstance().postBASE_URL().params.get("sessionid"));
	}

	@Test
	public void execute() throws Exception {
		int[] answer = new int[1];
		TwHttpUtils.getInstance().postBASE_URL().addDo("nothing").build().execute(new Callback<Map>(Map.class) {
			@Override
			protected void onError(int code, String msg) {
				answer[0] = code;
			}

			@Override
			protected void onNext(Map map) {
			}
		});
		// The server answers unknown do values with 404, and that status must reach onError as the
		// code.
		waitFor(() -> answer[0] == 404);
	}

	@Test
	public void requestRole() {
		TwBaseInfo.setRequestRole(app);
		String token = TwBaseInfo.getRequestRole();
		TwBaseInfo.setRequestRole(app);
		assertNotEquals(token, TwBaseInfo.getRequestRole());
		assertEquals(32, token.length());
	}

	@Test
	public void mdidHelper() throws Exception {
		String[] oaid = new String[1];
		MDIDHelper helper = new MDIDHelper(app, (o, v, a) -> oaid[0] = o);
		helper.start();
		helper.join(5000);
		assertFalse(helper.isAlive() || oaid[0] == null);
	}

	private Activity checkVersion(String updateType) throws Exception {
		// Replaces the first digit after updateType":" in the served qg_config, e.g. with "3" for
		// a forced update.
		data.setProperty("qg_config", data.getProperty("qg_config").replaceFirst("updateType\":\"\\d", "updateType\":\"" + updateType));
		Activity activity = Robolectric.setupActivity(Activity.class);
		VersionUpdateManager.getDefault().checkVersion(activity);
		waitFor(() -> SdkServer.reports.size() == 1);
		assertEquals("{\"SDK_SESSION\":60000}", SdkServer.reports.remove(0).get("data"));
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("versionUpdateDialog");
		// Returns null when no dialog appears. The tests rely on this both when no update is
		// offered and for type "1", which starts the download without a dialog.
		if (fragment == null) return null;
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertTrue(data.getProperty("qg_config").contains(shadowOf(dialog).getMessage()));
		assertEquals(!updateType.equals("3"), fragment.isCancelable());
		// The click runs update(). After idling, the resulting startService or startActivity is
		// recorded by the shadows.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void updateDialog() throws Exception {
		Intent intent = shadowOf(checkVersion("3")).getNextStartedService();
		assertEquals(TwHttpUtils.BASE_URL + "download/game.apk", intent.getStringExtra("downloadTaskId"));
		// A versionCode of 1 makes the server offer no newer version, so no dialog is shown.
		data.setProperty("versionCode", "1");
		assertNull(checkVersion("2"));
	}

	private Intent download(Intent intent) throws Exception {
		TwDownLoadService service = Robolectric.buildService(TwDownLoadService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(144, apk.length());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void automaticUpdate() throws Exception {
		// Type "1" starts the download without a dialog, and that service must not install
		// afterwards.
		assertNull(checkVersion("1"));
		Intent intent = shadowOf(app).getNextStartedService();
		assertNull(download(intent));
		// Once the APK exists, the same check shows a dialog, and its button installs the file
		// directly.
		Intent install = shadowOf(checkVersion("1")).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		apk.delete();
		// Any task type other than "1" makes the service install after downloading, using the same
		// file URI.
		assertEquals(install.getData(), download(intent.putExtra("downloadTaskType", "2")).getData());
	}
}

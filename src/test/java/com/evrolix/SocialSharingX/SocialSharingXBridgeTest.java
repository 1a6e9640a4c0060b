/*
 * Calls each SocialSharingXBridge entry point directly, against a fresh HillClimb built by
 * startGame, and checks the result through Robolectric: the intent the activity started, the
 * latest dialog and its buttons, the stored preferences, whether the task moved to back, and the
 * GameEngine log lines. The helpers read that shared state: started consumes the next started
 * intent, click presses a button in the newest dialog, and engine returns the logged engine
 * messages in order.
 */
package com.evrolix.SocialSharingX;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.briteria.racing.HillClimb;
import com.solvedex.hill_clim_motor_bike.R;

/**
 * Each bridge job called as the native engine calls it, from the game started as HillClimb starts
 * it; what the engine receives is read from what the engine stand-in logs.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSharingXBridgeTest {
	/**
	 * The store page the rate paths must open; compared with Uri equality against the started
	 * intent's data.
	 */
	private static final Uri MARKET = Uri
			.parse("market://details?id=com.solvedex.hill_clim_motor_bike");
	private HillClimb activity;

	@Before
	public void startGame() {
		// The flag is static, so it outlives one activity; resetting it here keeps a quit test
		// from changing how a later test's rate dialog behaves.
		HillClimb.isFromQuite = false;
		activity = Robolectric.buildActivity(HillClimb.class).setup().get();
	}

	/**
	 * Each entry is one message in logging order; an empty list means nothing was reported.
	 */
	private static List<String> engine() {
		return ShadowLog.getLogsForTag("GameEngine").stream()
				.map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * Besides clicking, this requires every tested button to dismiss its dialog.
	 */
	private static void click(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Returns null when nothing has started since the previous call, because reading removes the
	 * intent.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private String shown(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id))
				.getText().toString();
	}

	@Test
	public void shareStartsChooserAroundGameShareText() {
		SocialSharingXBridge.shareJNI("not used");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Hill Climb Motor Bike Racing!!",
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Hill Climb Motor Bike Racing",
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"details?id=com.solvedex.hill_clim_motor_bike"));
	}

	@Test
	public void openUrlStartsViewOnlyWhenSomethingHandlesIt() {
		Uri url = Uri.parse("https://example.com/");
		SocialSharingXBridge.openURLJNI(url.toString());
		assertNull(started());

		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, url), new ResolveInfo());
		SocialSharingXBridge.openURLJNI(url.toString());
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getData());
	}

	@Test
	public void rateAppOpensTheMarketPage() {
		// With activity checking on, starting an unresolvable intent throws; the test passing
		// shows the bridge catches that and starts nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		SocialSharingXBridge.rateAppJNI("no store app");
		assertNull(started());
		shadowOf(activity.getApplication()).checkActivities(false);
		SocialSharingXBridge.rateAppJNI("not used");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(MARKET, view.getData());
	}

	@Test
	public void rateDialogLaterOnlyDismissesAndRateStoresClickAndOpensMarket() {
		SocialSharingXBridge.rateConfirmationJNI();
		click(R.id.ibtnLaterForRateUs);
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		assertNull(started());

		SocialSharingXBridge.rateConfirmationJNI();
		click(R.id.ibtnRateForRateUs);
		assertTrue(activity.getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE).getBoolean("IsRateClick", false));
		assertEquals(MARKET, started().getData());
	}

	@Test
	public void rateInQuitPromptWithNoStoreAppLeavesNoQuitFlagForLaterRateDialog() {
		shadowOf(activity.getApplication()).checkActivities(true);
		SocialSharingXBridge.quitConfirmationJNI();
		click(R.id.ibtnRateForRateUs);
		SocialSharingXBridge.rateConfirmationJNI();
		click(R.id.ibtnLaterForRateUs);
		assertFalse(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void quitBeforeRatingShowsRateDialogWhoseLaterSendsTaskBack() {
		SocialSharingXBridge.quitConfirmationJNI();
		assertTrue(HillClimb.isFromQuite);
		click(R.id.ibtnLaterForRateUs);
		assertFalse(HillClimb.isFromQuite);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void quitOnceRatedShowsExitDialog() {
		// commit writes synchronously, so the bridge sees the rating before quitConfirmationJNI
		// runs.
		activity.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE)
				.edit().putBoolean("IsRateClick", true).commit();
		SocialSharingXBridge.quitConfirmationJNI();
		assertFalse(HillClimb.isFromQuite);
		click(R.id.ibtnNoForExitDialog);
		assertFalse(shadowOf(activity).isTaskMovedToBack());

		SocialSharingXBridge.quitConfirmationJNI();
		click(R.id.ibtnYesForExitDialog);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void bikeLockShowsMessageAndCloseTellsEngineNothing() {
		SocialSharingXBridge.unlockBikeAlertWithNotEnoughCoinsJNI("Locked",
				"Not enough coins");
		assertEquals("Not enough coins", shown(R.id.tvMsgForBikeLock));
		click(R.id.ibtnCloseForBikeLock);
		assertTrue(engine().isEmpty());
	}

	@Test
	public void bikeUnlockYesHandsValueToEngineAndNoDoesNot() {
		SocialSharingXBridge.unlockBikeAlertJNI(7, "Unlock", "Unlock for 500?");
		assertEquals("Unlock for 500?", shown(R.id.tvMsgForBikeUnlock));
		click(R.id.ibtnNoForBikeUnlock);
		assertTrue(engine().isEmpty());

		SocialSharingXBridge.unlockBikeAlertJNI(7, "Unlock", "Unlock for 500?");
		click(R.id.ibtnYesForBikeUnlock);
		assertEquals(asList("bikeUnlocked 7"), engine());
	}

	@Test
	public void unLockLevelHandsValueToEngineWithoutDialog() {
		SocialSharingXBridge.UnLockLevel(3);
		assertEquals(asList("bikeUnlocked 3"), engine());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void highScoreDialogReportsRateUsAndClose() {
		SocialSharingXBridge.highScoreShareNativeJNI("Score 500", 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Congratulations !!", shadowOf(dialog).getTitle().toString());
		assertEquals("Score 500", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		SocialSharingXBridge.highScoreShareNativeJNI("Score 500", 1);
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the clicks posted to the main thread before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("isSharingGranted true", "isSharingGranted false"),
				engine());
	}

	@Test
	public void checkConnectionFollowsTheActiveNetwork() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
		assertTrue(SocialSharingXBridge.checkConnection());
		shadowOf(manager).setActiveNetworkInfo(null);
		FutureTask<Boolean> fromEngineThread = new FutureTask<>(
				SocialSharingXBridge::checkConnection);
		new Thread(fromEngineThread).start();
		assertFalse(fromEngineThread.get());
		assertFalse(SocialSharingXBridge.checkConnection());
	}
}

/*
 * Connects native game code to Android UI and app-launching intents. Each static entry point hops
 * onto the UI thread, then either launches an intent or shows a dialog. Dialogs are built by inner
 * Runnable classes on a fresh bridge instance, and user choices go back through the native methods
 * bikeUnlocked and isSharingGranted. initSocialSharingXBridge must run first, because every entry
 * point dereferences the stored activity. A stored "IsRateClick" preference decides whether
 * quitting shows the rate dialog or the exit dialog.
 */
package com.evrolix.SocialSharingX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteria.racing.HillClimb;
import com.solvedex.hill_clim_motor_bike.R;

public class SocialSharingXBridge {
	protected final static String PICK_CONTACT = null;
	private final static String TAG = "SocialSharing";
	/**
	 * Holds the result of the most recent checkConnection call; it is false until that method
	 * first runs.
	 */
	static boolean isConnected = false;

	/**
	 * Set only by initSocialSharingXBridge, and each call replaces the previous activity; until
	 * then every entry point that uses it throws a NullPointerException.
	 */
	private static Activity s_activity = null;
	/**
	 * Reassigned from the "MY_PREFERENCES" file before each read or write, so it always refers to
	 * the current activity's preferences.
	 */
	static SharedPreferences sharedpreferences;
	/**
	 * Per-instance fields that the inner Runnables assign, so their click listeners can dismiss
	 * the dialog they opened; each entry point creates a new bridge, so separate calls never share
	 * these fields.
	 */
	Dialog exitDialog, rateDialog, bikeLockDialog, bikeUnlockDialog;

	/**
	 * Reports the value straight to native code with no confirmation dialog, unlike
	 * unlockBikeAlertJNI, which waits for the Yes button.
	 */
	public static void UnLockLevel(int Value) {
		bikeUnlocked(Value);
	}

	public static void initSocialSharingXBridge(Activity activity) {
		s_activity = activity;
	}

	// Analytics calls

	static void flurrySetCrashReportEnabledJNI(boolean isCrashEnabled) {
	}

	/**
	 * Like the other analytics entry points here, the body is empty, so calls from native code
	 * have no effect.
	 */
	static void flurryStartSessionJNI(String apiKey) {
	}

	static void flurryLogEventJNI(String eventName) {
	}

	static void flurrySetLogEventsJNI(boolean logEvents) {
	}

	static void flurrySetCaptureUncaughtExceptionsJNI(boolean capture) {
	}

	// end flurry

	static void shareJNI(String msg) {
		// Posting to the UI thread lets callers on any thread trigger the share sheet.
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				String message = "Really Enjoy playing Hill Climb Motor Bike Racing \nDownload from https://play.google.com/store/apps/details?id=com.solvedex.hill_clim_motor_bike";

				// A plain-text ACTION_SEND wrapped in createChooser shows the app picker on every
				// share instead of reusing a remembered default.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Hill Climb Motor Bike Racing");
				s_activity.startActivity(Intent.createChooser(sharingIntent,
						"Share Hill Climb Motor Bike Racing!!"));

			}
		});
	}

	static void openURLJNI(String url) {
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// The activity is started only if at least one activity resolves the view intent;
				// otherwise startActivity would throw ActivityNotFoundException, so the request is
				// silently dropped.
				if (s_activity.getPackageManager()
						.queryIntentActivities(myIntent, 0).size() > 0) {
					s_activity.startActivity(myIntent);
				}
			}
		});
	}

	static void rateAppJNI(String url) {
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent myIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.solvedex.hill_clim_motor_bike"));
				// Without a store app nothing handles market links, and the request is dropped.
				try {
					s_activity.startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
				}

			}
		});
	}

	/**
	 * The flag defaults to false, so the first quit shows the rate dialog in quit mode, where
	 * Later sends the app to the background. Once the user has tapped Rate, every later quit shows
	 * the plain exit dialog.
	 */
	static void quitConfirmationJNI() {
		Log.d("tag", "calll");
		sharedpreferences = s_activity.getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE);
		if (sharedpreferences.getBoolean("IsRateClick", false)) {

			// The dialog Runnables are non-static inner classes, so they need an enclosing
			// instance whose Dialog fields they can set.
			SocialSharingXBridge ss = new SocialSharingXBridge();
			s_activity.runOnUiThread(ss.new ExitDialogRunnable());
		} else {
			HillClimb.isFromQuite = true;
			SocialSharingXBridge ss = new SocialSharingXBridge();
			s_activity.runOnUiThread(ss.new RateUsRunnable());
		}

	}

	/**
	 * These lifecycle hooks are empty; calling them changes nothing.
	 */
	public static void onStart() {
	}

	public static void onStop() {
	}

	private static native void rateAppGranted();

	public static String getPlayStoreUrl() {
		return "www.google.co.in";
	}

	public static String getPackageName() {
		return s_activity.getPackageName();
	}

	class NoOpRunnable implements Runnable {
		public void run() {

		}
	}

	/**
	 * Builds the rate dialog. Later dismisses it, and when the dialog was opened from quitting it
	 * also backgrounds the app; Rate records the tap and opens the store page.
	 */
	public class RateUsRunnable implements Runnable {

		RateUsRunnable() {

		}

		public void run() {
			rateDialog = new Dialog(s_activity, R.style.dialog);
			rateDialog.setContentView(R.layout.rate_us_dialog);
			rateDialog.show();

			// Attributes are copied from the shown window, so only width and height change and the
			// style's other window settings are kept.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = rateDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			window.setAttributes(lp);

			Typeface type = Typeface.createFromAsset(s_activity.getAssets(),
					"fonts/SCRIPTBL.TTF");
			TextView tv = rateDialog
					.findViewById(R.id.tvSubTitleForRateUs);
			TextView tvMsg = rateDialog
					.findViewById(R.id.tvMsgForRateUs);

			tv.setTypeface(type);

			tvMsg.setTypeface(type);
			ImageView ibtnRateUs = rateDialog
					.findViewById(R.id.ibtnRateForRateUs);
			ImageView ibtnLater = rateDialog
					.findViewById(R.id.ibtnLaterForRateUs);

			ibtnLater.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					rateDialog.dismiss();
					// The flag is reset before the task moves back, so a later rate dialog opened
					// by rateConfirmationJNI does not background the app.
					if (HillClimb.isFromQuite) {
						HillClimb.isFromQuite = false;
						s_activity.moveTaskToBack(true);
					}

				}
			});

			ibtnRateUs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sharedpreferences = s_activity.getSharedPreferences(
							"MY_PREFERENCES", Context.MODE_PRIVATE);
					// The flag is committed synchronously before the store launch, so it persists
					// even when no store app is installed.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putBoolean("IsRateClick", true);
					editor.commit();

					Intent myIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.solvedex.hill_clim_motor_bike"));
					// If no activity handles the market link, the exception is swallowed and the
					// dialog is still dismissed below.
					try {
						s_activity.startActivity(myIntent);
					} catch (ActivityNotFoundException e) {
					}
					rateDialog.dismiss();
				}
			});

		}

	}

	public class ExitDialogRunnable implements Runnable {

		ExitDialogRunnable() {

		}

		public void run() {
			exitDialog = new Dialog(s_activity, R.style.dialog);
			// requestFeature must come before setContentView; afterwards Android throws
			// AndroidRuntimeException.
			exitDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit_dialog);

			exitDialog.show();
			Typeface type = Typeface.createFromAsset(s_activity.getAssets(),
					"fonts/SCRIPTBL.TTF");
			TextView tv = exitDialog
					.findViewById(R.id.tvSubTitleForExitDialog);
			tv.setTypeface(type);
			ImageView ibtnYes = exitDialog
					.findViewById(R.id.ibtnYesForExitDialog);

			ImageView ibtnNo = exitDialog
					.findViewById(R.id.ibtnNoForExitDialog);

			ibtnNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});

			ibtnYes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// moveTaskToBack(true) puts the whole task in the background instead of
					// finishing the activity, so the game stays alive.
					s_activity.moveTaskToBack(true);
					exitDialog.dismiss();
				}
			});

		}

	}

	/**
	 * Clearing the flag makes the Later button only dismiss the dialog rather than leave the game.
	 */
	static void rateConfirmationJNI() {
		HillClimb.isFromQuite = false;
		SocialSharingXBridge ss = new SocialSharingXBridge();
		s_activity.runOnUiThread(ss.new RateUsRunnable());
	}

	private static native void isSharingGranted(boolean isShare);

	/**
	 * Shows a dialog with only a close button; nothing is reported back to native code.
	 */
	static void unlockBikeAlertWithNotEnoughCoinsJNI(String Title,
			String message) {
		Log.d("tag", "unlock1");
		SocialSharingXBridge ss = new SocialSharingXBridge();
		s_activity.runOnUiThread(ss.new BikeLockRunnable(Title, message));
	}

	static void unlockBikeAlertJNI(int Value, String Title, String message) {
		Log.d("tag", "unlock2");
		SocialSharingXBridge ss = new SocialSharingXBridge();
		s_activity.runOnUiThread(ss.new BikeUnlockRunnable(Title, message,
				Value));
	}

	private static native void bikeUnlocked(int bikeUnlocked);

	class BikeUnlockRunnable implements Runnable {
		private final String title;
		private final String message;

		/**
		 * Captured when the alert is requested and passed unchanged to bikeUnlocked only if the
		 * user taps Yes; No reports nothing.
		 */
		private final int bikeValue;

		BikeUnlockRunnable(String Title, String msg, int bikeValue) {
			this.title = Title;
			this.message = msg;
			this.bikeValue = bikeValue;

		}

		public void run() {
			bikeUnlockDialog = new Dialog(s_activity, R.style.dialog);
			bikeUnlockDialog.setContentView(R.layout.bike_unlock_dialog);

			bikeUnlockDialog.show();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = bikeUnlockDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			Typeface type = Typeface.createFromAsset(s_activity.getAssets(),
					"fonts/SCRIPTBL.TTF");
			TextView tvMsg = bikeUnlockDialog
					.findViewById(R.id.tvMsgForBikeUnlock);
			tvMsg.setText(this.message);
			tvMsg.setTypeface(type);

			ImageView ibtnYes = bikeUnlockDialog
					.findViewById(R.id.ibtnYesForBikeUnlock);
			ImageView ibtnNo = bikeUnlockDialog
					.findViewById(R.id.ibtnNoForBikeUnlock);

			ibtnYes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Native code is notified before the dismiss, on the UI thread that runs the
					// click listener.
					bikeUnlocked(bikeValue);
					bikeUnlockDialog.dismiss();
				}
			});
			ibtnNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bikeUnlockDialog.dismiss();
				}
			});

		}
	}

	class BikeLockRunnable implements Runnable {
		private final String title;
		private final String message;

		BikeLockRunnable(String Title, String msg) {
			this.title = Title;
			this.message = msg;

		}

		public void run() {
			bikeLockDialog = new Dialog(s_activity, R.style.dialog);
			// Must precede setContentView, just as in the exit dialog.
			bikeLockDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			bikeLockDialog.setContentView(R.layout.bike_lock);

			bikeLockDialog.show();

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = bikeLockDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			Typeface type = Typeface.createFromAsset(s_activity.getAssets(),
					"fonts/SCRIPTBL.TTF");
			TextView tv = bikeLockDialog
					.findViewById(R.id.tvMsgForBikeLock);
			tv.setText(message);
			tv.setTypeface(type);

			ImageView ibtnClose = bikeLockDialog
					.findViewById(R.id.ibtnCloseForBikeLock);

			ibtnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bikeLockDialog.dismiss();
				}
			});

		}
	}

	/**
	 * The negative button reports true and the positive button reports false through
	 * isSharingGranted. Because the builder leaves the dialog cancelable, a back press closes it
	 * without calling either.
	 */
	static void highScoreShareNativeJNI(String msg, int id) {
		s_activity.runOnUiThread(new Runnable() {
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						s_activity);
				builder.setTitle("Congratulations !!");

				builder.setMessage(msg);
				builder.setNegativeButton("Rate us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								isSharingGranted(true);
							}
						});
				builder.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Log.d("tag", "tag---->");
								isSharingGranted(false);
							}
						});
				builder.show();

			}
		});
	}

	/**
	 * Static synchronized methods lock the class object, so concurrent callers update isConnected
	 * one at a time. No default network gives a null NetworkInfo and false; a network that is
	 * still connecting counts as connected and returns true.
	 */
	public static synchronized boolean checkConnection() {

		ConnectivityManager connManager = (ConnectivityManager) s_activity
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		isConnected = networkInfo != null
				&& networkInfo.isConnectedOrConnecting();
		return isConnected;
	}
}

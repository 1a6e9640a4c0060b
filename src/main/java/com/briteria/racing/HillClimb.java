package com.briteria.racing;

import android.app.Activity;
import android.os.Bundle;

import com.evrolix.SocialSharingX.SocialSharingXBridge;

/**
 * The game's launcher activity. It hands itself to the bridge before the native engine can call
 * any bridge method, and passes its start and stop on to the bridge's hooks.
 */
public class HillClimb extends Activity {
	// Set by quitConfirmationJNI and cleared by rateConfirmationJNI; the rate dialog's Later button
	// reads and clears it.
	public static boolean isFromQuite = false;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SocialSharingXBridge.initSocialSharingXBridge(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SocialSharingXBridge.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SocialSharingXBridge.onStop();
	}
}

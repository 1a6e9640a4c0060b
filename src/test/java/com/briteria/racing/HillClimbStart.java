package com.briteria.racing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evrolix.SocialSharingX.SocialSharingXBridge;

/**
 * Starts the game under Robolectric, the Android host here: mvn -q test -Dtest=HillClimbStart
 */
@RunWith(RobolectricTestRunner.class)
public class HillClimbStart {
	@Test
	public void start() {
		Robolectric.buildActivity(HillClimb.class).setup();
		System.out.println(SocialSharingXBridge.getPackageName());
	}
}

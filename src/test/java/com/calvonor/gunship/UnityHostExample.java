/*
 * Runs one walk-through of MainActivity as Unity would drive it, printing results instead of
 * asserting. Setting ShadowLog.stream sends every log line, including FlurryAgent and Unity
 * messages, to standard output alongside the printed values. The steps go in order: save coins,
 * log a level event, show the full-screen ad, play a rewarded video, schedule a stamina reminder,
 * read the stamina countdown, then pause, stop and destroy the activity.
 */
package com.calvonor.gunship;

import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start: launches MainActivity and does Unity's part, calling a few of its methods by name as
 * Unity's scripts do. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> lController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity lActivity = lController.get();

		callInstanceMethod(lActivity, "internalSaveGoldAmounts", ClassParameter.from(int.class, 1500));
		// Runs the posted coin save so the preferences file holds it before the read below.
		ShadowLooper.idleMainLooper();
		System.out.println("coins: " + callInstanceMethod(lActivity, "internalGetGoldAmounts"));
		callInstanceMethod(lActivity, "flurryEvent_LevelDiff", ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 3));
		callInstanceMethod(lActivity, "internalShowFullScreenSmall");
		System.out.println("full screen showing: " + callInstanceMethod(lActivity, "internalIsFullScreenSmallShowing"));
		System.out.println("rewarded video ready: " + lActivity.isAdReadyToDisplay());
		lActivity.playRewarded();
		lActivity.internalSetNotification(3, 0, 60000, "Stamina", "Your stamina is full");
		System.out.println("seconds to the next stamina point: " + callInstanceMethod(lActivity, "GetEnemyLastTime"));

		lController.pause().stop().destroy();
	}
}

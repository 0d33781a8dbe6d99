/*
 * Checks that MainActivity restores coins, diamonds, double gold and the stamina cap from the
 * "Gunship" preferences file at launch, writes them back, and counts stamina recovery from stored
 * clock readings. Each test launches through Robolectric and calls the activity's private methods
 * by name, seeding or reading the same preferences file directly to see what was stored.
 */
package com.calvonor.gunship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The start, coins and diamonds, the bought items and the stamina clocks. */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

	/**
	 * Opens the file under the name the tests expect the activity to use, so seeded values are
	 * what it reads and its writes show up here.
	 */
	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Gunship", Context.MODE_PRIVATE);
	}

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static int callInt(MainActivity activity, String method) {
		return (Integer) callInstanceMethod(activity, method);
	}

	private static void save(MainActivity activity, String method, int value) {
		callInstanceMethod(activity, method, ClassParameter.from(int.class, value));
	}

	@Test
	public void startReadsTheStoredStateAndKeepsTheScreenOn() {
		// commit() rather than apply() so the values are on disk before the launch below reads
		// them.
		preferences().edit().putInt("gold_amounts", 120).putInt("money_amounts", 7).putInt("goldDouble", 1)
				.putInt("maxEnemgy", 90).commit();
		MainActivity lActivity = launch();
		assertEquals(120, callInt(lActivity, "internalGetGoldAmounts"));
		assertEquals(7, callInt(lActivity, "internalGetMoneyAmounts"));
		assertEquals(1, callInt(lActivity, "internalGoldDouble"));
		assertEquals(90, callInt(lActivity, "internalMaxEnemgy"));
		int lFlags = lActivity.getWindow().getAttributes().flags;
		// Tests the single bit so other window flags don't affect the result.
		assertTrue((lFlags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void startWithNothingStoredUsesTheDefaults() {
		MainActivity lActivity = launch();
		assertEquals(0, callInt(lActivity, "internalGetGoldAmounts"));
		// With nothing stored the cap defaults to 60 while coins default to 0.
		assertEquals(60, callInt(lActivity, "internalMaxEnemgy"));
	}

	@Test
	public void coinsAndDiamondsAreStoredThroughTheHandlerAndReadBackByANewLaunch() {
		MainActivity lActivity = launch();
		save(lActivity, "internalSaveGoldAmounts", 300);
		save(lActivity, "internalSaveMoneyAmounts", 12);
		assertEquals(300, callInt(lActivity, "internalGetGoldAmounts"));
		// The save is posted rather than written at once: nothing is stored until the main looper
		// runs.
		assertFalse(preferences().contains("gold_amounts"));
		// Runs the posted write; without it the relaunch below would read 0 coins.
		ShadowLooper.idleMainLooper();
		assertEquals(300, preferences().getInt("gold_amounts", 0));
		MainActivity lRelaunched = launch();
		assertEquals(300, callInt(lRelaunched, "internalGetGoldAmounts"));
		assertEquals(12, callInt(lRelaunched, "internalGetMoneyAmounts"));
	}

	@Test
	public void doubleGoldAndStaminaCapAreKeptAcrossLaunches() {
		MainActivity lActivity = launch();
		callInstanceMethod(lActivity, "_internalSaveGoldDouble");
		callInstanceMethod(lActivity, "_internalSaveEnemgyMax");
		// Saving the cap raises it from the default 60 to 90 in memory as well as in the file.
		assertEquals(90, callInt(lActivity, "internalMaxEnemgy"));
		MainActivity lRelaunched = launch();
		assertEquals(1, callInt(lRelaunched, "internalGoldDouble"));
		assertEquals(90, callInt(lRelaunched, "internalMaxEnemgy"));
	}

	@Test
	public void staminaComesBackOnePointEvery360SecondsOfTheBootClock() {
		MainActivity lActivity = launch();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
		// 300 seconds is short of the 360 needed for one point, so no point is counted and no
		// clock reading is stored yet.
		assertEquals(0, callInt(lActivity, "GetEnemyDiffTime"));
		assertFalse(preferences().contains("clockTime"));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(500));
		// Trace: 800 elapsed seconds give 800 / 360 = 2 points with 80 seconds left over.
		assertEquals(2, callInt(lActivity, "GetEnemyDiffTime"));
		// 360 - 80 = 280 seconds remain until the next point.
		assertEquals(280, callInt(lActivity, "GetEnemyLastTime"));
		// The stored reading is set 80 seconds back, so the leftover part of the interval counts
		// toward the next point.
		assertEquals(SystemClock.elapsedRealtime() / 1000 - 80, preferences().getLong("clockTime", 0));
	}

	@Test
	public void staminaAfterARebootFallsBackToTheWallClock() {
		long lNow = System.currentTimeMillis() / 1000;
		// A boot-clock reading larger than the current boot clock can only come from before a
		// reboot; the test expects the count then to use the wall-clock enemyTime, here 800
		// seconds old.
		preferences().edit().putLong("clockTime", 1000000).putLong("enemyTime", lNow - 800).commit();
		MainActivity lActivity = launch();
		assertEquals(2, callInt(lActivity, "GetEnemyDiffTime"));
		// Same trace as above: 2 points, and the wall-clock reading moves forward by 720 seconds
		// so the 80 leftover seconds carry over.
		assertEquals(lNow - 80, preferences().getLong("enemyTime", 0));
	}
}

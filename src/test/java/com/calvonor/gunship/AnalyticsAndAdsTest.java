/*
 * Drives a fully set-up MainActivity under Robolectric and checks its analytics and ad calls by
 * what they log or by the ad objects' state. Private methods are called by name through
 * reflection, as Unity's scripts would; sessions and events are read back from the FlurryAgent log
 * tag and rewards from the Unity tag.
 */
package com.calvonor.gunship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The analytics session and events, the ads and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

	/**
	 * setup() runs create, start and resume, so the session has already started before a test body
	 * runs.
	 */
	private final ActivityController<MainActivity> mController = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity mActivity = mController.get();

	private static List<String> logged(String tag) {
		List<String> lMessages = new ArrayList<>();
		for (ShadowLog.LogItem lItem : ShadowLog.getLogsForTag(tag)) {
			lMessages.add(lItem.msg);
		}
		return lMessages;
	}

	private void event(String method, int first, int second) {
		// Each argument is typed as primitive int so reflection finds the (int, int) method.
		callInstanceMethod(mActivity, method, ClassParameter.from(int.class, first), ClassParameter.from(int.class, second));
	}

	private boolean ask(String method) {
		return (Boolean) callInstanceMethod(mActivity, method);
	}

	@Test
	public void sessionOpensOnStartAndClosesOnStop() {
		assertEquals(List.of("start session YOUR_FLURRY_API_KEY"), logged("FlurryAgent"));
		mController.pause().stop();
		// Index 1 because the start-session line stays at index 0.
		assertEquals("end session", logged("FlurryAgent").get(1));
	}

	@Test
	public void eventsLogTheParametersThatTheirBranchesChoose() {
		event("flurryEvent_LevelDiff", 2, 5);
		event("flurryEvent_diamond_spendType", 7, 0);
		event("flurryEvent_diamond_spendType", 8, 3);
		// subList(1, 4) skips the start-session line; the three events log a fail parameter, a
		// close parameter and an empty map, each chosen by its arguments.
		assertEquals(List.of("Level {fail=fail level 5}", "Buy_gem {planeAddWeapon=close}", "Buy_gem {}"),
				logged("FlurryAgent").subList(1, 4));
	}

	@Test
	public void bannerFullScreenAndMoreGamesAreShownAndHidden() {
		callInstanceMethod(mActivity, "internalShowFeatureView");
		assertTrue(mActivity.m_JinghaiAds.kBannerAds.isShowing());
		callInstanceMethod(mActivity, "internalHideFeatureView");
		assertFalse(mActivity.m_JinghaiAds.kBannerAds.isShowing());
		assertTrue(ask("internalIsFulScreenSmallReady"));
		callInstanceMethod(mActivity, "internalShowFullScreenExitSmall");
		assertTrue(ask("internalIsFullScreenSmallShowing"));
		callInstanceMethod(mActivity, "internalHideFullScreenSmall");
		assertFalse(ask("internalIsFullScreenSmallShowing"));
		callInstanceMethod(mActivity, "internalMoreGames");
		assertTrue(mActivity.m_JinghaiAds.kMoreGameAds.isShowing());
	}

	@Test
	public void rewardedVideoComesFromUnityAdsThenAppLovinThenNothing() {
		mActivity.playRewarded();
		// The first play uses the Unity Ads video, so it is no longer received and one reward
		// message is logged.
		assertFalse(mActivity.m_UnityAd.received());
		assertEquals(List.of("VideoAds.OnRewarded()"), logged("Unity"));
		assertTrue(mActivity.isAdReadyToDisplay());
		mActivity.playRewarded();
		assertFalse(mActivity.m_ApplovinAd.received());
		// Once the AppLovin video is spent too, nothing is ready.
		assertFalse(mActivity.isAdReadyToDisplay());
		mActivity.playRewarded();
		// A third play finds no video and adds no reward message, so the count stays at 2.
		assertEquals(2, logged("Unity").size());
	}
}

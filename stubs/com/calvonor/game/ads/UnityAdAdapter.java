// Stand-in for the ad library's Unity Ads adapter: it holds one rewarded video, loaded from its creation.
package com.calvonor.game.ads;

import android.app.Activity;

import com.calvonor.gunship.videoads.RewardAdHandler;

public class UnityAdAdapter {

	private final RewardAdHandler mHandler;
	private boolean mLoaded = true;

	public UnityAdAdapter(Activity activity, String gameId, RewardAdHandler handler) {
		mHandler = handler;
	}

	public boolean received() {
		return mLoaded;
	}

	/**
	 * Plays the loaded video, which rewards the player; false when none is loaded.
	 */
	public boolean show() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		mHandler.onRewarded();
		return true;
	}
}

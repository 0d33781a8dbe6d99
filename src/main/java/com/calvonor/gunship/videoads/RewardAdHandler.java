package com.calvonor.gunship.videoads;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game of a reward once a rewarded video has played, whichever network played it.
 */
public class RewardAdHandler {

	public void onRewarded() {
		// Unity finds the receiver by these two names, so a mismatch with the scene drops the
		// reward.
		UnityPlayer.UnitySendMessage("VideoAds", "OnRewarded", "");
	}
}

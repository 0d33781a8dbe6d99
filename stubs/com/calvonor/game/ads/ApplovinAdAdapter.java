// Stand-in for the ad library's AppLovin adapter: one rewarded video, loaded from its creation, as
// the Unity Ads stand-in holds.
package com.calvonor.game.ads;

import android.app.Activity;

import com.calvonor.gunship.videoads.RewardAdHandler;

public class ApplovinAdAdapter extends UnityAdAdapter {

	public ApplovinAdAdapter(Activity activity, RewardAdHandler handler) {
		super(activity, null, handler);
	}
}

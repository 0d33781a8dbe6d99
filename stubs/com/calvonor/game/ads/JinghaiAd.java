// Stand-in for the ad library's ad: it shows nothing, it keeps whether it is shown and logs it.
package com.calvonor.game.ads;

import android.util.Log;

public class JinghaiAd {

	private final int mPlacementId;
	private boolean mShowing;

	JinghaiAd(int placementId) {
		mPlacementId = placementId;
	}

	public void show() {
		mShowing = true;
		Log.i("JinghaiAd", "show " + mPlacementId);
	}

	public void hide() {
		mShowing = false;
		Log.i("JinghaiAd", "hide " + mPlacementId);
	}

	public boolean isShowing() {
		return mShowing;
	}

	public boolean received() {
		return true;
	}
}

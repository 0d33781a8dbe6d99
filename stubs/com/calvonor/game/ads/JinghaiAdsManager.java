// Stand-in for the ad library's manager: each prepared ad is at hand at once.
package com.calvonor.game.ads;

import android.app.Activity;

public class JinghaiAdsManager {

	public JinghaiAd kBannerAds;
	public JinghaiAd kFullScreenAds;
	public JinghaiAd kMoreGameAds;

	public JinghaiAdsManager(Activity activity) {
	}

	public void prepareBannerAds(int placementId) {
		kBannerAds = new JinghaiAd(placementId);
	}

	public void prepareFullScreenAds(int placementId) {
		kFullScreenAds = new JinghaiAd(placementId);
	}

	public void prepareWallAds(int placementId) {
		kMoreGameAds = new JinghaiAd(placementId);
	}
}

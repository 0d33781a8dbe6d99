/*
 * Sets up ad networks when the activity is created and wraps them in small show, hide and
 * readiness calls. JinghaiAdsManager is given numeric ids for its banner, full-screen and wall
 * ads. The Unity and AppLovin adapters serve rewarded video. Every wrapper reads a field assigned
 * in onCreate, so calling one before onCreate would dereference null.
 */
package com.calvonor.gunship;

import android.os.Bundle;

import com.calvonor.game.ads.ApplovinAdAdapter;
import com.calvonor.game.ads.JinghaiAdsManager;
import com.calvonor.game.ads.UnityAdAdapter;
import com.calvonor.gunship.videoads.RewardAdHandler;

public class AdsActivity extends FlurryEventActivity {
	protected JinghaiAdsManager m_JinghaiAds;
	protected UnityAdAdapter m_UnityAd;
	protected ApplovinAdAdapter m_ApplovinAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_JinghaiAds = new JinghaiAdsManager(this);
		m_JinghaiAds.prepareBannerAds(0x0009c538);
		m_JinghaiAds.prepareFullScreenAds(0x00092a99);
		m_JinghaiAds.prepareWallAds(0x000b5e47);
		
		// Both rewarded adapters receive this same handler instance.
		RewardAdHandler lHandler = new RewardAdHandler();
		m_UnityAd = new UnityAdAdapter(this, "YOUR_UNITY_GAME_ID", lHandler);
		m_ApplovinAd = new ApplovinAdAdapter(this, lHandler);
	}

	private void internalShowFeatureView() {
		m_JinghaiAds.kBannerAds.show();
	}

	private void internalHideFeatureView() {
		m_JinghaiAds.kBannerAds.hide();
	}
	
	private void internalShowFullScreenSmall() {
		m_JinghaiAds.kFullScreenAds.show();
	}

	private void internalShowFullScreenExitSmall() {
		m_JinghaiAds.kFullScreenAds.show();
	}

	private void internalHideFullScreenSmall() {
		m_JinghaiAds.kFullScreenAds.hide();
	}
	private boolean internalIsFullScreenSmallShowing() {
		return m_JinghaiAds.kFullScreenAds.isShowing();
	}
	private boolean internalIsFulScreenSmallReady() {
		return m_JinghaiAds.kFullScreenAds.received();
	}
	private void internalDisableFeatureScreen() {
		m_JinghaiAds.kFullScreenAds.hide();
	}
	private void internalMoreGames() {
		m_JinghaiAds.kMoreGameAds.show();
	}
	private void internalQuitGame() {
	}

	/**
	 * True when either rewarded adapter reports a received ad, which matches the two checks
	 * playRewarded makes before showing anything.
	 */
	public boolean isAdReadyToDisplay() {
		return m_UnityAd.received() || m_ApplovinAd.received();
	}
	
	public void playRewarded() {
		// Unity Ads first, AppLovin as fallback
		if(m_UnityAd.received() && m_UnityAd.show())
			return;

		// Reached when Unity had nothing loaded or its show() returned false; if AppLovin has
		// nothing loaded either, the call does nothing.
		if(m_ApplovinAd.received()) {
			m_ApplovinAd.show();
		}
	}
}

/*
 * Splash screen that sets up the ad manager, picks an advertisement to use and then moves on to
 * MenuActivity after a fixed delay. initAds stores the AdMob and Facebook keys, and initAd later
 * reads those keys back, so initAds must run first. The advertisement comes from the JSON cached
 * in shared preferences or from the web service. A remote-config number, compared with the number
 * saved under RELOAD_NAVIGATE_AD, decides whether a cached copy is refetched. The delayed
 * navigation does not wait for any of this ad loading to finish.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.FirebaseConstants;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.statics.SCREEN;
import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.firebasetrackerlib.RemoteConfigUtils;
import com.bazooka.firebasetrackerlib.TimeoutUtils;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdMobAd;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

import retrofit.Response;
import retrofit.Retrofit;

public class LoadingActivity extends BaseActivity {
	@BindView(R.id.avi)
	AVLoadingIndicatorView avi;
	@BindView(R.id.image_logo_best)
	ImageView imageLogo;
	private static final String TAG = "LoadingActivity";

	/**
	 * Supplies the remote-config instance used by checkFirebase.
	 */
	private FirebaseUtils firebaseUtils;
	/**
	 * Runs the fallback in checkFirebase when remote config is too slow to answer.
	 */
	private TimeoutUtils timeoutUtils;

	//Flags
	private boolean timeout = false;
	/**
	 * timeout and isCompleted decide whether the remote-config listener or the timeout runnable
	 * acts first. Each side sets its own flag and checks the other's, so only one of them goes on
	 * to load the advertisement.
	 */
	private boolean isCompleted = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilActivity.requestFullScreen(this);
		setContentView(R.layout.activity_loading);
		ButterKnife.bind(this);

		timeoutUtils = TimeoutUtils.newInstance();


		firebaseUtils = FirebaseUtils.getInstance(this);

		//LOAD ADVANCED
		initAds();

		//GET INFO & LOAD ADMOB/FACEBOOK
		loadDataNavigateAd();

		if (L.isDEBUG()) {
			AppUtils.genKeyHashFacebook(this);
		}
		SCREEN.init(this);
		avi.setIndicator("LineScalePulseOutIndicator");
		avi.smoothToShow();
		scaleLogo();
		saveOpenApp();

		// Defaults to true when the preference is absent, so that case never offers the cross-ads
		// dialog.
		boolean isFirstOpenApp = SharePrefUtils.getBoolean("OPEN_FIRST_APP", true);

		//Estimate navigate time...
		int estimateTime = 1500;
		// Without a network no fetch can finish, so the splash is shortened from 1500 to 800 ms.
		if (!UtilLib.getInstance().haveNetworkConnection(this)) {
			estimateTime = 800;
		}

		UtilLib.getInstance().handlerDelay(new IHandler() {
			@Override
			public void doWork() {
				avi.smoothToHide();
				// The cross-ads flag is true only when getRandomIndex(0, 2) returns 0 and this is
				// not the first open.
				if (UtilLib.getInstance().getRandomIndex(0, 2) == 0 && isFirstOpenApp == false) {
					nextMenuActivity(true);
				} else {
					nextMenuActivity(false);
				}
			}
		}, estimateTime);
	}

	/**
	 * Settings here are stored in the AdManager singleton, which later screens read. Because
	 * isTestAd is false, the else branches supply the keys. initAd may later replace the Facebook
	 * keys with values from the server.
	 */
	private void initAds() {
		AdManager.clear();
		AdManager.getInstance().setTestAd(false);
		AdManager.getInstance().setAdvanced(true);
		AdMobAd.getInstance().setIsShow(true);
		KeyAdMobParameter adMobParameter = new KeyAdMobParameter();
		if (AdManager.getInstance().isTestAd()) {
			adMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
			adMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
			adMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
		} else {
			adMobParameter.setKEY_ADMOB_BANNER("YOUR_ADMOB_BANNER_UNIT_ID");
			adMobParameter.setKEY_ADMOB_FULL("YOUR_ADMOB_FULL_UNIT_ID");
			adMobParameter.setKEY_ADMOB_ADVANCED("YOUR_ADMOB_ADVANCED_UNIT_ID");
		}

		KeyFacebookParameter facebookParameter = new KeyFacebookParameter();
		if (AdManager.getInstance().isTestAd()) {
			facebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
			facebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
			facebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
		} else {
			facebookParameter.setKEY_FACEBOOK_BANNER("YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
			facebookParameter.setKEY_FACEBOOK_FULL("YOUR_FACEBOOK_FULL_PLACEMENT_ID");
			facebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_FACEBOOK_ADVANCED_PLACEMENT_ID");
		}

		AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(adMobParameter, facebookParameter));
		AdManager.getInstance().setShowFull(true);
		AdManager.getInstance().setShowAdvanced(true);
		AdManager.getInstance().setShowBanner(true);
	}

	/**
	 * Scales the logo from a 613x139 design on a 720-pixel-wide screen to the real width, keeping
	 * its aspect ratio. For a 1080-pixel screen: 613*1080/720 = 919 wide, then 919*139/613 = 208
	 * high. Multiplying before dividing keeps integer truncation small.
	 */
	private void scaleLogo() {
		int WIDTH_LOGO = 613;
		int HEIGHT_LOGO = 139;
		int widthScreen = ExtraUtils.getDisplayInfo().widthPixels;
		int widthLogoScale = WIDTH_LOGO * widthScreen / 720;
		int heightLogoScale = widthLogoScale * HEIGHT_LOGO / WIDTH_LOGO;
		imageLogo.getLayoutParams().width = widthLogoScale;
		imageLogo.getLayoutParams().height = heightLogoScale;
	}

	/**
	 * Back is ignored so the user cannot leave the splash before the delayed navigation runs.
	 */
	@Override
	public void onBackPressed() {

	}

	private void nextMenuActivity(boolean isShowCrossAds) {
		Intent intent = new Intent(this, MenuActivity.class);
		intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowCrossAds);
		startActivity(intent);
		// finish removes the splash, so pressing back in MenuActivity does not return to it.
		finish();
	}

	/**
	 * LAST_OPEN_APP
	 */

	public void saveOpenApp() {
		// Save the time the user last opened your app
		SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis());

		// Passes one day in milliseconds as the interval for AppUtils.startTaskService.
		AppUtils.startTaskService(this, DateUtils.DAY_IN_MILLIS);
	}

	/**
	 * NAVIGATE AD
	 */
	private void setCacheAd(String json) {
		SharePrefUtils.putString("CACHE_NAVIGATE_APP", json);
	}

	//GET CACHED
	private String getCacheAd() {
		return SharePrefUtils.getString("CACHE_NAVIGATE_APP", "");
	}

	private int getLastCached() {
		// Defaults to 1, the same value loadDataNavigateAd stores before the first fetch. An
		// unchanged remote value of 1 therefore leads to the cache being used.
		return SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 1);
	}

	private void cachedReloadNavigateAd(int times) {
		SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", times);
	}

	/**
	 * Used after remote config says the version is unchanged, fails, or times out. An empty cache
	 * still falls back to the network, or to no advertisement when offline.
	 */
	private void loadDataFromCache() {
		String cacheAd = getCacheAd();
		if (TextUtils.isEmpty(cacheAd)) {
			boolean isConnected = UtilLib.getInstance().haveNetworkConnection(this);
			if (isConnected) {
				requestNavigateAd();
			} else {
				initAd(null);
			}
		} else {
			L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
			// Gson returns null for JSON that holds only null, and initAd then clears the
			// advertisement.
			Advertisement advertisement = new Gson().fromJson(cacheAd, Advertisement.class);
			if (advertisement != null) {
				L.d(TAG, "LOCAL CACHED: " + advertisement.getLocal());
			}
			initAd(advertisement);
		}
	}

	/*USE FIREBASE*/
	private void loadDataNavigateAd() {
		// With no cache there is nothing to check a version against, so it fetches directly and
		// records version 1. A cached ad is only refetched when remote config reports a different
		// version.
		String cacheAd = getCacheAd();

		if (TextUtils.isEmpty(cacheAd)) {
			boolean isConnected = UtilLib.getInstance().haveNetworkConnection(this);
			if (isConnected) {
				cachedReloadNavigateAd(1);
				requestNavigateAd();
			} else {
				initAd(null);
			}
		} else {
			//USE FIREBASE
			checkFirebase();
		}
	}

	/**
	 * FIREBASE
	 */
	private void checkFirebase() {
		timeout = false;
		isCompleted = false;

		// Read before the fetch so the listener compares against the value stored at this moment.
		final int lastCached = getLastCached();
		L.d(TAG, "LAST CHANGED: " + lastCached);
		final FirebaseRemoteConfig remoteConfig = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
		remoteConfig.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				if (!timeout) {
					isCompleted = true;
					// Activated even when the fetch failed, so any values fetched earlier become
					// active.
					remoteConfig.activateFetched();
					if (task.isSuccessful()) {
						final int times = (int) remoteConfig.getLong(FirebaseConstants.FBASE_NAVIGATE_AD);
						L.d(TAG, "TIMES CHANGED: " + times);
						// For example, stored 1 and remote 2: it stores 2 and refetches. A later
						// launch that sees 2 again uses the cache.
						if (times != lastCached) {
							L.d(TAG, ">> REQUEST NEW...");
							cachedReloadNavigateAd(times);
							requestNavigateAd();
						} else {
							loadDataFromCache();
						}
					} else {
						L.d(TAG, "Task UNSUCCESSFUL: ");
						loadDataFromCache();
					}

				}
			}
		});


		timeoutUtils.run(new Runnable() {
			@Override
			public void run() {
				if (!isCompleted) {
					timeout = true;
					L.d(TAG, "TIMES OUT");
					loadDataFromCache();
				} else {
					// Remote config already answered, so the flag is reset and nothing more is
					// loaded.
					timeout = false;
				}
			}
		});

	}

	private void getCurrentCountryISO(final Advertisement advertisement) {

		// Runs after initAd has already published the advertisement. A successful response adds
		// the country code and caches the result.
		getWebService().getLocalISO("https://ipinfo.io/country").enqueue(new retrofit.Callback<String>() {
			@Override
			public void onResponse(Response<String> response, Retrofit retrofit) {
				L.d(TAG, "ISO: " + response.body());
				// The cache is written only after the country lookup succeeds, so cached JSON
				// always carries local. If the lookup fails (an HTTP error too), nothing is cached.
				if (advertisement != null && response.isSuccess()) {
					advertisement.setLocal(response.body());
					AdManager.getInstance().setAdvertisement(advertisement);
					//Cached
					Gson gson = new Gson();
					String json = gson.toJson(advertisement);
					setCacheAd(json);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// A network failure here clears the advertisement that initAd set earlier.
				AdManager.getInstance().setAdvertisement(null);
			}
		});


	}


	private void requestNavigateAd() {
		L.d(TAG, "requestNavigateAd...");
		getWebService().getNavigateAds(getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>() {
			@Override
			public void onSuccess(NetResponse<Advertisement> response) {
				// A successful response is expected to carry data with a non-null advertisement;
				// toString below is called on it directly.
				final Advertisement advertisement = response.getData().getAdvertisement();
				L.d(TAG, "RESULT: " + advertisement.toString());

				initAd(advertisement);
				getCurrentCountryISO(advertisement);


			}

			@Override
			public void onFailed(NetworkError error) {
				L.d(TAG, "GET FAILED: " + error.getMessage());
				initAd(null);
			}
		});
	}

	/**
	 * Always publishes the advertisement to AdManager; passing null clears it. Only the Facebook
	 * keys are changed, and only outside test mode. Each key whose server value is usable is
	 * written into the existing Facebook parameter, and the AdMob keys are reused unchanged.
	 */
	private void initAd(Advertisement advertisement) {
		AdManager.getInstance().setAdvertisement(advertisement);
		if (advertisement != null && !AdManager.getInstance().isTestAd()) {
			KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
			//Reset key...
			KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();

			boolean isChangedBB = isAdsChanged(advertisement.getFbAdsBanner(), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
			boolean isChangedBF = isAdsChanged(advertisement.getFbAdsFull(), "YOUR_FACEBOOK_FULL_PLACEMENT_ID");
			boolean isChangedBA = isAdsChanged(advertisement.getFbAdsNative(), "YOUR_FACEBOOK_ADVANCED_PLACEMENT_ID");

			if (isChangedBB) {
				L.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
				keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
			}

			if (isChangedBF) {
				L.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
				keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
			}

			if (isChangedBA) {
				L.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
				keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
			}

			boolean isChanged = isChangedBB || isChangedBF || isChangedBA;
			if (isChanged) {
				L.d(TAG, "FACEBOOK: RESET KEYS...");
				// The Facebook parameter was already changed in place; the new KeyAdParameter is
				// set again so AdManager receives the change through its setter.
				AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter));
			}
		}
	}

	/**
	 * Returns true only for a non-blank server value that differs from the default key. A blank
	 * value, or one equal to the default, leaves that key alone.
	 */
	private boolean isAdsChanged(String value, String defaultKey) {
		return !ExtraUtils.isBlank(value) && !value.equals(defaultKey);
	}
}

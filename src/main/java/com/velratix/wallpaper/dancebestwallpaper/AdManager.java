/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by matching currentNetwork against three names stored in the "football" preferences.
 * loadSettings fills those names, the date separator and the request code, and selectNetwork sets
 * currentNetwork. Both must run before any load or show, or their equals calls throw into the
 * catch blocks. loadAndShow shows through showLoaded as soon as the ad loads; preload only loads,
 * and a caller later checks isPreloadReady and calls showPreloaded. Either show path records daily
 * show counts, then calls showAd at once or starts squares and waits for onCountdownResult, while
 * listeners record daily click counts.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state here is static and shared across the process. Two slots sit side by side: the
 * immediate one filled by loadAndShow (adMobInterstitial, facebookInterstitial, unityPlacement)
 * and the preloaded one filled by preload (adMobInterstitialAlt, facebookInterstitialAlt,
 * unityPlacementAlt). directShow tells showAd which slot to show.
 */
public class AdManager {

	/**
	 * Activity given to the latest loadAndShow or preload. isPreloadReady and showPreloaded
	 * compare its class name with the caller's, and Unity shows and showLoaded's squares launch
	 * run from it.
	 */
	private static Activity currentActivity;
	/**
	 * Application context of the activity last given to showPreloaded. Toasts in isPreloadReady
	 * and showAd use it.
	 */
	private static Context appContext;
	/**
	 * Activity from the latest loadAndShow or preload. It is used for toasts in those methods,
	 * their listeners and showLoaded, and as the Intent context in showLoaded.
	 */
	private static Context toastContext;
	private static InterstitialAd facebookInterstitial;
	private static InterstitialAd facebookInterstitialAlt;
	private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	public static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
	/**
	 * Rebuilt empty on every AdMob load in either slot, and shared by both.
	 */
	private static AdRequest adRequest;

	/**
	 * Reassigned by almost every method and by the listeners after each apply. Listeners read it
	 * when they fire, so they use whichever instance was fetched last, always for the same
	 * "football" file.
	 */
	private static SharedPreferences prefs;

	/**
	 * Network names read in loadSettings from "bidders", "bugzilla" and "exile". currentNetwork
	 * must equal one of them exactly for any network branch to run, and the first match in the
	 * order AdMob, Facebook, Unity wins.
	 */
	private static String networkFacebook;
	private static String networkAdMob;
	private static String networkUnity;
	/**
	 * Null until selectNetwork. loadAndShow, preload, isPreloadReady and showAd call equals on it
	 * inside their try blocks, and release checks it for null first.
	 */
	private static String currentNetwork;
	/**
	 * Suffix appended to printed and logged error codes and messages.
	 */
	private static String errorTag;
	/**
	 * Value of "programme", used as the fallback when "sale" is absent.
	 */
	private static String saleDefault;
	private static String emptyString;
	/**
	 * java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so removing this separator
	 * leaves the yyyymmdd part of every daily counter key.
	 */
	private static String dateSeparator;
	/**
	 * Request code for squares, shared by both startActivityForResult calls and the check in
	 * onCountdownResult.
	 */
	private static int activityRequestCode;
	/**
	 * Incremented by each loadAndShow and preload call, even when the load later fails.
	 * isPreloadReady answers false while it is 0.
	 */
	private static int loadCount;

	/**
	 * Written by showLoaded (true) and showPreloaded (false) and read by showAd, possibly after
	 * squares returns, so the slot shown follows whichever of the two ran last.
	 */
	private static boolean directShow;
	/**
	 * Activity given to showPreloaded, which starts squares from it.
	 */
	private static Activity pendingActivity;

	/**
	 * Game and placement ids split from the Unity ad unit by loadAndShow. They are reset at the
	 * start of each Unity load and also cleared by isPreloadReady.
	 */
	public static String unityGameId = "";
	public static String unityPlacement = "";
	/**
	 * The same pair for the Unity unit given to preload.
	 */
	public static String unityGameIdAlt = "";
	public static String unityPlacementAlt = "";

	public static String lastPlacement;
	/**
	 * Placement last passed to showLoaded or showPreloaded.
	 */
	public static String shownPlacement;
	public static String directPlacement;
	public static String preloadPlacement;

	// Selects the ad network by name.
	public static void selectNetwork(String network) {
		// The network names read in loadSettings are compared with equals, so they match only if
		// they are stored in lower case. A null name throws here.
		currentNetwork = network.toLowerCase();
	}

	// Reads the network names and settings from the preferences once.
	public static void loadSettings(Activity act) {
		// Acts as the run-once guard. getString with a non-null default leaves networkFacebook
		// non-null after the first pass, so later calls keep loadCount and the other values.
		if (AdManager.networkFacebook == null) {
			// Mode 0 is Context.MODE_PRIVATE. Every method in this class uses this same file.
			AdManager.prefs = act.getSharedPreferences("football", 0);
			loadCount = 0;
			emptyString = "";
			errorTag = prefs.getString("ports", emptyString);
			saleDefault = prefs.getString("programme", emptyString);
			networkFacebook = prefs.getString("bidders", emptyString);
			networkAdMob = prefs.getString("bugzilla", emptyString);
			networkUnity = prefs.getString("exile", emptyString);
			dateSeparator = "-";
			// Falls back to the "programme" value. If neither holds an integer string,
			// NumberFormatException leaves this method with the request code still 0, and by
			// then networkFacebook is already set.
			activityRequestCode = Integer.parseInt(prefs.getString("sale",
					saleDefault));
		}
	}

	// Today's shown-ad count for a placement.
	public static long shownToday(Activity activity, String placement) {
		// The key is "adhesives" + yyyymmdd + placement, so the count starts again at zero on a
		// new local day. Needs loadSettings to have run first, because replace throws on a null
		// dateSeparator.
		String placementKey = "adhesives"
				+ new Date(System.currentTimeMillis()).toString().replace(
						dateSeparator, emptyString) + placement;
		prefs = activity.getSharedPreferences("football", 0);
		// A key with no stored value yields 0.
		return prefs.getLong(placementKey, 0);
	}

	// Today's click count for a placement.
	public static long clicksToday(Activity activity, String placement) {
		// Same layout as shownToday but with the "flirt" prefix. The listeners below increment this
		// key.
		String placementKey = "flirt"
				+ new Date(System.currentTimeMillis()).toString().replace(
						dateSeparator, emptyString) + placement;
		prefs = activity.getSharedPreferences("football", 0);
		return prefs.getLong(placementKey, 0);
	}

	// Counts a call for the placement and tells whether an ad is due.
	public static Boolean isAdDue(Activity activity, String placement,
			Long serious, Long seeds, Long hourly) {
		// Stays false unless every check below passes.
		Boolean adShown = false;
		prefs = activity.getSharedPreferences("football", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The total call count for the placement is incremented and saved on every call, whether
		// or not an ad turns out to be due.
		String key = "pavan" + placement;
		Long totalCount = Long.valueOf(prefs.getLong(key, 0));
		totalCount = totalCount + 1;
		editor.putLong(key, totalCount);
		editor.apply();
		prefs = activity.getSharedPreferences("football", 0);
		key = "dealings" + placement;
		// Compared with hourly below; this method only reads it.
		Long hourlyCount = prefs.getLong(key, 0);
		// With serious 3 and seeds 2: totals 1 to 3 give false; 4 gives div 0 (due), 5 gives 1
		// (not due), 6 gives 2 (due). The first ad comes after serious calls and then every
		// seeds-th call. A seeds of 0 throws ArithmeticException from the remainder, and a null
		// argument throws on unboxing.
		Long div = totalCount - serious - 1;
		if (totalCount > serious) {
			if (div % seeds == 0) {
				// Even when the count matches, the ad is due only while the stored "dealings"
				// count is below hourly, so an hourly of 0 never allows one.
				if (hourlyCount < hourly) {
					adShown = true;
				}
			}
		}
		return adShown;
	}

	// Loads an interstitial and shows it as soon as it is loaded.
	public static void loadAndShow(String adUnit, Activity activity,
			final Long serious, final String placementKey) {
		// Fetched before the try so the catch block can read the "shattesh" flag.
		prefs = activity.getSharedPreferences("football", 0);
		try {
			currentActivity = activity;
			toastContext = activity;
			// The listeners below read the static directPlacement, not placementKey. They count
			// under whatever placement the latest loadAndShow call set.
			AdManager.directPlacement = placementKey;
			lastPlacement = placementKey;
			loadCount++;
			// Only the first matching network runs. If none matches, nothing loads and no message
			// is shown.
			if (currentNetwork.equals(networkAdMob)) {
				// A new interstitial replaces any earlier one in this slot on every call.
				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(
						activity);
				adMobInterstitial.setAdUnitId(adUnit);
				adRequest = new AdRequest.Builder().build();
				adMobInterstitial.setAdListener(new AdListener() {

					public void onAdLoaded() {
						if (adMobInterstitial != null) {
							// Goes through showLoaded, so the shown count is recorded and, when
							// serious is non-zero, the squares screen runs first.
							showLoaded(currentActivity, serious, placementKey);
						}
					}

					// A failed load is only reported; nothing retries it.
					public void onAdFailedToLoad(int errorCode) {

						System.out.println(errorCode + errorTag);
						if (prefs.getBoolean("shattesh", false)) {
							Toast.makeText(toastContext,
									errorCode + errorTag, Toast.LENGTH_LONG)
									.show();
						}
					}

					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
						// Bumps the per-placement and the global ("sportsbook") daily counters in
						// one apply. Both reads come from prefs, not the editor, so when
						// directPlacement equals the global name the key rises by 1, not 2.
						SharedPreferences.Editor editor = prefs.edit();
						String placement = "flirt"
								+ new Date(System.currentTimeMillis())
										.toString().replace(dateSeparator,
												emptyString) + directPlacement;
						Long totalCount = Long.valueOf(prefs.getLong(placement,
								0));
						totalCount = totalCount + 1;
						editor.putLong(placement, totalCount);

						// global
						placement = "flirt"
								+ new Date(System.currentTimeMillis())
										.toString().replace(dateSeparator,
												emptyString)
								+ prefs.getString("sportsbook", emptyString);
						totalCount = Long.valueOf(prefs.getLong(placement, 0));
						totalCount = totalCount + 1;
						editor.putLong(placement, totalCount);

						editor.apply();
						prefs = currentActivity.getSharedPreferences("football",
								0);
					}

					@Override
					public void onAdClosed() {
					}
				});

				// Loading is asynchronous and the show happens in onAdLoaded, so this method
				// returns before the ad appears.
				adMobInterstitial.loadAd(adRequest);
			} else if (currentNetwork.equals(networkFacebook)) {

				facebookInterstitial = new InterstitialAd(activity, adUnit);
				facebookInterstitial
						.setAdListener(new InterstitialAdListener() {

							@Override
							public void onError(Ad ad, AdError er) {
								System.out.println(er.getErrorMessage());
								if (prefs.getBoolean("shattesh", false)) {
									Toast.makeText(toastContext,
											er.getErrorMessage(),
											Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onAdLoaded(Ad ad) {
								if (facebookInterstitial != null) {
									// Shows straight away without passing through showLoaded, so
									// this path writes no "adhesives" count.
									facebookInterstitial.show();
								}

							}

							@Override
							public void onAdClicked(Ad ad) {
								// Same daily click counting as the AdMob onAdLeftApplication
								// listener, under directPlacement and under the global placement.
								SharedPreferences.Editor editor = prefs.edit();
								String placement = "flirt"
										+ new Date(System.currentTimeMillis())
												.toString().replace(
														dateSeparator,
														emptyString)
										+ directPlacement;
								Long totalCount = Long.valueOf(prefs.getLong(
										placement, 0));
								totalCount = totalCount + 1;
								editor.putLong(placement, totalCount);

								// global
								placement = "flirt"
										+ new Date(
												System.currentTimeMillis())
												.toString().replace(
														dateSeparator,
														emptyString)
										+ prefs.getString("sportsbook",
												emptyString);
								totalCount = Long.valueOf(prefs.getLong(
										placement, 0));
								totalCount = totalCount + 1;
								editor.putLong(placement, totalCount);

								editor.apply();
								prefs = currentActivity.getSharedPreferences(
										"football", 0);
							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
							}

							@Override
							public void onInterstitialDisplayed(Ad ad) {
							}

							@Override
							public void onLoggingImpression(Ad ad) {
							}

						});
				facebookInterstitial.loadAd();
			} else if (currentNetwork.equals(networkUnity)) {
				// Unity ad unit is "gameId#placementId"
				String[] parts = adUnit.split("#");
				unityGameId = "";
				unityPlacement = "";
				// "g#p" splits into "g" and "p". "g#" gives one part, because split drops trailing
				// empty strings, and "a#b#c" gives three, so both take the else branch with the
				// ids left empty.
				if (parts.length == 2) {
					unityGameId = parts[0];
					unityPlacement = parts[1];
					// If the placement is already ready, this call neither initializes nor shows
					// anything.
					if (!UnityAds.isReady(unityPlacement)) {

						// The last argument is Unity's test-mode flag, taken from "shattesh".
						UnityAds.initialize(currentActivity, unityGameId,
								new IUnityAdsListener() {

									public void onUnityAdsError(
											UnityAds.UnityAdsError unityError, String error) {
										System.out.println(error);
										if (prefs.getBoolean("shattesh", false)) {
											Toast.makeText(toastContext, error,
													Toast.LENGTH_LONG).show();
										}
									}

									public void onUnityAdsFinish(
											String placementId,
											UnityAds.FinishState finishState) {
										// COMPLETED and ERROR both add one to the per-placement
										// and global click counts, while SKIPPED adds nothing.
										if (finishState == UnityAds.FinishState.COMPLETED) {
											SharedPreferences.Editor editor = prefs
													.edit();
											String placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ directPlacement;
											Long totalCount = Long
													.valueOf(prefs.getLong(
															placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											// global
											placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ prefs.getString(
															"sportsbook",
															emptyString);
											totalCount = Long.valueOf(prefs
													.getLong(placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											editor.apply();
											prefs = currentActivity
													.getSharedPreferences(
															"football", 0);
										} else if (finishState == UnityAds.FinishState.SKIPPED) {
										} else if (finishState == UnityAds.FinishState.ERROR) {
											SharedPreferences.Editor editor = prefs
													.edit();
											String placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ directPlacement;
											Long totalCount = Long
													.valueOf(prefs.getLong(
															placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											// global
											placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ prefs.getString(
															"sportsbook",
															emptyString);
											totalCount = Long.valueOf(prefs
													.getLong(placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											editor.apply();
											prefs = currentActivity
													.getSharedPreferences(
															"football", 0);
										}
									}

									public void onUnityAdsReady(String placement) {
										// This listener also receives ready events for other
										// placements, such as unityPlacementAlt from preload, so
										// only unityPlacement is shown here.
										if (placement
												.equals(unityPlacement)) {
											UnityAds.show(currentActivity,
													unityPlacement);
										}
									}

									public void onUnityAdsStart(String placement) {
									}
								}, prefs.getBoolean("shattesh", false));
					}
				} else {
					// Reached when the Unity unit does not split into exactly two parts. The
					// "slowing" preference holds the message.
					if (prefs.getBoolean("shattesh", false)) {
						Toast.makeText(toastContext,
								prefs.getString("slowing", emptyString),
								Toast.LENGTH_LONG).show();
					}
				}
			}

		} catch (Exception err) {
			// Any exception, including one from a null currentNetwork, ends the load here without
			// being rethrown.
			System.out.println(err.getMessage());
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(toastContext, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Preloads an interstitial to be shown later.
	public static void preload(String adUnit,
			Activity activity, final String placementNotice) {
		// As in loadAndShow, fetched before the try so the catch can use it.
		prefs = activity.getSharedPreferences("football", 0);
		try {
			currentActivity = activity;
			toastContext = activity;
			// The listeners below count clicks under preloadPlacement, the placement of this load.
			AdManager.preloadPlacement = placementNotice;
			lastPlacement = placementNotice;
			loadCount++;
			// Refills only the preloaded slot, replacing any earlier preloaded ad and leaving the
			// loadAndShow slot untouched.
			if (currentNetwork.equals(networkAdMob)) {
				adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(
						activity);
				adMobInterstitialAlt.setAdUnitId(adUnit);
				adRequest = new AdRequest.Builder().build();
				adMobInterstitialAlt.setAdListener(new AdListener() {

					// Loading only. The show waits for showPreloaded, once isPreloadReady reports
					// the ad as loaded.
					public void onAdLoaded() {
					}

					public void onAdFailedToLoad(int errorCode) {
						// Logged under the tag "colony" instead of being printed.
						Log.e("colony", errorCode + errorTag);
						if (prefs.getBoolean("shattesh", false)) {
							Toast.makeText(toastContext,
									errorCode + errorTag, Toast.LENGTH_LONG)
									.show();
						}
					}

					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
						// Counts clicks like loadAndShow's listener but under preloadPlacement,
						// which the next preload call overwrites.
						SharedPreferences.Editor editor = prefs.edit();
						String placement = "flirt"
								+ new Date(System.currentTimeMillis())
										.toString().replace(dateSeparator,
												emptyString) + preloadPlacement;
						Long totalCount = Long.valueOf(prefs.getLong(placement,
								0));
						totalCount = totalCount + 1;
						editor.putLong(placement, totalCount);

						// global
						placement = "flirt"
								+ new Date(System.currentTimeMillis())
										.toString().replace(dateSeparator,
												emptyString)
								+ prefs.getString("sportsbook", emptyString);
						totalCount = Long.valueOf(prefs.getLong(placement, 0));
						totalCount = totalCount + 1;
						editor.putLong(placement, totalCount);

						editor.apply();
						prefs = currentActivity.getSharedPreferences("football",
								0);
					}

					@Override
					public void onAdClosed() {
					}
				});

				adMobInterstitialAlt.loadAd(adRequest);
			} else if (currentNetwork.equals(networkFacebook)) {

				facebookInterstitialAlt = new InterstitialAd(activity, adUnit);
				facebookInterstitialAlt
						.setAdListener(new InterstitialAdListener() {

							@Override
							public void onError(Ad ad, AdError er) {
								Log.e("colony", er.getErrorMessage() + errorTag);
								if (prefs.getBoolean("shattesh", false)) {
									Toast.makeText(toastContext,
											er.getErrorMessage(),
											Toast.LENGTH_LONG).show();
								}
							}

							// Left empty. isPreloadReady polls isAdLoaded instead.
							@Override
							public void onAdLoaded(Ad ad) {

							}

							@Override
							public void onAdClicked(Ad ad) {
								SharedPreferences.Editor editor = prefs.edit();
								String placement = "flirt"
										+ new Date(System.currentTimeMillis())
												.toString().replace(
														dateSeparator,
														emptyString)
										+ preloadPlacement;
								Long totalCount = Long.valueOf(prefs.getLong(
										placement, 0));
								totalCount = totalCount + 1;
								editor.putLong(placement, totalCount);

								// global
								placement = "flirt"
										+ new Date(
												System.currentTimeMillis())
												.toString().replace(
														dateSeparator,
														emptyString)
										+ prefs.getString("sportsbook",
												emptyString);
								totalCount = Long.valueOf(prefs.getLong(
										placement, 0));
								totalCount = totalCount + 1;
								editor.putLong(placement, totalCount);

								editor.apply();
								prefs = currentActivity.getSharedPreferences(
										"football", 0);
							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
							}

							@Override
							public void onInterstitialDisplayed(Ad ad) {
							}

							@Override
							public void onLoggingImpression(Ad ad) {
							}

						});
				facebookInterstitialAlt.loadAd();
			} else if (currentNetwork.equals(networkUnity)) {
				// Unity ad unit is "gameId#placementId"
				String[] parts = adUnit.split("#");
				unityGameIdAlt = "";
				unityPlacementAlt = "";
				// A unit that does not split into exactly two parts leaves both alt ids empty and
				// shows no message, unlike loadAndShow.
				if (parts.length == 2) {
					unityGameIdAlt = parts[0];
					unityPlacementAlt = parts[1];
					// Nothing is shown here. A ready unityPlacementAlt is shown later by showAd.
					if (!UnityAds.isReady(unityPlacementAlt)) {
						// The listener counts completions and errors under preloadPlacement.
						UnityAds.initialize(currentActivity, unityGameIdAlt,
								new IUnityAdsListener() {

									public void onUnityAdsError(
											UnityAds.UnityAdsError unityError, String error) {
										System.out.println(error);
										if (prefs.getBoolean("shattesh", false)) {
											Toast.makeText(toastContext, error,
													Toast.LENGTH_LONG).show();
										}
									}

									public void onUnityAdsFinish(
											String placementId,
											UnityAds.FinishState finishState) {
										if (finishState == UnityAds.FinishState.COMPLETED) {
											SharedPreferences.Editor editor = prefs
													.edit();
											String placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ preloadPlacement;
											Long totalCount = Long
													.valueOf(prefs.getLong(
															placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											// global
											placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ prefs.getString(
															"sportsbook",
															emptyString);
											totalCount = Long.valueOf(prefs
													.getLong(placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											editor.apply();
											prefs = currentActivity
													.getSharedPreferences(
															"football", 0);
										} else if (finishState == UnityAds.FinishState.SKIPPED) {
										} else if (finishState == UnityAds.FinishState.ERROR) {
											SharedPreferences.Editor editor = prefs
													.edit();
											String placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ preloadPlacement;
											Long totalCount = Long
													.valueOf(prefs.getLong(
															placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											// global
											placement = "flirt"
													+ new Date(
															System.currentTimeMillis())
															.toString()
															.replace(
																	dateSeparator,
																	emptyString)
													+ prefs.getString(
															"sportsbook",
															emptyString);
											totalCount = Long.valueOf(prefs
													.getLong(placement, 0));
											totalCount = totalCount + 1;
											editor.putLong(placement,
													totalCount);

											editor.apply();
											prefs = currentActivity
													.getSharedPreferences(
															"football", 0);

										}
									}

									// Left empty, so a ready preloaded placement waits for showAd.
									public void onUnityAdsReady(String placement) {
									}

									public void onUnityAdsStart(String placement) {
									}
								}, prefs.getBoolean("shattesh", false));
					}
				}
			} else {
				// Reached when currentNetwork matches none of the stored names.
				if (prefs.getBoolean("shattesh", false)) {
					// This local prefs hides the static field but reads the same "football" file
					// through toastContext.
					SharedPreferences prefs = toastContext
							.getSharedPreferences("football", 0);
					Toast.makeText(toastContext,
							prefs.getString("slowing", emptyString),
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception err) {
			System.out.println(err.getMessage());
			Log.e("colony", err.getMessage() + errorTag);
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(toastContext, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Tells whether the preloaded ad is ready for the given activity.
	public static boolean isPreloadReady(Activity activity) {
		// Ready only for the same activity class that made the last load, and only after at least
		// one load since loadSettings.
		if (currentActivity == null) {
			// Nothing has been loaded yet in this process.
			return false;
		}
		if (activity == null) {
			return false;
		}
		// Fetched only after the null checks, since it needs the activity.
		prefs = activity.getSharedPreferences("football", 0);
		// If the last load came from one activity class and a different class asks, the answer is
		// false even when the ad is loaded.
		if (!currentActivity.getLocalClassName().equals(
				activity.getLocalClassName())) {
			return false;
		}
		try {
			if (loadCount == 0) {
				return false;
			}
			if (currentNetwork.equals(networkAdMob)) {
				if (adMobInterstitialAlt == null) {
					return false;
				}
				// Only the preloaded slot is checked. An ad loaded by loadAndShow does not count.
				return adMobInterstitialAlt.isLoaded();
			} else if (currentNetwork.equals(networkFacebook)) {
				if (facebookInterstitialAlt == null) {
					return false;
				}
				return facebookInterstitialAlt.isAdLoaded();
			} else if (currentNetwork.equals(networkUnity)) {
				// Clears the loadAndShow Unity ids. The answer depends on unityPlacementAlt alone.
				unityGameId = "";
				unityPlacement = "";
				return UnityAds.isReady(unityPlacementAlt);
			} else {
				// Unknown network. The toast uses appContext, which is set by showPreloaded.
				if (prefs.getBoolean("shattesh", false)) {
					Toast.makeText(appContext,
							prefs.getString("slowing", emptyString),
							Toast.LENGTH_LONG).show();
				}
			}
			return false;
		} catch (Exception err) {
			Log.e("colony", err.getMessage() + errorTag);
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(appContext, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			// Any exception answers false.
			return false;
		}
	}

	// Shows the preloaded ad, optionally after the squares screen.
	public static void showPreloaded(Activity activity, long serious, String placement) {
		// directShow false makes showAd use the preloaded slot.
		prefs = activity.getSharedPreferences("football", 0);
		// Set before the activity check, so even a rejected call switches showAd to the preloaded
		// slot.
		directShow = false;
		try {
			pendingActivity = activity;
			appContext = activity.getApplicationContext();
			// currentActivity comes from the latest load. When the classes differ, the "breaks"
			// message is toasted and nothing is counted or shown.
			if (!currentActivity.getLocalClassName().equals(
					pendingActivity.getLocalClassName())) {
				if (prefs.getBoolean("shattesh", false)) {
					Toast.makeText(appContext,
							prefs.getString("breaks", emptyString),
							Toast.LENGTH_LONG).show();
				}
			} else {
				AdManager.shownPlacement = placement;
				SharedPreferences.Editor editor = prefs.edit();
				// The show is counted before the ad appears, and it stays counted even if squares
				// later returns something other than RESULT_OK.
				String placementKey = "adhesives"
						+ new Date(System.currentTimeMillis()).toString()
								.replace(dateSeparator, emptyString) + placement;
				Long totalCount = Long.valueOf(prefs.getLong(placementKey, 0));
				totalCount = totalCount + 1;
				editor.putLong(placementKey, totalCount);

				// global
				placementKey = "adhesives"
						+ new Date(System.currentTimeMillis()).toString()
								.replace(dateSeparator, emptyString)
						+ prefs.getString("sportsbook", emptyString);
				totalCount = Long.valueOf(prefs.getLong(placementKey, 0));
				totalCount = totalCount + 1;
				editor.putLong(placementKey, totalCount);

				editor.apply();
				prefs = pendingActivity.getSharedPreferences("football", 0);

				// With a non-zero serious, the ad waits until squares returns RESULT_OK through
				// onCountdownResult. With zero it is shown now.
				if (serious != 0) {
					// squares receives the serious value and the stored "ramkishore" string as
					// extras.
					Intent i = new Intent(appContext, squares.class);
					i.putExtra("serious", serious);
					i.putExtra("ramkishore",
							prefs.getString("ramkishore", emptyString));
					// activityRequestCode comes from loadSettings and must match the code checked in
					// onCountdownResult.
					pendingActivity.startActivityForResult(i,
							activityRequestCode);
				} else {
					// No readiness check is made here; showAd simply skips a null slot.
					showAd();
				}
			}

		} catch (Exception err) {
			Log.e("colony", err.getMessage() + errorTag);
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(appContext, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Shows the ad just loaded by loadAndShow, optionally after the squares screen.
	public static void showLoaded(Activity activity, long serious,
			String placement) {
		prefs = activity.getSharedPreferences("football", 0);
		// directShow true makes showAd use the loadAndShow slot.
		directShow = true;
		try {
			AdManager.shownPlacement = placement;
			// Unlike showPreloaded, there is no activity check, so the show is counted on every
			// call.
			SharedPreferences.Editor editor = prefs.edit();
			String placementKey = "adhesives"
					+ new Date(System.currentTimeMillis()).toString().replace(
							dateSeparator, emptyString) + placement;
			Long totalCount = Long.valueOf(prefs.getLong(placementKey, 0));
			totalCount = totalCount + 1;
			editor.putLong(placementKey, totalCount);

			// global
			placementKey = "adhesives"
					+ new Date(System.currentTimeMillis()).toString().replace(
							dateSeparator, emptyString)
					+ prefs.getString("sportsbook", emptyString);
			totalCount = Long.valueOf(prefs.getLong(placementKey, 0));
			totalCount = totalCount + 1;
			editor.putLong(placementKey, totalCount);

			editor.apply();
			prefs = activity.getSharedPreferences("football", 0);

			if (serious != 0) {
				// "saurabh" takes the "stripped" value while squares runs. showAd overwrites it
				// with "blues" just before the show.
				prefs.edit()
						.putString("saurabh",
								prefs.getString("stripped", emptyString))
						.apply();
				// toastContext is the activity stored by loadAndShow or preload.
				Intent i = new Intent(toastContext, squares.class);
				i.putExtra("serious", serious);
				i.putExtra("ramkishore",
						prefs.getString("ramkishore", emptyString));
				// Started from currentActivity, the one loadAndShow stored, not from the activity
				// passed in.
				currentActivity.startActivityForResult(i, activityRequestCode);
			} else {
				// With serious 0 the show runs at once, inside the onAdLoaded callback that called
				// this method.
				showAd();
			}
		} catch (Exception err) {
			Log.e("colony", err.getMessage() + errorTag);
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(toastContext, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Releases the loaded interstitials.
	public static void release(Activity activity) {
		try {
			// Before any selectNetwork call there is no network, so nothing is released.
			if (currentNetwork != null) {
				// AdMob interstitials only have their references dropped, while Facebook ones get
				// destroy(). Unity has nothing to release here.
				if (currentNetwork.equals(networkAdMob)) {
					if (adMobInterstitialAlt != null) {
						adMobInterstitialAlt = null;
					}
					if (adMobInterstitial != null) {
						adMobInterstitial = null;
					}
				} else if (currentNetwork.equals(networkFacebook)) {
					if (facebookInterstitialAlt != null) {
						facebookInterstitialAlt.destroy();
					}
					if (facebookInterstitial != null) {
						facebookInterstitial.destroy();
					}
				} else if (currentNetwork.equals(networkUnity)) {
				} else {
					// Unknown network. prefs is whichever instance was fetched last.
					if (prefs.getBoolean("shattesh", false)) {
						Toast.makeText(activity,
								prefs.getString("slowing", emptyString),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception err) {
			Log.e("colony", err.getMessage());
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(activity, err.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Shows the pending ad when the squares screen returns OK.
	static void onCountdownResult(int requestCode, int resultCode, Intent data) {

		// Only the code used by showLoaded and showPreloaded matches. Any other result code, such
		// as RESULT_CANCELED, leaves the pending ad unshown.
		if (requestCode == activityRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				showAd();
			}
		}
	}

	// Shows the ad of the current network.
	static void showAd() {

		try {
			// "blues" is copied into "saurabh" just before each show, replacing the "stripped"
			// value that showLoaded stored there.
			String saurab = prefs.getString("blues", emptyString);
			if (currentNetwork.equals(networkAdMob)) {
				// This is true after showLoaded (loadAndShow slot) and false after showPreloaded
				// (preloaded slot). Each show uses the flag set by the latest of the two.
				if (directShow == true) {
					// When the slot is null, nothing is shown and "saurabh" is left unchanged.
					if (adMobInterstitial != null) {
						prefs.edit().putString("saurabh", saurab).apply();
						adMobInterstitial.show();
					}
				} else {
					if (adMobInterstitialAlt != null) {
						prefs.edit().putString("saurabh", saurab).apply();
						adMobInterstitialAlt.show();
					}
				}
			} else if (currentNetwork.equals(networkFacebook)) {
				if (directShow == true) {
					if (facebookInterstitial != null) {
						prefs.edit().putString("saurabh", saurab).apply();
						facebookInterstitial.show();
					}
				} else {
					if (facebookInterstitialAlt != null) {
						prefs.edit().putString("saurabh", saurab).apply();
						facebookInterstitialAlt.show();
					}
				}
			} else if (currentNetwork.equals(networkUnity)) {
				// Unity shows are issued from currentActivity without an isReady check.
				if (directShow == true) {
					prefs.edit().putString("saurabh", saurab).apply();
					UnityAds.show(currentActivity, unityPlacement);
				} else {
					prefs.edit().putString("saurabh", saurab).apply();
					UnityAds.show(currentActivity, unityPlacementAlt);
				}
			} else {
				// currentNetwork matches none of the stored names.
				if (prefs.getBoolean("shattesh", false)) {
					Toast.makeText(appContext,
							prefs.getString("slowing", emptyString),
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception err) {
			// Failures are only logged, plus toasted when "shattesh" is true.
			Log.e("colony", err.getMessage());
			if (prefs.getBoolean("shattesh", false)) {
				Toast.makeText(appContext, err.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Drives a two-button prompt screen whose texts and targets all come from the "football"
 * preferences. onCreate decides between an ad for primaryPackage and a rating prompt. In the
 * rating prompt it may hide the secondary button and count the prompt in "winamp", and it preloads
 * an ad for secondaryPackage. A primary click opens a link for this app's package and counts it in
 * "perfumes", or opens the "authors" link, or starts tapan. A secondary click shows the preloaded
 * ad or closes the screen. The "saurabh" marker, which squares and tapan also write, decides in
 * onResume whether the screen stays open or finishes after the user returns.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class watson extends Activity {
	/**
	 * Intent flags taken from the "size" preference, falling back to "habitat"; parseInt throws if
	 * the chosen string is not a decimal int.
	 */
	int flags;

	/**
	 * The "sophia" value; it is written back into "saurabh" on create, on destroy and on each
	 * later resume.
	 */
	String savedState;

	String primaryPackage;
	String federationPackage;
	String secondaryPackage;
	Button primaryButton;
	Button secondaryButton;
	private InterstitialAd interstitialAd;
	/**
	 * Resumes since this instance was created; the first one follows onCreate and onResume ignores
	 * it.
	 */
	long resumeCount;
	SharedPreferences.Editor editor;
	/**
	 * Snapshots of stored long counters; only perfumesCount and winampCount change here, each
	 * alongside its stored value.
	 */
	long uddharCount;
	long akhileshCount;
	long perfumesCount;
	long boseCount;
	long stiffCount;
	long winampCount;
	long expressingCount;

	String emptyString;

	String promoteState;
	String redirectedState;

	String viewUriPrefix;
	String targetPackage;
	String fallbackUriPrefix;
	String authorsUriPrefix;
	SharedPreferences prefs;
	String trunkValue;
	String townsendValue;
	String dwarakadaasValue;
	String havishValue;
	String nitrateValue;
	String interimValue;
	String shopzillaValue;
	String sizeDefault;
	String bloodhoundExpected;
	String automaticTarget;
	String verdictTarget;
	/**
	 * Marker written into "saurabh" just before the primary click opens the "authors" link.
	 */
	String embodimentState;
	String creamValue;
	/**
	 * Parsed again from "pixel" in several places, so each use sees the current JSON.
	 */
	rachel config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeCount = 0;

		config = new rachel();

		prefs = getSharedPreferences("football", 0);

		savedState = prefs.getString("sophia", "");
		primaryPackage = prefs.getString("want", "");
		secondaryPackage = prefs.getString("elem", "");

		redirectedState = prefs.getString("stripped", "");
		promoteState = prefs.getString("blues", "");
		embodimentState = prefs.getString("shelves", "");
		federationPackage = prefs.getString("sportsbook", "");

		verdictTarget = prefs.getString("segment", "");
		automaticTarget = prefs.getString("berkeley", "");

		targetPackage = prefs.getString("severity", "");
		emptyString = "";
		shopzillaValue = prefs.getString("ports", "");
		interimValue = prefs.getString("thus", "");

		nitrateValue = prefs.getString("viet", "");
		havishValue = prefs.getString("sexual", "");
		dwarakadaasValue = prefs.getString("dwarakadaas", "");
		townsendValue = prefs.getString("spec", "");
		trunkValue = prefs.getString("immigrants", "");

		viewUriPrefix = prefs.getString("layup", "");
		fallbackUriPrefix = prefs.getString("counting", "");
		authorsUriPrefix = prefs.getString("authors", "");
		creamValue = prefs.getString("cream", "");
		sizeDefault = prefs.getString("habitat", "");
		bloodhoundExpected = prefs.getString("amethyst", "");

		flags = Integer.parseInt(prefs.getString("size", sizeDefault));
		getSharedPreferences("football", 0).edit()
				.putString("saurabh", savedState).apply();

		Gson gson = new Gson();
		// Replaces the empty rachel created above; the quickbooks31, quickbooks32, offspring and
		// bloodhound values used below come from this JSON.
		config = gson.fromJson(prefs.getString("pixel", ""),
				rachel.class);

		uddharCount = prefs.getLong("creations", 0);
		akhileshCount = prefs.getLong("akhilesh", 0);
		stiffCount = prefs.getLong("stiff", 0);
		boseCount = prefs.getLong("bose", 0);
		expressingCount = prefs.getLong("expressing", 0);
		perfumesCount = prefs.getLong("perfumes", 0);
		winampCount = prefs.getLong("winamp", 0);

		setContentView(R.layout.jameson);

		primaryButton = (Button) findViewById(R.id.well);
		primaryButton.setText(prefs.getString("religious", ""));

		secondaryButton = (Button) findViewById(R.id.rendering);
		secondaryButton.setText(prefs.getString("disabled", ""));

		primaryButton.setOnClickListener(new PrimaryClickListener(this));
		secondaryButton.setOnClickListener(new SecondaryClickListener(this));

		Button exitButton = (Button) findViewById(R.id.collisions);
		RatingBar stars = (RatingBar) findViewById(R.id.worrying);
		// The rating bar starts hidden and only the prompt branch below shows it.
		stars.setVisibility(View.GONE);

		exitButton.setOnClickListener(new FinishListener(this));

		if (config.quickbooks31 == null)
			config.quickbooks31 = "";
		AdManager.loadSettings(this);
		AdRates rates = new AdRates(
				config.quickbooks31);
		// The conditions short-circuit left to right, so isAdDue is reached only when today's
		// shown and click counts are under the caps, "perfumes" is zero and "repetition" is true.
		boolean primaryFound = (AdManager.shownToday(
				this, primaryPackage) < rates.maxShown
				&& AdManager
						.clicksToday(this, primaryPackage) < rates.maxClicks
				&& prefs.getLong("perfumes",
						0) < 1
				&& prefs.getBoolean("repetition", false) && AdManager
				.isAdDue(this, primaryPackage, rates.skipCalls,
						rates.interval, rates.hourlyCap));
		// The prompt appears only on a day with no ad shown for federationPackage, no primary ad
		// due, no primary click yet and fewer than five earlier prompts.
		if (AdManager.shownToday(this,
				federationPackage) == 0
				&& !primaryFound && perfumesCount < 1
				&& winampCount < 5) {
			TextView temper = (TextView) findViewById(R.id.temper);
			temper.setText(prefs.getString("desc", ""));

			stars = (RatingBar) findViewById(R.id.worrying);
			stars.setVisibility(View.VISIBLE);
			gson = new Gson();
			config = gson.fromJson(
					prefs.getString("pixel", ""),
					rachel.class);
			if (config.quickbooks32 == null)
				config.quickbooks32 = "";
			new AdRates(
					config.quickbooks32);

			// Either group is enough. Example: repetition false, uddhar 2, akhilesh 1, offspring 2
			// and a matching bloodhound gives 3 > 2; or stiff 10 plus bose 6 is 16 > 15 with
			// uddhar plus akhilesh 2 > 1.
			if (((!prefs.getBoolean("repetition", false) || AdManager
					.shownToday(this, federationPackage) == 0)
					&& uddharCount + akhileshCount > config.offspring && config.bloodhound
						.equals(bloodhoundExpected))
					|| (stiffCount + boseCount > 15
							&& uddharCount + akhileshCount > 1)) {

				Button button = (Button) findViewById(R.id.rendering);
				button.setVisibility(View.GONE);

				button = (Button) findViewById(R.id.well);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
						.getLayoutParams();
				// Passing 0 clears ALIGN_PARENT_RIGHT, so the primary button sits centered as the
				// only choice.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				button.setLayoutParams(params);

				editor = prefs.edit();
				// The stored counter is raised and winampCount is raised to match; after five
				// prompts the winamp < 5 check stops this branch.
				editor.putLong("winamp", prefs.getLong("winamp", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("football", 0);

				winampCount++;

			}
		} else
			((TextView)findViewById(R.id.temper)).setText(prefs.getString("paige",
					""));
		((TextView) findViewById(R.id.blackberry)).setText(prefs.getString(
				"broader", ""));
		((TextView)findViewById(R.id.moderately)).setText(prefs
				.getString("richie", ""));
		// The prompt branch needs primaryFound to be false, so one onCreate never shows both the
		// rating prompt and the primary ad.
		if (primaryFound) {
			AdManager.selectNetwork(rates.network);
			AdManager.loadAndShow(rates.adUnit, this,
					rates.countdownMillis, primaryPackage);
		}

		// config may have been replaced inside the prompt branch, so quickbooks32 is null-checked
		// again before AdRates reads it.
		if (config.quickbooks32 == null)
			config.quickbooks32 = "";
		rates = new AdRates(
				config.quickbooks32);
		// Unlike primaryFound, this check does not call isAdDue, and it uses preload instead of
		// loadAndShow.
		if (AdManager.shownToday(this, secondaryPackage) < rates.maxShown
				&& AdManager
						.clicksToday(this, secondaryPackage) < rates.maxClicks
				&& prefs.getLong("perfumes",
						0) < 1
				&& prefs.getBoolean("repetition", false)) {

			AdManager.selectNetwork(rates.network);
			AdManager.preload(rates.adUnit, this, secondaryPackage);
		}
	}

	@Override
	protected void onDestroy() {
		// Puts this screen's marker back so that a marker left by another screen does not outlive
		// it.
		getSharedPreferences("football", 0).edit()
				.putString("saurabh", savedState).apply();
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

		resumeCount++;

		// Only resumes after the first one, meaning returns from another screen, are checked.
		if (resumeCount > 1) {
			boolean feedback = false;
			// Stay open if "saurabh" equals redirectedState, or equals promoteState while
			// AdManager.shownPlacement equals primaryPackage, or still equals savedState. Any other
			// marker closes the screen, for example embodimentState set by the primary link unless
			// it matches one of these.
			if (resumeCount > 1)
				feedback = getSharedPreferences("football", 0)
						.getString("saurabh", "").equals(redirectedState) ? true
						: getSharedPreferences("football", 0)
								.getString("saurabh", "")
								.equals(promoteState) ? AdManager.shownPlacement
								.equals(primaryPackage) == true ? true
								: false
								: getSharedPreferences("football", 0)
										.getString("saurabh", "")
										.equals(savedState) ? true : false;

			// While staying open, the secondary ad is preloaded again unless a ready preload
			// already belongs to secondaryPackage; a ready preload for another placement is
			// released first.
			if (feedback) {
				Gson gson = new Gson();
				config = gson.fromJson(
						prefs.getString("pixel", ""),
						rachel.class);
				if (config.quickbooks32 == null)
					config.quickbooks32 = "";
				AdRates rates = new AdRates(
						config.quickbooks32);
				if (AdManager.shownToday(this, secondaryPackage) < rates.maxShown
						&& AdManager
								.clicksToday(this, secondaryPackage) < rates.maxClicks
						&& prefs.getLong("perfumes",
								0) < 1
						&& prefs.getBoolean("repetition", false)) {
					if (AdManager.isPreloadReady(this)) {
						if (!(AdManager.preloadPlacement
								.equals(secondaryPackage))) {
							AdManager.release(this);
							AdManager.selectNetwork(rates.network);
							AdManager.preload(rates.adUnit, this, secondaryPackage);
						}
					} else {
						AdManager.selectNetwork(rates.network);
						AdManager.preload(rates.adUnit, this, secondaryPackage);
					}
				}
			}
			// Both paths reset "saurabh" to savedState, so the next resume stays open unless
			// another screen changes the marker in between.
			if (!feedback) {
				getSharedPreferences("football", 0).edit()
						.putString("saurabh", savedState).apply();
				finish();
			} else {
				getSharedPreferences("football", 0).edit()
						.putString("saurabh", savedState).apply();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from screens started here, such as the countdown page, go only to AdManager.
		AdManager.onCountdownResult(requestCode, resultCode,
				data);
	}

	class PrimaryClickListener implements View.OnClickListener {

		final watson activity;
		/**
		 * Parsed once from the activity's preferences when onCreate builds this listener; each
		 * click reads its opened field.
		 */
		rachel config = new Gson().fromJson(
				prefs.getString("pixel", ""),
				rachel.class);

		PrimaryClickListener(watson activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {

			// A click from the prompt state opens the link for this app's own package name and
			// counts it in "perfumes". A "perfumes" value above zero blocks the prompt and every
			// ad check on this screen.
			if (AdManager.shownToday(activity, federationPackage) == 0
					&& activity.perfumesCount < 1 && activity.winampCount < 5) {
				try {
					openLink(activity, activity.getPackageName());

					activity.editor = activity.prefs.edit();
					activity.editor.putLong("perfumes",
							activity.prefs.getLong("perfumes", 0) + 1);
					activity.editor.apply();
					activity.prefs = getSharedPreferences("football", 0);

					activity.perfumesCount++;
					return;
				} catch (ActivityNotFoundException ex) {

					activity.finish();
				}
			} else if (((activity.uddharCount + activity.akhileshCount) % 2 == 0 && config.opened
					.toLowerCase().equals(verdictTarget))
					|| config.opened
							.toLowerCase().equals(automaticTarget)) {

				// Reached when the first branch fails. It opens authorsUriPrefix plus "salon" if
				// opened, lowercased, equals automaticTarget, or equals verdictTarget while uddhar
				// plus akhilesh is even, for example 1 plus 3 is 4.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(authorsUriPrefix
								+ activity.prefs.getString("salon", "")));
				intent.addFlags(flags);

				try {
					// The marker is written before startActivity, so onResume compares
					// embodimentState when the user returns; it stays written even if
					// startActivity throws.
					getSharedPreferences("football", 0).edit()
							.putString("saurabh", embodimentState).apply();
					activity.startActivity(intent);
					return;
				} catch (ActivityNotFoundException ex) {

					activity.finish();
				}
			} else {			

				// In every other case tapan opens on top, and this screen stays beneath it.
				activity.startActivity(new Intent(activity, tapan.class));

			}
			return;

		}
	}

	class SecondaryClickListener implements View.OnClickListener {

		final watson activity;

		SecondaryClickListener(watson activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			Gson gson = new Gson();
			rachel config = gson.fromJson(
					activity.prefs.getString("pixel", ""),
					rachel.class);
			if (config.quickbooks32 == null)
				config.quickbooks32 = "";

			// The rates come from quickbooks32, the same settings onCreate used for the secondary
			// preload.
			AdRates rates = new AdRates(config.quickbooks32);

			// Re-parses config on every click. The screen stays open only when every check passes
			// and isPreloadReady is true; every other case finishes it.
			if (AdManager.shownToday(activity,
					secondaryPackage) < rates.maxShown
					&& AdManager.clicksToday(activity,
							secondaryPackage) < rates.maxClicks
					&& activity.prefs.getLong("perfumes", 0) < 1
					&& activity.prefs.getBoolean("repetition", false)
					&& AdManager.isAdDue(activity,
							secondaryPackage, rates.skipCalls, rates.interval,
							rates.hourlyCap)) {
				if (AdManager.isPreloadReady(activity)) {
					AdManager.showPreloaded(activity,
							rates.countdownMillis, secondaryPackage);
					return;
				} else
					activity.finish();

			} else {
				activity.finish();
			}
		}
	}

	class FinishListener implements View.OnClickListener {

		final watson activity;

		FinishListener(watson activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// Closes only this screen; no marker or counter is changed.
			activity.finish();
		}
	}

	// Opens the URI in the configured package if it can handle it, otherwise uses the fallback prefix
	public void openLink(Context context, String packid) {
		// Same resolution as tapan.openLink. Here an ActivityNotFoundException is caught by
		// PrimaryClickListener, which then finishes the activity.
		Intent webIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(viewUriPrefix + packid));
		// isOnline becomes true only after an activity from targetPackage was started; otherwise
		// the fallback link is launched.
		boolean isOnline = false;

		PackageManager pManager = context.getPackageManager();

		List<ResolveInfo> items = pManager.queryIntentActivities(webIntent, 0);

		for (ResolveInfo i : items) {
			ApplicationInfo applicationInfo = i.activityInfo.applicationInfo;

			if (applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo activityInfo = i.activityInfo;
				ComponentName name = new ComponentName(
						applicationInfo.packageName, activityInfo.name);

				webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webIntent
						.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				webIntent.setComponent(name);

				context.startActivity(webIntent);
				isOnline = true;
				break;
			}
		}

		if (!isOnline)
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(fallbackUriPrefix + packid)));
	}

}

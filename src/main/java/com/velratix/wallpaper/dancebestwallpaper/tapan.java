/*
 * Builds a screen of eight entries whose texts all come from the "football" preferences. Each
 * entry has a title, a label taken from "receiver" and an image that opens a link through openLink
 * when tapped. On create it also writes the "indigo" value into the "saurabh" marker that
 * watson.onResume reads. Last, it parses the "pixel" JSON into rachel and builds AdRates from its
 * quickbooks41 field. If today's counts for packageId are under the caps and the other flags allow
 * it, an ad is loaded and shown, and any result that comes back is handed to AdManager.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;

public class tapan extends Activity {

	/**
	 * The "indigo" value, written into "saurabh" when the screen is created.
	 */
	String savedState;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	/**
	 * Put in front of each link id for the first attempt in openLink.
	 */
	String viewUriPrefix;
	/**
	 * openLink only launches an activity from this package for the first attempt.
	 */
	String targetPackage;
	/**
	 * Put in front of the link id when no activity from targetPackage can handle the first link.
	 */
	String fallbackUriPrefix;
	String confirm;
	String aliValue;
	/**
	 * Placement key for the AdManager shown and click counts and for the ad shown from onCreate.
	 */
	String packageId;
	String anmolValue;
	String creamValue;
	String emptyString;

	/**
	 * The View parameter matches what a layout onClick handler needs; it only closes the screen,
	 * like the ibid button.
	 */
	public void exits(View hi)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before the findViewById calls below, which would otherwise find
		// nothing.
		setContentView(R.layout.federated);
		Button btnexits;

		btnexits = (Button) findViewById(R.id.ibid);
		btnexits.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		prefs = getSharedPreferences("football", 0);
		emptyString = "";
		savedState = prefs.getString("indigo", emptyString);
		packageId = prefs.getString("hebrews", emptyString);
		viewUriPrefix = prefs.getString("layup", emptyString);
		fallbackUriPrefix = prefs.getString("counting", emptyString);
		confirm = prefs.getString("authors", emptyString);
		creamValue = prefs.getString("cream", emptyString);
		targetPackage = prefs.getString("severity", emptyString);
		 anmolValue = prefs.getString("anmol",
		 emptyString);
		 aliValue = prefs.getString("ali",
		 emptyString);
		 getSharedPreferences("football", 0).edit()
		 .putString("saurabh", savedState).apply();

		// Each of the eight entries below uses the same pattern: a title from its own preference,
		// a label from "receiver", and an image whose click handler reads its link id from another
		// preference.
		TextView jointly = (TextView) findViewById(R.id.homme);
		jointly.setText(prefs.getString("jointly", emptyString));

		TextView benefitsdesc = (TextView) findViewById(R.id.season);
		benefitsdesc.setText(prefs.getString("ayush", emptyString));

		ImageView benefits = (ImageView) findViewById(R.id.packet);
		TextView benefitsUri = (TextView) findViewById(R.id.feathers);
		benefitsUri.setText(prefs.getString("receiver", emptyString));
		benefits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link id is read from the preferences when the image is tapped, not when the
				// screen is built, so a later change to that key is picked up.
				openLink(tapan.this, prefs
						.getString("gadin", emptyString));
			}
		});

		TextView yours = (TextView) findViewById(R.id.smith);
		yours.setText(prefs.getString("dartmouth", emptyString));

		ImageView yourswill = (ImageView) findViewById(R.id.denoted);
		TextView yourswillUri = (TextView) findViewById(R.id.lens);
		yourswillUri.setText(prefs.getString("receiver", emptyString));
		yourswill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("uber", emptyString));
			}
		});

		TextView know = (TextView) findViewById(R.id.involving);
		know.setText(prefs.getString("bazaar", emptyString));

		ImageView knowwill = (ImageView) findViewById(R.id.chakshu);
		TextView knowwillUri = (TextView) findViewById(R.id.reliable);
		knowwillUri.setText(prefs.getString("receiver", emptyString));
		knowwill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("deli", emptyString));
			}
		});

		TextView value = (TextView) findViewById(R.id.fisting);
		value.setText(prefs.getString("profiling", emptyString));

		ImageView valuewill = (ImageView) findViewById(R.id.attempted);
		TextView valuewillUri = (TextView) findViewById(R.id.vita);
		valuewillUri.setText(prefs.getString("receiver", emptyString));
		valuewill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("shubhendu", emptyString));
			}
		});

		TextView drive = (TextView) findViewById(R.id.africa);
		drive.setText(prefs.getString("frames", emptyString));

		ImageView drivewill = (ImageView) findViewById(R.id.annoyed);
		TextView drivewillUri = (TextView) findViewById(R.id.worksheet);
		drivewillUri.setText(prefs.getString("receiver", emptyString));
		drivewill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("invalid", emptyString));
			}
		});

		TextView myproject = (TextView) findViewById(R.id.torrent);
		myproject.setText(prefs.getString("varadaraja", emptyString));

		ImageView myprojectwill = (ImageView) findViewById(R.id.virtues);
		TextView myprojectwillUri = (TextView) findViewById(R.id.customs);
		myprojectwillUri.setText(prefs.getString("receiver", emptyString));
		myprojectwill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("adobe", emptyString));
			}
		});

		TextView preferences = (TextView) findViewById(R.id.shashibhushan);
		preferences.setText(prefs.getString("sich", emptyString));

		ImageView preferenceswill = (ImageView) findViewById(R.id.sweets);
		TextView preferenceswillUri = (TextView) findViewById(R.id.italiano);
		preferenceswillUri.setText(prefs.getString("receiver", emptyString));
		preferenceswill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("negotiate", emptyString));
			}
		});

		TextView becon = (TextView) findViewById(R.id.ihit);
		becon.setText(prefs.getString("holding", emptyString));

		ImageView beconwill = (ImageView) findViewById(R.id.seminars);
		TextView beconwillUri = (TextView) findViewById(R.id.prevent);
		beconwillUri.setText(prefs.getString("receiver", emptyString));
		beconwill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(tapan.this, prefs
						.getString("chhandak", emptyString));
			}
		});

		RelativeLayout mainLL= (RelativeLayout)findViewById(R.id.mainLL);
		
		mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
		
		
		Gson gson = new Gson();
		// Needs "pixel" to hold a JSON object for rachel; only its quickbooks41 field is used on
		// this screen.
		rachel config = gson.fromJson(prefs.getString("pixel",
				""), rachel.class);
		
		// quickbooks41 is forced to non-null before it reaches the AdRates constructor.
		if (config.quickbooks41 == null)
			config.quickbooks41 = "";
		// Settings are loaded before any of the AdManager count and due checks below.
		AdManager.loadSettings(this);
		AdRates rates = new AdRates(config.quickbooks41);

		// All conditions short-circuit in order, so isAdDue runs only if the first four pass.
		// "perfumes" is raised by watson's primary click. Once that click has happened, this block
		// never runs again.
		if (AdManager.shownToday(this, packageId) < rates.maxShown
				&& AdManager.clicksToday(this, packageId) < rates.maxClicks
				&& prefs.getLong("perfumes",
						0) < 1
				&& prefs.getBoolean("repetition", false)
				&& AdManager.isAdDue(this, packageId,
						rates.skipCalls, rates.interval, rates.hourlyCap)) {
			// The network from the rates is selected first, then its ad unit is loaded and shown
			// with the countdown length under this screen's placement key.
			AdManager.selectNetwork(rates.network);
			AdManager.loadAndShow(rates.adUnit, this, rates.countdownMillis, packageId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Opens the URI in the configured package if it can handle it, otherwise uses the fallback prefix
	public void openLink(Context context, String packid) {
		// The first attempt is viewUriPrefix plus the id; with prefixes "a:" and "b:" and id "x",
		// "a:x" is tried first and "b:x" is the fallback.
		Intent webIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(viewUriPrefix + packid));
		boolean isOnline = false;

		PackageManager pManager = context.getPackageManager();

		// Every activity able to view the link is listed; the loop stops at the first whose
		// package equals targetPackage, and handlers from any other package are passed over.
		List<ResolveInfo> items = pManager.queryIntentActivities(webIntent, 0);

		for (ResolveInfo i : items) {
			ApplicationInfo applicationInfo = i.activityInfo.applicationInfo;

			if (applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo activityInfo = i.activityInfo;
				ComponentName name = new ComponentName(
						applicationInfo.packageName, activityInfo.name);

				// These flags start the chosen activity in its own task, reset that task if
				// needed, and clear anything above the activity if it is already running.
				webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webIntent
						.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component pins the intent to the matched activity, so the system
				// shows no chooser.
				webIntent.setComponent(name);

				context.startActivity(webIntent);
				isOnline = true;
				break;
			}
		}

		// With an empty list or no match, the fallback link goes to whatever the system resolves;
		// if nothing can handle it, startActivity throws ActivityNotFoundException to the caller.
		if (!isOnline)
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(fallbackUriPrefix + packid)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to AdManager.onCountdownResult; nothing else handles it here.
		AdManager.onCountdownResult(requestCode, resultCode,
				data);
	}

}

/*
 * Shows a full-screen page with one centered white 20sp label holding the message from the
 * launching intent. When that intent also gives a positive timeout, the page returns RESULT_OK to
 * its caller after that many milliseconds and closes. On start it copies the "stripped" preference
 * into "saurabh". watson.onResume compares "saurabh" with that same stored value to decide whether
 * to stay open when the user comes back.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class squares extends Activity {

	long timeoutMillis;
	String resultKey;
	Bundle extras;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		String message;

		// Without extras the timeout is zero, so no timer starts and the page stays until the user
		// leaves it.
		if (extras == null) {
			timeoutMillis = 0L;
			message = "";
		} else {
			timeoutMillis = extras.getLong("serious");
			message = extras.getString("ramkishore");
		}

		prefs = getSharedPreferences("football", 0);
		resultKey = prefs.getString("generals", "");
		prefs.edit().putString("saurabh", prefs.getString("stripped", ""))
				.apply();

		// requestWindowFeature has to run before setContentView, which comes further down; calling
		// it after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout mainLL = new RelativeLayout(this);
		TextView label = new TextView(this);
		mainLL.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		label.setText(message);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		label.setTextColor(0xffffffff);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mainLL.addView(label, params);
		setContentView(mainLL);

		// Return to the caller with the stored result key once the timeout has elapsed
		if (timeoutMillis > 0) {
			// Passing the whole timeout as the tick interval makes the timer one delayed callback;
			// onTick does nothing, so only onFinish matters.
			CountDownTimer countDownTimer = new CountDownTimer(
					timeoutMillis, timeoutMillis) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					Intent data = new Intent();
					// The result holds one extra, named by the "generals" preference, with an
					// empty value; tapan and watson pass such results to
					// AdManager.onCountdownResult.
					data.putExtra(resultKey, "");
					setResult(RESULT_OK, data);
					finish();
				}

			};
			countDownTimer.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

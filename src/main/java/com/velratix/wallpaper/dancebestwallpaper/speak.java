/*
 * Shows a gallery of bundled images with a large preview, and lets the user set the selected image
 * as the wallpaper, save it to Downloads, or share it. On creation it copies key/value strings
 * from a raw resource into the "football" preferences and reads most of its settings from them. It
 * then compares a locally stored config version ("swatantar") with one in Firebase Realtime
 * Database, stores the newer config JSON under "pixel", and applyConfig uses that JSON to decide
 * which AdManager calls run. Selecting a gallery item starts a BitmapLoadTask that decodes the
 * full image off the UI thread. Each thumbnail the adapter draws counts toward thresholds from the
 * config that call tryShowAd. onCreate's steps must run in order before any of these paths is
 * used, because the paths read the fields it fills.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class speak extends Activity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Resource ids resolved by loadImageIds; a gallery position indexes both lists, so they stay
	 * paired only while both arrays resolve the same number of names in the same order.
	 */
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> imageIds;
	private Gallery gallery;
	private ImageView previewView;
	/**
	 * Bitmap currently shown in previewView; BitmapLoadTask recycles it when a newer one replaces
	 * it.
	 */
	private Bitmap currentBitmap;
	/**
	 * Latest decode task; onItemSelected cancels it before starting another, and onDestroy cancels
	 * it if it is unfinished.
	 */
	private BitmapLoadTask loadTask;
	/**
	 * These strings are read from preferences in onCreate and default to empty, so file names,
	 * paths and column names built from them can come out empty.
	 */
	String fileExtension;
	String nameSeparator;
	String currentName;
	String chooserTitle;
	String mimeColumn;
	String dateColumn;
	String dataSuffix;
	String cacheDirName;
	String fileSuffix;
	String mediaType;
	String separator;
	String dataPrefix;
	String wonderlandValue;
	String habitatValue;
	String resourceType;
	String havishValue;
	String astoriaPref;
	String compassionValue;
	/**
	 * Counts the ad attempts made from ImageAdapter; zero selects the first threshold ("shipped"),
	 * and any later value selects "dorset".
	 */
	long adCounter;
	boolean pendingFlag;
	/**
	 * Drawn in 1..slotCount; applyConfig turns "repetition" off when this exceeds the config's
	 * soccer value.
	 */
	long randomSlot;
	/**
	 * Left at its default of 0 and passed as the permission request code;
	 * onRequestPermissionsResult does not check it.
	 */
	int requestCode;
	String empty;
	/**
	 * Counts onResume calls since onCreate, so the resume that follows creation can be told apart
	 * from later returns.
	 */
	long resumeCount;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String programmeValue;
	String sophiaValue;
	String saurabhValue;
	String slot1;
	String slot2;
	String slot3;
	String slot4;
	String slot5;
	String slot6;
	String slot7;
	String slot8;
	String portsValue;
	/**
	 * Default config version; it is also the version given to configs built locally or uploaded.
	 */
	long threshold;
	long refugeLimit;
	int slotCount;
	String firebasePrefix;
	FirebaseDatabase database;
	ConfigRecord remoteConfig;
	DatabaseReference configRef;
	Long remoteThreshold;
	Long localThreshold;
	String promoteValue;
	String redirectedValue;
	ConfigRecord localWrapper;
	rachel localConfig;
	rachel newConfig;
	rachel savedConfig;
	String ignoredFiling;
	String filingValue;
	/**
	 * Remembers whether a permission request was for saving (1) or sharing (2), so
	 * onRequestPermissionsResult can finish that action.
	 */
	int pendingAction;
	String outfitLabel;
	/**
	 * While true, onItemSelected still cancels a running decode but starts no new one.
	 */
	boolean suppressLoad;
	/**
	 * Number of getView calls since the last ad attempt.
	 */
	int scrollCount = 0;
	boolean queryFinished;

@Override
public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	resumeCount = 0;
	adCounter = 0;

	// Mode 0 is MODE_PRIVATE; every method in this class uses this same "football" file.
	prefs = speak.this.getSharedPreferences("football", 0);
	editor = prefs.edit();

	// This must run before the reads below, because it writes the keys they read; apply() updates
	// the in-memory map at once, so those reads see the new values.
	loadPrefsFromRaw();

	empty = "";

	programmeValue = prefs.getString("programme", empty);
	habitatValue = prefs.getString("habitat", empty);
	compassionValue = prefs.getString("compassion", empty);
	slot1 = prefs.getString("gras", empty);
	slot2 = prefs.getString("eager", empty);
	saurabhValue = prefs.getString("stanley", empty);
	slot3 = prefs.getString("cars", empty);
	slot4 = prefs.getString("like", empty);
	sophiaValue = prefs.getString("sophia", empty);
	slot5 = prefs.getString("want", empty);
	slot6 = prefs.getString("elem", empty);
	astoriaPref = prefs.getString("indigo", empty);
	slot7 = prefs.getString("hebrews", empty);
	slot8 = prefs.getString("tesco", empty);
	firebasePrefix = prefs.getString("dividend", empty);
	promoteValue = prefs.getString("blues", empty);
	redirectedValue = prefs.getString("stripped", empty);
	ignoredFiling = prefs.getString("chad", empty);
	filingValue = prefs.getString("venezuela", empty);
	portsValue = prefs.getString("ports", empty);
	mediaType = prefs.getString("thus", empty);
	cacheDirName = prefs.getString("miller", empty);
	nameSeparator = prefs.getString("viet", empty);
	dataPrefix = prefs.getString("ali", empty);
	havishValue = prefs.getString("sexual", empty);
	separator = prefs.getString("dwarakadaas", empty);
	fileSuffix = prefs.getString("spec", empty);
	fileExtension = prefs.getString("immigrants", empty);
	dataSuffix = prefs.getString("remind", empty);
	dateColumn = prefs.getString("reuse", empty);
	mimeColumn = prefs.getString("ramkrishna", empty);
	habitatValue = prefs.getString("habitat", empty);
	wonderlandValue = prefs.getString("amethyst", empty);
	resourceType = prefs.getString("showed", empty);
	chooserTitle = prefs.getString("lubricants", empty);
	// A missing key falls back to programmeValue; if that is empty too, the parse throws
	// NumberFormatException and creation fails.
	threshold = Long.parseLong(prefs.getString("inward", programmeValue));
	refugeLimit = Long.parseLong(prefs.getString("nasty", programmeValue));
	// slotCount is parsed from the same key as threshold, so the two are numerically equal; for
	// example, "inward" = "100" gives threshold 100 and slotCount 100.
	slotCount = Integer.parseInt(prefs.getString("inward", programmeValue));
	slotCount = Integer.parseInt(prefs.getString("inward", programmeValue));
	int versionCode = -1;

	try {
		versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}

	scrollCount = 0;

	AdManager.loadSettings(this);

    Random random = new Random();
    // nextInt(n) returns 0..n-1, so adding 1 gives 1..slotCount; a slotCount of zero or less makes
    // nextInt throw IllegalArgumentException.
    randomSlot = random.nextInt(slotCount) + 1;

	editor = prefs.edit();

	// Per-launch bookkeeping: "expressing" counts creations, three counters restart at 0,
	// "repetition" starts true and "shattesh" starts false, and applyConfig may flip either flag
	// later.
	editor.putString("saurabh", saurabhValue);
	editor.putLong("expressing", prefs.getLong("expressing", 0) + 1);
	editor.putLong("creations", 0);
	editor.putLong("akhilesh", 0);
	editor.putLong("winamp", 0);

    // Each slot name gets its own key "dealings"+name holding a value in 1..slotCount; if two slot
    // names are equal, the later write wins.
    int slot1Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot1, (long) slot1Random);

    int slot2Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot2, (long) slot2Random);

    int slot3Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot3, (long) slot3Random);

    int slot4Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot4, (long) slot4Random);

    int slot5Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot5, (long) slot5Random);

    int slot6Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot6, (long) slot6Random);

    int slot7Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot7, (long) slot7Random);

    int slot8Random = random.nextInt(slotCount) + 1;
    editor.putLong("dealings" + slot8, (long) slot8Random);
    editor.putBoolean("repetition", true);
    editor.putBoolean("shattesh", false);

	editor.putString("ramkishore", prefs.getString("subsidy", empty));

	editor.apply();
	prefs = speak.this.getSharedPreferences("football", 0);
	// Views are set up only after the preferences are read, because loadImageIds needs
	// resourceType to resolve image names.
	setupViews();

	Gson gson = new Gson();
	String json1 = prefs.getString("pixel", empty);
	localWrapper = new ConfigRecord();
	localThreshold = 0L;
	// A stored config JSON is read together with its version; when there is none, localThreshold
	// stays 0.
	if (!json1.equals(empty)) {
		localWrapper.taraksh = gson.fromJson(json1, rachel.class);
		localThreshold = prefs.getLong("swatantar", 0);
		localWrapper.loft = localThreshold;
	}
    // With no stored config, or a stored version of 0, a default config is built from preferences
    // and stored at version threshold, so applyConfig finds JSON under "pixel" on every route
    // below.
    if (localThreshold == 0) {
    	saveLocalConfig();
        localThreshold = threshold;
    }

    // Without a network, the stored config is applied only if its version has reached threshold.
    if (!isNetworkAvailable()) {
        if (localThreshold >= threshold) {
            applyConfig();
        }
    } else {
        try {
            if (!isPlayServicesAvailable(this)) {
                if (prefs.getBoolean("shattesh", false))
                    Toast.makeText(this, "chow", Toast.LENGTH_LONG).show();
                if (localThreshold >= threshold) {
                    applyConfig();
                }
            } else {
                remoteThreshold = null;
                database = FirebaseDatabase.getInstance();
                configRef = database
                        .getReference(firebasePrefix + prefs.getString("jojo", empty))
                        .child("loft");
                queryFinished = false;

                // A single read of the "loft" child under "<dividend><jojo>"; the callbacks run
                // later on the main thread, after onCreate has returned.
                database.getReference(firebasePrefix + prefs.getString("jojo", empty)).child("loft").addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            queryFinished = true;
                            remoteThreshold = dataSnapshot.getValue(Long.class);
                            if (remoteThreshold == null) {
                                // nothing stored remotely yet: publish the local defaults
                                uploadConfig();
                                // The default just uploaded carries version threshold, so that
                                // value stands in for the remote version in the comparison below.
                                remoteThreshold = new Long(threshold);
                            }
                            // longValue() compares the numbers; == on two Long objects would
                            // compare references.
                            if (remoteThreshold.longValue() != localThreshold.longValue()) {
                                // A remote version of 999 keeps the local config, provided it has
                                // reached threshold. Any other mismatch downloads the remote one:
                                // remote 105 and local 100 lead to fetchRemoteConfig.
                                if (remoteThreshold == 999 && localThreshold >= threshold) {
                                    applyConfig();
                                } else {
                                    fetchRemoteConfig();
                                }
                            } else {
                                // Equal versions mean the stored JSON is current, so it is applied
                                // without a download.
                                applyConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // If the read fails, the same offline rule applies: the local config
                            // is used only if its version has reached threshold.
                            queryFinished = true;

                            if (prefs.getBoolean("shattesh", false))
                                Toast.makeText(speak.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();

                            if (localThreshold >= threshold) {
                                applyConfig();
                            }
                        }
                    });
            }
        } catch (Exception error) {
            // Any exception thrown while setting up the query falls back to the same local-version
            // rule.
            if (prefs.getBoolean("shattesh", false))
                Toast.makeText(speak.this, error.getMessage(), Toast.LENGTH_LONG).show();

            if (localThreshold >= threshold) {
                applyConfig();
            }
        }
    }
}

private void requestStoragePermissions() {

    String[] perms = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // onRequestPermissionsResult reads only the first result, which is the one for
    // WRITE_EXTERNAL_STORAGE.
    ActivityCompat.requestPermissions(this, perms, this.requestCode);
}

private void uploadConfig() {

    // Builds a default config from preferences filled from the raw resource; parseLong throws
    // NumberFormatException if "tell", "sapiens", "britannica" or "athletic" is missing or not
    // numeric.
    newConfig = new rachel();

    newConfig.soccer = Long.parseLong(prefs.getString("tell", empty));
    newConfig.coping = 0;
    newConfig.shipped = Long.parseLong(prefs.getString("sapiens", empty));
    newConfig.dorset = Long.parseLong(prefs.getString("britannica", empty));
    newConfig.offspring = Long.parseLong(prefs.getString("athletic", empty));
    newConfig.bloodhound = prefs.getString("lifelong", empty);
    newConfig.opened = prefs.getString("tumors", empty);
    newConfig.southern = prefs.getString("salon", empty);
    newConfig.rasaraj = filingValue;
    // The eight quickbooks fields start empty, so ad slots built from an uploaded default get
    // empty rate strings.
    newConfig.quickbooks11 = empty;
    newConfig.quickbooks12 = empty;
    newConfig.quickbooks21 = empty;
    newConfig.quickbooks22 = empty;
    newConfig.quickbooks31 = empty;
    newConfig.quickbooks32 = empty;
    newConfig.quickbooks41 = empty;
    newConfig.quickbooks42 = empty;

    // The wrapper pairs version "loft" with payload "taraksh". setValue replaces the whole node
    // whose "loft" child onCreate reads, so a later start reads threshold back.
    ConfigRecord wrapper = new ConfigRecord();
    wrapper.loft = threshold;
    wrapper.taraksh = newConfig;

    //upload config to Firebase
    database.getReference(firebasePrefix + prefs.getString("jojo", empty)).setValue(wrapper);
}

private void saveLocalConfig() {

    // Builds the same fields as uploadConfig, so a default stored locally matches one uploaded.
    newConfig = new rachel();

    newConfig.soccer = Long.parseLong(prefs.getString("tell", empty));
    newConfig.coping = 0;
    newConfig.shipped = Long.parseLong(prefs.getString("sapiens", empty));
    newConfig.dorset = Long.parseLong(prefs.getString("britannica", empty));
    newConfig.offspring = Long.parseLong(prefs.getString("athletic", empty));
    newConfig.bloodhound = prefs.getString("lifelong", empty);
    newConfig.opened = prefs.getString("tumors", empty);
    newConfig.southern = prefs.getString("salon", empty);
    newConfig.rasaraj = filingValue;
    newConfig.quickbooks11 = empty;
    newConfig.quickbooks12 = empty;
    newConfig.quickbooks21 = empty;
    newConfig.quickbooks22 = empty;
    newConfig.quickbooks31 = empty;
    newConfig.quickbooks32 = empty;
    newConfig.quickbooks41 = empty;
    newConfig.quickbooks42 = empty;

    Gson gson = new Gson();
    String json1 = gson.toJson(newConfig);

    //save to local prefs
    editor.putLong("swatantar", threshold);
    editor.putString("pixel", json1);
    editor.apply();

    prefs = speak.this.getSharedPreferences("football", 0);
}

private void fetchRemoteConfig() {

    // Read from the database
    database.getReference(firebasePrefix + prefs.getString("jojo", empty)).addListenerForSingleValueEvent(new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            remoteConfig = null;
            // Firebase maps the node onto ConfigRecord; this is null when the node is empty, and
            // then nothing is stored or applied.
            remoteConfig = dataSnapshot.getValue(ConfigRecord.class);
            if (remoteConfig != null) {
                editor = prefs.edit();
                Gson gson = new Gson();
                String json1 = gson.toJson(remoteConfig.taraksh);
                //save to local prefs
                editor.putString("pixel", json1);
                // Storing the remote version makes the next start's comparison equal, so the
                // download is skipped until the remote version changes.
                editor.putLong("swatantar", remoteConfig.loft);
                editor.apply();
                prefs = speak.this.getSharedPreferences("football", 0);

                applyConfig();
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Toast.makeText(speak.this, "fabric", Toast.LENGTH_LONG).show();
        }
    });
}

private void applyConfig() {

    Gson gson = new Gson();

    String json1 = prefs.getString("pixel", empty);
    // Reads the JSON stored by saveLocalConfig or fetchRemoteConfig.
    savedConfig = gson.fromJson(json1, rachel.class);

    // Example: with slotCount 100 and soccer 30, randomSlot 45 clears "repetition" for this
    // launch, which blocks every ad gate below; a randomSlot of 1..30 leaves it on.
    if (randomSlot > savedConfig.soccer) {
        editor.putBoolean("repetition", false);
        editor.apply();
        prefs = speak.this.getSharedPreferences("football", 0);
    }

    // When the config's rasaraj equals the "chad" value, "shattesh" is set, which lets the
    // onCreate callbacks show error toasts, and both ad slots are skipped.
    if (savedConfig.rasaraj.equals(ignoredFiling)) {
        editor.putBoolean("shattesh", true);
        editor.apply();
        prefs = speak.this.getSharedPreferences("football", 0);
    } else {
        // AdRates is built from an empty string instead of null when the remote config omits the
        // field.
        if (savedConfig.quickbooks21 == null)
            savedConfig.quickbooks21 = empty;

        AdRates slot3Rates = new AdRates(savedConfig.quickbooks21);

        // The gate needs all four to hold: AdManager's shown and click counts for the slot are
        // below the limits in AdRates, "perfumes" is below 1, and "repetition" is still true.
        if ((AdManager.shownToday(this, slot3) < slot3Rates.maxShown) &&
                (AdManager.clicksToday(this, slot3) < slot3Rates.maxClicks) &&
                prefs.getLong("perfumes", 0) < 1 &&
                prefs.getBoolean("repetition", false)) {
            // This slot also needs isAdDue before loadAndShow is called.
            if (AdManager.isAdDue(this, slot3, slot3Rates.skipCalls, slot3Rates.interval, slot3Rates.hourlyCap)) {
                AdManager.selectNetwork(slot3Rates.network);
                AdManager.loadAndShow(slot3Rates.adUnit, this, slot3Rates.countdownMillis, slot3);
            }
        }

        if (savedConfig.quickbooks22 == null)
            savedConfig.quickbooks22 = empty;

        // This slot only preloads here; tryShowAd and onResume use the preload later.
        AdRates slot4Rates = new AdRates(savedConfig.quickbooks22);

        if ((AdManager.shownToday(this, slot4) < slot4Rates.maxShown) &&
                (AdManager.clicksToday(this, slot4) < slot4Rates.maxClicks) &&
                prefs.getLong("perfumes", 0) < 1 &&
                prefs.getBoolean("repetition", false)) {
            AdManager.selectNetwork(slot4Rates.network);
            AdManager.preload(slot4Rates.adUnit, this, slot4);
        }
    }
}

/**
 * Supplies thumbnails to the gallery; each getView call also advances the counter that triggers ad
 * attempts.
 */
private class ImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	speak owner;

	ImageAdapter(speak speak) {
		owner = speak;
		inflater = owner.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return owner.thumbnailIds.size();
	}

	@Override
	public Object getItem(int position) {
		// Position serves as both item and id; callers use the position only to index the id
		// lists.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// scrollCount here is the activity's field, the same one owner.scrollCount names, since
		// owner is the enclosing activity.
		scrollCount++;
		// The JSON is re-read on each call, so a config fetched after the gallery appeared takes
		// effect; the result is null when "pixel" is empty.
		savedConfig = new Gson().fromJson(prefs.getString("pixel", empty), rachel.class);

		// after enough scrolled items, try to show an ad
		if (savedConfig != null) {
			if (adCounter == 0) {
				// The first attempt waits for shipped + 5 views: with shipped 10, it comes on the
				// 16th call. The counter restarts whether or not tryShowAd shows anything.
				if (owner.scrollCount - 5 > savedConfig.shipped) {
					owner.tryShowAd();
					owner.scrollCount = 0;
					adCounter++;
				}
			} else {
				// Later attempts come every dorset + 1 views: with dorset 20, one every 21 calls.
				if (owner.scrollCount > savedConfig.dorset) {
					owner.tryShowAd();
					owner.scrollCount = 0;
					adCounter++;
				}
			}
		}
		ImageView imageView;
		// A recycled view is reused; otherwise one is inflated from the item layout.
		if (convertView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.nicotine, parent, false);
		} else {
			imageView = (ImageView) convertView;
		}

		int thumbnailResource = owner.thumbnailIds.get(position);
		imageView.setImageResource(thumbnailResource);

		// This is needed so that the system will scale the thumbnails
		Drawable thumbnailDrawable = imageView.getDrawable();
		if (thumbnailDrawable != null) {
			// Dithering smooths colour banding when the thumbnail is scaled.
			thumbnailDrawable.setDither(true);
		} else {
			Log.e("despite", String.format("samarendu", thumbnailResource, position));
		}

		return imageView;
	}
}

static void setCurrentBitmap(speak speak, Bitmap bitmap) {
	speak.currentBitmap = bitmap;
}

static void setLoadTask(speak speak,
		BitmapLoadTask task) {
	speak.loadTask = task;
}

/**
 * Decodes one full-size image for a gallery position on a background thread and shows it in
 * owner's preview.
 */
class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {

	BitmapFactory.Options options;
	speak owner;

	BitmapLoadTask(speak speak) {
		owner = speak;
		options = new BitmapFactory.Options();
		options.inDither = false;
		// Dither is off and ARGB_8888 keeps full colour, since this bitmap is the large preview.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	void cancelLoad() {
		// requestCancelDecode asks a decode already in progress to stop; cancel(true) also
		// interrupts the worker thread and prevents onPostExecute.
		options.requestCancelDecode();
		super.cancel(true);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// An early check skips decoding for a task cancelled before it started.
		if (isCancelled()) {
			return null;
		}

		try {
			return BitmapFactory.decodeResource(owner.getResources(), owner.imageIds.get(params[0]), options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap b) {
		if (b == null) {
			return;
		}

		// options.mCancel is set by cancelLoad, so a stale task that finishes after a newer
		// selection recycles its bitmap instead of showing it.
		if (!isCancelled() && !options.mCancel) {
			// Help the GC
			if (owner.currentBitmap != null) {
				owner.currentBitmap.recycle();
			}

			final ImageView image = owner.previewView;
			image.setImageBitmap(b);

			speak.setCurrentBitmap(owner, b);

			final Drawable drawable = image.getDrawable();
			drawable.setFilterBitmap(true);
			drawable.setDither(true);

			image.postInvalidate();

			// Clearing the task lets onItemSelected and onDestroy skip cancelling a finished
			// decode.
			setLoadTask(owner, null);
		} else {
			b.recycle();
		}
	}
}

private void setWallpaperAt(int position) {
	// try-with-resources closes the stream; onWallpaperSet runs only if setWallpaper did not
	// throw.
	try (InputStream temp = getResources().openRawResource(imageIds.get(position))) {

		setWallpaper(temp);
		setResult(RESULT_OK);

		onWallpaperSet();
	} catch (IOException e) {
		Log.e("prafulla", e.getMessage());
	}
}

/**
 * Same gate as the second slot check in applyConfig, with a further check via isAdDue and
 * isPreloadReady before showPreloaded is called.
 */
private void tryShowAd() {
	// Callers reach this only after getView has parsed the same JSON as non-null.
	savedConfig = new Gson().fromJson(prefs.getString("pixel", empty), rachel.class);

	if (savedConfig.quickbooks22 == null)
		savedConfig.quickbooks22 = "";
	AdRates slot4Rates = new AdRates(savedConfig.quickbooks22);
	if ((AdManager.shownToday(this, slot4) < slot4Rates.maxShown) &&
			(AdManager.clicksToday(this, slot4) < slot4Rates.maxClicks) &&
			prefs.getLong("perfumes", 0) < 1 &&
			prefs.getBoolean("repetition", false)) {
		if (AdManager.isAdDue(this, slot4, slot4Rates.skipCalls, slot4Rates.interval, slot4Rates.hourlyCap)) {
			// Nothing is loaded here; when isPreloadReady returns false, no show call is made.
			if (AdManager.isPreloadReady(this)) {
				AdManager.showPreloaded(this, slot4Rates.countdownMillis, slot4);
			}
		}
	}
}

private void loadImageIds(Resources resources, String packageName, int imageIdsArrayId, int thumbnailIdsArrayId) {
	// The two arrays list resource names for full images and for thumbnails.
	String[] largeImageNames = resources.getStringArray(imageIdsArrayId);
	String[] thumbnailImageNames = resources.getStringArray(thumbnailIdsArrayId);

	for (String imageName : largeImageNames) {
		// getIdentifier returns 0 for a name it cannot resolve, and such names are dropped from
		// that list.
		int resourceId = resources.getIdentifier(imageName, resourceType, packageName);
		if (0 != resourceId) {
			imageIds.add(resourceId);
		}
	}

	for (String thumbnailImageName : thumbnailImageNames) {
		int resourceId = resources.getIdentifier(thumbnailImageName, resourceType, packageName);
		if (0 != resourceId) {
			thumbnailIds.add(resourceId);
		}
	}
}

private void initImageLists() {
	// 24 is only the starting capacity; the lists grow to the array sizes.
	thumbnailIds = new ArrayList<Integer>(24);
	imageIds = new ArrayList<Integer>(24);

	Resources resources = getResources();

	String packageName = getApplication().getPackageName();
	// R.array.mitra holds the full-image names, which saveToGallery and saveToDownloads also index
	// by gallery position.
	loadImageIds(resources, packageName, R.array.mitra, R.array.mozilla);
}

public void onWallpaperSet() {
	editor = prefs.edit();
	// Copies "mating" into "richie" and bumps two counters before watson starts.
	editor.putString("richie", prefs.getString("mating", empty));
	editor.putLong("creations", prefs.getLong("creations", 0) + 1);
	editor.putLong("stiff", prefs.getLong("stiff", 0) + 1);
	editor.apply();
	prefs = speak.this.getSharedPreferences("football", 0);
	startActivity(new Intent(this, watson.class));
}

public void onImageSaved() {
	editor = prefs.edit();
	// Uses currentName, set by saveToGallery or saveToDownloads, so this must be called after one
	// of them.
	String path1 =
			prefs.getString("baptism", empty) +
			prefs.getString("crowd", empty) +
			dataPrefix +
			currentName + nameSeparator + fileExtension;
	editor.putString("richie", path1);
	editor.putLong("akhilesh", prefs.getLong("akhilesh", 0) + 1);
	editor.putLong("bose", prefs.getLong("bose", 0) + 1);
	editor.apply();
	prefs = speak.this.getSharedPreferences("football", 0);

	startActivity(new Intent(this, watson.class));
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
		case R.id.fudge:
			setWallpaperAt(gallery.getSelectedItemPosition());
			break;

		case R.id.zhang:
			// Up to API 28 the file is written directly, after the storage grant that API 23 to
			// 28 ask for at run time; API 29 and later write through MediaStore.
			if (Build.VERSION.SDK_INT <= 28) {
				// Below API 23 the check passes, because storage permission is granted at install
				// time.
				if (hasStoragePermission()) {
					saveToDownloads(gallery.getSelectedItemPosition());
					onImageSaved();
				} else {
					// The action is remembered so the permission callback can finish it.
					pendingAction = 1;
					requestStoragePermissions();
				}
			} else {
				saveToGallery(gallery.getSelectedItemPosition());
				onImageSaved();
			}
			break;
		case R.id.maze: {
			// Sharing asks for permission only on API 23 to 28; other versions share at once.
			if ((Build.VERSION.SDK_INT >= 23) &&
				(Build.VERSION.SDK_INT <= 28)) {
				if (hasStoragePermission()) {
					shareImage(gallery.getSelectedItemPosition());
				} else {
					pendingAction = 2;
					requestStoragePermissions();
				}
			} else {
				shareImage(gallery.getSelectedItemPosition());
			}
			break;
		}
	}
}

    public boolean hasStoragePermission() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean hasPermission = (result == PackageManager.PERMISSION_GRANTED);
		return hasPermission;
	}

private void saveToGallery(int position) {
	Resources resources = getResources();
	Bitmap b;
	// The full image is decoded so it can be re-encoded as JPEG into the MediaStore entry.
	b = BitmapFactory.decodeStream(resources.openRawResource(imageIds.get(position)));
	currentName = resources.getStringArray(R.array.mitra)[position];

	ContentValues values = new ContentValues();
	values.put(MediaStore.MediaColumns.TITLE, currentName + nameSeparator + fileExtension);
	values.put(MediaStore.MediaColumns.DISPLAY_NAME, currentName + nameSeparator + fileExtension);

	// RELATIVE_PATH exists from API 29, which is why onClick calls this method only there.
	String path = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.icelandic);

	values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);

	Uri externalUri = MediaStore.Files.getContentUri("external_primary");

	Uri insertedUri = getContentResolver().insert(externalUri, values);
	// If insert returns null, nothing is written, although onClick still calls onImageSaved.
	if (insertedUri != null) {

		try {
			OutputStream stream = getContentResolver().openOutputStream(insertedUri);

			// Quality 100 is the highest JPEG setting.
			b.compress(Bitmap.CompressFormat.JPEG, 100, stream);

			stream.flush();
			stream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.i("exception", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("exception", e.getMessage());
		}
	}
}

private void shareImage(int position) {
	Resources resources = getResources();
	Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(imageIds.get(position)));

	try {
		// The share file sits in a subfolder of the app cache directory.
		File f = new File(getCacheDir(), cacheDirName);
		f.mkdirs();
		// This path is built by string concatenation and must name the same file that is rebuilt
		// below with File(root, name), so separator must be a path separator.
		FileOutputStream out = new FileOutputStream(f + separator + mediaType + nameSeparator + fileSuffix);
		// PNG is lossless, so the quality value is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, slotCount, out);
		out.close();
	} catch (IOException e) {
		e.printStackTrace();
	}

	File root = new File(getCacheDir(), cacheDirName);

	File image = new File(root, mediaType + nameSeparator + fileSuffix);
	// The authority must match the FileProvider declared for this package, and the cache folder
	// must be one of its shared paths, or getUriForFile throws IllegalArgumentException.
	Uri uri = FileProvider.getUriForFile(
					this,
					"com.velratix.wallpaper.dancebestwallpaper",
					image);

	if (uri != null) {
	    Intent shareIntent = new Intent();
	    shareIntent.setAction(Intent.ACTION_SEND);
	    // The read grant lets the receiving app open the content URI without storage permission.
	    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

	    startActivity(Intent.createChooser(shareIntent, chooserTitle));
	}
}

@Override
protected void onDestroy() {
	AdManager.release(this);
	super.onDestroy();

	if (loadTask != null) {
		// Only an unfinished task needs cancelling; a finished one has already cleared itself or
		// recycled its bitmap.
		if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}

@Override
public void onItemSelected(AdapterView parent, View v, int position, long id) {

	// Cancelling the previous decode means only the latest selection reaches the preview.
	if (loadTask != null) {
		if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelLoad();
		}
	}
	if (!suppressLoad) {
		loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
	}
}

@Override
public void onNothingSelected(AdapterView view) {
}

@Override
protected void onResume() {

	super.onResume();

	prefs = speak.this.getSharedPreferences("football", 0);

	resumeCount++;

	    // The resume right after creation is skipped; every later resume refreshes the preloaded
	    // ad for slot4.
	    if (resumeCount > 1) {
	    	boolean onceOnly = false;
	    	if (resumeCount == 2) {
	    		onceOnly = true;
	    	}
	    	if (resumeCount > 2)
	    		onceOnly = true;

	    	if (onceOnly) {
	    		// savedConfig is the config last parsed by applyConfig, getView or tryShowAd.
	    		if (savedConfig.quickbooks22 == null)
	    			savedConfig.quickbooks22 = "";

	    		AdRates slot4Rates = new AdRates(savedConfig.quickbooks22);

	    		if ((AdManager.shownToday(this, slot4) < slot4Rates.maxShown) &&
	    				(AdManager.clicksToday(this, slot4) < slot4Rates.maxClicks) &&
	    				prefs.getLong("perfumes", 0) < 1 &&
	    				prefs.getBoolean("repetition", false)) {
	    			if (AdManager.isPreloadReady(this)) {
	    				// A display is started only when the slot in AdManager.preloadPlacement is
	    				// not already slot4.
	    				if (!AdManager.preloadPlacement.equals(slot4)) {
	    					// A preload already held for another placement is released and
	    					// replaced with one for slot4.
	    					AdManager.release(this);
	    					AdManager.selectNetwork(slot4Rates.network);
	    					AdManager.preload(slot4Rates.adUnit, this, slot4);
	    				}
	    			} else {
	    				// With no preload ready, a new one is requested for slot4.
	    				AdManager.selectNetwork(slot4Rates.network);
	    				AdManager.preload(slot4Rates.adUnit, this, slot4);
	    			}
	    		}
	    	}

	    	if (!onceOnly) {
	    		finish();
	    	}
	    }
}

@Override
public void onRequestPermissionsResult(int requestCode,
                                       String permissions[],
                                       int[] grantResults) {

	// A denial, or an empty result from an interrupted request, does nothing; pendingAction keeps
	// its value until the next request.
	if (grantResults.length > 0
			&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

		if (pendingAction == 1) {
			saveToDownloads(gallery.getSelectedItemPosition());
			onImageSaved();
		}

		if (pendingAction == 2) {
			shareImage(gallery.getSelectedItemPosition());
		}
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// Results for the countdown screen go to AdManager; this activity has no results of its own.
	AdManager.onCountdownResult(requestCode, resultCode, data);
}

private void saveToDownloads(int position) {
	Resources resources = getResources();

	Bitmap b;
	b = BitmapFactory.decodeStream(resources.openRawResource(imageIds.get(position)));
	// currentName comes from the full-image names array at the same position, and onImageSaved
	// later reads it.
	currentName = resources.getStringArray(R.array.mitra)[position];

		// Downloads + separator + "crowd" + dataPrefix + name + nameSeparator + fileExtension; the
		// public directory call is used only on API 28 and below.
		String path = Environment.getExternalStoragePublicDirectory(
		        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator + prefs.getString("crowd", empty) +
				dataPrefix + currentName + nameSeparator + fileExtension;

		File file = new File(path);
		// The resource is looked up by name again and its raw bytes are copied unchanged, with no
		// re-encoding.
		InputStream is = getResources().openRawResource(
				getResources().getIdentifier(
	        currentName, resourceType,
	        getPackageName()));
		try {
		    copyStream(is, file);
		    // Registering the file with MediaStore makes it visible to gallery apps without a
		    // media scan.
		    insertMediaRecord(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
}

// Writes the whole stream to the file, replacing what it held and creating it and its parent
// directories if needed
public void copyStream(InputStream is, File file) throws IOException {
	file.getParentFile().mkdirs();
	// createNewFile does nothing if the file exists; the FileOutputStream then truncates it.
	file.createNewFile();
	FileOutputStream os = new FileOutputStream(file);
	byte[] buffer = new byte[1024];
	while (true) {
		int read = is.read(buffer);
		// read returns -1 at end of stream; with a non-empty buffer it returns 0 for no other
		// reason, so the loop ends only at EOF.
		if (read <= 0) {
			is.close();
			os.close();
			return;
		}
		os.write(buffer, 0, read);
	}
}

private void insertMediaRecord(File file) {
	  ContentValues values = new ContentValues();

	  // The column names come from preferences, and dataPrefix + dataSuffix forms the data column
	  // key.
	  values.put(dataPrefix + dataSuffix, file.getAbsolutePath());
	  values.put(mimeColumn, mediaType + "/*");
	  values.put(dateColumn, System.currentTimeMillis());

	  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

public static boolean ensureDirectory(String dirName) {
	File f = new File(dirName);
	// Returns true when the path already exists or mkdirs creates it, and false only when creation
	// fails.
	if (!f.exists()) {
		if (!f.mkdirs()) {
			Log.e("hear :: ", "ajit");
			return false;
		}
	}

	return true;
}

public boolean isPlayServicesAvailable(Context context) {
	GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
	int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
	// Any result other than SUCCESS, such as missing, outdated or disabled, counts as unavailable.
	if (resultCode != ConnectionResult.SUCCESS) {
		return false;
	}
	return true;
}

    // XORs the message with the repeated key and returns it as two-digit hex per character
    private static String xorEncode(String message, String key) {
        String buffer = "";
        // The key must be non-empty, or the doubling never ends.
        while (key.length() < message.length())
            key = key + key;
        for (int i = 0; i < message.length(); i++) {
            // Each character code is XORed with the key character at the same index. For example,
            // 'a' (0x61) ^ 'b' (0x62) = 0x03 becomes "03". Only results below 256 give two digits,
            // which xorDecode needs.
            String temp = Integer.toHexString(Integer.valueOf(message.charAt(i)).intValue() ^ Integer.valueOf(key.charAt(i)).intValue());
            if (temp.length() < 2)
                temp = "0" + temp;
            if (i == 0) buffer = temp;
            else {
                buffer = buffer + temp;
            }
        }
        return buffer;
    }

    // Reverses xorEncode: reads two hex digits per character and XORs them with the repeated key
    private static String xorDecode(String message, String key) {
        StringBuilder returnString = new StringBuilder();
        // One key character is needed per decoded character, which is half the hex length.
        while (key.length() < message.length() / 2)
            key = key + key;
        int index;
        for (int i = 0; i < message.length(); i = i + 2) {
            // Each pair of hex digits is one character; odd-length input makes substring throw.
            index = Integer.parseInt(message.substring(i, i + 2), 16);
            returnString.append(Character.toString((char) (index ^ key.charAt(i / 2))));
        }

        return returnString.toString();
    }

    // Decodes the raw config file and stores each quoted key/value pair in the preferences
    private String loadPrefsFromRaw() {

        BufferedReader reader = null;
        try {
            InputStream in = getResources().openRawResource(R.raw.inaccurate);

            reader = new BufferedReader(new InputStreamReader(in));
            // The buffer is sized from available() in bytes; the hex text is one character per
            // byte, so the counts match.
            char[] xx = new char[in.available()];
            reader.read(xx);
            reader.close();
            String encryptedX = new String(xx);
            // The key passed to xorDecode is the hex string that xorEncode returns, and that hex
            // text itself is repeated as the key.
            String decryptedX = xorDecode(encryptedX, xorEncode("com.velratix.wallpaper.dancebestwallpapergoogle", "repapllawtsebecnad.repapllaw.ecnad.moc"));
            editor = prefs.edit();
            String[] y = decryptedX.split("\n");
            for (int i = 0; i < y.length; i++) {
                // A line needs at least four quote-separated parts. For example, "a": "b" splits
                // into "", a, ": ", b, giving key a and value b; other lines are skipped.
                String[] z = y[i].split("\"");
                if (z.length > 3) {
                    String key = z[1];
                    String value = z[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = speak.this.getSharedPreferences("football", 0);
            // The return value is always empty, and onCreate ignores it.
            return "";

        } catch (IOException e) {

            // On failure no preferences are written, so the numeric parses in onCreate fall back
            // to their defaults.
            Log.e("ContentValues", e.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    private void setupViews() {

    	scrollCount = 0;

        setContentView(R.layout.towns);

		// The id lists must exist before the adapter is attached, because getCount reads
		// thumbnailIds.
		initImageLists();

		setContentView(R.layout.towns);

		gallery = (Gallery) findViewById(R.id.dahana);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, selection is reported only when a fling stops, so a decode is
		// not started for every item passed.
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.fudge).setOnClickListener(this);
		findViewById(R.id.zhang).setOnClickListener(this);
		findViewById(R.id.maze).setOnClickListener(this);
		// previewView must be set before any decode finishes, because onPostExecute writes to it.
		previewView = (ImageView) findViewById(R.id.advises);
	}

private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}

}

/*
 * Parses one comma-separated line of ad settings into six whole-number limits, a lowercase network
 * name and an ad unit. Spaces are stripped from each field before it is checked and parsed. With
 * fewer than eight fields, or any of the first six not a whole number, every field falls back to
 * zero or the empty string.
 */
package com.velratix.wallpaper.dancebestwallpaper;

public class AdRates {
    long maxShown, countdownMillis, maxClicks, skipCalls, interval, hourlyCap;
    String network, adUnit;

    public AdRates(String s) {
        // split drops trailing empty fields, so "1,2,3,4,5,6,x," yields seven parts and takes the
        // fallback.
        String[] data = s.split(",");
        if (data.length > 7) {
            if (isNumeric(data[0].replace(" ", "")) && isNumeric(data[1].replace(" ", "")) && isNumeric(data[2].replace(" ", ""))
                    && isNumeric(data[3].replace(" ", "")) && isNumeric(data[4].replace(" ", ""))
                    && isNumeric(data[5].replace(" ", ""))) {
                maxShown = Long.parseLong(data[0].replace(" ", ""));
                countdownMillis = Long.parseLong(data[1].replace(" ", ""));
                maxClicks = Long.parseLong(data[2].replace(" ", ""));
                skipCalls = Long.parseLong(data[3].replace(" ", ""));
                // An interval of 0 or below becomes 1 here, but stays 0 on the fallback paths.
                if ((interval = Long.parseLong(data[4].replace(" ", ""))) < 1) interval = 1;
                hourlyCap = Long.parseLong(data[5].replace(" ", ""));
                network = data[6].replace(" ", "").toLowerCase();
                adUnit = data[7].replace(" ", "");
            } else {
                maxShown = 0;
                countdownMillis = 0;
                maxClicks = 0;
                skipCalls = 0;
                interval = 0;
                hourlyCap = 0;
                network = "";
                adUnit = "";
            }
        } else {
            maxShown = 0;
            countdownMillis = 0;
            maxClicks = 0;
            skipCalls = 0;
            interval = 0;
            hourlyCap = 0;
            network = "";
            adUnit = "";
        }
    }

    /**
     * Accepts a leading sign; values beyond long range fail like any other text.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

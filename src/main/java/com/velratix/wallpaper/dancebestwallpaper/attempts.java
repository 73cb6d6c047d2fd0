package com.velratix.wallpaper.dancebestwallpaper;

public class attempts {
    long penguin, state, rude, print, suns, tomb;
    String warned, dilawar;

    /**
     * Needs at least eight comma-separated fields; any after the eighth are ignored. Too few
     * fields, or a non-numeric value among the first six, leaves all numbers 0 and both strings
     * empty.
     */
    public attempts(String s) {
        String[] data = s.split(",");
        if (data.length > 7) {
            if (isNumeric(data[0].replace(" ", "")) && isNumeric(data[1].replace(" ", "")) && isNumeric(data[2].replace(" ", ""))
                    && isNumeric(data[3].replace(" ", "")) && isNumeric(data[4].replace(" ", ""))
                    && isNumeric(data[5].replace(" ", ""))) {
                // Spaces are removed everywhere in a field, so " 1 2" parses as 12.
                penguin = Long.parseLong(data[0].replace(" ", ""));
                state = Long.parseLong(data[1].replace(" ", ""));
                rude = Long.parseLong(data[2].replace(" ", ""));
                print = Long.parseLong(data[3].replace(" ", ""));
                // Clamped to at least 1 here, though the fallback paths set it to 0.
                if ((suns = Long.parseLong(data[4].replace(" ", ""))) < 1) suns = 1;
                tomb = Long.parseLong(data[5].replace(" ", ""));
                warned = data[6].replace(" ", "").toLowerCase();
                dilawar = data[7].replace(" ", "");
            } else {
                penguin = 0;
                state = 0;
                rude = 0;
                print = 0;
                suns = 0;
                tomb = 0;
                warned = "";
                dilawar = "";
            }
        } else {
            penguin = 0;
            state = 0;
            rude = 0;
            print = 0;
            suns = 0;
            tomb = 0;
            warned = "";
            dilawar = "";
        }
    }

    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

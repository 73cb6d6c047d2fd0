/*
 * Plain mutable record of two public fields with no behaviour or validation.
 */
package com.velratix.wallpaper.dancebestwallpaper;

public class ConfigRecord {
    public long loft;
    public rachel taraksh;
}

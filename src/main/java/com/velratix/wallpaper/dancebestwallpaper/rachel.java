/*
 * Holds public long and String fields with no methods or logic, so any meaning comes from the code
 * that fills and reads them.
 */
package com.velratix.wallpaper.dancebestwallpaper;

public class rachel {

	public long dorset;

	public long offspring;

	public long shipped;

	public String quickbooks21;

	public String quickbooks22;

	public String opened;

	public long soccer;

	public String quickbooks41;

	public String quickbooks42;

	public String quickbooks31;

	public String quickbooks32;

	public String quickbooks11;

	public String quickbooks12;

	public String bloodhound;

	public String southern;

	public long coping;

	public String rasaraj;
}

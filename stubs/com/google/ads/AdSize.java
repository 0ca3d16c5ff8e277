/*
 * Stand-in for the ad SDK's AdSize (com.google.ads), which no registry serves here.
 * Only the banner size that Ad.f_get_layout asks for, in dp.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

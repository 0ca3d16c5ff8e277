/*
 * Stand-in for the ad SDK's AdRequest (com.google.ads), which no registry serves here.
 * It carries nothing: the stand-in AdView loads no ads.
 */
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}

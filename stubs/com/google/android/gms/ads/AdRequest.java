/*
 * Stand-in for the ad service SDK's AdRequest: an empty request, built with new Builder().build().
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

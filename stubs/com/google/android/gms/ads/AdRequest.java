/*
 * Stand-in for the ad service's ad request (com.google.android.gms.ads), not the real library:
 * it carries nothing, as no ad service is reached here.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for the Google ads SDK's ad size, which can't be had here.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no width or height, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}

// Stand-in for the Google ads SDK's ad size, which can't be had here.
package com.google.android.gms.ads;

public class d {
	// the standard banner
	public static final d a = new d();
}

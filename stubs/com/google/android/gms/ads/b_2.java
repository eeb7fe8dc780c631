// Stand-in for the Google ads SDK's ad request, which can't be had here.
package com.google.android.gms.ads;

public class b_2 {
	// the emulator's test device id
	public static final String a = "TEST_EMULATOR";
}

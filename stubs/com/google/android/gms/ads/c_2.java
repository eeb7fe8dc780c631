// Stand-in for the Google ads SDK's ad request builder, which can't be had here: it takes the test
// device and builds a plain request.
package com.google.android.gms.ads;

public class c_2 {
	// add a test device
	public c_2 b(String device) {
		return this;
	}

	// build
	public b_2 a() {
		return new b_2();
	}
}

// Stand-in for the Google ads SDK's ad request and its builder, which can't be had here: the
// builder takes the test device and builds a plain request.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "TEST_EMULATOR";

	public static class Builder {
		/**
		 * Ignores the device, while the SDK's builder records it for test ads.
		 */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for the sign-in options (see GoogleSignIn); the stand-in has a single kind of sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	private GoogleSignInOptions() {
	}

	public static class Builder {
		public Builder(GoogleSignInOptions options) {
		}

		public GoogleSignInOptions build() {
			return DEFAULT_GAMES_SIGN_IN;
		}
	}
}

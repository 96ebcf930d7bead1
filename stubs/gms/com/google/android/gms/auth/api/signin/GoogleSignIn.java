// Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here.
// The device's Google account (an android.accounts account of type "com.google") is the one that
// signs in. The signed-in account and a sign-out are kept in this app's preferences, as the
// service keeps them per app. (Under stubs/gms/ because the pom leaves com/google/android/gms/**
// out of every source root.)
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {
	static final String ACCOUNT_TYPE = "com.google";
	private static final String PREFS = "google_sign_in_standin";
	static final String KEY_ACCOUNT = "account";
	static final String KEY_SIGNED_OUT = "signedOut";

	private GoogleSignIn() {
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String name = prefs(context).getString(KEY_ACCOUNT, null);
		return name == null ? null : new GoogleSignInAccount(name);
	}

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient(context);
	}
}

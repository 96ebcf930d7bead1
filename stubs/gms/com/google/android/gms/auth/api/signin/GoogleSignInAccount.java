// Stand-in for a signed-in Google account (see GoogleSignIn): the device account's name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String email;

	GoogleSignInAccount(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}

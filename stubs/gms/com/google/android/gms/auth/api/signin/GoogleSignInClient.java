// Stand-in for the sign-in client (see GoogleSignIn). A silent sign-in takes the device's Google
// account unless the user signed out or the device has none (then SIGN_IN_REQUIRED). Asking for
// the sign-in intent stands for the user choosing to sign in again: it lifts the sign-out and
// returns the system's account chooser.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	private final Context context;

	GoogleSignInClient(Context context) {
		this.context = context;
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		Account[] accounts = AccountManager.get(context).getAccountsByType(GoogleSignIn.ACCOUNT_TYPE);
		if (GoogleSignIn.prefs(context).getBoolean(GoogleSignIn.KEY_SIGNED_OUT, false) || accounts.length == 0) {
			GoogleSignIn.prefs(context).edit().remove(GoogleSignIn.KEY_ACCOUNT).apply();
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		}
		GoogleSignIn.prefs(context).edit().putString(GoogleSignIn.KEY_ACCOUNT, accounts[0].name).apply();
		return Tasks.forResult(new GoogleSignInAccount(accounts[0].name));
	}

	public Task<Void> signOut() {
		GoogleSignIn.prefs(context).edit().remove(GoogleSignIn.KEY_ACCOUNT)
				.putBoolean(GoogleSignIn.KEY_SIGNED_OUT, true).apply();
		return Tasks.forResult(null);
	}

	public Intent getSignInIntent() {
		GoogleSignIn.prefs(context).edit().putBoolean(GoogleSignIn.KEY_SIGNED_OUT, false).apply();
		return AccountManager.newChooseAccountIntent(null, null, new String[]{GoogleSignIn.ACCOUNT_TYPE},
				null, null, null, null);
	}
}

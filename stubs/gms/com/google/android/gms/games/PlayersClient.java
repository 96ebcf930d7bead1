// Play Games replacement (see Games): the current player is the signed-in account, by the name
// before its '@'.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
	private final GoogleSignInAccount account;

	PlayersClient(GoogleSignInAccount account) {
		this.account = account;
	}

	static String nameOf(GoogleSignInAccount account) {
		String email = account.getEmail();
		int at = email.indexOf('@');
		return at > 0 ? email.substring(0, at) : email;
	}

	public Task<Player> getCurrentPlayer() {
		return Tasks.forResult(new Player(nameOf(account)));
	}
}

/*
 * Wraps Google Play Games sign-in, leaderboards and achievements, and keeps the last player name
 * and icon URI in preferences. signInSilently shows the saved name and icon, then tries a silent
 * sign-in. On success, onSignedIn builds the three clients, fetches the current player and saves
 * its name and icon, and refreshLeaderboards fills the score and rank arrays per resource id.
 * Results reach the subclass through onStateChanged as FAILED, SIGN_VIEW or SIGN_IN. The sign-in,
 * sign-out and display calls cast the context to Activity, so it must be one.
 */
package com.lib.google.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lib.base.cont.PrefsStore;
import com.lib.with.util.Delay;
import com.lib.with.util.ValueMatcherFactory;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ViewBuilders.Builder;

public abstract class BaseGameHelper extends PrefsStore {
	
	/**
	 * getResourceIds runs before the subclass's own field initializers, so it must not depend on
	 * them. The three arrays get one slot per leaderboard id.
	 */
	protected BaseGameHelper(Context context_in) {
		super(context_in);
		
		resourceIds = getResourceIds();
		ownRawScores = new long[resourceIds.length];
		ownRanks = new long[resourceIds.length];
		globalRawScores = new long[resourceIds.length];
	}
	
	/**
	 * Returns true when the caller should stop. It reports SIGN_IN with no signed-in account, and
	 * FAILED when an account exists but onSignedIn has not set the clients or clearClients removed
	 * them.
	 */
	private boolean abortIfNotReady() {
		if (!isSignedIn()) {
			onStateChanged(SIGN_IN);
			return true;
		}
		if (account == null || leaderboardsClient == null) {
			onStateChanged(FAILED);
			return true;
		}
		return false;
	}
	
	/**
	 * Every board is requested with a 0.03 s pause between requests. Only the last board's
	 * own-score callback reports SIGN_VIEW.
	 */
	private void refreshLeaderboards() {
		int i;
		for (i = 0; i < resourceIds.length; i++) {
			if (i == resourceIds.length - 1) {
				// Only the last board reports the state change.
				loadLeaderboard(i,
					true);
			} else
				loadLeaderboard(i,
					false);
			// Short pause between requests.
			Delay.create()
				.sleep(0.03);
		}
	}
	
	/**
	 * Each client is built from the same account, so showLeaderboard, showAchievements and
	 * submitScore work only after this has run.
	 */
	private void onSignedIn(GoogleSignInAccount account_in) {
		try {
			account = account_in;
			playersClient = Games.getPlayersClient(context,
				account);
			achievementsClient = Games.getAchievementsClient(context,
				account);
			leaderboardsClient = Games.getLeaderboardsClient(context,
				account);
			
			playersClient.getCurrentPlayer()
			.addOnCompleteListener(new OnCompleteListener<Player>() {
				@Override
				public void onComplete(@NotNull Task<Player> task) {
					if (task.isSuccessful()) {
						setPlayerName(task.getResult()
							.getDisplayName());
						saveName(getPlayerName());
						// Always keep iconUri updated.
						setIconUri(task.getResult()
							.getIconImageUri());
						saveIconUri(getIconUri());
						
						refreshLeaderboards();
					} else
						onStateChanged(FAILED);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadLeaderboard(final int index_in,
		final boolean lastRun_in) {
		// Asks for a single top score with a forced reload. The loop keeps the last score
		// returned, so the slot holds that board's top raw score.
		leaderboardsClient.loadTopScores(getStringById(index_in),
			2,
			0,
			1,
			true)
			.addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
				@Override
				public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreDataResult_in) {
					try {
						for (LeaderboardScore score : scoreDataResult_in.get()
							.getScores()) {
							globalRawScores[index_in] = score.getRawScore();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		leaderboardsClient.loadCurrentPlayerLeaderboardScore(getStringById(index_in),
			2,
			0)
			.addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
				@Override
				public void onComplete(@NotNull Task<AnnotatedData<LeaderboardScore>> metadataStaleDataResult_in) {
					try {
						// If there is no score for the player, or the task failed, the exception
						// is ignored and the slot keeps its earlier value, which starts at 0. The
						// lastRun check still runs afterwards.
						ownRawScores[index_in] = metadataStaleDataResult_in.getResult()
							.get()
							.getRawScore();
						ownRanks[index_in] = metadataStaleDataResult_in.getResult()
							.get()
							.getRank();
					} catch (Exception e) {
					}
					if (lastRun_in)
						onStateChanged(SIGN_VIEW);
				}
			});
	}
	
	/**
	 * Returns whether a player icon URI was known. Without one, the view is loaded with a null
	 * URI.
	 */
	public boolean loadIcon(Builder builder_in) {
		if (getIconUri() != null) {
			ImageManager.create(context)
				.loadImage(builder_in.getImageView(),
					getIconUri());
			return true;
		}
		ImageManager.create(context)
			.loadImage(builder_in.getImageView(),
				null);
		return false;
	}
	
	public boolean loadDefaultIcon(final Builder builder_in) {
		ImageManager.create(context)
			.loadImage(builder_in.getImageView(),
				null);
		return false;
	}
	
	public Uri getIconUri() {
		return iconUri;
	}
	
	/**
	 * An empty stored string maps back to null, matching saveIconUri, which stores "" for null.
	 */
	protected Uri getSavedIconUri() {
		String savedIconUri = getString("iconUri",
			"");
		if (StringChecks.isNotEmpty(savedIconUri))
			return Uri.parse(savedIconUri);
		return null;
	}
	
	protected String getSavedName() {
		return getString("nameLast",
			"");
	}
	
	/**
	 * An invalid index falls back to the first resource id; for example, index 5 with three ids
	 * uses id 0.
	 */
	protected String getStringById(int index_in) {
		try {
			return context.getString(resourceIds[index_in]);
		} catch (Exception e) {
			e.printStackTrace();
			return context.getString(resourceIds[0]);
		}
	}
	
	public String getPlayerName() {
		return playerName;
	}
	
	/**
	 * Checks the last account known to GoogleSignIn, not the account field. That is why
	 * abortIfNotReady also checks the clients.
	 */
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(context) != null;
	}
	
	/**
	 * Saved values are set before the asynchronous sign-in, so a name and icon can be shown at
	 * once.
	 */
	protected void signInSilently() {
		initSignInClient();
		
		if (StringChecks.isNotEmpty(getSavedName()))
			setPlayerName(getSavedName());
		if (getSavedIconUri() != null)
			setIconUri(getSavedIconUri());
		
		signInClient.silentSignIn()
			.addOnCompleteListener((Activity) context,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NotNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							onSignedIn(task.getResult());
						} else {
							Exception e = task.getException();
							
							// A failure without an ApiException cannot be classified by status
							// code and is reported as FAILED.
							if (!(e instanceof ApiException)) {
								onStateChanged(FAILED);
								return;
							}
							
							ApiException ae = (ApiException) e;
							
							// Status codes that ask for an explicit sign-in.
							if (ValueMatcherFactory.forInt(ae.getStatusCode())
								.matchesAny(4,
									13,
									8,
									5,
									6,
									4))
								onStateChanged(SIGN_IN);
							else
								onStateChanged(FAILED);
						}
					}
				});
	}
	
	/**
	 * A successful sign-out clears only the saved name and icon; playerName, iconUri and the
	 * clients keep their values.
	 */
	protected void signOut() {
		initSignInClient();
		
		if (!isSignedIn()) {
			onStateChanged(SIGN_IN);
			return;
		}
		signInClient.signOut()
			.addOnCompleteListener((Activity) context,
				new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NotNull Task<Void> task) {
						if (task.isSuccessful()) {
							saveName("");
							saveIconUri(null);
							onStateChanged(SIGN_IN);
						} else
							onStateChanged(FAILED);
					}
				});
	}
	
	/**
	 * SIGN_VIEW is reported right after the intent is started, with RC_LEADERBOARD as the request
	 * code.
	 */
	protected void showLeaderboard(int index_in) {
		if (abortIfNotReady())
			return;
		leaderboardsClient.getLeaderboardIntent(getStringById(index_in))
			.addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent_in) {
					((Activity) context).startActivityForResult(intent_in,
						RC_LEADERBOARD);
					onStateChanged(SIGN_VIEW);
				}
			})
			.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NotNull Exception e_in) {
					onStateChanged(FAILED);
				}
			});
	}
	
	protected void showAchievements() {
		if (abortIfNotReady())
			return;
		achievementsClient.getAchievementsIntent()
			.addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent_in) {
					((Activity) context).startActivityForResult(intent_in,
						RC_ACHIEVEMENTS);
					onStateChanged(SIGN_VIEW);
				}
			})
			.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NotNull Exception e_in) {
					onStateChanged(FAILED);
				}
			});
	}
	
	/**
	 * The client is dropped after the intent starts, so the next initSignInClient builds a new
	 * one.
	 */
	protected void startSignInIntent() {
		initSignInClient();
		((Activity) context).startActivityForResult(signInClient.getSignInIntent(),
			RC_SIGN_IN);
		
		signInClient = null;
	}
	
	protected void showAllLeaderboards() {
		if (abortIfNotReady())
			return;
		leaderboardsClient.getAllLeaderboardsIntent()
			.addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent_in) {
					((Activity) context).startActivityForResult(intent_in,
						RC_LEADERBOARD);
					onStateChanged(SIGN_VIEW);
				}
			})
			.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NotNull Exception e_in) {
					onStateChanged(FAILED);
				}
			});
	}
	
	// Submit the score to the leader board.
	protected boolean submitScoreInt(int score_in,
		int index_in) {
		// Returns false only when no leaderboards client exists. True means the score was handed
		// to submitScore, which returns nothing to confirm delivery.
		if (leaderboardsClient == null)
			return false;
		leaderboardsClient.submitScore(getStringById(index_in),
			score_in);
		return true;
	}
	
	protected boolean submitScoreLong(long score_in,
		int index_in) {
		if (leaderboardsClient == null)
			return false;
		leaderboardsClient.submitScore(getStringById(index_in),
			score_in);
		return true;
	}
	
	/**
	 * Replaces the context used by every later call; activity casts elsewhere require it to be an
	 * Activity.
	 */
	public void attachContext(Context context_in) {
		context = context_in;
	}
	
	// String resource ids of the leaderboards.
	protected abstract int[] getResourceIds();
	
	// Called with 1 on failure, 2 when data is shown, 3 when sign-in is needed.
	protected abstract void onStateChanged(int state_in);
	
	protected void setIconUri(Uri iconUri_in) {
		iconUri = iconUri_in;
	}
	
	protected void saveIconUri(Uri uri_in) {
		putString("iconUri",
			uri_in != null ? uri_in.toString() : "");
	}
	
	protected void saveName(String text_in) {
		putString("nameLast",
			text_in);
	}
	
	protected void setPlayerName(String name_in) {
		playerName = name_in;
	}
	
	public GoogleSignInAccount account;
	
	public AchievementsClient achievementsClient;
	
	public long[] globalRawScores;
	
	public LeaderboardsClient leaderboardsClient;
	public PlayersClient playersClient;
	public int[] resourceIds;
	public long[] ownRanks;
	public long[] ownRawScores;
	
	private Uri iconUri;
	private String playerName = "";
	/**
	 * Built lazily with DEFAULT_GAMES_SIGN_IN options and reused until startSignInIntent clears
	 * it.
	 */
	protected void initSignInClient() {
		if (signInClient == null)
			signInClient = GoogleSignIn.getClient(context,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	}
	
	public GoogleSignInClient signInClient;
	
	/**
	 * Until onSignedIn runs again, abortIfNotReady reports FAILED even while signed in, and score
	 * submission returns false.
	 */
	public void clearClients() {
		playersClient = null;
		achievementsClient = null;
		leaderboardsClient = null;
	}
	
	/**
	 * State values passed to onStateChanged. The RC_ codes below are separate activity request
	 * codes, even where the numbers coincide.
	 */
	private static final int FAILED = 1;
	private static final int SIGN_VIEW = 2;
	private static final int SIGN_IN = 3;
	
	public static final int RC_SIGN_IN = 3;
	public static final int RC_ACHIEVEMENTS = 4;
	public static final int RC_LEADERBOARD = 5;
}

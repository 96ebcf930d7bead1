package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.games.i4;

public class n_2 extends i4 {

    /**
     * Static converters, set once in the static block and shared by every instance; each load
     * method picks the one that fits its result type.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.leaderboard.k_2.a_2, com.google.android.gms.games.leaderboard.b_2>
            k;
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.leaderboard.k_2.a_2, com.google.android.gms.games.leaderboard.a_2>
            l;
    private static final com.google.android.gms.games.internal.o0_2<com.google.android.gms.games.leaderboard.k_2.a_2> m;
    /**
     * n serves only G, and q serves every score load from J to N.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.leaderboard.k_2.b_2, com.google.android.gms.games.leaderboard.e_2>
            n;
    /**
     * o and p are only used as a pair, by Q and R.
     */
    private static final com.google.android.gms.games.internal.p0_2 o;
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.leaderboard.k_2.d_2, com.google.android.gms.games.leaderboard.l_2>
            p;
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.leaderboard.k_2.c_2, n_2.a_2>
            q;

    static {
        // k hands back the leaderboard buffer itself without releasing it.
        k = new m0_2();
        // l keeps only the first leaderboard of a loaded buffer.
        l = new n0_2();
        m = new o0_2();
        n = new d0_2();
        o = new e0_2();
        p = new f0_2();
        q = new g0_2();
    }

    n_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    n_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }

    /**
     * Returns a task that resolves to an intent for the leaderboards.
     *
     * @see #D(String)
     */
    public com.google.android.gms.tasks.Task<Intent> C() {
        // No leaderboard ID is passed here, unlike D, E and F.
        return k(new c0_2(this));
    }

    /**
     * Returns a task that resolves to an intent for the given leaderboard.
     *
     * @param leaderboardId The leaderboard ID
     */
    public com.google.android.gms.tasks.Task<Intent> D(
            @b.m0_2 String leaderboardId) {
        return k(
                new h0_2(this, leaderboardId));
    }

    /**
     * Returns a task that resolves to an intent for the given leaderboard and time span.
     *
     * @param leaderboardId The leaderboard ID
     * @param timeSpan      Which time span to display scores for
     */
    public com.google.android.gms.tasks.Task<Intent> E(
            @b.m0_2 String leaderboardId,
            int timeSpan) {
        return k(new i0_2(this, leaderboardId,
                timeSpan));
    }

    /**
     * Returns a task that resolves to an intent for the given leaderboard, time span and
     * collection.
     *
     * @param leaderboardId The leaderboard ID
     * @param timeSpan      Which time span to display scores for
     * @param collection    Which score collection to show
     */
    public com.google.android.gms.tasks.Task<Intent> F(
            @b.m0_2 String leaderboardId,
            int timeSpan,
            int collection) {
        return k(
                new j0_2(this, leaderboardId, timeSpan, collection));
    }

    /**
     * Loads the {@link com.google.android.gms.games.leaderboard.e_2} for the leaderboard specified by
     * leaderboardId.
     *
     * @param leaderboardId the leaderboard ID
     * @return A task that will resolve to {@link com.google.android.gms.games.leaderboard.e_2}.
     */
    public com.google.android.gms.tasks.Task<b_2<com.google.android.gms.games.leaderboard.e_2>>
    G(@b.m0_2 String leaderboardId,
            int leaderboardScope, int collection) {
        // leaderboardScope sits between the ID and collection, in the same order e_2.o.c receives
        // it.
        return com.google.android.gms.games.internal.g0_2.b(e_2.o
                .c(e(), leaderboardId, leaderboardScope, collection), n);
    }

    /**
     * Loads the leaderboard specified by leaderboardId.
     *
     * @param leaderboardId The leaderboard ID
     * @param forceReload   Passed on with the load request
     * @return A task that will resolve to the first loaded leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<com.google.android.gms.games.leaderboard.a_2>>
    H(
            @b.m0_2 String leaderboardId,
            boolean forceReload) {
        // l reduces the loaded buffer to its first leaderboard; m goes along to g0_2.c with it.
        return com.google.android.gms.games.internal.g0_2.c(
                e_2.o.a(e(), leaderboardId, forceReload),
                l, m);
    }

    /**
     * Loads all leaderboards.
     *
     * @param forceReload Passed on with the load request
     * @return A task that will resolve to the loaded leaderboards.
     */
    public com.google.android.gms.tasks.Task<b_2<com.google.android.gms.games.leaderboard.b_2>>
    I(boolean forceReload) {
        // k itself does not release the loaded buffer it passes on.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.o(e(), forceReload), k);
    }

    /**
     * Loads scores based on the given score buffer.
     *
     * @param resultsPerPage Requested number of results per page. Must be 1-25.
     * @return A task that will resolve to the contents of the leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<n_2.a_2>>
    J(
            @b.m0_2 com.google.android.gms.games.leaderboard.f_2 leaderboardScope,
            @b.e0_2(from = 1L, to = 25L) int resultsPerPage, int collection) {
        // Here resultsPerPage comes before collection, while K and M take it last; argument
        // positions differ across these overloads.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.j(e(), leaderboardScope, resultsPerPage, collection),
                q);
    }

    /**
     * Loads the top scores for a leaderboard for the given time span and collection.
     *
     * @param leaderboardId  The leaderboard ID whose scores should be loaded.
     * @param resultsPerPage Requested number of results per page. Must be 1-25.
     * @return A task that will resolve to the contents of the leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<n_2.a_2>>
    K(
            @b.m0_2 String leaderboardId,
            int timeSpan,
            int collection,
            @b.e0_2(from = 1L, to = 25L) int resultsPerPage) {
        // timeSpan and collection are both int, so swapping them at a call site still compiles.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.b(e(), leaderboardId, timeSpan, collection, resultsPerPage),
                q);
    }

    /**
     * Loads the top scores for a leaderboard for the given time span and collection.
     *
     * @param leaderboardId The leaderboard ID whose scores should be loaded.
     * @param maxResults    Maximum number of results. Must be 1-25.
     * @param forceReload   Passed on with the load request
     * @return A task that will resolve to the contents of the leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<n_2.a_2>>
    L(
            @b.m0_2 String leaderboardId,
            int timeSpan,
            int collection,
            @b.e0_2(from = 1L, to = 25L) int maxResults,
            boolean forceReload) {
        // Same load as K, with maxResults and forceReload added; the result goes through q like
        // every score load.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.g(e(), leaderboardId, timeSpan, collection, maxResults, forceReload),
                q);
    }

    /**
     * Loads the player-centered scores for a leaderboard for the given time span and collection.
     *
     * @param leaderboardId  The leaderboard ID whose scores should be loaded.
     * @param resultsPerPage Requested number of results per page. Must be 1-25.
     * @return A task that will resolve to the contents of the leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<n_2.a_2>>
    M(
            @b.m0_2 String leaderboardId,
            int timeSpan,
            int collection,
            @b.e0_2(from = 1L, to = 25L) int resultsPerPage) {
        // Player-centered variant of K; it calls e_2.o.i where K calls e_2.o.b.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.i(e(), leaderboardId, timeSpan, collection, resultsPerPage),
                q);
    }

    /**
     * Loads the player-centered scores for a leaderboard for the given time span and collection.
     *
     * @param leaderboardId The leaderboard ID whose scores should be loaded.
     * @param maxResults    Maximum number of results. Must be 1-25.
     * @param forceReload   Passed on with the load request
     * @return A task that will resolve to the contents of the leaderboard.
     */
    public com.google.android.gms.tasks.Task<b_2<n_2.a_2>>
    N(
            @b.m0_2 String leaderboardId,
            int timeSpan,
            int collection,
            @b.e0_2(from = 1L, to = 25L) int maxResults,
            boolean forceReload) {
        // Player-centered variant of L; it calls e_2.o.h where L calls e_2.o.g.
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.o.h(e(), leaderboardId, timeSpan, collection, maxResults, forceReload),
                q);
    }

    /**
     * Submits a score to the specified leaderboard.
     *
     * @param leaderboardId The leaderboard ID to submit the score to
     * @param score         The score
     */
    public void O(@b.m0_2 String leaderboardId, long score) {
        // Returns nothing, so the caller sees no outcome for this submit; Q returns a task
        // instead.
        q(new k0_2(this, leaderboardId, score));
    }

    /**
     * Like {@link #O(String, long)}, with an additional score tag.
     *
     * @param leaderboardId The leaderboard ID to submit the score to
     * @param score         The score
     * @param scoreTag      Additional data about the score
     */
    public void P(@b.m0_2 String leaderboardId, long score,
            @b.m0_2 String scoreTag) {
        // Same as O, with scoreTag passed on as well.
        q(new l0_2(this, leaderboardId, score, scoreTag));
    }

    /**
     * @return A task that will resolve to the {@link com.google.android.gms.games.leaderboard.l_2}
     * for the given score.
     */
    public com.google.android.gms.tasks.Task<com.google.android.gms.games.leaderboard.l_2>
    Q(
            @b.m0_2 String leaderboardId,
            long score) {
        // Unlike O, the outcome comes back as a task, passed through o and p.
        return com.google.android.gms.games.internal.g0_2.d(e_2.o.f(e(), leaderboardId, score),
                o, p);
    }

    /**
     * Like {@link #Q(String, long)}, with an additional score tag.
     */
    public com.google.android.gms.tasks.Task<com.google.android.gms.games.leaderboard.l_2>
    R(
            @b.m0_2 String leaderboardId,
            long score,
            @b.m0_2 String scoreTag) {
        return com.google.android.gms.games.internal.g0_2.d(
                e_2.o.p(e(), leaderboardId, score, scoreTag), o, p);
    }

    /**
     * Holds one leaderboard and its scores; R releases only the scores, never the leaderboard.
     */
    public static class a_2 implements com.google.android.gms.common.api.p_2 {

        private final com.google.android.gms.games.leaderboard.a_2 X;
        private final com.google.android.gms.games.leaderboard.f_2 Y;

        public a_2(@b.o0_2 com.google.android.gms.games.leaderboard.a_2 leaderboard,
                @b.m0_2 com.google.android.gms.games.leaderboard.f_2 scores) {
            // Both values are stored as given, with no null check.
            X = leaderboard;
            Y = scores;
        }

        @b.m0_2
        public com.google.android.gms.games.leaderboard.f_2 I5() {
            return Y;
        }

        @b.o0_2
        public com.google.android.gms.games.leaderboard.a_2 Q3() {
            return X;
        }

        // Releases the score buffer.
        @Override
        public void R() {
            // When Y is null, R does nothing.
            com.google.android.gms.common.data.a_2 holder = Y;
            if (holder != null) {
                holder.R();
            }
        }
    }
}

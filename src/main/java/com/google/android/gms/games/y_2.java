/*
 * Wraps turn-based match operations as tasks. Most public methods get a pending result from an
 * e_2.q call, using the client handle from e(). They pass it, with one or more of the static
 * converters, to a g0_2 helper that produces the task. The a0 and b0 helpers fix which converters
 * go together for updates that yield no value and for updates that yield a match. The other
 * methods build request objects and pass them to the inherited k, q, l or n calls. U and Z tag
 * listeners with the same name, so a listener added by one can be found by the other.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.o_2;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.games.internal.g0_2;
import com.google.android.gms.games.internal.n0_2;
import com.google.android.gms.games.internal.o0_2;
import com.google.android.gms.games.internal.p0_2;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.d_2;
import com.google.android.gms.games.multiplayer.turnbased.f_2;
import com.google.android.gms.internal.games.i4;
import com.google.android.gms.tasks.m_2;

import java.util.List;

/**
 * Client for turn-based matches.
 */
public class y_2 extends i4 {
    /**
     * Result carrying a status and a {@link TurnBasedMatch}.
     */
    public static class a_2 extends com.google.android.gms.common.api.b_2 {
        protected final TurnBasedMatch Y;

        /**
         * Package-private, so only code in this package builds these results; the status goes to
         * the base result class.
         */
        a_2(@b.m0_2 Status status, @b.m0_2 TurnBasedMatch match) {
            super(status);
            this.Y = match;
        }

        /**
         * Returns the match held by this result.
         */
        public TurnBasedMatch d() {
            return this.Y;
        }
    }

    /**
     * Shared by a0 and b0 as the final argument to g0_2.e.
     */
    private static final n0_2<TurnBasedMatch> k = new y2_2();
    /**
     * Converter for match lists, paired with m in both S and T.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<f_2.e_2, com.google.android.gms.games.multiplayer
            .turnbased.a_2> l =
            new h2_2();
    private static final o0_2<f_2.e_2> m =
            new i2_2();
    /**
     * Converter from f_2.d_2 to a match, used only by R.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<f_2.d_2, TurnBasedMatch> n =
            new j2_2();
    private static final com.google.android.gms.common.internal.t_2.a_2<f_2.a_2, String> o = new k2_2();
    /**
     * p, q and r form the converter set that a0 passes to g0_2.e.
     */
    private static final p0_2 p = new l2_2();
    private static final com.google.android.gms.common.internal
            .t_2.a_2<f_2.c_2, Void> q =
            new m2_2();
    private static final com.google.android.gms.common.internal
            .t_2.a_2<f_2.c_2, TurnBasedMatch> r =
            new n2_2();
    /**
     * s and t are used only by b0, where t fills both converter slots.
     */
    private static final p0_2 s = new o2_2();
    private static final com.google.android.gms.common.internal.t_2.a_2<f_2.f_3, TurnBasedMatch> t =
            new p2_2();
    /**
     * Converter yielding a match, shared by C, E and V.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<f_2.b_2, TurnBasedMatch>
            u = new q2_2();
    
    /**
     * Each constructor passes its Activity or Context, with the settings, straight to i4.
     */
    y_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 settings) {
        super(activity, settings);
    }

    y_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 settings) {
        super(context, settings);
    }

    /**
     * Turns the pending result into a task that completes without a value.
     */
    private static m_2<Void> a0(
            @b.m0_2 n_2<f_2.c_2> call) {
        // q's type ends in Void and r's in TurnBasedMatch, so the two slots take different output
        // types even though this task yields Void.
        return g0_2.e(call, p, q, r, k);
    }

    /**
     * Turns the pending result into a task that yields the match.
     */
    private static m_2<TurnBasedMatch> b0(
            @b.m0_2 n_2<f_2.f_3> call) {
        // Passing t twice means both converter slots extract the match the same way.
        return g0_2.e(call, s, t, t, k);
    }

    public m_2<TurnBasedMatch> C(@b.m0_2 String matchId) {
        return g0_2.a(e_2.q.k(e(), matchId), u);
    }

    public m_2<String> D(@b.m0_2 String matchId) {
        // o maps the f_2.a_2 result to the String this task yields.
        return g0_2.a(e_2.q.s(e(), matchId), o);
    }

    public m_2<TurnBasedMatch> E(@b.m0_2 d_2 matchConfig) {
        return g0_2.a(e_2.q.u(e(), matchConfig), u);
    }

    public m_2<Void> F(@b.m0_2 String invitationId) {
        // Goes through the inherited q with a u2_2 request rather than an e_2.q pending result; G
        // and H do the same.
        return q(new u2_2(this, invitationId));
    }

    public m_2<Void> G(@b.m0_2 String matchId) {
        return q(new v2_2(this, matchId));
    }

    public m_2<Void> P(@b.m0_2 String matchId) {
        return a0(e_2.q.n(e(), matchId));
    }

    public m_2<Void> Q(@b.m0_2 String matchId, @b.o0_2 String data) {
        return a0(e_2.q.v(e(), matchId, data));
    }

    public m_2<Void> H(@b.m0_2 String matchId) {
        return q(new x2_2(this, matchId));
    }

    public m_2<TurnBasedMatch> I(@b.m0_2 String matchId) {
        return b0(e_2.q.t(e(), matchId));
    }

    public m_2<TurnBasedMatch> J(@b.m0_2 String matchId, @b.o0_2 byte[] data,
                                                   @b.o0_2 List<ParticipantResult> results) {
        // Results arrive here as a List, while K takes the same data as varargs; both route
        // through b0.
        return b0(e_2.q.x(e(), matchId, data, results));
    }

    public m_2<TurnBasedMatch> K(@b.m0_2 String matchId,
                                                                 @b.o0_2 byte[] data,
                                                                 @b.o0_2 ParticipantResult... results) {
        return b0(e_2.q.r(e(), matchId, data, results));
    }

    public m_2<Intent> L() {
        // L, M and O all use the inherited k call, each with its own request object.
        return k(new g2_2(this));
    }

    public m_2<Integer> M() {
        return k(new w2_2(this));
    }

    /**
     * Same as {@link #O(int, int, boolean)} with the flag set to {@code true}.
     */
    public m_2<Intent> N(@b.e0_2(from = 1L) int minPlayers,
                                                          @b.e0_2(from = 1L) int maxPlayers) {
        return O(minPlayers, maxPlayers, true);
    }

    public m_2<Intent> O(
            @b.e0_2(from = 1L) int minPlayers,
            @b.e0_2(from = 1L) int maxPlayers,
            boolean allowAutomatch) {
       return k(new t2_2(this, minPlayers, maxPlayers, allowAutomatch));
    }

public m_2<b_2<TurnBasedMatch>> R(@b.m0_2 String matchId) {
    // Wraps the pending result in a b_2 through g0_2.b, using n.
    return g0_2.b(
            e_2.q.j(e(), matchId), n);
}

    public m_2<b_2<com.google.android.gms.games.multiplayer.turnbased.a_2>>
    S(int matchSortOrder, @b.m0_2 int[] matchTurnStatuses) {
        // S passes a sort order and turn statuses, while T passes match states; both convert with
        // l and m.
        return g0_2.c(
                e_2.q.f(e(), matchSortOrder, matchTurnStatuses),
                l, m);
    }

    public m_2<b_2<com.google.android.gms.games.multiplayer.turnbased.a_2>>
    T(@b.m0_2 int[] matchStates) {
        return g0_2.c(
                e_2.q.w(e(), matchStates),
                l, m);

    }

    /**
     * Registers the listener, keyed by the simple name of its type.
     */
    public m_2<Void> U(
            @b.m0_2 com.google.android.gms.games.multiplayer.turnbased.e_2 listener) {
        // w wraps the listener in a holder tagged with the same simple name that Z uses, so
        // removal can match it.
        com.google.android.gms.common.api.internal.n_2 callback = w(listener,
            com.google.android.gms.games.multiplayer.turnbased.e_2.class.getSimpleName());
            // The second object gets the holder's key from callback.b(), which ties unregistration
            // to this registration.
            return l(new r2_2(this, callback, callback), new s2_2(this, callback.b()));
    }

    /**
     * Unregisters a listener registered with {@link #U}.
     */
    public m_2<Boolean> Z(
            @b.m0_2 com.google.android.gms.games.multiplayer.turnbased.e_2 listener) {
        // o_2.c builds the key from the same listener and tag that U passed to w.
        return n(o_2.c(listener,
            com.google.android.gms.games.multiplayer.turnbased.e_2.class.getSimpleName()));
    }

    public m_2<TurnBasedMatch> V(@b.m0_2 String matchId) {
        return g0_2.a(
                e_2.q.g(e(), matchId), u);
    }

    public m_2<TurnBasedMatch> W(@b.m0_2 String matchId,
                                                                 @b.o0_2 byte[] data,
                                                                 @b.o0_2 String pendingParticipantId) {
        // W passes a single pending participant, while X and Y also carry results, as a List or as
        // varargs.
        return b0(e_2.q.m(e(), matchId, data, pendingParticipantId));
    }

    public m_2<TurnBasedMatch> X(@b.m0_2 String matchId,
                                                                @b.o0_2 byte[] matchData,
                                                                @b.o0_2 String pendingParticipantId,
                                                                @b.o0_2 List<ParticipantResult> results) {
        return b0(
                e_2.q.i(e(), matchId, matchData, pendingParticipantId, results));
    }

    public m_2<TurnBasedMatch> Y(@b.m0_2 String matchId,
                                                                 @b.o0_2 byte[] matchData,
                                                                 @b.o0_2 String pendingParticipantId,
                                                                 @b.o0_2 ParticipantResult... results) {
        return b0(
                e_2.q.o(e(), matchId, matchData, pendingParticipantId, results));
    }

}

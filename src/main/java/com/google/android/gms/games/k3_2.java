/*
 * Rebuilds a GameEntity from a Parcel under Android's Parcelable.Creator contract.
 * createFromParcel hands the parcel to a. That method loops while the parcel's data position is
 * below the end value returned by t1.a_2.i0, takes an int per field from t1.a_2.X, and switches on
 * the id that t1.a_2.O derives from it to fill one local per id. After the loop, a calls t1.a_2.N
 * with the same end value and passes all 25 field values to the GameEntity constructor.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class k3_2 implements Parcelable.Creator {

    public GameEntity a(Parcel parcel) {
        // The loop compares the data position against this value before each field, so reading
        // stops once the position reaches it.
        int endOffset = t1.a_2.i0(parcel);
        // A local keeps its initial null, false or 0 when its id never appears. For example, a
        // parcel carrying only ids 1 and 13 yields a GameEntity with appId and achievementCount
        // set and every other value null, false or 0.
        String appId = null;
        String displayName = null;
        String primaryCategory = null;
        String secondaryCategory = null;
        String description = null;
        String developerName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        Uri featuredImageUri = null;
        String packageName = null;
        String themeColor = null;
        String realTimeUrl = null;
        String turnBasedUrl = null;
        String playEnabledGameUrl = null;
        boolean isDataOnly = false;
        boolean isInstantPlay = false;
        int achievementCount = 0;
        int leaderboardCount = 0;
        int iconOverride = 0;
        boolean hiResOverride = false;
        boolean featuredOverride = false;
        boolean playerAlphaImage = false;
        boolean gameAlphaImage = false;
        boolean isEarlyAccess = false;
        boolean objectSaveEnabled = false;
        // Ids may arrive in any order, and a repeated id overwrites the earlier value, because
        // each case only assigns.
        while (parcel.dataPosition() < endOffset) {
            // The int from X is passed unchanged to every reader call below, while only the id
            // that O derives from it chooses the case.
            int field = t1.a_2.X(parcel);
            switch (t1.a_2.O(field)) {
                case 1:
                    appId = t1.a_2.G(parcel, field);
                    break;
                case 2:
                    displayName = t1.a_2.G(parcel, field);
                    break;
                case 3:
                    primaryCategory = t1.a_2.G(parcel, field);
                    break;
                case 4:
                    secondaryCategory = t1.a_2.G(parcel, field);
                    break;
                case 5:
                    description = t1.a_2.G(parcel, field);
                    break;
                case 6:
                    developerName = t1.a_2.G(parcel, field);
                    break;
                case 7:
                    iconImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 8:
                    hiResImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 9:
                    featuredImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 10:
                    isDataOnly = t1.a_2.P(parcel, field);
                    break;
                case 11:
                    isInstantPlay = t1.a_2.P(parcel, field);
                    break;
                case 12:
                    packageName = t1.a_2.G(parcel, field);
                    break;
                case 13:
                    achievementCount = t1.a_2.Z(parcel, field);
                    break;
                case 14:
                    leaderboardCount = t1.a_2.Z(parcel, field);
                    break;
                case 15:
                    iconOverride = t1.a_2.Z(parcel, field);
                    break;
                case 16:
                    hiResOverride = t1.a_2.P(parcel, field);
                    break;
                case 17:
                    featuredOverride = t1.a_2.P(parcel, field);
                    break;
                case 18:
                    realTimeUrl = t1.a_2.G(parcel, field);
                    break;
                case 19:
                    turnBasedUrl = t1.a_2.G(parcel, field);
                    break;
                case 20:
                    playEnabledGameUrl = t1.a_2.G(parcel, field);
                    break;
                case 21:
                    playerAlphaImage = t1.a_2.P(parcel, field);
                    break;
                case 22:
                    gameAlphaImage = t1.a_2.P(parcel, field);
                    break;
                case 23:
                    isEarlyAccess = t1.a_2.P(parcel, field);
                    break;
                case 24:
                    themeColor = t1.a_2.G(parcel, field);
                    break;
                case 25:
                    objectSaveEnabled = t1.a_2.P(parcel, field);
                    break;
                default:
                    // Ids with no case, such as 26, change no local and are only passed to h0.
                    t1.a_2.h0(parcel, field);
                    break;
            }
        }
        // Runs once the position is no longer below the end value, with that same value, before
        // the entity is built.
        t1.a_2.N(parcel, endOffset);
        // Arguments run in ascending field id, 1 through 25, which differs from the order the
        // locals are declared in; for example, packageName (id 12) sits between isInstantPlay (11)
        // and achievementCount (13).
        return new GameEntity(
                appId, displayName, primaryCategory, secondaryCategory, description,
                developerName, iconImageUri, hiResImageUri, featuredImageUri,
                isDataOnly, isInstantPlay, packageName,
                achievementCount, leaderboardCount,
                iconOverride, hiResOverride, featuredOverride,
                realTimeUrl, turnBasedUrl, playEnabledGameUrl,
                playerAlphaImage, gameAlphaImage, isEarlyAccess, themeColor,
                objectSaveEnabled);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Delegates to a, so each call yields a new GameEntity unless a throws.
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Gives a GameEntity array of the requested length with every slot null, as Java array
        // creation does.
        return new GameEntity[size];
    }

}

/*
 * Rebuilds a PlayerEntity from a Parcel under Android's Parcelable.Creator contract.
 * createFromParcel delegates to a. That method loops while the parcel's data position is below the
 * end value from t1.a_2.i0, gets an int per field from t1.a_2.X, and switches on the id t1.a_2.O
 * yields, assigning one of 24 locals. After the loop it calls t1.a_2.N with that end value and
 * builds the PlayerEntity from the locals.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;

public class q0_2 implements Parcelable.Creator {

    public PlayerEntity a(Parcel parcel) {
        // The loop checks the position against this value before each field, so reading stops once
        // it is reached.
        int endOffset = t1.a_2.i0(parcel);
        // Absent ids leave these initial values in place. For example, a parcel holding only ids 1
        // and 2 yields a PlayerEntity with playerId and displayName set, null Uris and objects,
        // zero longs and ints, false flags, and -1 for friendsListTimestamp.
        String playerId = null;
        String displayName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        String title = null;
        String levelTitle = null;
        String statusMessage = null;
        MostRecentGameInfoEntity mostRecentGameInfo = null;
        PlayerLevelInfo levelInfo = null;
        String firstName = null;
        String lastName = null;
        Uri landscapeBannerImageUri = null;
        String landscapeBannerImageUrl = null;
        Uri portraitBannerImageUri = null;
        String portraitBannerImageUrl = null;
        long lastPlayedGameTimestamp = 0;
        long xp = 0;
        long lastLevelUpTimestamp = 0;
        // Unlike every other number here, this starts at -1, so a parcel without id 29 gives -1
        // rather than 0.
        long friendsListTimestamp = -1;
        int bannerRatio = 0;
        boolean isProfileSettingsUnknown = false;
        boolean isProfileDiscoverable = false;
        int bannerTypes = 0;
        boolean isProfileSet = false;
        // Ids may come in any order; a repeated id overwrites the earlier value, because each case
        // only assigns.
        while (parcel.dataPosition() < endOffset) {
            int field = t1.a_2.X(parcel);
            switch (t1.a_2.O(field)) {
                case 1:
                    playerId = t1.a_2.G(parcel, field);
                    break;
                case 2:
                    displayName = t1.a_2.G(parcel, field);
                    break;
                case 3:
                    iconImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 4:
                    hiResImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 5:
                    // The four long fields, ids 5, 7, 27 and 29, are read through c0, while the
                    // int fields 6 and 26 go through Z.
                    lastPlayedGameTimestamp = t1.a_2.c0(parcel, field);
                    break;
                case 6:
                    bannerRatio = t1.a_2.Z(parcel, field);
                    break;
                case 7:
                    xp = t1.a_2.c0(parcel, field);
                    break;
                case 8:
                    title = t1.a_2.G(parcel, field);
                    break;
                case 9:
                    levelTitle = t1.a_2.G(parcel, field);
                    break;
                case 14:
                    statusMessage = t1.a_2.G(parcel, field);
                    break;
                case 15:
                    // Nested objects pass their own CREATOR along with the parcel and field:
                    // MostRecentGameInfoEntity's here and PlayerLevelInfo's for id 16.
                    mostRecentGameInfo = t1.a_2.C(parcel, field, MostRecentGameInfoEntity.CREATOR);
                    break;
                case 16:
                    levelInfo = t1.a_2.C(parcel, field, PlayerLevelInfo.CREATOR);
                    break;
                case 18:
                    isProfileSettingsUnknown = t1.a_2.P(parcel, field);
                    break;
                case 19:
                    isProfileDiscoverable = t1.a_2.P(parcel, field);
                    break;
                case 20:
                    firstName = t1.a_2.G(parcel, field);
                    break;
                case 21:
                    lastName = t1.a_2.G(parcel, field);
                    break;
                case 22:
                    landscapeBannerImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 23:
                    landscapeBannerImageUrl = t1.a_2.G(parcel, field);
                    break;
                case 24:
                    portraitBannerImageUri = t1.a_2.C(parcel, field, Uri.CREATOR);
                    break;
                case 25:
                    portraitBannerImageUrl = t1.a_2.G(parcel, field);
                    break;
                case 26:
                    bannerTypes = t1.a_2.Z(parcel, field);
                    break;
                case 27:
                    lastLevelUpTimestamp = t1.a_2.c0(parcel, field);
                    break;
                case 28:
                    isProfileSet = t1.a_2.P(parcel, field);
                    break;
                case 29:
                    friendsListTimestamp = t1.a_2.c0(parcel, field);
                    break;
                default:
                    // Ids 10 to 13 and 17 have no case, so like any other unlisted id they change
                    // no local and only reach h0.
                    t1.a_2.h0(parcel, field);
                    break;
            }
        }
        // Called once the loop ends, with the same end value, before the entity is constructed.
        t1.a_2.N(parcel, endOffset);
        // Arguments run in ascending field id (1 to 9, then 14 to 29 without 17), which differs
        // from declaration order; for example, bannerRatio (id 6) sits between
        // lastPlayedGameTimestamp (5) and xp (7).
        return new PlayerEntity(
                playerId,
                displayName,
                iconImageUri,
                hiResImageUri,
                lastPlayedGameTimestamp,
                bannerRatio,
                xp,
                title,
                levelTitle,
                statusMessage,
                mostRecentGameInfo,
                levelInfo,
                isProfileSettingsUnknown,
                isProfileDiscoverable,
                firstName,
                lastName,
                landscapeBannerImageUri,
                landscapeBannerImageUrl,
                portraitBannerImageUri,
                portraitBannerImageUrl,
                bannerTypes,
                lastLevelUpTimestamp,
                isProfileSet,
                friendsListTimestamp);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Delegates to a, so each call produces a new PlayerEntity unless a throws.
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a PlayerEntity array of the given length whose slots are all null.
        return new PlayerEntity[size];
    }

}

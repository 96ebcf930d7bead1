/*
 * Keeps one process-wide ProfileStore, a NamedStore that also resolves an external storage
 * directory from the app's storage location. getProfile creates the store on the first call and
 * returns that same object afterwards. Only the first caller's context is used.
 */
package com.lib.with.util;

import android.content.Context;

import com.lib.base.cont.NamedStore;

public class ProfileHolder {
    private static ProfileHolder instance;
    private static ProfileStore profile;

    private ProfileHolder() {}
    private ProfileStore newProfile(Context context){
        return new ProfileStore(context);
    }

    public static ProfileStore getProfile(Context context) {
        if (instance == null) {
            instance = new ProfileHolder();
        }
        if (profile == null) {
            profile = instance.newProfile(context);
        }
        return profile;
    }

    public class ProfileStore extends NamedStore {
        private StorageHelper.StorageDirectory wProfile;

        private ProfileStore(Context context){
            super(context, "WProFile");
            // If the directory lookup throws, wProfile stays null and getDirectoryPath returns null.
            try{
                // The directory comes from the location reported by AppStorage for this context.
                wProfile = StorageHelper.getExternalDirectory(AppStorage.of(context).getLocation());
            }catch (Exception e){e.printStackTrace();}
        }
        /**
         * Returns the directory's getPath3 value, or null when the lookup failed.
         */
        public String getDirectoryPath(){
            return wProfile != null ? wProfile.getPath3() : null;
        }
        public StorageHelper.StorageDirectory getWProfile() {
            return wProfile;
        }


    }
}

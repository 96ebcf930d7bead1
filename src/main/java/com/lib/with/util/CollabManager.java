/*
 * Builds a client that records app and device details and produces intents for viewing a product,
 * either inside a companion store app or through a market link. getInstance lazily creates one
 * shared outer manager, needed as the enclosing instance of the inner client, and returns a new
 * CollabClient bound to the given context on every call. createProductIntent and isCollabReady
 * share one routing rule: the companion app is used only when PackageHelper reports useMarket as
 * false and the companion package is installed. DeviceInfo is a plain holder that the client
 * constructor fills once.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class CollabManager {
    private static CollabManager instance;

    private CollabManager(){}

    private CollabClient createClient(Context context){
        return new CollabClient(context);
    }

    /**
     * Only the outer manager is reused; the client, and the device snapshot it takes, are rebuilt
     * on each call.
     */
    public static CollabClient getInstance(Context context){
        if(instance == null){
            instance = new CollabManager();
        }

        return instance.createClient(context);
    }

    public class CollabClient {
        private static final String COLLAB_PACKAGE = "com.skt.skaf.A000Z00040";
        private Context context;
        private DeviceInfo deviceInfo;

        /**
         * Fills the snapshot in order. The catch takes only Error, not Exception, and any setters
         * after the throwing line are skipped, so those fields stay null or 0.
         */
        private CollabClient(Context context){
            this.context = context;
            deviceInfo = new DeviceInfo();
            try {
                deviceInfo.setVersionCode(PackageHelper.forContext(context).getVersionCode());
                deviceInfo.setVersionName(PackageHelper.forContext(context).getVersionName());
                deviceInfo.setClientId(PackageHelper.forContext(context).getClientId());
                deviceInfo.setSdkInt(Build.VERSION.SDK_INT);

                deviceInfo.setManufacturer(Build.MANUFACTURER);
                deviceInfo.setModel(Build.MODEL);
                deviceInfo.setBrand(Build.BRAND);
                deviceInfo.setDevice(Build.DEVICE);
                deviceInfo.setSerial(Build.SERIAL);
            } catch(Error e){
                e.printStackTrace();
            }
        }

        public DeviceInfo getDeviceInfo(){
            return this.deviceInfo;
        }

        public Intent createBlogIntent(){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/author/"));

            return intent;
        }

        /**
         * If the companion app is not ready, or productId is null, this returns a market details
         * link for appPackage. Otherwise it targets the companion activity directly. For example,
         * productId "OA12" becomes "0012", and the extra carries the bytes of
         * "PRODUCT_VIEW/0012/0".
         */
        public Intent createProductIntent(String productId , String appPackage){

            // The suffix is joined to the same prefix as the requester key to form the extra name
            // that holds the product payload.
            String suffix = "COL.URI";
            String requester ="A000Z00040";

            // 콜랩 배포
            if (!PackageHelper.forContext(context).useMarket() && PackageHelper.forPackage(this.context, COLLAB_PACKAGE).isInstalled()) {
                if (productId != null) {
                    if (productId.contains("OA")) {
                        // String.replace changes every occurrence, so "OAOA1" becomes "00001".
                        productId = productId.replace("OA", "00");
                    }
                    Intent intent = new Intent();
                    // SINGLE_TOP reuses the companion activity if it is already on top of its task
                    // instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClassName(COLLAB_PACKAGE, COLLAB_PACKAGE + ".A000Z00040");
                    intent.setAction("COLLAB_ACTION");
                    // getBytes uses the platform default charset to encode the payload.
                    intent.putExtra("com.skt.skaf." + suffix, ("PRODUCT_VIEW" + "/" + productId + "/0").getBytes());
                    intent.putExtra("com.skt.skaf.COL.REQUESTER", requester);
                    return intent;
                }else{ // productId 가 없으면 marketIntent 반환
                    Uri uri = Uri.parse("market://details?id=" + appPackage);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    return marketIntent;
                }
                // Market
            } else {
                Uri uri = Uri.parse("market://details?id=" + appPackage);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                return marketIntent;
            }
        }

        /**
         * Uses the same condition as createProductIntent, so true means a non-null productId will
         * get the direct companion intent.
         */
        public boolean isCollabReady(){
            return (!PackageHelper.forContext(context).useMarket() && PackageHelper.forPackage(this.context, COLLAB_PACKAGE).isInstalled());
        }

        /**
         * Checks installation only and ignores useMarket, so this can be true while isCollabReady
         * is false.
         */
        public boolean isCollabInstalled(){
            if(PackageHelper.forPackage(this.context, COLLAB_PACKAGE).isInstalled()){
                return true;
            }
            else{
                return false;
            }
        }
    }

    /**
     * Values are stored as given by the setters, with no copying or checks; only getDeviceName
     * derives anything from them.
     */
    public static class DeviceInfo {
        private int versionCode ;
        private String versionName;
        private String clientId;
        private int sdkInt ;
        private String manufacturer ;
        private String model ;
        private String brand ;
        private String device ;
        private String serial ;

        /**
         * Upper-cases only the first character. For example, "nexus" gives "Nexus", an already
         * capitalized string is returned as is, and null or "" gives "".
         */
        private String capitalize(String s) {
            if (s == null || s.length() == 0) {
                return "" ;
            }
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s ;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        }

        public String getClientId(){
            return this.clientId;
        }

        /**
         * The prefix test is case-sensitive. With manufacturer "maker", model "maker X1" gives
         * "Maker X1", and model "X1" gives "Maker X1" too, because the manufacturer is prepended.
         */
        public String getDeviceName(){
            if (this.model.startsWith(this.manufacturer)){
                return this.capitalize(this.model);
            }else{
                return this.capitalize(this.manufacturer)+" "+this.model;
            }
        }

        public String getBrand(){
            return this.brand;
        }
        public String getDevice(){
            return this.device;
        }
        public String getManufacturer(){
            return this.manufacturer;
        }
        public String getModel(){
            return this.model;
        }
        public String getSerial(){
            return this.serial;
        }
        public int getSdkInt(){
            return this.sdkInt;
        }
        public int getVersionCode(){
            return this.versionCode;
        }
        public String getVersionName(){
            return this.versionName;
        }

        public void setClientId(String str){
            this.clientId = str;
        }
        public void setBrand(String str){
            this.brand = str;
        }
        public void setDevice(String str){
            this.device = str;
        }

        public void setManufacturer(String str){
            this.manufacturer = str;
        }

        public void setModel(String str){
            this.model = str;
        }

        public void setSerial(String str){
            this.serial = str;
        }

        public void setSdkInt(int sdkInt){
            this.sdkInt = sdkInt;
        }
        public void setVersionCode(int code){
            this.versionCode = code;
        }

        public void setVersionName(String str){
            this.versionName = str;
        }
    }
}

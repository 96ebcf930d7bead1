/*
 * Starts a Play Billing purchase flow for one product and reports the outcome through a one-shot
 * callback. launch stores the product id and callback and connects. On a successful setup,
 * queryDetails fetches sku details, finds the entry matching the product id and opens the billing
 * flow on the context, which must be an Activity. The purchase arrives later in the client's
 * purchases-updated listener, which consumes each completed matching purchase and reports 7 or 8
 * by the consumable flag. Callback and productId are shared across these asynchronous steps, so
 * one task runs one launch at a time.
 */
package com.lib.google.inapp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lib.with.util.Logger;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class PurchaseLauncher
{
    private PurchaseLauncher()
    {
    }


    /**
     * createConsumable differs only in the flag, which changes the reported code from 8 to 7;
     * consume is called in both cases.
     */
    public static LaunchTask createInApp( Context context, String sku )
    {
        return new LaunchTask( context, "inapp", sku, false );
    }


    public static LaunchTask createConsumable( Context context, String sku )
    {
        return new LaunchTask( context, "inapp", sku, true );
    }


    public static LaunchTask createSubs( Context context, String sku )
    {
        return new LaunchTask( context, "subs", sku, false );
    }


    public static class LaunchTask extends PurchaseBase
    {
        private LaunchCallback callback;


        private LaunchTask( Context context, String type, String sku, boolean consumable )
        {
            super( context, type, sku, consumable );

            billingClient = BillingClient.newBuilder( context )
                    .setListener( new PurchasesUpdatedListener()
                    {
                        @Override public void onPurchasesUpdated( @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases )
                        {
                            Logger.error( purchases );
                            if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null )
                            {
                                for ( Purchase purchase : purchases )
                                {
                                    // Skips purchases not in PURCHASED state and purchases for
                                    // other products. Only PURCHASED entries whose skus include
                                    // productId are consumed and reported.
                                    if ( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !isRequestedProduct( purchase ) )
                                        continue;

                                    consume( purchase );
                                    // notifyResult clears the callback. If several matching
                                    // purchases arrive in one update, every match is consumed but
                                    // only the first is reported.
                                    notifyResult( consumable ? 7 : 8 );
                                }
                            }
                            else
                            {
                                billingResult.getResponseCode();
                            }
                        }
                    } )
                    .enablePendingPurchases()
                    .build();
        }


        /**
         * After the first code the callback is null, so later events such as another update or a
         * disconnect are dropped until launch sets a new callback.
         */
        private void notifyResult( int code )
        {
            if ( callback != null )
            {
                callback.onResult( code );
                callback = null;
            }
        }


        /**
         * A null sku list counts as no match, because the loop guard checks it on every pass. The
         * method returns true at the first sku equal to productId.
         */
        private boolean isRequestedProduct( Purchase purchase )
        {
            List<String>  listProductId = purchase.getSkus();

            for ( int i = 0; listProductId != null && i < listProductId.size(); ++i )
            {
                if ( StringMatcher.equalsNonEmpty( listProductId.get( i ), productId ) )
                    return true;
            }

            return false;
        }


        private void queryDetails()
        {
            List<String>  skuList = new ArrayList<>();

            skuList.add( productId );

            SkuDetailsParams.Builder     params = SkuDetailsParams.newBuilder();
            params.setSkusList( skuList )
                    .setType( "inapp" );

            billingClient.querySkuDetailsAsync( params.build(), new SkuDetailsResponseListener()
            {
                @Override public void onSkuDetailsResponse( BillingResult billingResult, List<SkuDetails> skuDetailsList )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        // An OK response with a null or empty details list reports 2.
                        if ( skuDetailsList == null || skuDetailsList.size() == 0 )
                        {
                            notifyResult( 2 );
                        }
                        else
                        {
                            // Only the first entry whose sku equals productId launches the flow.
                            // If none match, the loop ends with no result reported and the
                            // callback stays set.
                            for ( int i = 0; i < skuDetailsList.size(); ++i )
                            {
                                SkuDetails  skuDetails = skuDetailsList.get( i );

                                if ( StringMatcher.equalsNonEmpty( skuDetails.getSku(), productId ) )
                                {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails( skuDetails ).build();
                                    // launchBillingFlow needs an Activity, so a non-Activity
                                    // context throws ClassCastException here, inside the listener.
                                    // The buyer's outcome comes back through the purchases-updated
                                    // listener, not through this return value.
                                    billingClient.launchBillingFlow( ( Activity ) context, flowParams ).getResponseCode();
                                    return;
                                }
                            }
                        }
                    }
                    else
                    {
                        notifyResult( 1 );
                    }
                }
            } );
        }


        /**
         * Overwrites callback and productId and returns this. A non-OK setup reports nothing; only
         * a disconnect reports 0.
         */
        public LaunchTask launch( String productId, LaunchCallback callback )
        {
            this.callback = callback;
            this.productId = productId;

            billingClient.startConnection( new BillingClientStateListener()
            {
                @Override public void onBillingSetupFinished( BillingResult billingResult )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        queryDetails();
                    }
                }


                @Override public void onBillingServiceDisconnected()
                {
                    notifyResult( 0 );
                }
            } );

            return this;
        }


        // result: 0 disconnected, 1 query failed, 2 no details, 7 consumable purchased, 8 purchased
        public interface LaunchCallback
        {
            void onResult( int result );
        }
    }
}

/*
 * Checks whether a product id appears in the Play Billing purchase history for one product type.
 * The factory methods pick the type ("inapp" or "subs") and build a HistoryChecker. check stores
 * the callback and product id and opens a billing connection. Once setup succeeds, queryHistory
 * walks every record's skus and reports one numeric result. The callback field is shared by the
 * connection listener and the query listener and is cleared after its first use, so each check
 * call yields at most one result.
 */
package com.lib.google.inapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistory
{
    private PurchaseHistory()
    {
    }


    /**
     * "inapp" selects one-time products in the billing library; createSubs passes "subs" for
     * subscriptions.
     */
    public static HistoryChecker createInApp( Context context, String sku )
    {
        return new HistoryChecker( context, "inapp", sku );
    }


    public static HistoryChecker createSubs( Context context, String sku )
    {
        return new HistoryChecker( context, "subs", sku );
    }


    public static class HistoryChecker extends PurchaseBase
    {
        private HistoryCallback callback;


        /**
         * Passes consumable=false because a history check never consumes. The client is built once
         * per checker and reused by every check call.
         */
        private HistoryChecker( Context context, String type, String sku )
        {
            super( context, type, sku, false );

            billingClient = BillingClient.newBuilder( context )
                    .setListener( new PurchasesUpdatedListener()
                    {
                        @Override public void onPurchasesUpdated( @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases )
                        {
                            if ( billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null )
                            {
                                billingResult.getResponseCode();
                            }
                        }
                    } )
                    .enablePendingPurchases()
                    .build();
        }


        /**
         * One-shot delivery: clearing callback after the call means later disconnects or responses
         * do nothing until check sets a new callback.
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
         * Runs only from a successful setup in check. It reads the productId set there and the
         * type set by the constructor.
         */
        private void queryHistory()
        {
            List<String>  skuList = new ArrayList<>();

            skuList.add( productId );

            SkuDetailsParams.newBuilder()
                    .setSkusList( skuList )
                    .setType( type );

            billingClient.queryPurchaseHistoryAsync( type, new PurchaseHistoryResponseListener()
            {
                @Override public void onPurchaseHistoryResponse( @NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        if ( purchaseHistoryRecordList != null )
                        {
                            // Scans every record and every sku in it, and the first match ends
                            // with 3. Example: records [[a],[b,c]] with productId c report 3 at
                            // the second sku of the second record.
                            for ( int i = 0; i < purchaseHistoryRecordList.size(); ++i )
                            {
                                ArrayList<String>  listProductId = purchaseHistoryRecordList.get( i ).getSkus();

                                for ( int j = 0; j < listProductId.size(); ++j )
                                {
                                    if ( StringMatcher.equalsNonEmpty( listProductId.get( j ), productId ) )
                                    {
                                        notifyResult( 3 );
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached when the list is null, empty, or has no matching sku. A
                        // successful query with no records therefore reports 2, not 1.
                        notifyResult( 2 );
                    }
                    else
                    {
                        notifyResult( 1 );
                    }
                }
            } );
        }


        /**
         * Overwrites any pending callback and productId, so calling again before a result arrives
         * replaces the earlier request; returns this for chaining. A non-OK setup reports nothing
         * at all, since only an OK result goes on to the query and only a disconnect reports 0.
         */
        public HistoryChecker check( String productId, HistoryCallback callback )
        {
            this.callback = callback;
            this.productId = productId;

            billingClient.startConnection( new BillingClientStateListener()
            {
                @Override public void onBillingSetupFinished( BillingResult billingResult )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        queryHistory();
                    }
                }


                @Override public void onBillingServiceDisconnected()
                {
                    notifyResult( 0 );
                }
            } );

            return this;
        }


        // result: 0 disconnected, 1 query failed, 2 not in history, 3 found in history
        public interface HistoryCallback
        {
            void onResult( int result );
        }
    }
}

/*
 * Consumes every purchase of one product type that the user currently owns and reports completion
 * once. restore stores the callback and connects. On a successful setup it queries owned purchases
 * for the type the factory chose. Each returned purchase goes to the inherited consume, and the
 * callback gets 4 once all consume requests are submitted, not when they finish. A setup failure
 * or an exception reports 1, and a disconnect reports 0.
 */
package com.lib.google.inapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class PurchaseRestorer
{
    private PurchaseRestorer()
    {
    }


    public static RestoreTask createInApp( Context context, String sku )
    {
        return new RestoreTask( context, "inapp", sku );
    }


    public static RestoreTask createSubs( Context context, String sku )
    {
        return new RestoreTask( context, "subs", sku );
    }


    public static class RestoreTask extends PurchaseBase
    {
        private RestoreCallback callback;


        private RestoreTask( Context context, String type, String sku )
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
         * Clearing the callback after its first call means a disconnect after finish(4) is not
         * reported.
         */
        private void finish( int code )
        {
            if ( callback != null )
            {
                callback.onResult( code );
                callback = null;
            }
        }


        /**
         * Returns at once with this; results arrive later on the billing callbacks.
         */
        public RestoreTask restore( String productId, RestoreCallback callback )
        {
            this.callback = callback;
            this.productId = productId;

            billingClient.startConnection( new BillingClientStateListener()
            {
                @Override public void onBillingSetupFinished( BillingResult billingResult )
                {
                    try
                    {
                        // Checks for a missing client or result before reading the code, so a
                        // failed setup ends with 1 and queues no query.
                        if ( billingClient == null || billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK )
                        {
                            finish( 1 );
                            return;
                        }

                        billingClient.queryPurchasesAsync( type, new PurchasesResponseListener()
                        {
                            @Override public void onQueryPurchasesResponse( @NonNull BillingResult billingResult, @NonNull List<Purchase> list )
                            {
                                if ( list != null )
                                {
                                    // Every returned purchase is consumed, with no filter on state
                                    // or product id. consume works asynchronously, so finish(4)
                                    // below does not wait for the results.
                                    for ( int i = 0; i < list.size(); ++i )
                                        consume( list.get( i ) );
                                }

                                finish( 4 );
                            }
                        } );
                    }
                    catch ( Exception e )
                    {
                        // Any exception from starting the query is printed and reported as 1.
                        e.printStackTrace();
                        finish( 1 );
                    }
                }


                @Override public void onBillingServiceDisconnected()
                {
                    finish( 0 );
                }
            } );

            return this;
        }


        // result: 0 disconnected, 1 failed, 4 purchases consumed
        public interface RestoreCallback
        {
            void onResult( int result );
        }
    }
}

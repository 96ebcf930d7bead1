/*
 * Keeps one billing client and logs what Play Billing reports about one-time products. create
 * wraps a context, and initialize stores a listener and builds the client. connect opens the
 * connection and, on success, queries purchase history and sku details and writes both to Logger.
 * refresh connects again and repeats only the sku details query. initialize must run before
 * connect, refresh or consume, because the client is created there.
 */
package com.lib.google.inapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lib.with.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PurchaseSession
{
    private PurchaseSession()
    {
    }


    public static SessionManager create( Context context )
    {
        return new SessionManager( context );
    }


    public static class SessionManager
    {
        Context             context;
        SessionListener     listener;
        List<SkuDetails>    skuDetails;
        /**
         * Stays null until initialize, so connect, refresh and consume throw NullPointerException
         * if called first.
         */
        BillingClient       billingClient;


        private SessionManager( Context context )
        {
            this.context = context;
        }


        /**
         * Each call builds a fresh client and replaces the listener; returns this so connect can
         * be chained.
         */
        public SessionManager initialize( SessionListener listener )
        {
            this.listener = listener;

            billingClient = BillingClient.newBuilder( context )
                    .setListener( new PurchasesUpdatedListener()
                    {
                        @Override public void onPurchasesUpdated( @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases )
                        {
                            // Logs every update, including a null list, before the result code is
                            // checked.
                            Logger.error( purchases );
                            if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null )
                            {
                                for ( Purchase purchase: purchases )
                                {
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

            return this;
        }


        /**
         * Unlike the one-shot callbacks of the other helpers, the listener is kept after a call
         * and can receive many codes.
         */
        private void notifyListener( int code )
        {
            if ( listener != null )
                listener.onResult( code );
        }


        /**
         * Both queries start only after an OK setup. They are issued back to back, and their
         * responses arrive independently. A failed setup or a disconnect produces no log and no
         * listener call.
         */
        public SessionManager connect()
        {
            billingClient.startConnection( new BillingClientStateListener()
            {
                @Override public void onBillingSetupFinished( BillingResult billingResult )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        queryPurchaseHistory();
                        querySkuDetails();
                    }
                }


                @Override public void onBillingServiceDisconnected()
                {
                }
            } );

            return this;
        }


        /**
         * Queries the whole one-time purchase history, since no product id is involved, and logs
         * the records only when the code is OK.
         */
        private void queryPurchaseHistory()
        {
            ArrayList<String> skuList = new ArrayList<>();
            SkuDetailsParams.newBuilder()
                    .setSkusList( skuList )
                    .setType( "inapp" );

            billingClient.queryPurchaseHistoryAsync( "inapp", new PurchaseHistoryResponseListener()
            {
                @Override public void onPurchaseHistoryResponse( @NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        Logger.error( purchaseHistoryRecordList );
                    }
                }
            } );
        }


        /**
         * Sends an empty sku list, so the request names no products. Whatever list comes back is
         * logged, whatever the response code.
         */
        private void querySkuDetails()
        {
            ArrayList<String> skuList = new ArrayList<>();

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList( skuList )
                    .setType( "inapp" );

            billingClient.querySkuDetailsAsync( params.build(), new SkuDetailsResponseListener()
            {
                @Override public void onSkuDetailsResponse( BillingResult billingResult, List<SkuDetails> skuDetailsList )
                {
                    Logger.error( skuDetailsList );
                }
            } );
        }


        /**
         * Calls startConnection again on the client built by initialize. On OK it re-queries only
         * sku details, not history.
         */
        public void refresh()
        {
            billingClient.startConnection( new BillingClientStateListener()
            {
                @Override public void onBillingSetupFinished( BillingResult billingResult )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        querySkuDetails();
                    }
                }


                @Override public void onBillingServiceDisconnected()
                {
                }

            } );
        }


        /**
         * Uses the session's own client, not PurchaseBase, so initialize must come first. Only an
         * OK consume response is logged.
         */
        void consume( Purchase purchase )
        {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken( purchase.getPurchaseToken() )
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener()
            {
                @Override public void onConsumeResponse( BillingResult billingResult, String purchaseToken )
                {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                        Logger.error( "consume" );
                }
            };

            billingClient.consumeAsync( params, listener );
        }


        public interface SessionListener
        {
            void onResult( int resultCode );
        }
    }
}

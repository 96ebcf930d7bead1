/*
 * Holds the state shared by the purchase helpers in this package: context, billing client, product
 * type, sku, target product id and consumable flag. It also supplies a consume step that hands a
 * purchase's token to the billing client. Subclasses assign billingClient in their own
 * constructors, and consume needs it set.
 */
package com.lib.google.inapp;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public class PurchaseBase
{
    protected Context       context;
    protected BillingClient billingClient;
    protected boolean       consumable;
    protected String        productId;
    protected String        sku;
    protected String        type;


    /**
     * Leaves billingClient and productId unset; subclasses build the client themselves and set
     * productId when a request starts.
     */
    public PurchaseBase( Context context, String type, String sku, boolean consumable )
    {
        this.context = context;
        this.type = type;
        this.sku = sku;
        this.consumable = consumable;
    }


    /**
     * Consumption runs asynchronously. An exception while building the params or submitting them
     * is printed and swallowed, so the caller gets no signal.
     */
    public void consume( Purchase purchase )
    {
        try
        {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken( purchase.getPurchaseToken() )
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener()
            {
                @Override public void onConsumeResponse( BillingResult billingResult, String purchaseToken )
                {
                    billingResult.getResponseCode();
                }
            };

            billingClient.consumeAsync( params, listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}

// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which is a
// store service and is not rebuilt here. It answers unpaid: no product is on sale, so a query
// finds no details and nothing can be bought. Only a test's own call to setTestPurchase puts a
// product on sale; its billing flow then completes as paid, and the purchase is owned and in the
// history until it is consumed (the history keeps it).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
	private static final Set<String> paid = new LinkedHashSet<>();
	private static final List<Purchase> owned = new ArrayList<>();
	private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
	private static int tokens;

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** Test hook: the next billing flow for this product completes as paid. */
	public static synchronized void setTestPurchase(String sku) {
		paid.add(sku);
	}

	/** Test hook: back to unpaid, with no purchase owned or in the history. */
	public static synchronized void clearTestPurchases() {
		paid.clear();
		owned.clear();
		history.clear();
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
		List<SkuDetails> details = new ArrayList<>();
		synchronized (BillingClient.class) {
			for (String sku : params.skus)
				if (paid.contains(sku))
					details.add(new SkuDetails(sku, params.type));
		}
		detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		String sku = params.skuDetails.getSku();
		Purchase purchase;
		synchronized (BillingClient.class) {
			if (!paid.remove(sku)) {
				BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
				listener.onPurchasesUpdated(result, null);
				return result;
			}
			purchase = new Purchase(sku, "token" + (++tokens));
			owned.add(purchase);
			history.add(new PurchaseHistoryRecord(sku, purchase.getPurchaseToken()));
		}
		List<Purchase> purchases = new ArrayList<>();
		purchases.add(purchase);
		listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
		return new BillingResult(BillingResponseCode.OK);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		int code = BillingResponseCode.ITEM_NOT_OWNED;
		synchronized (BillingClient.class) {
			for (int i = 0; i < owned.size(); i++) {
				if (owned.get(i).getPurchaseToken().equals(params.purchaseToken)) {
					owned.remove(i);
					code = BillingResponseCode.OK;
					break;
				}
			}
		}
		consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
	}

	public void queryPurchasesAsync(String type, PurchasesResponseListener purchasesListener) {
		List<Purchase> list;
		synchronized (BillingClient.class) {
			list = new ArrayList<>(owned);
		}
		purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list);
	}

	public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
		List<PurchaseHistoryRecord> list;
		synchronized (BillingClient.class) {
			list = new ArrayList<>(history);
		}
		historyListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), list);
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int ITEM_UNAVAILABLE = 4;
		public static final int ITEM_NOT_OWNED = 8;

		private BillingResponseCode() {
		}
	}
}

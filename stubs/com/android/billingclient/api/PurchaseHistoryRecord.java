// Stand-in for a Play Billing purchase history record (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
	private final String sku;
	private final String purchaseToken;

	PurchaseHistoryRecord(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<>();
		skus.add(sku);
		return skus;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}
}

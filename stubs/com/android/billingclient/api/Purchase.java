// Stand-in for a Play Billing purchase (see BillingClient): one product, bought and paid.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
	private final String sku;
	private final String purchaseToken;

	Purchase(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	/**
	 * Always PURCHASED here, unlike Play Billing, where a purchase can also be PENDING.
	 */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<>();
		skus.add(sku);
		return skus;
	}

	public static final class PurchaseState {
		public static final int PURCHASED = 1;

		private PurchaseState() {
		}
	}
}

// Stand-in for Play Billing product details (see BillingClient): the product id and type.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;
	private final String type;

	SkuDetails(String sku, String type) {
		this.sku = sku;
		this.type = type;
	}

	public String getSku() {
		return sku;
	}

	public String getType() {
		return type;
	}
}

/*
 * Serializable holder for an item's price data: a currency code, a base price, and arrays of tier
 * and display prices.
 */
package com.uc56.android.bean;

import java.io.Serializable;

public class Prices implements Serializable {

	private String currency;
	private BasePrice base_price;
	/**
	 * The getters return these arrays themselves, not copies, so editing an element changes this
	 * object. Either array may be null.
	 */
	private TIerPrices[] tier_prices;
	private DisplayPrices[] display_prices;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BasePrice getBase_price() {
		return base_price;
	}

	public void setBase_price(BasePrice base_price) {
		this.base_price = base_price;
	}

	public TIerPrices[] getTier_prices() {
		return tier_prices;
	}

	public void setTier_prices(TIerPrices[] tier_prices) {
		this.tier_prices = tier_prices;
	}

	public DisplayPrices[] getDisplay_prices() {
		return display_prices;
	}

	public void setDisplay_prices(DisplayPrices[] display_prices) {
		this.display_prices = display_prices;
	}

}

/*
 * Serializable class with no fields. Prices holds arrays of it as tier prices.
 */
package com.uc56.android.bean;

import java.io.Serializable;

public class TIerPrices implements Serializable {

}

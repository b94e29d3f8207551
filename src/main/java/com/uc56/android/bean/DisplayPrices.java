package com.uc56.android.bean;

import java.io.Serializable;

/**
 * Display price of a Prices; no fields are read.
 */
public class DisplayPrices implements Serializable {

}

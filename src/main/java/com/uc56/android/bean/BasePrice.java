package com.uc56.android.bean;

import java.io.Serializable;

/**
 * Base price of a Prices; no fields are read.
 */
public class BasePrice implements Serializable {

}

/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.uc56.core.API.courier.bean;

public class LuggageAccount{
}

/*
 * Declares an empty helper class with no fields or methods.
 */
package com.brinovio.BrinoVio.helper;

public class CacheHelper {
}

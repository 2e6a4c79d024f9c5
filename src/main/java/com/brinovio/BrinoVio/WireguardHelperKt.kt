/*
 * Declares an empty class with no members or behavior.
 */
package com.brinovio.BrinoVio

class WireguardHelperKt

/*
 * Stand-in for Google Mobile Ads' error, an ad service that is not rebuilt here.
 */
package com.google.android.gms.ads;

/**
 * Unlike Google's AdError, this stub carries no code, message or domain.
 */
public class AdError
{
}

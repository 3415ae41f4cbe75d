/*
 * Stand-in for Google Mobile Ads' adapter status, an ad service that is not rebuilt here.
 */
package com.google.android.gms.ads.initialization;

/**
 * Unlike Google's AdapterStatus, this stub has no getInitializationState().
 */
public interface AdapterStatus
{
    String getDescription();

    int getLatency();
}

/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: initialisation reports
 * completion at once, with no adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds
{
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        Log.d("MobileAds", "initialized");
        InitializationStatus status = Collections::emptyMap;
        // Called before initialize returns, unlike Google's SDK, which reports completion later.
        listener.onInitializationComplete(status);
    }
}

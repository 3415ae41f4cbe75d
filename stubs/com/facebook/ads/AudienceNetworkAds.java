/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: initialising
 * only logs.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds
{
    public static void initialize(Context context)
    {
        Log.d("AudienceNetworkAds", "initialized");
    }
}

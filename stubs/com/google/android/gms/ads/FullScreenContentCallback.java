/*
 * Stand-in for Google Mobile Ads' full-screen callback, an ad service that is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
    public void onAdDismissedFullScreenContent()
    {
    }

    public void onAdFailedToShowFullScreenContent(AdError error)
    {
    }

    public void onAdImpression()
    {
    }

    public void onAdShowedFullScreenContent()
    {
    }
}

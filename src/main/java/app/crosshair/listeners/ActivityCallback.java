/*
 * Relays full-screen ad events for MainActivity. Only dismissal does anything: it asks the
 * activity to load the next interstitial.
 */
package app.crosshair.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welsabex.crosshair.MainActivity;

public final class ActivityCallback extends FullScreenContentCallback
{

    /**
     * Activity whose loadInterstitialAd() is called after each dismissal.
     */
    public final MainActivity activity;

    @Override
    public final void onAdImpression()
    {
    }

    /**
     * The next interstitial is loaded from onAdDismissedFullScreenContent(). The other callbacks do
     * nothing.
     */
    @Override
    public final void onAdDismissedFullScreenContent()
    {
        // An interstitial can be shown only once, so a fresh one is requested here for the next
        // show.
        activity.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError ad)
    {
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
    }

    public ActivityCallback(MainActivity activity){
        this.activity=activity;
    }
}

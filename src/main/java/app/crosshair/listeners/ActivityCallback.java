package app.crosshair.listeners;

import androidx.fragment.app.k_2;

import com.welsabex.crosshair.MainActivity;

public final class ActivityCallback extends k_2
{

    public final MainActivity activity;

    @Override
    public final void n()
    {
    }

    /**
     * The next interstitial is loaded from l(). n, m and o do nothing.
     */
    @Override
    public final void l()
    {
        activity.loadInterstitialAd();
    }

    @Override
    public final void m(v3.a_2 ad)
    {
    }

    @Override
    public final void o()
    {
    }

    public ActivityCallback(MainActivity activity){
        this.activity=activity;
    }
}

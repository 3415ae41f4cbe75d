package app.crosshair.listeners;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welsabex.crosshair.MainActivity;

public final class AnimImageClickListener extends b7.f implements a7.l_2
{
    public final MainActivity activity;

    /**
     * o is the picked index into activity.animImages.
     */
    @Override
    public final Object c( Object o )
    {
        int pos = ((Number) o).intValue( );
        // show an interstitial on every third pick
        if (activity.interstitialAd != null && activity.unusedIndex % 3 == 0) {
            activity.interstitialAd.d(activity);
        }
        activity.unusedIndex++;

        Glide.with(activity)
            .load(activity.animImages.get(pos).resId)
            .into((ImageView) activity.findPickImageView());

        // AnimImageTypeClickListener reads this key, so it brings back this image instead of the
        // first one.
        activity.preferences.put("currentAnimImage", activity.animImages.get(pos).resId);
        activity.toggleOverlay();
        return t6.f.a;
    }

    public AnimImageClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}

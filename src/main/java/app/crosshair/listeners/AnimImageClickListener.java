/*
 * Handles a pick in the animated-image chooser. Every third pick may show the loaded interstitial.
 * The chosen image is then drawn into the pick view, its resource id is saved as
 * "currentAnimImage", and the overlay is refreshed.
 */
package app.crosshair.listeners;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welsabex.crosshair.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnimImageClickListener extends Lambda implements Function1
{
    public final MainActivity activity;

    @Override
    public final Object invoke( Object o )
    {
        // The chosen position arrives boxed and is used to index activity.animImages.
        int pos = ((Number) o).intValue( );
        // show an interstitial on every third pick
        if (activity.interstitialAd != null && activity.selectedPosition % 3 == 0) {
            activity.interstitialAd.show(activity);
        }
        // The counter advances on every pick, shown or not. If it starts at 0, the ad shows on the
        // 1st, 4th and 7th picks.
        activity.selectedPosition++;

        Glide.with(activity)
            .load(activity.animImages.get(pos).resId)
            .into((ImageView) activity.findPickImageView());

        activity.preferences.put("currentAnimImage", activity.animImages.get(pos).resId);
        activity.toggleOverlay();
        return Unit.INSTANCE;
    }

    public AnimImageClickListener(MainActivity activity)
    {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.activity = activity;
    }
}

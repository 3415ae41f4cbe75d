package app.crosshair.listeners;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welsabex.crosshair.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This is the (Int) -> Unit listener that ImageChooserDialog takes, written against Function1. The
 * 1 passed to Lambda is its arity.
 */
public final class SimpleImageClickListener extends Lambda implements Function1
{
    public final MainActivity activity;

    /**
     * o is the picked index into activity.simpleImages.
     */
    @Override
    public final Object invoke( Object o )
    {
        // The Int position arrives boxed, so it is read through Number.
        int pos = ((Number) o).intValue( );
        Glide.with(activity)
            .load(activity.simpleImages.get(pos).resId)
            .into((ImageView) activity.findPickImageView());

        // ImageTypeSimpleClickListener reads this key, so it brings back this image instead of the
        // first one.
        activity.preferences.put("currentSimpleImage", activity.simpleImages.get(pos).resId);
        activity.toggleOverlay();
        return Unit.INSTANCE;
    }

    public SimpleImageClickListener(MainActivity activity)
    {
        super(1);
        this.activity = activity;
    }
}

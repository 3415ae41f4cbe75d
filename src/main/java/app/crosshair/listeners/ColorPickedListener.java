package app.crosshair.listeners;

import android.content.res.ColorStateList;

import com.welsabex.crosshair.MainActivity;

public final class ColorPickedListener implements n7.g_2.a_2
{
    public final MainActivity activity;

    /**
     * a() leaves all state unchanged.
     */
    @Override
    public final void a()
    {

    }

    /**
     * The color goes to colorPreview, is saved under "color", and the overlay is refreshed.
     */
    @Override
    public final void b(int color)
    {
        n0.f.c(activity.getBinding().colorPreview, ColorStateList.valueOf(color));
        activity.preferences.put("color", color);
        activity.toggleOverlay();

    }

    public ColorPickedListener(MainActivity activity){
        this.activity=activity;
    }

}

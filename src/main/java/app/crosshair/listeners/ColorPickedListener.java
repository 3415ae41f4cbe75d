package app.crosshair.listeners;

import android.content.res.ColorStateList;

import androidx.core.widget.ImageViewCompat;

import com.welsabex.crosshair.MainActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public final class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener
{
    public final MainActivity activity;

    /**
     * onCancel() leaves all state unchanged.
     */
    @Override
    public final void onCancel(AmbilWarnaDialog dialog)
    {

    }

    /**
     * The color goes to colorButton, is saved under "color", and the overlay is refreshed.
     */
    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color)
    {
        ImageViewCompat.setImageTintList(activity.getBinding().colorButton, ColorStateList.valueOf(color));
        activity.preferences.put("color", color);
        activity.toggleOverlay();

    }

    public ColorPickedListener(MainActivity activity){
        this.activity=activity;
    }

}

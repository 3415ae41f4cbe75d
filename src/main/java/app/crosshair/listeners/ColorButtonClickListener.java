/*
 * Opens a color picker dialog seeded with the saved crosshair color. ColorPickedListener applies
 * whatever color is picked.
 */
package app.crosshair.listeners;

import android.graphics.Color;
import android.view.View;

import com.welsabex.crosshair.MainActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public final class ColorButtonClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // Black is the starting color when none has been saved yet.
        int color = activity.preferences.getInt("color", Color.BLACK);
        new AmbilWarnaDialog(activity, color, new ColorPickedListener(activity)).show();
    }
    public ColorButtonClickListener(MainActivity activity){
        this.activity=activity;
    }
}

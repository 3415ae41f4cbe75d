/*
 * Restores angle 0, size 300 and alpha 1.0, moves the three seek bars to match and refreshes the
 * overlay. The position offsets are left alone.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class ResetClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.preferences.putFloat("angle",0.0f);
        activity.preferences.put("size",300);
        activity.preferences.putFloat("alpha",1.0f);
        // Values are read back from preferences and converted to seek bar units: alpha 1.0f
        // becomes 100 and angle 0.0f becomes 0.
        activity.getBinding().angleSeekBar.setValue((int)activity.preferences.getFloat("angle", 0));
        activity.getBinding().alphaSeekBar.setValue((int)(activity.preferences.getFloat("alpha",1.0f)*100));
        activity.getBinding().sizeSeekBar.setValue(activity.preferences.getInt("size", 300));

        activity.toggleOverlay();


    }

    public ResetClickListener(MainActivity activity){
        this.activity=activity;
    }
}

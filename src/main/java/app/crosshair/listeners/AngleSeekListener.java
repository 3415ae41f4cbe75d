/*
 * Stores the angle seek bar's progress unchanged under "angle" and refreshes the overlay.
 */
package app.crosshair.listeners;

import com.welsabex.crosshair.MainActivity;
import com.diegoing.view.seekbar.EasySeekBar;

public final class AngleSeekListener implements EasySeekBar.EasySeekBarLister
{
    public final MainActivity activity;

    @Override
    public final void onProgress(int progress)
    {
        // Progress 45 is saved as 45.0f, with no scaling or wrapping.
        activity.preferences.putFloat("angle",progress);
        activity.toggleOverlay();
    }

    public AngleSeekListener(MainActivity activity){
        this.activity=activity;
    }
}

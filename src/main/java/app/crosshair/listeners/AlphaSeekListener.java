/*
 * Stores the alpha seek bar's progress under "alpha" as progress divided by 100, then refreshes
 * the overlay.
 */
package app.crosshair.listeners;

import com.welsabex.crosshair.MainActivity;
import com.diegoing.view.seekbar.EasySeekBar;

public final class AlphaSeekListener implements EasySeekBar.EasySeekBarLister
{
    public final MainActivity activity;
    @Override
    public final void onProgress(int progress)
    {
        // The cast comes before the division, so 50 gives 0.5f; integer division would give 0.
        activity.preferences.putFloat("alpha",(float)progress/100);
        activity.toggleOverlay();
    }

    public AlphaSeekListener(MainActivity activity){
        this.activity=activity;
    }

}

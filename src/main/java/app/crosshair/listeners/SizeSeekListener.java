/*
 * Saves the size seek bar's value under "size" with a floor of 100, then refreshes the overlay.
 */
package app.crosshair.listeners;

import com.welsabex.crosshair.MainActivity;
import com.diegoing.view.seekbar.EasySeekBar;

public final class SizeSeekListener implements EasySeekBar.EasySeekBarLister
{
    public final MainActivity activity;

    @Override
    public final void onProgress(int progress)
    {
        // Progress 40 stores 100, while 250 stores 250.
        if(progress<100){
            activity.preferences.put("size",100);
        } else {
            activity.preferences.put("size",progress);
        }
        activity.toggleOverlay();
    }

    public SizeSeekListener(MainActivity activity){
        this.activity=activity;
    }
}

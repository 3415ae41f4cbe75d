/*
 * Adds 10 to the saved "posx" offset on each click and refreshes the overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class MoveRightClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // Two clicks from the default 0 store 20, with no clamp applied.
        float pos=activity.preferences.getFloat("posx", 0.0f)+10;
        activity.preferences.putFloat("posx",pos);
        activity.toggleOverlay();
    }
    public MoveRightClickListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Adds 10 to the saved "posy" offset on each click and refreshes the overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class MoveDownClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // With no saved value, 0 becomes 10; there is no upper bound.
        float pos=activity.preferences.getFloat("posy", 0.0f)+10;
        activity.preferences.putFloat("posy",pos);
        activity.toggleOverlay();
    }

    public MoveDownClickListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Subtracts 10 from the saved "posy" offset on each click, the opposite of MoveDownClickListener,
 * and refreshes the overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class MoveUpClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // From the default 0, three clicks give -30, with no lower bound.
        float pos=activity.preferences.getFloat("posy", 0.0f)-10;
        activity.preferences.putFloat("posy",pos);
        activity.toggleOverlay();
    }

    public MoveUpClickListener(MainActivity activity){
        this.activity=activity;
    }

}

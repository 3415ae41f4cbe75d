/*
 * Subtracts 10 from the saved "posx" offset on each click and refreshes the overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class MoveLeftClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // From the default 0, one click gives -10; negative offsets are allowed without limit.
        float pos=activity.preferences.getFloat("posx", 0.0f)-10;
        activity.preferences.putFloat("posx",pos);
        activity.toggleOverlay();
    }

    public MoveLeftClickListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Sets both the "posx" and "posy" offsets back to 0 and refreshes the overlay, undoing any number
 * of moves in one click.
 */
package app.crosshair.listeners;

import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class ResetPositionClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.preferences.putFloat("posx", 0.0f);
        activity.preferences.putFloat("posy", 0.0f);
        activity.toggleOverlay();
    }

    public ResetPositionClickListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Toggles the overlay service based on the button's current label. The start label starts the
 * service if overlay permission is held and hides the hint. Any other label stops OverlayService
 * and shows the hint.
 */
package app.crosshair.listeners;

import android.content.Intent;
import android.view.View;

import com.welsabex.crosshair.MainActivity;
import com.welsabex.crosshair.R;
import com.welsabex.crosshair.services.OverlayService;

public final class StartStopClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        // The label is compared as text, so it must equal R.string.btn_start exactly for the start
        // path to run; this handler never changes the label itself.
        if(activity.getBinding().startStopButton.getText().equals(activity.getString(R.string.btn_start))){
            // Without overlay permission only the dialog is shown, and serviceHint keeps its
            // visibility.
            if (!activity.hasOverlayPermission()) {
                activity.showPermissionDialog();
                return;
            }
            activity.startOverlayService();
            activity.getBinding().serviceHint.setVisibility(View.GONE);
        } else
        {
            activity.stopService(new Intent(activity,OverlayService.class));
            activity.getBinding().serviceHint.setVisibility(View.VISIBLE);
        }
    }
    public StartStopClickListener(MainActivity activity){
        this.activity=activity;
    }
}

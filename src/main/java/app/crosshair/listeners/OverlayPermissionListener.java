/*
 * Dialog button handler that opens the system settings screen for letting this app draw over other
 * apps.
 */
package app.crosshair.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welsabex.crosshair.MainActivity;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog,int which)
    {
        // The package: URI points the screen at this app's own entry. The result returns to the
        // activity's onActivityResult with request code 6660.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:"+activity.getApplicationContext().getPackageName())), 6660);
    }

    public OverlayPermissionListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Dialog cancel callback whose onCancel does nothing, so cancelling the dialog leaves every
 * setting as it was.
 */
package app.crosshair.listeners;

import android.content.DialogInterface;

import com.welsabex.crosshair.MainActivity;

public final class CancelListener implements DialogInterface.OnCancelListener
{
    public final MainActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog)
    {

    }

    public CancelListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Dialog button callback that takes no action of its own when pressed; neither the dialog nor the
 * button index is read.
 */
package app.crosshair.listeners;

import android.content.DialogInterface;

import com.welsabex.crosshair.MainActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog,int which)
    {
    }

    public DialogOkListener(MainActivity activity){
        this.activity=activity;
    }

}

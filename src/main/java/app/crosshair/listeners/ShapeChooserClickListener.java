/*
 * Opens the image chooser on the list that matches the current image type. Each list is paired
 * with the listener that saves picks from it.
 */
package app.crosshair.listeners;

import android.view.View;

import app.crosshair.dialogs.ImageChooserDialog;
import com.welsabex.crosshair.MainActivity;

public final class ShapeChooserClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        ImageChooserDialog chooserDialog;
        // Only 0 selects the simple images; any other type value gets the animated list.
        if(activity.imageType==0)
            chooserDialog=new ImageChooserDialog(activity.simpleImages,activity,new SimpleImageClickListener(activity));
        else
            chooserDialog=new ImageChooserDialog(activity.animImages,activity,new AnimImageClickListener(activity));
        chooserDialog.show();
    }

    public ShapeChooserClickListener(MainActivity activity){
        this.activity=activity;
    }
}

/*
 * Switches to simple crosshairs. It sets image type 0, checks the simple button and saves the
 * type. It then previews the saved simple image and refreshes the overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.welsabex.crosshair.MainActivity;

public final class ImageTypeSimpleClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.imageType=0;
        activity.getBinding().simpleTypeButton.setChecked(true);
        activity.getBinding().animTypeButton.setChecked(false);
        activity.preferences.put("imagetype", activity.imageType);
        // Defaults to the first simple image. simpleImages must be non-empty, because get(0) is
        // evaluated even when a saved id exists.
        int imageId=activity.preferences.getInt("currentSimpleImage",activity.simpleImages.get(0).resId);
        Glide.with(activity)
			.load(imageId)
			.into(activity.getBinding().crosshairPreview);
        activity.toggleOverlay();
    }

    public ImageTypeSimpleClickListener(MainActivity activity){
        this.activity=activity;
    }
}

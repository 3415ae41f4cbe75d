/*
 * Switches to animated crosshairs. It sets image type 1, checks the animated button, unchecks the
 * simple one and saves the type. It then previews the saved animated image and refreshes the
 * overlay.
 */
package app.crosshair.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.welsabex.crosshair.MainActivity;

public final class AnimImageTypeClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.imageType=1;
        activity.getBinding().simpleTypeButton.setChecked(false);
        activity.getBinding().animTypeButton.setChecked(true);
        activity.preferences.put("imagetype", activity.imageType);
        // Falls back to the first animated image. animImages must be non-empty, because get(0) is
        // evaluated even when a saved id exists.
        int imageId=activity.preferences.getInt("currentAnimImage",activity.animImages.get(0).resId);
        Glide.with(activity)
            .load(imageId)
            .into(activity.getBinding().crosshairPreview);
        activity.toggleOverlay();
    }

    public AnimImageTypeClickListener(MainActivity activity){
        this.activity=activity;
    }
}

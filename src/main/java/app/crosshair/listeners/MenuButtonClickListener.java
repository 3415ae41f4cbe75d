/*
 * Opens a popup menu anchored to the menu button, holding two items titled from string resources.
 * Taps on those items go to MenuItemClickListener.
 */
package app.crosshair.listeners;

import android.view.View;
import android.widget.PopupMenu;

import com.welsabex.crosshair.MainActivity;
import com.welsabex.crosshair.R;

public final class MenuButtonClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        PopupMenu popup = new PopupMenu(activity,activity.getBinding().menuButton);
        popup.getMenu().add(R.string.works);
        popup.getMenu().add(R.string.share);
        popup.show();
        // Attaching the listener after show() is enough, because item taps are dispatched only
        // after this handler returns.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(activity));
    }

    public MenuButtonClickListener(MainActivity activity){
        this.activity=activity;
    }
}

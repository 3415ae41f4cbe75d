/*
 * Acts on popup menu taps by matching the item's title text. One title opens the HowItWorks
 * screen, one opens a store listing for another app, and one opens a share chooser with
 * promotional text. Any other title does nothing.
 */
package app.crosshair.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welsabex.crosshair.HowItWorks;
import com.welsabex.crosshair.MainActivity;

import java.util.Objects;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    public final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        Context context=activity;
        CharSequence title=item.getTitle();
        // Matching uses the displayed text, so a title worded differently or in another language
        // falls through to the final return.
        if(Objects.equals(title,"How it works?")){
            context.startActivity(new Intent(context,HowItWorks.class));
            return false;
        } else if(Objects.equals(title,"Anime Dance?")){
            // The market: scheme needs an app that handles it. Without one,
            // ActivityNotFoundException triggers the https fallback below.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.otherapp")));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp")));
            }
            return false;
        } else if(Objects.equals(title,"Share with Friends")){
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out new app for gaming(free fire,pubg and more) : https://play.google.com/store/apps/details?id=com.example.crosshair");
            sharingIntent.setType("text/plain");

            // A null chooser title leaves the system's default heading.
            Intent shareIntent = Intent.createChooser(sharingIntent, null);
            context.startActivity(shareIntent);

            return false;
        }
        // Every branch returns false.
        return false;
    }

    public MenuItemClickListener(MainActivity activity){
        this.activity=activity;
    }

}

/*
 * Shared no-op ad initialization callback, for calls that require a listener but need nothing done
 * on completion.
 */
package app.crosshair.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyInitListener implements OnInitializationCompleteListener
{
    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final EmptyInitListener INSTANCE= new EmptyInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status)
    {
    }
}

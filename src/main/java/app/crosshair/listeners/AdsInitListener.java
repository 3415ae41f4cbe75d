/*
 * Runs when ad SDK initialization completes. It logs each adapter's name, description and latency
 * at debug level. It then calls MobileAds.initialize again with the no-op EmptyInitListener and
 * requests an ad for the activity's adView.
 */
package app.crosshair.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.welsabex.crosshair.MainActivity;

import java.util.Map;

public final class AdsInitListener implements OnInitializationCompleteListener
{
    public final MainActivity activity;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus)
    {
        // Keys are adapter class names, and each maps to that adapter's status.
        Map<String,AdapterStatus> statusMap=initializationStatus.getAdapterStatusMap();
        for(String adapterClass:statusMap.keySet()){
        	AdapterStatus status=statusMap.get(adapterClass);
        	// Latency is formatted with %d, so status.getLatency() must return an integer type or
        	// format throws.
        	String msg=String.format("Adapter name: %s, Description: %s, Latency: %d",adapterClass,status.getDescription(),status.getLatency());
        	Log.d("MyApp",msg);
        }
        // EmptyInitListener fills the required completion callback when nothing should follow.
        MobileAds.initialize(activity, EmptyInitListener.INSTANCE);
        // A default AdRequest with no extras is built on each call.
        activity.getBinding().adView.loadAd(new AdRequest.Builder().build());
    }

    public AdsInitListener(MainActivity activity){
        this.activity=activity;
    }
}

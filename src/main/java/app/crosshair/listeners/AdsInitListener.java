package app.crosshair.listeners;

import android.util.Log;

import com.welsabex.crosshair.MainActivity;

import java.util.Map;

public final class AdsInitListener implements z3.c_2
{
    public final MainActivity activity;

    @Override
    public final void a(z3.b_2 initializationStatus)
    {
        Map<String,z3.a_2> statusMap=initializationStatus.b();
        for(String adapterClass:statusMap.keySet()){
        	z3.a_2 status=statusMap.get(adapterClass);
        	// Latency is formatted with %d, so status.b() must return an integer type or format
        	// throws.
        	String msg=String.format("Adapter name: %s, Description: %s, Latency: %d",adapterClass,status.a(),status.b());
        	Log.d("MyApp",msg);
        }
        // This runs after the statuses are logged. An ad request from a default builder then goes
        // to adView.
        a5.ke0.h(activity, EmptyInitListener.INSTANCE);
        v3.e_2.a_2 builder=new v3.e_2.a_2( );
        v3.e_2 adRequest=new v3.e_2(builder);
        activity.getBinding().adView.a(adRequest);
    }

    public AdsInitListener(MainActivity activity){
        this.activity=activity;
    }
}

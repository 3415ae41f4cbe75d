package androidx.databinding;

import android.view.View;

import com.welsabex.crosshair.R;

import databinding.ActivityMainBinding;

/**
 * Written by hand where the data binding compiler would make it: DataBindingUtil asks it for the
 * binding of a layout, and activity_main is the only layout with one.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Any other layout id gets null, since activity_main is the only layout with a binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * These lookups answer null or 0 for every input. Only the single-view form above yields a
     * binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
    {
        return null;
    }

    @Override
    public int getLayoutId(String tag)
    {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id)
    {
        return null;
    }
}

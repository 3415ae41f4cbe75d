/*
 * Looks up each view of an inflated activity_main once by id in the constructor and keeps it in a
 * final field, so the activity and tests reach views without searching again. DataBinderMapperImpl
 * builds it for that layout. With nothing observed and nothing to bind, the overridden methods do
 * no work and report nothing pending or handled.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.diegoing.view.seekbar.EasySeekBar;
import com.google.android.gms.ads.AdView;
import com.welsabex.crosshair.R;

/**
 * The binding of activity_main, written by hand where the data binding compiler would make it:
 * one field per view of the layout. The layout has no variables, so there is nothing to bind.
 */
public class ActivityMainBinding extends ViewDataBinding
{
    public final Button menuButton;
    public final Button startStopButton;
    public final TextView serviceHint;
    public final RadioButton simpleTypeButton;
    public final RadioButton animTypeButton;
    public final ImageView crosshairPreview;
    public final ImageView colorButton;
    public final Button resetButton;
    public final Button resetPositionButton;
    public final EasySeekBar angleSeekBar;
    public final EasySeekBar alphaSeekBar;
    public final EasySeekBar sizeSeekBar;
    public final Button moveUpButton;
    public final Button moveDownButton;
    public final Button moveLeftButton;
    public final Button moveRightButton;
    public final AdView adView;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root)
    {
        // Zero local fields: nothing in the layout is watched for changes.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the layout lacks, so such a field would be null
        // rather than failing here.
        menuButton = root.findViewById(R.id.menu_button);
        startStopButton = root.findViewById(R.id.start_stop_button);
        serviceHint = root.findViewById(R.id.service_hint);
        simpleTypeButton = root.findViewById(R.id.simple_type_button);
        animTypeButton = root.findViewById(R.id.anim_type_button);
        // The field name differs from the id: the preview is main_pick_image in the layout.
        crosshairPreview = root.findViewById(R.id.main_pick_image);
        colorButton = root.findViewById(R.id.color_button);
        resetButton = root.findViewById(R.id.reset_button);
        resetPositionButton = root.findViewById(R.id.reset_position_button);
        angleSeekBar = root.findViewById(R.id.angle_seek_bar);
        alphaSeekBar = root.findViewById(R.id.alpha_seek_bar);
        sizeSeekBar = root.findViewById(R.id.size_seek_bar);
        moveUpButton = root.findViewById(R.id.move_up_button);
        moveDownButton = root.findViewById(R.id.move_down_button);
        moveLeftButton = root.findViewById(R.id.move_left_button);
        moveRightButton = root.findViewById(R.id.move_right_button);
        adView = root.findViewById(R.id.ad_view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observed fields, so a change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        // False tells the caller the variable id is unknown to this layout.
        return false;
    }

    @Override
    protected void executeBindings()
    {
    }

    @Override
    public void invalidateAll()
    {
    }

    @Override
    public boolean hasPendingBindings()
    {
        // Nothing is ever pending, since invalidateAll records nothing.
        return false;
    }
}

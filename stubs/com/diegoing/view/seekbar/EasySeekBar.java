/*
 * Stand-in for the EasySeekBar widget, which no package registry serves: a SeekBar that hands the
 * value the user settles on to its listener.
 */
package com.diegoing.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class EasySeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Gets the value when the user lets go of the bar.
     */
    public interface EasySeekBarLister
    {
        void onProgress(int value);
    }

    private EasySeekBarLister listener;

    public EasySeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setValue(int value)
    {
        setProgress(value);
    }

    public void setEasySeekBarLister(EasySeekBarLister listener)
    {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (listener != null) {
            listener.onProgress(getProgress());
        }
    }
}

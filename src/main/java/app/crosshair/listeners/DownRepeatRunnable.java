package app.crosshair.listeners;

import com.welsabex.crosshair.MainActivity;

public final class DownRepeatRunnable implements Runnable
{
    public final MainActivity activity;
    public final DownRepeatTouchListener touchListener;
	/**
	 * Moves down 10 and posts itself again after 100 ms. touchListener.handler must stay non-null
	 * until ACTION_UP removes this task.
	 */
	@Override
	public final void run(){
		float pos=activity.preferences.getFloat("posy", 0.0f)+10;
        activity.preferences.putFloat("posy",pos);
        activity.toggleOverlay();
		touchListener.handler.postDelayed(this,100);
	}
    public DownRepeatRunnable(MainActivity activity,DownRepeatTouchListener touchListener){
        this.activity=activity;
		this.touchListener=touchListener;
    }
}

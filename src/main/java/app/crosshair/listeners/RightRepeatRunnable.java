package app.crosshair.listeners;

import com.welsabex.crosshair.MainActivity;

public final class RightRepeatRunnable implements Runnable
{
    public final MainActivity activity;
    public final RightRepeatTouchListener touchListener;
	/**
	 * Moves right 10 and posts itself again after 100 ms. touchListener.handler must stay non-null
	 * until ACTION_UP removes this task.
	 */
	@Override
	public final void run(){
		// Each run adds 10 to the saved x, so 0 becomes 10, 20, 30 while the button is held.
		float pos=activity.preferences.getFloat("posx", 0.0f)+10;
        activity.preferences.putFloat("posx",pos);
        activity.toggleOverlay();
		// This posts to the looper of the thread that handled ACTION_DOWN. ACTION_UP arrives on
		// that same thread, so it cannot clear handler in the middle of a run.
		touchListener.handler.postDelayed(this,100);
	}
	public RightRepeatRunnable(MainActivity activity,RightRepeatTouchListener touchListener){
        this.activity=activity;
		this.touchListener=touchListener;
	}
}

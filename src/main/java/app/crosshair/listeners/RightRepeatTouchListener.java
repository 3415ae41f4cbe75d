/*
 * Repeats a move while the view is held. A press posts the repeat task after 100 ms on a Handler
 * bound to the calling thread's looper, and a release or cancel removes it again. The handler
 * field is non-null only between those two events, and the repeat task reposts itself through it.
 */
package app.crosshair.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.welsabex.crosshair.MainActivity;

public final class RightRepeatTouchListener implements View.OnTouchListener
{
    public Handler handler;

    public RightRepeatRunnable repeatTask;

    @Override
    public final boolean onTouch(View v,MotionEvent event)
    {
        // repeat the move while the button is held down
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(this.handler!=null) return true;
                Handler h=new Handler(Looper.myLooper());
                this.handler=h;
                h.postDelayed(repeatTask,100);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(handler==null) return true;
                handler.removeCallbacks(repeatTask);
                this.handler=null;
                break;
        }
        // Handled events still return false, so the view's own touch handling runs as well.
        return false;
    }

    public RightRepeatTouchListener(MainActivity activity)
    {
            super();
            this.repeatTask=new RightRepeatRunnable(activity,this);
    }



}

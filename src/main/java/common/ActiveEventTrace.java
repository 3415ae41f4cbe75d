package common;

import android.content.Context;
import android.os.SystemClock;

/**
 * A trace that records when it began, and the type and label it was given.
 */
public final class ActiveEventTrace implements EventTrace {
    public final Context context;
    public final int value;
    /**
     * -1 until begin() runs.
     */
    public long beginTime = -1;
    public int type;
    public CharSequence label;

    public ActiveEventTrace(Context context, int value) {
        this.context = context;
        this.value = value;
    }

    /**
     * elapsedRealtime counts from boot, so it is never negative. Any beginTime of 0 or more marks
     * a begun trace.
     */
    public void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }
}

/*
 * Suppresses repeated clicks by remembering the last accepted click time for each registered View
 * or integer id. Callers register keys first with registerViews or registerIds, and a key that was
 * never registered is never reported as a repeat. A click counts as a repeat when it comes within
 * intervalMillis (1000 ms unless setInterval changes it) of the last accepted click.
 */
package app.storage;

import android.view.View;

import java.util.HashMap;

public class ClickThrottle {
    public HashMap<View, Long> viewClickTimes = new HashMap<View, Long>();
    public HashMap<Integer, Long> idClickTimes = new HashMap<Integer, Long>();
    private int intervalMillis = 1000;

    public void registerIds(int... ids) {
        for (int id : ids) {
            // Registering with 0 makes the first real click's diff huge, so that click is always
            // accepted.
            idClickTimes.put(id, 0L);
        }
    }
    public void registerViews(View... views) {
        for (View view : views) {
            viewClickTimes.put(view, 0L);
        }
    }
    public boolean isRepeatView(View v) {
        if (viewClickTimes.containsKey(v)) {
            Long ltime = viewClickTimes.get(v);
            long ntime = System.currentTimeMillis();
            long diff = ntime - ltime;
            // Only an accepted click updates the stored time, so the window runs from the last
            // accepted click. Example: accepted at 5000, then 5600 (diff 600) is a repeat and 6100
            // (diff 1100) is accepted. A diff of 0 or less is also accepted.
            if (diff > 0 && diff < intervalMillis) {
                //too fast， repeat click
                return true;
            } else {
                viewClickTimes.put(v, ntime);
                return false;
            }
        } else {
            return false;
        }
    }
    public boolean isRepeatId(int id) {
        if (idClickTimes.containsKey(id)) {
            Long ltime = idClickTimes.get(id);
            long ntime = System.currentTimeMillis();
            long diff = ntime - ltime;
            if (diff > 0 && diff < intervalMillis) {
                //too fast， repeat click
                return true;
            } else {
                idClickTimes.put(id, ntime);
                return false;
            }
        } else {
            return false;
        }
    }
    public void setInterval(int milliseconds) {
        this.intervalMillis = milliseconds;
    }
}

package listener;

import com.belralio.mall.base.EventBusManager;

/**
 * Told by BaseFragmentActivity.finish() whenever one of its screens closes. It passes the notice
 * on as an event on the app's event bus (the instance itself is the event), so a screen that has
 * to act after another one closes subscribes to ActivityFinishNotifier.
 */
public class ActivityFinishNotifier {

    private static ActivityFinishNotifier instance;

    public static synchronized ActivityFinishNotifier getInstance() {
        if (instance == null) {
            instance = new ActivityFinishNotifier();
        }
        return instance;
    }

    public void onActivityFinish() {
        EventBusManager.getInstance().post(this);
    }
}

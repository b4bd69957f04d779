/*
 * Lazily created singleton around EventBus's default bus: null events are logged and dropped, null
 * subscribers are ignored, and register and unregister check isRegistered first, so repeated calls
 * do nothing and any exception is caught.
 */
package com.belralio.mall.base;

import org.greenrobot.eventbus.EventBus;

import app.storage.LogUtils;

public class EventBusManager {
    private EventBus eventBus = EventBus.getDefault();

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile EventBusManager instance;

    public void post(final Object event) {
        if(null == event){
            LogUtils.logInfo("EventBusManager","EventBusManager  post null object");
            return;
        }
        eventBus.post(event);
    }

    public void register(final Object subscriber) {
        if(null == subscriber){
            return;
        }
        try{
            // EventBus throws when the same subscriber is registered twice; this check prevents
            // that.
            if (!eventBus.isRegistered(subscriber)) {
                eventBus.register(subscriber);
            }
        }catch(Exception e){
            //防止外部调用crash，所以try住，不输出错误
        }
    }

    public void unregister(final Object subscriber) {
        if(null == subscriber){
            return;
        }
        try{
            if (eventBus.isRegistered(subscriber)) {
                eventBus.unregister(subscriber);
            }
        }catch(Exception e){
            //防止外部调用crash，所以try住，不输出错误
        }
    }

    public static EventBusManager getInstance() {
        // 单例模式，双重校验锁定
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }

        return instance;
    }

}

/*
 * Wraps an Android DataSetObservable so TimedDataObserver instances can be registered, notified
 * together, and given a hook before removal.
 */
package com.netease.engagement.observer;

import android.content.Context;
import android.database.DataSetObservable;

public class ObserverRegistry {
    private final DataSetObservable observers;
    private Context context;

    public ObserverRegistry(Context context){
        this.observers = new DataSetObservable();
        this.context = context;
    }

    public void register(TimedDataObserver obs) {
        observers.registerObserver(obs);
    }

    public void unregister(TimedDataObserver obs) {
        // onUnregister runs first. DataSetObservable throws for an observer that was never
        // registered, but only after that hook has already run.
        obs.onUnregister();
        observers.unregisterObserver(obs);
    }

    public void notifyAllChanged(){
        observers.notifyChanged();
    }
}

// Stand-in for the LeCloud SDK's observable (not served): tells its observers each new state as a
// Bundle whose "state" holds it.
package com.letv.universal.notice;

import android.os.Bundle;

import java.util.Observable;

public class ObservablePlus extends Observable {
    public void notifyObserverState(int state) {
        notifyObserverState(state, new Bundle());
    }

    public void notifyObserverState(int state, Bundle bundle) {
        Bundle b = bundle == null ? new Bundle() : bundle;
        b.putInt("state", state);
        setChanged();
        notifyObservers(b);
    }
}

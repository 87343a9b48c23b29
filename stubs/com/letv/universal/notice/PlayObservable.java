// Stand-in for the LeCloud SDK's player observable (not served).
package com.letv.universal.notice;

public class PlayObservable extends ObservablePlus {
    public void addUIObserver(UIObserver observer) {
        addObserver(observer);
    }
}

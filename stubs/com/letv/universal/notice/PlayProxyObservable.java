// Stand-in for the LeCloud SDK's play proxy observable (not served).
package com.letv.universal.notice;

public class PlayProxyObservable extends ObservablePlus {
}

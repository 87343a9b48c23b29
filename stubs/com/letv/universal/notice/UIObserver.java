// Stand-in for the LeCloud SDK's UI observer (not served): an Observer of the player's states.
package com.letv.universal.notice;

import java.util.Observer;

public interface UIObserver extends Observer {
}

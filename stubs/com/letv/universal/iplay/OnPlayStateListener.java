// Stand-in for the LeCloud SDK's player state listener (not served).
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {
    void videoState(int state, Bundle bundle);
}

// Stand-in for the gift library's gift queue: shows each gift in a free banner for three seconds,
// the same gift from the same sender adds to the count shown, and the rest wait their turn.
package org.dync.giftlibrary.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

public class GiftControl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<GiftModel> waiting = new ArrayDeque<>();
    private GiftFrameLayout[] layouts = new GiftFrameLayout[0];

    public GiftControl(Context context) {
    }

    public void setGiftLayout(GiftFrameLayout... giftLayouts) {
        layouts = giftLayouts;
    }

    public void loadGift(GiftModel gift) {
        for (GiftFrameLayout layout : layouts) {
            GiftModel s = layout.shown;
            if (s != null && s.giftName.equals(gift.giftName) && s.sendUserId.equals(gift.sendUserId)) {
                show(layout, new GiftModel(s.giftName, s.giftTitle, s.giftCount + gift.giftCount, s.giftPic,
                        s.sendUserId, s.sendUserName, s.sendUserPic, gift.sendTime));
                return;
            }
        }
        for (GiftFrameLayout layout : layouts) {
            if (layout.shown == null) {
                show(layout, gift);
                return;
            }
        }
        waiting.add(gift);
    }

    private void show(GiftFrameLayout layout, GiftModel gift) {
        handler.removeCallbacksAndMessages(layout);
        layout.show(gift);
        handler.postAtTime(() -> {
            layout.clear();
            GiftModel next = waiting.poll();
            if (next != null) show(layout, next);
        }, layout, android.os.SystemClock.uptimeMillis() + 3000);
    }

    public void cleanAll() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        for (GiftFrameLayout layout : layouts) layout.clear();
    }
}

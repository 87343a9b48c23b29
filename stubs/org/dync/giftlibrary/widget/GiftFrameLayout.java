// Stand-in for the gift library's gift banner: shows who sent which gift, and how many.
package org.dync.giftlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GiftFrameLayout extends FrameLayout {
    private final TextView text;
    GiftModel shown;

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
        setVisibility(INVISIBLE);
    }

    void show(GiftModel gift) {
        shown = gift;
        text.setText(gift.sendUserName + gift.giftTitle + " x" + gift.giftCount);
        // Shows and hides by visibility alone, with none of the library's slide-in and count-up
        // animations.
        setVisibility(VISIBLE);
    }

    void clear() {
        shown = null;
        text.setText("");
        setVisibility(INVISIBLE);
    }
}

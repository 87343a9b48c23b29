// Stand-in for the gift library's gift panel: lists the gifts (name and price) in the RecyclerView
// and tells its listener which one was tapped.
package org.dync.giftlibrary.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dync.giftlibrary.model.Gift;

import java.util.List;

public class GiftPanelControl {
    public interface GiftListener {
        void getGiftStr(int position);
    }

    private GiftListener listener;

    public GiftPanelControl(Context context, ViewPager viewPager, RecyclerView recyclerView,
                            LinearLayout dotsLayout, List<Gift> gifts) {
        // The ViewPager and dots layout go unused: every gift sits in one four-column grid in the
        // RecyclerView, where the library pages the gifts with dots.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(context)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Gift gift = gifts.get(position);
                ((TextView) holder.itemView).setText(gift.getName() + "\n" + gift.getGiftPrice());
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) listener.getGiftStr(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return gifts.size();
            }
        });
    }

    public void setGiftListener(GiftListener listener) {
        this.listener = listener;
    }
}

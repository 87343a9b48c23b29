/*
 * Backs a live-chat ListView with MsgObject entries and picks one of two row layouts by message
 * type. getItemViewType reports the message's own type and getView branches on it: type -1 gets a
 * single-line layout with just the text, and any other type gets a chat row with nickname,
 * coloured text and a level badge. A null list counts as empty in getCount and getItem.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetro.Live.MsgObject;
import com.bridetro.androidnetwork.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private final List<MsgObject> msg;
    private Context content;

    public MessageAdapter(Context content, List<MsgObject> msg) {
        this.content = content;
        this.msg = msg;
    }

    @Override
    public int getCount() {
        return msg != null ? msg.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {// 以消息的类型作为视图类型,-1 对应单行消息布局
        return msg != null ? msg.get(position).getType() : -1;
    }

    @Override
    public Object getItem(int position) {
        return msg != null ? msg.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The recycled convertView is reused as it is, on the basis that ListView hands back a row
        // of the same view type.
        if (getItemViewType(position) == -1) {// 加载为打赏消息界面
            if (convertView == null) {
                view = LayoutInflater.from(content).inflate(R.layout.viable_chat_item, null);
            } else {
                view = convertView;
            }
            MsgObject lemsg = msg.get(position);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setText(lemsg.getMsg());
        } else {// 加载为正常聊天界面
            if (convertView == null) {
                view = LayoutInflater.from(content).inflate(R.layout.activity_chat_item, null);
            } else {
                view = convertView;
            }
            MsgObject lemsg = msg.get(position);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            TextView tvNick = (TextView) view.findViewById(R.id.tvNick);
            TextView iv_leavle = (TextView) view.findViewById(R.id.iv_leavle);
            String msgs = lemsg.getMsg();
            tvMsg.setText(msgs);
            // Text colour and nickname format are set on both branches, so a recycled row drops
            // the previous message's styling. The matching fixed text gets a blue colour and a
            // bracketed name; everything else gets white text and the name followed by a colon.
            if (msgs.equals("进入了直播间")) {
                tvMsg.setTextColor(Color.parseColor("#0c7ad7"));
                tvNick.setText("【" + lemsg.getName() + "】");
            } else {
                tvMsg.setTextColor(Color.WHITE);
                tvNick.setText(lemsg.getName() + ":");
            }
            int leavel = lemsg.getUserLeavel();
            iv_leavle.setText(leavel + "");
            // Badges by upper bound: up to 10 stars, 11 to 30 moon, 31 to 100 sun, 101 to 300
            // crown, 301 and above drill. A level of 30 gets moon and 31 gets sun.
            if (leavel < 11) {
            iv_leavle.setBackgroundResource(R.drawable.stars);
        } else if (leavel < 31) {
            iv_leavle.setBackgroundResource(R.drawable.moon);
        } else if (leavel < 101) {
            iv_leavle.setBackgroundResource(R.drawable.sun);
        } else if (leavel < 301) {
            iv_leavle.setBackgroundResource(R.drawable.crown);
        } else {
            iv_leavle.setBackgroundResource(R.drawable.drill);
        }
        }
        return view;
    }

}

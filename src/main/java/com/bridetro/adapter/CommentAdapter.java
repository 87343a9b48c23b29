/*
 * Supplies rows of Comments for an adapter-backed list. Each row shows the user name, the
 * formatted insert time, the HTML body rendered in a WebView, the goods and reply counts, and a
 * circular head image loaded by Glide. A row is inflated only when no recycled view is passed in,
 * and every field is then rebound. setList only swaps the backing list, so the caller has to call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.Activity.HotCareful;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Comments;
import com.bridetro.utils.StringUtil;
import com.bridetro.utils.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentAdapter extends BaseAdapter{
    private List<Comments> list;
    private Context context;

    /**
     评论列表适配器
     */
    public CommentAdapter(List<Comments> list, HotCareful context) {
        super();
        this.list = list;
        this.context = context;
    }

    public void setList(List<Comments> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot rather than the comment
        // when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A recycled view is reused as is; the child lookups below still run on every call because
        // no holder is kept.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.commitems, null);
        }

        final ImageView imageView = (ImageView) view.findViewById(R.id.comm_person);//头像
        TextView tv_name = (TextView) view.findViewById(R.id .comm_name);
        tv_name.setText(list.get(i).getUserName());
        TextView comm_time = (TextView) view.findViewById(R.id .comm_time);
        comm_time.setText(TimeUtils.parseStrDate(list.get(i).getInsertDate(),"yyyy-MM-dd HH:mm:ss"));
        WebView wb_conn = (WebView) view.findViewById(R.id.comm_content);
        // The body is converted by StringUtil.prseHtml in mode 1 and then loaded with a null base
        // URL as inline UTF-8 HTML.
        String pr = StringUtil.prseHtml(list.get(i).getBody(),1);
        WebSettings setting = wb_conn.getSettings();
        setting.setTextSize (WebSettings.TextSize.SMALLER);
        wb_conn.loadDataWithBaseURL(null, pr, "text/html", "utf-8", null);
        TextView tv_good = (TextView) view.findViewById(R.id .comm_dianzan);
        // Concatenating with "" makes setText receive text rather than a number, which setText
        // would treat as a resource id.
        tv_good.setText(list.get(i).getGoods()+"");
        TextView tv_reptcount = (TextView) view.findViewById(R.id .comm_plun);
        tv_reptcount.setText(list.get(i).getReptCount()+"");

        Glide.with(context) .load(list.get(i).getHeadFace())
                .placeholder(R.drawable. rentou)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
        return view;
    }
    class MyHolder {

    }


}

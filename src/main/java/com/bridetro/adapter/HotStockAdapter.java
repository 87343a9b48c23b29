/*
 * Fills a ListView with opinion posts from NewPoint DataBean entries. Each hot_stock_item row
 * shows a title, circular teacher avatar, teacher name, optional price, insert date, view count
 * and cover image. Tapping the avatar opens TeacherHomeActivity with the teacher id. Tapping
 * elsewhere on the row opens HotopinionActivity with the post id. Every listener is created anew
 * in each getView and captures the final index i, so a recycled row reports the entry it currently
 * shows.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.NewPoint;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;

import java.text.ParseException;
import java.util.List;

public class HotStockAdapter extends BaseAdapter {
    private Context context;
    private List<NewPoint.DataBean> pointData;

    public HotStockAdapter(FragmentActivity context, List<NewPoint.DataBean> pointData) {
        this.context = context;
        this.pointData = pointData;
    }

    @Override
    public int getCount() {
        return pointData.size();
    }

    @Override
    public Object getItem(int i) {
        return pointData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hot_stock_item, viewGroup, false);
        }
        TextView hot_stock_title = view.findViewById(R.id.hot_stock_title);
        hot_stock_title.setText(pointData.get(i).getTitle());
        ImageView hot_stock_head = view.findViewById(R.id.hot_stock_head);
        // The avatar is center-cropped and then drawn through GlideCircleTransform; head is shown
        // while loading and on error.
        Glide
                .with(context)
                .load(pointData.get(i).getTeacherFace())
                .centerCrop()
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(hot_stock_head);
        // The avatar has its own listener, so a tap on it opens the teacher page rather than the
        // post.
        hot_stock_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("teacherId",pointData.get(i).getTeacherId());
                intent.setClass(context, TeacherHomeActivity.class);
                context.startActivity(intent);
            }
        });
        TextView hot_stock_name = view.findViewById(R.id.hot_stock_name);
        hot_stock_name.setText(pointData.get(i).getTeacherName());
        TextView hot_tv_price = view.findViewById(R.id.hot_tv_price);
        // A payBills of 0 hides the price view. Any other value shows it with the yuan sign in
        // front, so 99 displays as "￥99". Setting visibility in both branches keeps recycled rows
        // correct.
        int mBills = pointData.get(i).getPayBills();


        if (mBills == 0) {
            hot_tv_price.setVisibility(View.GONE);
        } else {
            hot_tv_price.setVisibility(View.VISIBLE);
            hot_tv_price.setText("￥" + pointData.get(i).getPayBills());
        }

        TextView hot_tv_time = view.findViewById(R.id.hot_tv_time);
        // insertdate is parsed and reformatted as yyyy-MM-dd. On a ParseException the stack trace
        // is printed and the text view is cleared.
        try {
            hot_tv_time.setText(TimeUtils.format(TimeUtils.parse(pointData.get(i).getInsertdate()), "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
            hot_tv_time.setText("");
        }
        TextView tv_hot_look_num = view.findViewById(R.id.tv_hot_look_num);
        // Prepending an empty string converts the count to text.
        tv_hot_look_num.setText("" + pointData.get(i).getVirtualnum());

        ImageView hot_imageView = view.findViewById(R.id.hot_imageView);
        // The cover is center-cropped, with moren_z used both while loading and on error.
        Glide.with(context).load(pointData.get(i).getImagesurl()).error(R.drawable.moren_z).placeholder(R.drawable.moren_z).centerCrop().into(hot_imageView);
        // The row click builds its own Intent and carries the post id under the key "id".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", pointData.get(i).getId());
                intent.setClass(context, HotopinionActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }
}

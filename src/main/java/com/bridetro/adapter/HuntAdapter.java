/*
 * Fills a ListView for the Hothunt screen with HothuntBbean entries. Each huntitem row shows a
 * circular head image, the nickname, and the target name in the fans text view.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.Activity.Hothunt;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HothuntBbean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HuntAdapter extends BaseAdapter {
    private Context context;
    private List<HothuntBbean.DataBean> list;

    public HuntAdapter(Hothunt context, List<HothuntBbean.DataBean> list) {
        this.context = context;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null convertView is inflated without a parent; otherwise the recycled row is rebound
        // in place.
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.huntitem, null);
        }
        ImageView imageView = view.findViewById(R.id.att_logo_hunt);
        TextView name = view.findViewById(R.id.tv_name_hunt);
        TextView guanzhu = view.findViewById(R.id.iv_guanzhu_hunt);
        TextView fans = view.findViewById(R.id.tv_fans_hunt);
        // The head is center-cropped, then cut to a circle by CropCircleTransformation, with
        // rentou shown until the load completes.
        Glide.with(context)
                .load(list.get(i).getHeadface())
                .centerCrop()
                .placeholder(R.drawable.rentou)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
        name.setText(list.get(i).getNickname());
        // The view held as fans shows getTargetName, not a count.
        fans.setText(list.get(i).getTargetName());
        return view;
    }
}

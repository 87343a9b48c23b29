/*
 * Lists Person entries in a ListView. Each row shows a round-cropped face image, the nickname and
 * the level on a tier badge. The row view is inflated on first use and reused afterwards, and all
 * its children are rebound on every call.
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
import com.bridetro.Live.NowPerson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Person;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NumAdapter extends BaseAdapter {
    private Context context;
    private List<Person> list;


    /**
     * The NowPerson argument is stored as the Context used for inflation and Glide, so it must be
     * a Context subtype for this assignment to compile.
     */
    public NumAdapter(NowPerson nowPerson, List<Person> data) {
        this.context = nowPerson;
        this.list = data;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personnum, null);
        }

            ImageView person_head = (ImageView) convertView.findViewById(R.id.person_head);
        TextView person_num_name = (TextView) convertView.findViewById(R.id.person_num_name);
        TextView person_tv_num = (TextView) convertView.findViewById(R.id.person_tv_num);

            Person person = list.get(i);

        // The placeholder shows while the face loads, and the circle crop applies to the loaded
        // bitmap.
        Glide.with(context)
                    .load(person.getFace())
                    .placeholder(R.drawable.rentou)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(person_head);
            person_num_name.setText(person.getNickName());
        int leavel = person.getLeavel();
        person_tv_num.setText(person.getLeavel()+"");
        // Badge tiers by level: 10 or below stars, 11 to 30 moon, 31 to 100 sun, 101 to 300 crown,
        // and 301 and up drill. Level 100 gets sun and 101 gets crown.
        if (leavel < 11) {
            person_tv_num.setBackgroundResource(R.drawable.stars);
        } else if (leavel < 31) {
            person_tv_num.setBackgroundResource(R.drawable.moon);
        } else if (leavel < 101) {
            person_tv_num.setBackgroundResource(R.drawable.sun);
        } else if (leavel < 301) {
            person_tv_num.setBackgroundResource(R.drawable.crown);
        } else {
            person_tv_num.setBackgroundResource(R.drawable.drill);
        }

        return convertView;
    }

   
}

/*
 * Renders CourseBean.DataBean entries as course rows for an adapter-backed list. Each row shows
 * the title, the cover image through Glide, the teacher name and HTML description, the learner
 * count, the class hours and a price label. A row is inflated only when no recycled view is
 * supplied and is then fully rebound. The price label is chosen in a fixed order: the free flag
 * first, then purchase state, then price.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.CourseBean;

import java.util.List;

public class CourseAdapter extends BaseAdapter{
    private Context context;
    private List<CourseBean.DataBean> dataBeans;

    public CourseAdapter(FragmentActivity context, List<CourseBean.DataBean> dataBeans) {
        this.context=context;
        this.dataBeans=dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v==null){
            // Passing the parent with attachToRoot false lets the item's layout params come from
            // the parent, while the list itself attaches the view.
            v = (View) LayoutInflater.from(context).inflate(R.layout.main_course_item, viewGroup, false);
        }
        TextView main_course_title = (TextView)v.findViewById(R.id. main_course_title);
        main_course_title.setText(dataBeans.get(i).getTitle());
        ImageView main_course_iv = (ImageView)v.findViewById(R.id. main_course_iv);
        Glide.with(context).load(dataBeans.get(i).getCoverImg())
                .placeholder(R.drawable. moren_c)
                .into(main_course_iv);

        //老主持人
        TextView main_course_teacher_name = (TextView)v.findViewById(R.id. main_course_teacher_name);
        main_course_teacher_name.setText(dataBeans.get(i).getTeacherName());
        //老主持人介绍
        TextView tv_teacherDesc = (TextView)v.findViewById(R.id. tv_teacherDesc);
        // The teacher description is parsed as HTML, so its markup shows as styled text instead of
        // raw tags.
        tv_teacherDesc.setText(Html.fromHtml(dataBeans.get(i).getTeacherDesc()));

        //学习人数
        TextView tv_learnNumber = (TextView)v.findViewById(R.id. tv_learnNumber);
        // The learner count gets a fixed suffix, so 120 shows as "120人学习".
        tv_learnNumber.setText(dataBeans.get(i).getLearnNumber()+"人学习");
        //课时
        TextView tv_studay_hour = (TextView)v.findViewById(R.id. tv_studay_hour);
        tv_studay_hour.setText("共"+dataBeans.get(i).getClassHour()+"时");
        //是否是免费的 是否购买了
        TextView tv_home_free = (TextView)v.findViewById(R.id. tv_home_free);
        // A freeInteger of 0 shows the free label whatever isBuy or price say. Otherwise a bought
        // course shows the purchased label, a price of 0 still shows free, and a price of 30 shows
        // "30满分币".
        if (dataBeans.get(i).getFreeInteger()==0){//免费
            tv_home_free.setText("免费");
        }else{
            if (dataBeans.get(i).isBuy()==true){
                tv_home_free.setText("已购买");
            }else{
                if (dataBeans.get(i).getPrice()==0){//免费
                    tv_home_free.setText("免费");
                }else
                tv_home_free.setText(dataBeans.get(i).getPrice()+"满分币");
            }
        }

        return v;
    }
}

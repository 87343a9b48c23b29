/*
 * Fills a ListView with kit entries from HomeJinNangBean.DataBean, one row per bean. getView
 * reuses a recycled row when it gets one, then rebinds every field from the bean at that position:
 * remaining count and progress, three return rates, name, description, teacher avatar and name,
 * publish date, and a finished or open state. Because rows are recycled, every condition sets the
 * view on both of its branches.
 */
package com.bridetro.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeJinNangBean;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class JinNangAdapter extends BaseAdapter {
  private FragmentActivity activity;
  private List<HomeJinNangBean.DataBean> dataBeanList;

  public JinNangAdapter(FragmentActivity activity, List<HomeJinNangBean.DataBean> dataBeanList) {
    this.activity = activity;
    this.dataBeanList = dataBeanList;
  }

  @Override
  public int getCount() {
    return dataBeanList.size();
  }

  @Override
  public Object getItem(int position) {
    return dataBeanList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids carry no stable identity if the list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(activity).inflate(R.layout.hot_kit_item, parent, false);
    } else {
      view = convertView;
    }
    // Child views are looked up on every call, since the row keeps no holder.
    TextView kit_residues_num = view.findViewById(R.id.kit_residues_num);
    TextView tv_kit_targetReturn = view.findViewById(R.id.tv_kit_targetReturn);
    TextView tv_kit_name = view.findViewById(R.id.tv_kit_name);
    TextView tv_kit_description = view.findViewById(R.id.tv_kit_description);
    TextView tv_kit_highestReturn = view.findViewById(R.id.tv_kit_highestReturn);
    TextView tv_kit_todayReturn = view.findViewById(R.id.tv_kit_todayReturn);
    ImageView kit_teacherImg = view.findViewById(R.id.kit_teacherImg);
    TextView kit_teacherName = view.findViewById(R.id.kit_teacherName);
    TextView kit_publishTime = view.findViewById(R.id.kit_publishTime);
    ImageView kit_top_image = view.findViewById(R.id.kit_top_image);
    TextView tv_dingyue = view.findViewById(R.id.tv_dingyue);
    ZzHorizontalProgressBar pb = view.findViewById(R.id.pb);

    /*设置最大进度*/
    pb.setMax(100);
    /*设置当前进度*/
    pb.setProgress(dataBeanList.get(position).getRestNum());
    // The bar's maximum is fixed at 100 and its progress is the remaining count itself, so a count
    // of 40 fills 40% of the bar, and the same count also appears in the label.
    kit_residues_num.setText("剩余" + dataBeanList.get(position).getRestNum() + "份");
    // Rates are multiplied by 100 and printed with up to two decimals and no trailing zeros:
    // 0.1234 gives 12.34% and 0.5 gives 50%.
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    tv_kit_targetReturn.setText(
            decimalFormat.format(dataBeanList.get(position).getTargetReturnRate() * 100) + "%");

    String kitName = dataBeanList.get(position).getName();
    // A null or empty name falls back to a fixed placeholder label.
    if (kitName != null && kitName.length() > 0) {
      tv_kit_name.setText(kitName);
    } else {
      tv_kit_name.setText("老师");
    }
    tv_kit_description.setText(dataBeanList.get(position).getDescription());
    tv_kit_highestReturn.setText(
            decimalFormat.format(dataBeanList.get(position).getHighestReturnRate() * 100) + "%");
    tv_kit_todayReturn.setText(
            decimalFormat.format(dataBeanList.get(position).getTodayReturnRate() * 100) + "%");

    Glide.with(activity)
            .load(dataBeanList.get(position).getTeacherImg())
            .centerCrop()
            .transform(new GlideCircleTransform(activity))
            .into(kit_teacherImg);
    kit_teacherName.setText(dataBeanList.get(position).getTeacherName());

    String publishTime = dataBeanList.get(position).getPublishTime();
    // Only a non-empty publish time is passed to TimeUtils.getyyyy_MM_dd, and a null or empty one
    // shows a fixed placeholder instead.
    if (publishTime != null && publishTime.length() > 0) {
      kit_publishTime.setText(TimeUtils.getyyyy_MM_dd(publishTime) + "发布");
    } else {
      kit_publishTime.setText("暂无");
    }

    // Finished kits hide the subscribe view and show the top image, and open kits do the reverse.
    // Both views are set each time, so a recycled row never keeps the other state.
    if (dataBeanList.get(position).isFinish()) {
      tv_dingyue.setVisibility(View.GONE);
      kit_top_image.setVisibility(View.VISIBLE);
    } else {
      kit_top_image.setVisibility(View.GONE);
      tv_dingyue.setVisibility(View.VISIBLE);
    }
    return view;
  }
}

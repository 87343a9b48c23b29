/*
 * Fills a ListView with question-and-answer entries. Each row shows the asker's circular avatar,
 * name and ask date, the teacher's name, the question body led by a hot image, and a status label
 * chosen from askstate. Three click targets start activities. The avatar opens TeacherHomeActivity
 * and the answer button opens AnswerActivity, both with the teacher id. The whole row opens
 * NewsAnswerActivity with the ask id, or Login when no stored user is found. The listeners capture
 * the final position, so each click reads the item bound at that position.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeNewAnswer;
import com.bridetro.newactivity.AnswerActivity;
import com.bridetro.newactivity.NewsAnswerActivity;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.MyIm;
import com.bridetro.utils.StoreUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*答疑页的问答适配器*/

public class HomeNewsAdapter extends BaseAdapter {
    private Context context;
    private List<HomeNewAnswer.DataBean> answerData;
    /**
     * One Intent is shared by the answer-button and row listeners of every row; each click sets
     * its target class on it before starting the activity.
     */
    private Intent intent = new Intent();

    public HomeNewsAdapter(FragmentActivity context, List<HomeNewAnswer.DataBean> answerData) {
        this.context = context;
        this.answerData = answerData;
    }

    @Override
    public int getCount() {
        return answerData.size();
    }

    @Override
    public Object getItem(int i) {
        return answerData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_news_item, viewGroup, false);
        }
        TextView tv_answer_name = view.findViewById(R.id.answer_news_name);
        TextView tv_look_content = view.findViewById(R.id.tv_look_content);
        TextView tv_answer = view.findViewById(R.id.tv_answer);
        TextView tv_news_answer = view.findViewById(R.id.tv_news_answer);
        CircleImageView news_head = view.findViewById(R.id.news_head);
        // The avatar loads through Glide with CircleTransform and falls back to the head drawable
        // on error.
        Glide.with(context).load(answerData.get(position).getUserFace())
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .error(R.drawable.head)
                .into(news_head);
        // The avatar listener builds a fresh Intent instead of using the shared field.
        news_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
                intent.setClass(context, TeacherHomeActivity.class);
                context.startActivity(intent);
            }
        });

        // askstate picks the status label. A value of 2 gets the answer_finish_shap background
        // with white text. Values 1, 3 and 4 clear the background and use grey #999999, and differ
        // only in the text shown.
        int askState = answerData.get(position).getAskstate();
        if (askState == 2) {
            tv_news_answer.setBackgroundResource(R.drawable.answer_finish_shap);
            tv_news_answer.setTextColor(0xFFFFFFFF);
            tv_news_answer.setText("已回答，查看");
        } else if (askState == 1) {
            tv_news_answer.setBackgroundResource(0);
            tv_news_answer.setTextColor(Color.parseColor("#999999"));
            tv_news_answer.setText("暂未回答");
        } else if (askState == 3) {
            tv_news_answer.setBackgroundResource(0);
            tv_news_answer.setTextColor(Color.parseColor("#999999"));
            tv_news_answer.setText("拒绝回答");
        } else if (askState == 4) {
            tv_news_answer.setBackgroundResource(0);
            tv_news_answer.setTextColor(Color.parseColor("#999999"));
            tv_news_answer.setText("逾期未回答");
        }
        tv_answer_name.setText(answerData.get(position).getUserName());
        TextView tv_answer_time = view.findViewById(R.id.news_time);
        // Concatenating an empty string turns whatever getAskdate returns into text.
        tv_answer_time.setText(answerData.get(position).getAskdate() + "");
        TextView tv_news_teacher_name = view.findViewById(R.id.news_teacher_name);
        tv_news_teacher_name.setText(answerData.get(position).getTeacherName());

        MyIm myIm = new MyIm(context, R.mipmap.img_hot);
        // Two spaces are prepended and the MyIm span covers index 0 to 1, the first space. For a
        // body "abc" the text is "  abc", so the image is followed by a single space and then the
        // body.
        SpannableString spannableString = new SpannableString("  " + answerData.get(position).getAskbodys());
        spannableString.setSpan(myIm, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_look_content.setText(spannableString);
        tv_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
                intent.setClass(context, AnswerActivity.class);
                context.startActivity(intent);

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user value of zero or less counts as not logged in: Login is started,
                // no ask id is put, and the method returns.
                if (StoreUtils.getUserInfo(context) <= 0) {
                    intent.setClass(context, Login.class);
                    context.startActivity(intent);
                    return;
                }
                intent.putExtra("askId", answerData.get(position).getId());
                intent.setClass(context, NewsAnswerActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }
}

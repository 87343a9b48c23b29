/*
 * Binds a list of HomeNewAnswer.DataBean question entries into RecyclerView rows built from
 * home_news_item. Each row shows the asker's name, the date, the teacher's name, a round avatar,
 * the answer status and the question body. Each row wires three click targets that all reuse one
 * Intent field. The avatar opens TeacherHomeActivity and tv_answer opens AnswerActivity, both with
 * the entry's teacher id. The whole row opens NewsAnswerActivity with the question id, or Login
 * when StoreUtils reports no user.
 */
package com.bridetro.FragmentItems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

class HomeAnswerAdapter extends RecyclerView.Adapter<HomeAnswerAdapter.myHolder> {
	private List<HomeNewAnswer.DataBean> answerData;
	private Context context;
	/**
	 * One Intent is shared by every row and listener; each click sets the target class and its
	 * extra on it before starting the activity.
	 */
	private Intent intent = new Intent();

	public HomeAnswerAdapter(FragmentActivity activity, List<HomeNewAnswer.DataBean> answerData) {
		context = activity;
		this.answerData = answerData;
	}

	@Override
	public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.home_news_item, parent, false);
		return new myHolder(inflate);
	}

	@Override
	public void onBindViewHolder(myHolder holder, final int position) {
		holder.answer_news_name.setText(answerData.get(position).getUserName());
		holder.news_time.setText(answerData.get(position).getAskdate());
		holder.news_teacher_name.setText(answerData.get(position).getTeacherName());
		// Loads the asker's face URL with a circle transform; R.drawable.head is shown while
		// loading and also when loading fails.
		Glide.with(context)
				.load(answerData.get(position).getUserFace()).transform(new CircleTransform(context))
				.error(R.drawable.head).placeholder(R.drawable.head).into(holder.news_head);
		
		holder.news_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
				intent.setClass(context, TeacherHomeActivity.class);
				context.startActivity(intent);
				
			}
		});
		// askstate 2 shows the filled "answered, view" label in white, and 1 shows a grey "not yet
		// answered" label with no background (resource 0). Other states set nothing here, so a
		// recycled holder keeps the label from its earlier binding.
		long askstate = answerData.get(position).getAskstate();
		if (askstate == 2) {
			holder.tv_news_answer.setBackgroundResource(R.drawable.answer_finish_shap);
			holder.tv_news_answer.setTextColor(0xffffffff);
			holder.tv_news_answer.setText("已回答，查看");
		} else if (askstate == 1) {
			holder.tv_news_answer.setBackgroundResource(0);
			holder.tv_news_answer.setTextColor(Color.parseColor("#999999"));
			holder.tv_news_answer.setText("暂未回答");
		}
		MyIm drawable1 = new MyIm(context, R.mipmap.img_hot);
		// Two spaces are prepended and the MyIm span built from img_hot covers only index 0 to 1.
		// The first space is therefore replaced by the span and the second stays as plain text
		// before the question body.
		SpannableString spn_txt = new SpannableString("  "+answerData.get(position).getAskbodys());
		spn_txt.setSpan(drawable1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_look_content.setText(spn_txt);
		holder.tv_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
				intent.setClass(context, AnswerActivity.class);
				context.startActivity(intent);
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// A value of zero or below from StoreUtils.getUserInfo sends the user to Login instead
			// of the answer detail, and no askId is added in that case.
			if(StoreUtils.getUserInfo(context)<=0){
					intent.setClass(context, Login.class);
					context.startActivity(intent);
			}else{

				intent.putExtra("askId", answerData.get(position).getId());
				intent.setClass(context, NewsAnswerActivity.class);
				context.startActivity(intent);
			}
				
			}
		});
	}

	@Override
	public int getItemCount() {

		// Reads the size of the caller's list on each call, so the rows follow whatever that list
		// holds after a notify.
		return answerData.size();
	}

	/**
	 * Looks up each row's views once in the constructor, so onBindViewHolder can fill them without
	 * further findViewById calls.
	 */
	class myHolder extends RecyclerView.ViewHolder {
		TextView tv_look_content;
		TextView answer_news_name;
		TextView tv_answer;
		TextView news_time;
		TextView news_teacher_name;
		TextView tv_news_answer;
		CircleImageView news_head;

		public myHolder(View itemView) {
			super(itemView);
			tv_look_content = (TextView) itemView.findViewById(R.id.tv_look_content);
			answer_news_name = (TextView) itemView.findViewById(R.id.answer_news_name);
			tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
			news_time = (TextView) itemView.findViewById(R.id.news_time);
			news_teacher_name = (TextView) itemView.findViewById(R.id.news_teacher_name);
			tv_news_answer = (TextView) itemView.findViewById(R.id.tv_news_answer);
			news_head = (CircleImageView) itemView.findViewById(R.id.news_head);
		}
	}

}

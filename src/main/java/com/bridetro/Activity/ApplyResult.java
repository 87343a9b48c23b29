/*
 * Shows the outcome of a lecturer application using the "field", "code" and "from" extras from the
 * launching intent. Code 2 shows the failure logo and title, the reason taken from "field", and a
 * resubmit link that opens ApplyforDredge. Code 3 shows the approval text. Any other code leaves
 * the layout's defaults as they are. The main button either closes this screen or opens
 * MainActivity, depending on "from".
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetro.androidnetwork.MainActivity;
import com.bridetro.androidnetwork.R;

public class ApplyResult extends Activity {
	private TextView result_tv,result_title;
	private ImageButton result_btn;
	private TextView  result_back;
	private ImageView result_logo;
	/**
	 * Copy of the "from" extra, kept in a field so the click listener can read it. It is -1 when
	 * the extra is absent.
	 */
	private int from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyresult);
		init();
	}

	private void init(){
		String result=getIntent().getStringExtra("field");
		// With the -1 default, a missing code matches neither branch below, so the layout text
		// stays unchanged.
		int code=getIntent().getIntExtra("code", -1);
		from=getIntent().getIntExtra("from", -1);
		result_tv=(TextView)findViewById(R.id.result_tv);
		result_logo=(ImageView)findViewById(R.id.result_logo);
		result_title=(TextView)findViewById(R.id.result_title);
		result_back=(TextView)findViewById(R.id.result_back);
		// The resubmit link is hidden by default; only the code 2 branch makes it visible.
		result_back.setVisibility(View.GONE);
		if(code==2){
			result_logo.setImageResource(R.drawable.apply_defeated);
			// The reason appears after a line break inside a grey font tag, and Html.fromHtml
			// turns that markup into styled text.
			result_tv.setText(Html.fromHtml("尊敬的用户您好：您已提交入驻讲师的申请已经审核失败，具体原因如下：<br/>   <font color=\"#aaaaaa\">"+result+"</font>\n"));
			result_title.setText("申请失败");
			result_back.setText("重新提交");
			result_back.setVisibility(View.VISIBLE);
		}else if(code==3){
			result_title.setText("申请成功");
			result_tv.setText("尊敬的用户您好：您提交的入驻讲师申请已经通过审核，我们将尽快帮您开通服务");
			result_back.setVisibility(View.GONE);
		}
		result_btn=(ImageButton)findViewById(R.id.result_btn);
		result_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no "from" extra (-1) the screen simply closes. Any other value starts
				// MainActivity and leaves this activity running.
				if(from==-1){
					ApplyResult.this.finish();
				}else{
					Intent intent=new Intent(ApplyResult.this,MainActivity.class);
					startActivity(intent);
				}
			}
		});
		result_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ApplyResult.this,ApplyforDredge.class);
				startActivity(intent);
			}
		});
	}
}

/*
 * Displays the statement layout and finishes when the agree button is tapped, which returns the
 * user to whichever screen started it.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;

public class AgreementDate extends Activity {
	private ImageButton agree_btn;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcp_statement);
		init();
	}

	private void init() {
		ApkUtil.initActivity(this);
		agree_btn = (ImageButton) findViewById(R.id.agree_btn);
		// An anonymous listener is used, so the activity itself does not implement
		// OnClickListener.
		agree_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgreementDate.this.finish();
			}
		});
	}
}

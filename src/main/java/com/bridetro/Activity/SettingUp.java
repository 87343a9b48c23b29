/*
 * Makes this activity the click listener for nine entries and dispatches on view id. Back finishes
 * the screen, seven entries open their own screens, and logout resets the stored user. The screen
 * is passed to ApkUtil.initActivity on creation, and logout calls ApkUtil.finishActivity before
 * finishing itself.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridetro.androidnetwork.R;
import com.bridetro.newactivity.Bindmailbox;
import com.bridetro.newactivity.Userfeedback;
import com.bridetro.newteacherfragment.ApplyTeacherActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * Settings of the "mine" page: the screens about the account and the app, and logging out, which
 * forgets the stored user and closes the open screens.
 */
public class SettingUp extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_up);
        ApkUtil.initActivity(this);
        // Each id must exist in setting_up's layout. Otherwise findViewById returns null and
        // setting the listener throws.
        int[] entries = {R.id.setting_back, R.id.setting_feedback, R.id.setting_accounts, R.id.setting_mailbox,
                R.id.setting_apply_teacher, R.id.setting_apply_live, R.id.setting_about, R.id.setting_agreement, R.id.setting_logout};
        // One listener serves every entry, so adding an entry means adding its id here and a
        // branch in onClick.
        for (int id : entries) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are unique, so at most one branch runs. An id with no branch does nothing.
        if (id == R.id.setting_back) finish();
        else if (id == R.id.setting_feedback) startActivity(new Intent(this, Userfeedback.class));
        else if (id == R.id.setting_accounts) startActivity(new Intent(this, Otheraccount.class));
        else if (id == R.id.setting_mailbox) startActivity(new Intent(this, Bindmailbox.class));
        else if (id == R.id.setting_apply_teacher) startActivity(new Intent(this, ApplyTeacherActivity.class));
        else if (id == R.id.setting_apply_live) startActivity(new Intent(this, ApplyforDredge.class));
        else if (id == R.id.setting_about) startActivity(new Intent(this, AboutWe.class));
        else if (id == R.id.setting_agreement) startActivity(new Intent(this, AgreementDate.class));
        else if (id == R.id.setting_logout) {
            // The stored user id becomes 0, the teacher id and user data are cleared, and the sign
            // becomes an empty string. All of this happens before the IM logout is even requested.
            StoreUtils.saveData(this, 0);
            StoreUtils.cleanTeaherId(this);
            StoreUtils.cleanUserDate(this);
            StoreUtils.saveUserSign(this, "");
            // Both callbacks are empty, so the screens close without waiting for the IM logout,
            // and its failure goes unnoticed.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
            // finishActivity is called first and this screen finishes explicitly afterwards.
            ApkUtil.finishActivity();
            finish();
        }
    }
}

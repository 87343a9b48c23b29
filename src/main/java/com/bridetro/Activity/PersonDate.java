/*
 * Fetches the stored user's profile from /user/info, sending userId, the app version and osType
 * "1". The answer's data object fills the nickname, email and face views. When there is no data
 * object, the views keep their laid-out contents. A network error or a cancelled request is
 * silently ignored.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The user's own data (name, picture, mailbox), as /user/info gives it.
 */
public class PersonDate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_date);
        findViewById(R.id.person_back).setOnClickListener(v -> finish());
        // The user id comes from StoreUtils, so this shows whoever is currently stored as logged
        // in.
        RequestParams params = new RequestParams(StringUntils.getHostName() + "/user/info");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // optJSONObject returns null when "data" is absent or isn't an object. The
                    // early return then leaves the views untouched.
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data == null) return;
                    ((TextView) findViewById(R.id.person_name)).setText(data.optString("nickname"));
                    ((TextView) findViewById(R.id.person_email)).setText(data.optString("email"));
                    // Glide.with ties the load to this activity's lifecycle. The head drawable
                    // stays in place until the picture loads.
                    Glide.with(PersonDate.this).load(data.optString("userface")).placeholder(R.drawable.head)
                            .into((ImageView) findViewById(R.id.person_face));
                } catch (JSONException e) {
                    // A JSONException is thrown here only when the body isn't JSON at all. It is
                    // logged, and the views stay as they were.
                    e.printStackTrace();
                }
            }

            // Failures show nothing to the user; the screen simply keeps its layout contents.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

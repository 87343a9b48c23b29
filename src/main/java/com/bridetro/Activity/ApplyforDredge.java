/*
 * Collects a lecturer application (real name, ID number, sex and one ID photo) and posts it to the
 * sendapply endpoint. Tapping the picture button opens a dialog that offers the camera, the
 * GalleryFinal picker, or cancel. Either source shows the photo in iv_picture through Glide and
 * uploads it at once as multipart; a successful upload stores the returned URL in imageUrl. The
 * next button checks the fields and the sex, and SubmitDate will not send until imageUrl is set,
 * so the upload must succeed first. A ret_code of 0 leads on to StatusApprove.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.DialogUtils;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplyforDredge extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private EditText dg_name, dg_code;
    private RadioGroup grop_sex;
    private RadioButton rbt_man, rbt_women;
    private RadioButton rad_photo, rad_paizhao, rad_call;
    private ImageButton iv_button, ibt_attestation, btn_next;
    private ImageView iv_picture;

    /**
     * Photo-source dialog, rebuilt on each tap of the picture button. Its radio handlers cancel
     * it.
     */
    private Dialog mdialog;
    /**
     * File the camera writes into. It is restored in onCreate from the saved state, so
     * onActivityResult can still find it if the activity was recreated while the camera was open.
     */
    private File tempFile;
    /**
     * URL returned by the upload endpoint. It stays null until an upload succeeds, and SubmitDate
     * refuses to send while it is empty.
     */
    private String imageUrl;
    private WindowManager m, md;
    /**
     * type holds the selected sex: 0 until a button is checked, 1 for rbt_man and 2 for rbt_women.
     * It is sent as the "sex" field. width is the screen width passed to DialogUtils.Loading.
     */
    private int type, width;

    private Display dd;
    private String url = StringUntils.getHostName() + "/bridetro/sendapply";
    /**
     * The upload base comes from the bridetro.host system property, with a built-in fallback when
     * that property is unset.
     */
    private String uploadFace = System.getProperty("bridetro.host", "http://upload.example") + "/ashx/AndroidUser.ashx?action=ImageUpload";
    /**
     * Reused for every submission; SubmitDate clears it before filling it again.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applydredge);
        // Restores the pending camera file path that onSaveInstanceState wrote.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        init();
    }

    private void init() {
        ApkUtil.initActivity(this);
        btn_next = (ImageButton) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        ibt_attestation = (ImageButton) findViewById(R.id.ibt_attestation);
        ibt_attestation.setOnClickListener(this);
        dg_name = (EditText) findViewById(R.id.dg_name);
        dg_code = (EditText) findViewById(R.id.dg_code);
        rbt_man = (RadioButton) findViewById(R.id.rbt_man);
        rbt_women = (RadioButton) findViewById(R.id.rbt_women);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        grop_sex = (RadioGroup) findViewById(R.id.grop_sex);
        grop_sex.setOnCheckedChangeListener(this);
        iv_button = (ImageButton) findViewById(R.id.iv_button);
        iv_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The trimmed values are used only for the emptiness checks. createApplyMsg reads
                // the raw text again, so any surrounding spaces are still sent.
                String name = dg_name.getText().toString().trim();
                String code = dg_code.getText().toString().trim();
                // Checks run in the order name, ID number, sex, and each one stops at the first
                // failure with a toast. The photo is checked later, in SubmitDate.
                if (name.length() <= 0) {
                    Toast.makeText(this, "请填入真实的姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (code.length() <= 0) {
                    Toast.makeText(this, "请填入正确的身份证号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (type == 0) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                    break;
                }
                SubmitDate();
                break;

            case R.id.ibt_attestation:
                finish();
                break;
            case R.id.iv_button:
                mdialog = new Dialog(this);
                mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                md = getWindowManager();
                dd = md.getDefaultDisplay();
                // Screen width in pixels. DialogUtils.Loading receives it along with the dialog,
                // and the dialog it returns replaces mdialog.
                width = dd.getWidth();
                mdialog.setContentView(R.layout.headimage);
                mdialog = DialogUtils.Loading(mdialog, width);
                // These buttons belong to the dialog's layout, so they must be looked up on
                // mdialog after setContentView. They share this activity's onClick.
                rad_photo = (RadioButton) mdialog.findViewById(R.id.rad_photo);
                rad_paizhao = (RadioButton) mdialog
                        .findViewById(R.id.rad_paizhao);
                rad_call = (RadioButton) mdialog.findViewById(R.id.rad_call);
                rad_photo.setOnClickListener(this);
                rad_paizhao.setOnClickListener(this);
                rad_call.setOnClickListener(this);
                mdialog.show();
                break;

            case R.id.rad_call:
                mdialog.cancel();
                break;
            // rad_photo starts the camera, while rad_paizhao opens the gallery picker.
            case R.id.rad_photo:
                getPicFromCamera();
                break;
            case R.id.rad_paizhao:
                // Asks the picker for at most one photo under request code 100; only the first
                // result is shown and uploaded.
                GalleryFinal.openGalleryMuti(100, 1, new GalleryFinal.OnHandlerResultCallback() {
                    @Override
                    public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        Glide.with(ApplyforDredge.this).load(resultList.get(0).getPhotoPath()).into(iv_picture);
                        uploadFile(resultList.get(0).getPhotoPath());
                    }

                    @Override
                    public void onHandlerFailure(int requestCode, String errorMsg) {
                    }
                });
                // The dialog is cancelled right after the picker opens; the picker's callback
                // arrives later.
                mdialog.cancel();
                break;

            default:
                break;
        }

    }

    private void getPicFromCamera() {
        // The file name is a millisecond timestamp plus .jpg, placed in the root of external
        // storage.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write to the FileProvider content URI instead of a raw file path.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // getUriForFile throws unless a FileProvider with this authority covers the file's
        // location.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.chosehead", tempFile));
        // Request code 600 is the one matched in onActivityResult.
        startActivityForResult(intent, 600);
        mdialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture does not return RESULT_OK, so nothing is shown or uploaded and any
        // earlier imageUrl is kept.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            Glide.with(this).load(tempFile.getPath()).into(iv_picture);
            uploadFile(tempFile.getPath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only once a capture has been started.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    private void SubmitDate() {
        if (imageUrl == null || imageUrl.length() <= 0) {
            Toast.makeText(this, "请上传证件照", Toast.LENGTH_SHORT).show();
            return;
        }
        // map is a field, so it is cleared here to drop keys left from an earlier submission.
        map.clear();
        map.put("stepType", 1);
        map.put("userId", StoreUtils.getUserInfo(this));
        map.put("applyMsg", createApplyMsg());
        // NetUtils.sendHttpGet builds the parameters, but they are sent with an xUtils POST.
        RequestParams params = NetUtils.sendHttpGet(url, map);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String arg0) {
                // An empty reply is ignored without any message.
                if (arg0 == null || arg0.length() <= 0)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // A missing ret_code reads as -1, so only an explicit 0 counts as success. Any
                    // other value shows err_msg, which is empty when that key is absent.
                    int code = jsonObject.optInt("ret_code", -1);
                    String msg = jsonObject.optString("err_msg", "");
                    if (code == 0) {
                        Intent intent = new Intent();
                        intent.setClass(ApplyforDredge.this, StatusApprove.class);
                        // This form stays on the back stack after StatusApprove opens.
                        startActivity(intent);
                    } else {
                        Toast.makeText(ApplyforDredge.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {


            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(ApplyforDredge.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {


            }

            @Override
            public boolean onCache(String arg0) {

                // Returning false makes xUtils ignore any cached reply and wait for the network
                // result.
                return false;
            }
        });
    }

    /**
     * 构建验证信息
     */
    private String createApplyMsg() {
        // Builds the applyMsg JSON with Gson, for example
        // {"trueName":"A","idCard":"123","sex":1,"cardImage1":"<url>"}, and sends it as one form
        // value.
        JsonObject json = new JsonObject();
        json.addProperty("trueName", dg_name.getText().toString());
        json.addProperty("idCard", dg_code.getText().toString());
        json.addProperty("sex", type);
        json.addProperty("cardImage1", imageUrl);
        return json.toString();
    }

    public void uploadFile(String path) {
        RequestParams params = new RequestParams(uploadFace);
        // 使用multipart表单上传文件
        File file = new File(path);
        // Multipart mode makes the file go out as a file part named imgFile.
        params.setMultipart(true);
        params.addBodyParameter("imgFile", file);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {


            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(ApplyforDredge.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {


            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    // Expects a boolean Result and, on success, an ImageUrl. A missing key throws
                    // JSONException, which is only logged, and imageUrl keeps its old value.
                    if (json.getBoolean("Result")) {
                        imageUrl = json.getString("ImageUrl");
                        Toast.makeText(ApplyforDredge.this, "上传成功:" + imageUrl, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(ApplyforDredge.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves type unchanged.
        switch (checkedId) {
            case R.id.rbt_man:
                type = 1;
                break;

            case R.id.rbt_women:
                type = 2;
                break;
        }
    }
}

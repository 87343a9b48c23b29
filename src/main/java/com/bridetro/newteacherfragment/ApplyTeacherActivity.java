/*
 * Runs a teacher application form that submits the user's details to the server. On creation it
 * fetches the application types and the certification types, and each list fills its own pick-list
 * dialog. The user's picks set typeId and certificateId. A photo taken with the camera or picked
 * from the gallery is shown in iv_picture and uploaded, and the returned URL is kept in imageUrl.
 * The submit button reads these fields together with the text inputs and posts them, so whatever
 * the callbacks have stored by that moment is what gets sent.
 */
package com.bridetro.newteacherfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.adapter.AskAdapter;
import com.bridetro.adapter.StatueAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Ask;
import com.bridetro.model.StatusBean;
import com.bridetro.model.TeacherTypeBean;
import com.bridetro.model.User;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.DialogUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick handles every clickable view, switching on the view id: the back button, the photo
 * source dialog with its three radio buttons, both pick-list rows and the submit button.
 */
public class ApplyTeacherActivity extends Activity implements View.OnClickListener {

    private ImageButton collect_back;
    private ImageView iv_picture;

    private ImageButton iv_button;
    /**
     * Dialog that offers the photo sources. After setup it holds the dialog returned by
     * DialogUtils.Loading, not the one created first.
     */
    private Dialog mdialog;
    private Dialog dialog;

    private RadioButton rad_photo;

    private RadioButton rad_paizhao;

    private RadioButton rad_call;
    private TextView tv_type;

    private EditText edt_Name;

    private EditText edt_zige_code;
    private EditText edt_teacher_phone;
    private EditText edt_apply_qq;
    private EditText edt_apply_wx;
    private EditText edt_apply_youxiang;
    private EditText edt_person_introduce;
    private Button btn_submit;
    private TextView tv_zige_type;
    private EditText edt_apply_code;
    private Display display;

    private WindowManager windowManager;
    private int width;


    private LinearLayout liner_status_type;
    /**
     * Pick-list dialog for the application type, listing the Ask entries built in getTeacherType.
     */
    private Dialog Listdialog;

    /**
     * Ask entries built from the application type response. Entries are appended and never
     * cleared, which matches getTeacherType being called once, from initView.
     */
    private List<Ask> list=new ArrayList<>();
    private ListView lv_ask;
    private AskAdapter askAdapter;
    private StatueAdapter statueAdapter;

    private LinearLayout liner_zege_type;
    /**
     * Certification entries from getStatusType. They are cleared before each refill, and the item
     * listener indexes into this list at click time.
     */
    private List<StatusBean.DataBean> data=new ArrayList<>();

    /**
     * Pick-list dialog for the certification type. It uses the same layout as Listdialog, so each
     * dialog's ListView is looked up on that dialog's own view.
     */
    private Dialog dialogView;
    private ListView statue_lv_ask;
    /**
     * Camera output file, set in getPicFromCamera and read again in onActivityResult to display
     * and upload the photo.
     */
    private File tempFile;
    // -1 表示尚未选择入驻类型
    private int typeId = -1;
    /**
     * Stays 0 until a certification is picked; submit sends it without checking.
     */
    private int certificateId;

    private String fileStr;
    /**
     * Set only when an upload response has Result true, and reset to null when an upload request
     * fails. Submit sends it as cardImage, so it is null if no upload has succeeded yet.
     */
    private String imageUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_teacher_item);

        // Colors the status bar and, through keyboardEnable, keeps inputs visible above the soft
        // keyboard; onDestroy releases this per-activity setup.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).keyboardEnable(true).init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);

        tv_type = (TextView) findViewById(R.id.tv_type);
        collect_back = (ImageButton) findViewById(R.id.collect_back);
        collect_back.setOnClickListener(this);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);

        iv_button = (ImageButton) findViewById(R.id.iv_button);
        iv_button.setOnClickListener(this);
        liner_status_type = (LinearLayout) findViewById(R.id.liner_status_type);
        liner_status_type.setOnClickListener(this);

        edt_Name = (EditText) findViewById(R.id.edt_Name);
        liner_zege_type = (LinearLayout) findViewById(R.id.liner_zege_type);
        liner_zege_type.setOnClickListener(this);


        edt_zige_code = (EditText) findViewById(R.id.edt_zige_code);
        edt_teacher_phone = (EditText) findViewById(R.id.edt_teacher_phone);
        edt_apply_qq = (EditText) findViewById(R.id.edt_apply_qq);
        edt_apply_wx = (EditText) findViewById(R.id.edt_apply_wx);
        edt_apply_youxiang = (EditText) findViewById(R.id.edt_apply_youxiang);
        edt_person_introduce = (EditText) findViewById(R.id.edt_person_introduce);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_zige_type = (TextView) findViewById(R.id.tv_zige_type);
        edt_apply_code = (EditText) findViewById(R.id.edt_apply_code);
        // The pick-list dialogs are built once here and reused on every click instead of being
        // recreated.
        Listdialog=new Dialog(this);
        Listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Listdialog.setCancelable(true);
        Listdialog.setCanceledOnTouchOutside(true);
        Listdialog.setContentView(R.layout.dialogask);
        lv_ask = (ListView) Listdialog.findViewById(R.id.lv_ask);

        dialogView=new Dialog(this);
        dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.setContentView(R.layout.dialogask);
        statue_lv_ask = (ListView) dialogView.findViewById(R.id.lv_ask);

        mdialog=new Dialog(this);
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(true);
        windowManager = getWindowManager();
        display = windowManager.getDefaultDisplay();
        // The screen width goes to DialogUtils.Loading together with the dialog. The dialog it
        // returns replaces mdialog, so the radio buttons below are looked up on that returned
        // dialog.
        width = display.getWidth();
        mdialog.setContentView(R.layout.headimage);
        mdialog = DialogUtils.Loading(mdialog, width);

        rad_photo = (RadioButton) mdialog.findViewById(R.id.rad_photo);
        rad_paizhao = (RadioButton) mdialog.findViewById(R.id.rad_paizhao);
        rad_call = (RadioButton) mdialog.findViewById(R.id.rad_call);

        // All three radio buttons report to onClick, which handles camera, gallery or cancel by
        // id.
        rad_photo.setOnClickListener(this);
        rad_paizhao.setOnClickListener(this);
        rad_call.setOnClickListener(this);

        // Starts the asynchronous type request. The item listener registered next reads list only
        // when an item is tapped, so it sees entries added later.
        getTeacherType();
        lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_type.setText(list.get(position).getTypeName());
                // typeId leaves -1 here, which is what lets the submit check pass.
                typeId = list.get(position).getId();

                if(Listdialog!=null&&Listdialog.isShowing()){
                    Listdialog.dismiss();
                }
            }
        });

        getStatusType();
    }

    /**
     * Loads the certification types, fills dialogView's list and wires its item clicks to set
     * tv_zige_type and certificateId.
     */
    private void getStatusType() {
        String certificationUrl= StringUntils.getHostName()+"/certification/list";
        RequestParams certificationParams=new RequestParams(certificationUrl);
        // All three server calls send the same three parameters: the app version, osType "1" and
        // an empty token.
        certificationParams.addParameter("version", StringUntils.getVistion());
        certificationParams.addParameter("osType", "1");
        certificationParams.addParameter("token","");
        x.http().get(certificationParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {

                if(s!=null&&s.length()>0){

                    // Clearing first means a repeated response replaces the entries rather than
                    // duplicating them.
                    data.clear();

                    Gson gson=new Gson();
                    StatusBean statusBean=gson.fromJson(s,StatusBean.class);
                    data.addAll(statusBean.getData());

                    // A non-empty result gets a new adapter. Otherwise an existing adapter is told
                    // the backing list is now empty.
                    if(data!=null&&data.size()>0){
                        statueAdapter=new StatueAdapter(ApplyTeacherActivity.this,data);
                        statue_lv_ask.setAdapter(statueAdapter);
                    }else if(statueAdapter!=null){
                        statueAdapter.notifyDataSetChanged();
                    }
                }

                // Because the listener reads data by position when tapped, it always maps to the
                // current contents. For example, tapping row 2 takes data.get(2)'s name and id.
                statue_lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String typename = data.get(position).getTypename();
                        tv_zige_type.setText(typename);

                        certificateId=data.get(position).getId();

                        if(dialogView!=null&&dialogView.isShowing()){
                            dialogView.dismiss();
                        }

                    }
                });
            }

            // A failed request shows nothing, and the certification dialog just stays empty.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Loads the application types and turns each returned DataBean into an Ask that holds only its
     * id and type name, then binds list to lv_ask.
     */
    private void getTeacherType() {
        String url= StringUntils.getHostName()+"/incoming_type/list";
        RequestParams params=new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token","");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {

                if(s!=null&&s.length()>0){

                    Gson gson=new Gson();
                    TeacherTypeBean teacherTypeBean=gson.fromJson(s,TeacherTypeBean.class);
                    List<TeacherTypeBean.DataBean> data = teacherTypeBean.getData();

                    for(int i=0;i<data.size();i++){
                        int id = data.get(i).getId();
                        int isdel = data.get(i).getIsdel();
                        int sortid = data.get(i).getSortid();
                        String typename = data.get(i).getTypename();
                        Ask ask=new Ask();
                        ask.setId(id);
                        ask.setTypeName(typename);
                        list.add(ask);
                    }
                    // A new adapter is created per response over the shared list.
                    askAdapter=new AskAdapter(ApplyTeacherActivity.this,list);
                    lv_ask.setAdapter(askAdapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only this request tells the user about a failure; the certification request
                // fails silently.
                Toast.makeText(ApplyTeacherActivity.this,"获取入驻类型失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_back:
                finish();
                break;
            case R.id.iv_button:
                // The isShowing checks keep a second tap from calling show on a dialog already on
                // screen.
                if(mdialog!=null&&!mdialog.isShowing()){
                    mdialog.show();
                }
                break;
            case R.id.rad_photo:
                // rad_photo starts the camera, and getPicFromCamera closes the source dialog
                // itself.
                getPicFromCamera();
                break;

            case R.id.rad_call:
                mdialog.cancel();
                break;

            case R.id.rad_paizhao:

                // Asks GalleryFinal for at most one photo under request code 100, so only index 0
                // of the result is used, both for display and for upload.
                GalleryFinal.openGalleryMuti(100, 1, new GalleryFinal.OnHandlerResultCallback() {
                    @Override
                    public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        Glide.with(ApplyTeacherActivity.this)
                                .load(resultList.get(0).getPhotoPath())
                                .placeholder(R.drawable.rentou)
                                .into(iv_picture);

                       uploadFile(resultList.get(0).getPhotoPath());
                    }

                    @Override
                    public void onHandlerFailure(int requestCode, String errorMsg) {

                    }
                });
                // Runs right after the gallery is opened, not after a pick, so the source dialog
                // is gone whatever the gallery result is.
                mdialog.cancel();
                break;

            case R.id.liner_status_type:
                if(Listdialog!=null&&!Listdialog.isShowing()){
                    Listdialog.show();
                }

                break;

            case R.id.liner_zege_type:

                if(dialogView!=null&&!dialogView.isShowing()){
                    dialogView.show();
                }

                break;

            case R.id.btn_submit:

                // Builds the application request. The two checks below return before any network
                // call if a required field is missing.
                String url= StringUntils.getHostName()+"/teacherApply/saveTeacherApply";
                RequestParams params=new RequestParams(url);
                params.addParameter("version",StringUntils.getVistion());
                params.addParameter("osType", "1");
                params.addParameter("token","");
                // -1 means no application type was picked from Listdialog.
                if(typeId==-1){
                    Toast.makeText(ApplyTeacherActivity.this,"请选择入住类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                params.addParameter("typeId",typeId);
                String trim1 = edt_Name.getText().toString();
                // Only an empty name is rejected. A name of spaces passes and, unlike the other
                // fields, is sent untrimmed.
                if(trim1.isEmpty()){
                    Toast.makeText(ApplyTeacherActivity.this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                params.addParameter("trueName",trim1);
                // The user id comes from StoreUtils.getUserInfo for this context.
                params.addParameter("userId",StoreUtils.getUserInfo(ApplyTeacherActivity.this));
                params.addParameter("cardImage",imageUrl);
                // Sent as 0 when no certification was picked.
                params.addParameter("certificateId",certificateId);
                params.addParameter("certificateNumber",edt_zige_code.getText().toString().trim());
                params.addParameter("mobileNumber",edt_teacher_phone.getText().toString().trim());
                params.addParameter("QQNumber",edt_apply_qq.getText().toString().trim());
                params.addParameter("weChatNumber",edt_apply_wx.getText().toString().trim());
                params.addParameter("email",edt_apply_youxiang.getText().toString().trim());
                params.addParameter("introduction",edt_person_introduce.getText().toString().trim());
                params.addParameter("inviteCode",edt_apply_code.getText().toString().trim());
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Only this code counts as accepted: the server message is shown and
                            // the form closes. Any other code shows the message and keeps the form
                            // open for correction.
                            if(code!=null&&code.equals("S-00001")){
                                Toast.makeText(ApplyTeacherActivity.this,msg,Toast.LENGTH_SHORT).show();
                                ApplyTeacherActivity.this.finish();
                            }else{
                                Toast.makeText(ApplyTeacherActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Toast.makeText(ApplyTeacherActivity.this,"提交失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;

            default:
                break;
        }
    }

    private void getPicFromCamera() {
        // The file gets a millisecond-timestamp name in external storage root, so each capture
        // writes a new file.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT>=24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(this, "com.example.chosehead", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // Request code 600 is the only one onActivityResult handles.
        startActivityForResult(intent, 600);
        mdialog.cancel();
    }

    /**
     * Sends the image at path as the multipart field imgFile. The response updates imageUrl, which
     * submit reads later.
     */
    private void uploadFile(String path) {
        // The host comes from the bridetro.host system property, with a built-in fallback, rather
        // than from StringUntils like the other calls.
        RequestParams params = new RequestParams(System.getProperty("bridetro.host", "https://api.example") + "/AppInterface/ImageUpload");
        params.setMultipart(true);
        File file = new File(path);
        params.addBodyParameter("imgFile", file, "image/jpg");  // file为文件地址
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean result = jsonObject.getBoolean("Result");
                    // A response with Result false leaves imageUrl unchanged. For example, if a
                    // second photo's upload reports false, the first photo's URL is still the one
                    // submitted.
                    if (result) {
                       imageUrl = jsonObject.getString("ImageUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // After a failed request the displayed photo stays, but submit would send no image
                // until another upload succeeds.
                imageUrl = null;
                Toast.makeText(ApplyTeacherActivity.this,"图片上传失败，请重新选择",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateFilePath(String merchantUrl) {
        RequestParams params = new RequestParams("");
        params.addParameter("imageFace", "");
        params.addParameter("userId", "");
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int rer_code = jsonObject.optInt("rer_code", 1);
                    if (rer_code == 0) {
                        StoreUtils.cleanUserInfos(ApplyTeacherActivity.this);
                        User user = new User();
                        user.setHeadFace("");
                    }
                    String error_msg = jsonObject.getString("err_msg");
                    Toast.makeText(ApplyTeacherActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 600:// 打开相机返回照片
                // If the camera is cancelled, nothing is shown or uploaded, and imageUrl keeps any
                // earlier value.
                if (resultCode == RESULT_OK) {
                    Uri uriForFile = null;
                    if(Build.VERSION.SDK_INT>=24) {
                        // The URI is rebuilt from the same tempFile and authority used when the
                        // camera was started; its path is no file path, so the photo written there
                        // is displayed and uploaded from tempFile.
                        uriForFile = FileProvider.getUriForFile(this, "com.example.chosehead", tempFile);
                        cropPhoto(Uri.fromFile(tempFile));
                    }else{
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示并上传拍摄的照片
     */
    private void cropPhoto(Uri uri) {
        // For the file Uri passed in, getPath gives tempFile's absolute path, which both Glide and
        // uploadFile take as a plain file path.
        String path = uri.getPath();
        if(path!=null&&path.length()>0){

            Glide.with(ApplyTeacherActivity.this)
                    .load(path)
                    .placeholder(R.drawable.rentou)
                    .into(iv_picture);

            if(path!=null){
                uploadFile(path);
            }else{
                Toast.makeText(this,"系统相机异常，请选择相册",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made by ImmersionBar in onCreate.
        ImmersionBar.with(this).destroy();
    }
}

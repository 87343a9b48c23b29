/*
 * Shows one teacher's activity feed as a paged list with pull-to-refresh and load-more, fetched
 * over HTTP for the teacher id given to the constructor. Each JSON entry's dynamicType decides
 * which single sub-object is parsed into a new DataBean, and the inner adapter then picks the row
 * layout from whichever sub-object is non-null. The fragment and the adapter share objectList by
 * reference: fetches append to it, and refreshes and successful purchases clear it before
 * reloading page 1. Tapping a row opens a detail or player screen. For a paid live or recorded
 * item the user can afford, the tap first saves the item's price, id and type in fragment fields
 * and opens a confirm dialog. The dialog's confirm button then calls buyVideo, which posts the
 * purchase using those saved fields.
 */
package com.bridetro.newteacherfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.Live.VideoActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.model.TeacherInfo;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.newactivity.NewsAnswerActivity;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lint is told to accept this fragment even though it is built through a constructor that takes
 * teacherId, rather than only an empty constructor plus an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class TeacherDynamicFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks the recycler up inside it.
     */
    private View view;
    private XRecyclerView teacher_dynamic_recycler;
    /**
     * The one list the adapter also holds by reference. initDate appends to it, and refresh and a
     * successful purchase clear it, so the adapter only sees a change after a notifyDataSetChanged
     * call.
     */
    private List<TeacherInfo.DataBean> objectList = new ArrayList<>();
    private TeacherDynameicAdapter dynameicAdapter;
    /**
     * Page last requested. Load-more raises it by one before requesting, and both refresh and a
     * successful purchase put it back to 1.
     */
    private int p=1;//初始页
    /**
     * Comes from the constructor and goes into the feed URL and the purchase parameters. A tap on
     * a live row overwrites it with that row's teacher id.
     */
    int teacherId;
    /**
     * One confirm dialog reused for every paid item. initDialog creates it, and the live-row click
     * handler shows it.
     */
    private Dialog dialog;
    private TextView tv_dialog_content,tv_dialog_call,tv_dialog_sure;
    /**
     * This field and the ones below are written by a live-row tap before playback starts or the
     * dialog opens. They carry the chosen item across the dialog, so buyVideo and the player
     * launch can read them once the user confirms.
     */
    public String liveUrl;
    public int liveId;
    public int bills;
    /**
     * 1 marks a live room and 2 a recorded one, set just before the dialog is shown. The confirm
     * button passes it on as buyVideo's type; while it is still 0, confirm does nothing.
     */
    public  int LiveType;
    public int roomId;
    public String rtmpUrl;
    public String teacherFace;

    /**
     * Only stores the id; no request is made until the view is created.
     */
    @SuppressLint("ValidFragment")
    public TeacherDynamicFragment(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.teacher_dynamic_activity, container, false);
        // Builds the list and starts the page 1 request right away, before the view is even
        // returned.
        initView();
        // The dialog has to exist before any row can be tapped, since the live-row handler writes
        // into tv_dialog_content and shows it.
        initDialog();
        return view;
    }

    /**
     * Creates the dialog once; later calls reuse it and only reset its content and listeners.
     * requestWindowFeature sits inside the null branch because Android accepts it only before
     * setContentView has been called on that dialog.
     */
    private void initDialog() {
        if(dialog==null){
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);
    }

    private void initView() {
        // Cast-free lookup from the inflated root; view must already be set by onCreateView.
        teacher_dynamic_recycler = this.view.findViewById(R.id.teacher_dynamic_recycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_dynamic_recycler.setLayoutManager(linearLayoutManager);
        // Picks one of the XRecyclerView's built-in loading-indicator styles for the load-more
        // footer.
        teacher_dynamic_recycler.setLoadingMoreProgressStyle(7);
        // The adapter receives objectList itself, not a copy, so appends made in initDate show up
        // once the adapter is notified.
        dynameicAdapter = new TeacherDynameicAdapter(getActivity(), objectList);
        teacher_dynamic_recycler.setAdapter(dynameicAdapter);

        teacher_dynamic_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request matters because onSuccess only
                // appends. Without it, page 1 would be added after the stale rows.
                objectList.clear();
                dynameicAdapter.notifyDataSetChanged();
                p=1;
                initDate(p);
            }

            @Override
            public void onLoadMore() {
                // Raised before the call, so after the first load (p=1) the first load-more asks
                // for page 2, the next for page 3.
                p++;
                initDate(p);
            }
        });
        // First load when the view is built, using the same reset-then-fetch order as a refresh.
        p=1;
        objectList.clear();
        initDate(1);
    }
    /**
     * Sends a GET for one page and appends its items to objectList. For teacherId 12 and page 3
     * the URL is host + "/teacher/12/dynamic" with currentPage=3. onFinished closes whichever
     * indicator started the call.
     */
    private void initDate(int page){

        String url= StringUntils.getHostName()+"/teacher/"+teacherId+"/dynamic";

        RequestParams requestParams=new RequestParams(url);

        // The client version and osType travel as headers here, while buyVideo sends the same
        // values as form parameters.
        requestParams.addHeader("version", StringUntils.getVistion());
        requestParams.addHeader("osType", "1");
        requestParams.addHeader("token", "");
        // The stored user value goes along as userId; the adapter treats the same value below 0 as
        // "not logged in".
        requestParams.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        requestParams.addParameter("currentPage", page);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached body is not accepted in place of the network
                // response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the list as it is; onFinished still stops the
                // spinners.
                if (result != null && result.length() > 0) {
                    Log.i("c", "-result=" + result);
                    try {
                        Gson gson=new Gson();
                        JSONObject jsonObject=new JSONObject(result);
                        // getJSONArray throws when "data" is missing or not an array. That jumps
                        // to the catch, and the adapter is not notified for this page.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        // Each element is routed by dynamicType: 1 becomes an ask item, 2 a
                        // teacher log, 3 a live or recorded video, 5 a kit and 6 a course. optInt
                        // yields 0 for a missing type, and any value outside these five adds
                        // nothing.
                        for (int i=0;i<jsonArray.length();i++){

                            int dynamicType=jsonArray.getJSONObject(i).optInt("dynamicType");

                            if (dynamicType==1){

                                // optJSONObject returns null when the key is absent or not an
                                // object, so such entries are skipped.
                                JSONObject object=jsonArray.getJSONObject(i).optJSONObject("tbAskVo");

                                if(object!=null  && object.toString().length()>0){

                                    // Every bean gets exactly one sub-object set. The adapter's
                                    // getItemViewType relies on that to choose a single layout.
                                    TeacherInfo.DataBean dataBean=new TeacherInfo.DataBean();

                                    // Gson maps the raw sub-object onto the bean class by field
                                    // name.
                                    dataBean.setTbAskVo(gson.fromJson(object.toString(),TeacherInfo.DataBean.TbAskVoBean.class));

                                    objectList.add(dataBean);
                                }
                            }else if(dynamicType==2){


                                JSONObject object=jsonArray.getJSONObject(i).optJSONObject("tbTearchLogVo");

                                if(object!=null  && object.toString().length()>0){

                                    TeacherInfo.DataBean dataBean=new TeacherInfo.DataBean();

                                    // dynamicType 2 fills the teacher-log slot, which the adapter
                                    // shows with view type 3.
                                    dataBean.setTbTearchLogVo(gson.fromJson(object.toString(),TeacherInfo.DataBean.TbTearchLogVoBean.class));

                                    objectList.add(dataBean);
                                }
                            }else if(dynamicType ==3){

                                JSONObject object=jsonArray.getJSONObject(i).optJSONObject("tbVideoLiveVo");

                                if(object!=null  && object.toString().length()>0){

                                    TeacherInfo.DataBean dataBean=new TeacherInfo.DataBean();

                                    // dynamicType 3 fills the video slot, which the adapter shows
                                    // with view type 2.
                                    dataBean.setTbVideoLiveVo(gson.fromJson(object.toString(),TeacherInfo.DataBean.TbVideoLiveVoBean.class));

                                    objectList.add(dataBean);
                                }
                            }else if (dynamicType ==5){
                                JSONObject object=jsonArray.getJSONObject(i).optJSONObject("kitBaseVo");
                                if(object!=null  && object.toString().length()>0){

                                    TeacherInfo.DataBean dataBean=new TeacherInfo.DataBean();

                                    // dynamicType 5 fills the kit slot, shown by the adapter as
                                    // view type 4. Feed codes and view-type numbers therefore do
                                    // not match one to one.
                                    dataBean.setTbVideokitBaseVoBean(gson.fromJson(object.toString(),TeacherInfo.DataBean.TbVideokitBaseVoBean.class));

                                    objectList.add(dataBean);
                                }
                            }else  if (dynamicType ==6){
                                JSONObject object=jsonArray.getJSONObject(i).optJSONObject("tbCourseVo");
                                // This test uses length(), which counts keys, so a course object
                                // with no keys ({}) is skipped here.
                                if(object!=null  && object.length()>0){

                                    TeacherInfo.DataBean dataBean=new TeacherInfo.DataBean();

                                    dataBean.setTbCourseVo(gson.fromJson(object.toString(),TeacherInfo.DataBean.TbCourseVo.class));

                                    objectList.add(dataBean);
                                }

                                Log.i("object","object6="+object);
                            }

                        }
                        // A single notify after the whole page is parsed redraws the list once
                        // instead of once per item.
                        dynameicAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // Entries appended before a failing element stay in objectList, but are
                        // shown only after a later notify.
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

                // onFinished runs after success, error or cancel. Calling both completes resets
                // whichever of load-more or refresh started this request.
                teacher_dynamic_recycler.loadMoreComplete();
                teacher_dynamic_recycler.refreshComplete();

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Handles only the two dialog buttons; any other view falls to default and does nothing.
        switch (view.getId()){
            case R.id.tv_dialog_call:
                if(dialog!=null && dialog.isShowing()){
                    // The cancel button just closes the dialog; the saved liveId, bills and
                    // LiveType stay as they were until the next paid-row tap.
                    dialog.dismiss();
                }
                break;

            case R.id.tv_dialog_sure:
                // LiveType is set when the dialog is shown: 1 buys a live room, 2 a recording. In
                // both cases liveId is the value saved by that tap.
                if(LiveType==1){
                    buyVideo(liveId,1);
                }
                if(LiveType==2){
                    buyVideo(liveId,2);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Posts a purchase to host + "/subscription/" using the bills and teacherId fields saved at
     * tap time, with days and subscrType fixed at 0. On code "S-00001" it reloads the feed and,
     * for type 2, opens the player. Any other code shows the server's msg. The dialog is dismissed
     * in both cases, but stays open if the reply cannot be parsed.
     */
    private void buyVideo(int liveId,final int type) {

            String url = StringUntils.getHostName() + "/subscription/";
            RequestParams params = new RequestParams(url);
            params.addParameter("version", StringUntils.getVistion());
            params.addParameter("osType", "1");
            params.addParameter("token", "");
            params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
            // Price saved from the tapped row's getPayBills when the dialog was opened.
            params.addParameter("bills", bills);
            params.addParameter("teacherId",teacherId);
            params.addParameter("liveId",liveId);
            params.addParameter("days", 0);
            params.addParameter("type",type);
            params.addParameter("subscrType",0);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if code or msg is missing. The catch then skips the
                        // toast, the reload and the dismiss.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        Intent intent  = new Intent();
                        if (code !=null && code.equals("S-00001")){
                            Toast.makeText(getActivity(),"支付成功",Toast.LENGTH_SHORT).show();
                            //直播刷新
                            objectList.clear();
                            // Clearing first is needed because initDate appends; otherwise page 1
                            // would be added again below the current rows.
                            dynameicAdapter.notifyDataSetChanged();
                            p = 1;
                            initDate(p);
                          //点击录播
                            if(type==2){
                                intent.putExtra("liveId",liveId);
                                intent.putExtra("videoUrl",liveUrl);
                                intent.setClass(getActivity(), VideoPlay.class);
                                getActivity().startActivity(intent);
                            }
                        }else {
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after success and after a refused purchase alike, so the user
                        // sees the toast without the dialog.
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });


        }



    //适配器
    class TeacherDynameicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder. 4 is used for kits and 6 for courses.
         */
        public  static  final  int  ViewTypeOne = 1;
        public  static  final  int  ViewTypeTwo = 2;
        public  static  final  int  ViewTypeThree = 3;
        public  static  final  int  ViewTypeTFour = 4;
        public  static  final  int  ViewTypeTSix = 6;
        /**
         * The fragment's objectList itself, so clears and appends in the fragment change what this
         * adapter reads.
         */
        private List<TeacherInfo.DataBean> data;
        private Context context;
        /**
         * One Intent shared by all row click handlers. Each handler sets its target class and its
         * extras just before starting the activity.
         */
        private Intent intent = new Intent();

        public TeacherDynameicAdapter(FragmentActivity activity, List<TeacherInfo.DataBean> objectList) {
            this.context = activity;
            this.data = objectList;
        }

        @Override
        public int getItemViewType(int position) {

            if (data.get(position).getTbAskVo() != null){
                return ViewTypeOne ;
            }

            if (data.get(position).getTbVideoLiveVo() !=null){
                return ViewTypeTwo ;
            }

            if (data.get(position).getTbTearchLogVo() !=null){
                return ViewTypeThree ;
            }
            if(data.get(position).getTbVideokitBaseVoBean() !=null){
                return ViewTypeTFour;
            }
            //课程
            if (data.get(position).getTbCourseVo() !=null){
                return ViewTypeTSix ;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view =null;

            RecyclerView.ViewHolder holder = null;

            switch (viewType){

                case ViewTypeOne:

                    view = LayoutInflater.from(context).inflate(R.layout.teacher_item_one, parent, false);

                    holder = new myHolderOne(view);

                    break;

                case ViewTypeTwo:

                    view = LayoutInflater.from(context).inflate(R.layout.teacher_item_two, parent, false);

                    holder = new myHolderTwo(view);

                    break;

                case ViewTypeThree:

                    view = LayoutInflater.from(context).inflate(R.layout.teacher_item_three, parent, false);

                    holder = new myHolderThree(view);

                    break;

                case  ViewTypeTFour:
                    view = LayoutInflater.from(context).inflate(R.layout.hot_kit_item, parent, false);
                    holder = new myHolderFour(view);
                    break;

                case ViewTypeTSix:
                    view = LayoutInflater.from(context).inflate(R.layout.main_course_item, parent, false);
                    //    课程
                    holder = new myHolderSix(view);
                    break;

                default:
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            switch (getItemViewType(position)){

                case ViewTypeOne:

                    myHolderOne holderOne = (myHolderOne) holder;
                    holderOne.answer_user_name.setText(data.get(position).getTbAskVo().getTeacherName());
                    holderOne.tNew_time.setText(data.get(position).getTbAskVo().getAskdate());
                    holderOne.tNew_body.setText(data.get(position).getTbAskVo().getAskbodys());

                    // centerCrop fills the avatar view, and the head drawable is shown if the
                    // image fails to load.
                    Glide.with(context).load(data.get(position).getTbAskVo().getTeacherFace()).centerCrop().error(R.drawable.head).into(holderOne.tNew_head);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (intent ==null){
                                intent = new Intent();
                            }

                            // Passes the ask item's id so NewsAnswerActivity can load that
                            // question.
                            intent.putExtra("askId",data.get(position).getTbAskVo().getId());
                            intent.setClass(context, NewsAnswerActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;

                case ViewTypeTwo:

                    myHolderTwo holderTwo = (myHolderTwo) holder;

                    Glide.with(context).load(data.get(position).getTbVideoLiveVo().getTeacherFace()).centerCrop().error(R.drawable.rentou).into(holderTwo.iv_live_head);
                    Glide.with(context).load(data.get(position).getTbVideoLiveVo().getLiveImg()).centerCrop().error(R.drawable.moren_z).into(holderTwo.live_image_bg);
                    holderTwo.comment_user_name.setText(data.get(position).getTbVideoLiveVo().getTeacherNickName());
                    holderTwo.tv_live_time.setText(data.get(position).getTbVideoLiveVo().getStartDate());
                    holderTwo.tv_live_content.setText(data.get(position).getTbVideoLiveVo().getTitle());
                    // Appending "" turns the int into text, so the setText(CharSequence) overload
                    // runs instead of setText(int), which would look up a resource id.
                    holderTwo.tv_live_num.setText(data.get(position).getTbVideoLiveVo().getWatchNum()+"");
                    holderTwo.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A video id of 0 means there is nothing to play, so only a toast is
                            // shown.
                            if(data.get(position).getTbVideoLiveVo().getId()==0){

                                Toast.makeText(getActivity(), "暂无直播录播", Toast.LENGTH_SHORT).show();

                            }else {

                                // A stored user value below 0 is treated as not logged in and
                                // sends the user to Login first.
                                if (StoreUtils.getUserInfo(getContext())<0){
                                    intent.setClass(getContext(), Login.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    //-----------------能播放---------------
                                    boolean live = data.get(position).getTbVideoLiveVo().isLive();//live ：true：是直播间，false 录播间
                                    // Copies the row's values into fragment fields so the dialog's
                                    // confirm button and buyVideo can use them after this handler
                                    // returns.
                                    teacherId = data.get(position).getTbVideoLiveVo().getTeacherId();
                                    liveUrl=data.get(position).getTbVideoLiveVo().getLiveUrl();
                                    rtmpUrl=data.get(position).getTbVideoLiveVo().getRtmpUrl();
                                    teacherFace=data.get(position).getTbVideoLiveVo().getTeacherFace();
                                    roomId=data.get(position).getTbVideoLiveVo().getRoomId();
                                    liveId = data.get(position).getId();

                                    // Live room decision in order: free → play, already purchased
                                    // → play, balance (getTotleBills) below price (getPayBills) →
                                    // PayMoney, else ask to confirm. For example, a balance of 30
                                    // with a price of 50 opens PayMoney, while a balance of 80
                                    // opens the dialog asking for 50 coins.
                                    if(live==true){//直播间
                                        //------------------免费---------------
                                        if(data.get(position).getTbVideoLiveVo().isFree()==true){

                                            intent.putExtra("teacherId",teacherId);
                                            intent.putExtra("videoUrl",liveUrl);
                                            intent.putExtra("rtmpUrl",rtmpUrl);
                                            intent.putExtra("teacherFace",teacherFace);
                                            intent.putExtra("roomId",roomId);
                                            intent.putExtra("liveId",liveId);
                                            intent.setClass(getContext(), VideoActivity.class);
                                            getActivity().startActivity(intent);
                                            //-------------------已购买的-------------------
                                        }else if(data.get(position).getTbVideoLiveVo().isPurch()==true) {

                                            intent.putExtra("teacherId",teacherId);
                                            intent.putExtra("videoUrl",liveUrl);
                                            intent.putExtra("rtmpUrl",rtmpUrl);
                                            intent.putExtra("teacherFace",teacherFace);
                                            intent.putExtra("roomId",roomId);
                                            intent.putExtra("liveId",liveId);
                                            intent.setClass(getActivity(), VideoActivity.class);
                                            getActivity().startActivity(intent);
                                            //-----------------判断余额--------------------
                                        }else if(data.get(position).getTbVideoLiveVo().getTotleBills() < data.get(position).getTbVideoLiveVo().getPayBills()){
                                            intent.setClass(getActivity(), PayMoney.class);
                                            getActivity().startActivity(intent);
                                            //-----------------dialog----------------
                                        }else {

                                            // Saved for buyVideo. The dialog text is only set and
                                            // shown if it is not already open, so a second quick
                                            // tap does not reopen it.
                                            bills = data.get(position).getTbVideoLiveVo().getPayBills();
                                            LiveType=1;
                                            if(dialog!=null && !dialog.isShowing()){
                                                tv_dialog_content.setText("直播需要支付 " + data.get(position).getTbVideoLiveVo().getPayBills() + " 个满分币，您确定支付吗？");
                                                dialog.show();
                                            }
                                        }
                                    //----------------------录播间----------------------
                                    }else {
                                        //----------------------------免费-----------------
                                        if(data.get(position).getTbVideoLiveVo().isFree()==true){
                                            // 老师首页课堂播放（免费）
                                            intent.putExtra("liveId",liveId);
                                            // Free recorded item: plays directly in VideoPlay with
                                            // the saved liveId and liveUrl.
                                            intent.putExtra("videoUrl",liveUrl);
                                            intent.setClass(getActivity(), VideoPlay.class);
                                            getActivity().startActivity(intent);

                                        }else if(data.get(position).getTbVideoLiveVo().isPurch()==true){
                                            //	已购买的录播
                                            intent.putExtra("liveId", liveId);
                                            // A recording already bought also opens VideoPlay
                                            // directly, with no payment step.
                                            intent.putExtra("videoUrl", liveUrl);
                                            intent.setClass(getActivity(), VideoPlay.class);
                                            getActivity().startActivity(intent);

                                        }else if(data.get(position).getTbVideoLiveVo().getTotleBills() < data.get(position).getTbVideoLiveVo().getPayBills()){
                                            // 老师首页课堂播放（收费）,跳转支付页面

                                            intent.setClass(getActivity(), PayMoney.class);
                                            // Same balance rule as the live branch: a balance
                                            // below the price goes to PayMoney instead of the
                                            // dialog.
                                            getActivity().startActivity(intent);

                                        }else {
                                            // 老师首页课堂播放（收费）

                                            liveId = data.get(position).getTbVideoLiveVo().getId();

                                            // LiveType 2 set just below makes the confirm button
                                            // buy a recording, and buyVideo then opens VideoPlay
                                            // with this row's liveUrl.
                                            bills = data.get(position).getTbVideoLiveVo().getPayBills();
                                            //------录播类型--------
                                            LiveType=2;
                                            if(dialog!=null && !dialog.isShowing()){
                                                tv_dialog_content.setText("录播需要支付 " + data.get(position).getTbVideoLiveVo().getPayBills() + " 个满分币，您确定支付吗？");
                                                dialog.show();
                                            }
                                        }
                                    }

                                }


                            }
                        }
                    });
                    break;
                case ViewTypeThree:
                    myHolderThree holderThree = (myHolderThree) holder;

                    // centerCrop with the rentou drawable shown if the teacher's face fails to
                    // load.
                    Glide.with(context).load(data.get(position).getTbTearchLogVo().getTeacherFace()).centerCrop().error(R.drawable.rentou).into(holderThree.collect_news_head);
                    holderThree.collect_news_name.setText(data.get(position).getTbTearchLogVo().getTeacherName());
                    holderThree.collect_news_time.setText(data.get(position).getTbTearchLogVo().getInsertdate());
                    holderThree.collect_stock_title.setText(data.get(position).getTbTearchLogVo().getTitle());
                    // Price and view count are ints turned into text for the same overload reason
                    // as the live watch count.
                    holderThree.collect_hot_tv_price.setText(data.get(position).getTbTearchLogVo().getPayBills()+"");
                    holderThree.tv_collect_look_num.setText(data.get(position).getTbTearchLogVo().getVirtualnum()+"");
                    Glide.with(context).load(data.get(position).getTbTearchLogVo().getImagesurl()).centerCrop().error(R.drawable.moren_z).into(holderThree.collect_hot_imageView);
                    holderThree.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the log's id as "id" for HotopinionActivity to load.
                            intent.putExtra("id",data.get(position).getTbTearchLogVo().getId());
                            intent.setClass(context, HotopinionActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;

                case ViewTypeTFour:

                    myHolderFour holderFour = (myHolderFour) holder;

                    // Shows the remaining count inside the fixed text; a count of 7 reads "剩余7份".
                    holderFour.kit_residue_num.setText("剩余"+data.get(position).getTbVideokitBaseVoBean().getRestNum()+"份");

                    // "0.##" keeps at most two decimals and drops trailing zeros. A rate of 0.125
                    // becomes 12.5 after ×100 and shows as "12.5%", while 0.25 shows as "25%".
                    DecimalFormat bigDemicalT = new DecimalFormat("0.##");

                    holderFour.tv_kit_targetReturn.setText(bigDemicalT.format(data.get(position).getTbVideokitBaseVoBean().getTargetReturnRate()*100)+"%");

                    String name = data.get(position).getTbVideokitBaseVoBean().getName();

                    // A null or empty kit name falls back to the fixed label "老师".
                    if (name !=null && name.length() >0){

                        holderFour.tv_kit_name.setText(name);
                    }else {

                        holderFour.tv_kit_name.setText("老师");
                    }


                    holderFour.tv_kit_description.setText(data.get(position).getTbVideokitBaseVoBean().getDescription());

                    holderFour.tv_kit_highestReturn.setText(bigDemicalT.format(data.get(position).getTbVideokitBaseVoBean().getHighestReturnRate() * 100) + "%");

                    DecimalFormat bigDemicalTo = new DecimalFormat("0.##");

                    holderFour.tv_kit_todayReturn.setText(bigDemicalTo.format(data.get(position).getTbVideokitBaseVoBean().getTodayReturnRate()*100)+"%");

                    Glide.with(context).load(data.get(position).getTbVideokitBaseVoBean().getTeacherImg()).centerCrop().transform(new GlideCircleTransform(context)).into(holderFour.kit_teacherImg);

                    holderFour.kit_teacherName.setText(data.get(position).getTbVideokitBaseVoBean().getTeacherName());

                    String time = data.get(position).getTbVideokitBaseVoBean().getPublishTime();

                    // A non-empty publish time is reformatted by TimeUtils and followed by "发布";
                    // null or empty shows "暂无".
                    if (time !=null && time.length() >0 ){
                        holderFour.kit_publishTime.setText(TimeUtils.getyyyy_MM_dd(time)+"发布");
                    }else {

                        holderFour.kit_publishTime.setText("暂无");
                    }


                    // Status 2 shows the top badge and hides the subscribe label; any other status
                    // does the reverse.
                    if (data.get(position).getTbVideokitBaseVoBean().getStatus()==2){

                        holderFour.kit_top_image.setVisibility(View.VISIBLE);
                        holderFour.tv_dingyue.setVisibility(View.GONE);
                    }else {
                        holderFour.kit_top_image.setVisibility(View.GONE);
                        holderFour.tv_dingyue.setVisibility(View.VISIBLE);
                    }

                    holderFour.bar.setMax(100);

                    // Progress is the remaining count itself, read against a maximum of 100; 40
                    // remaining fills 40% of the bar.
                    holderFour.bar.setProgress(data.get(position).getTbVideokitBaseVoBean().getRestNum());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            intent.putExtra("kitId",data.get(position).getTbVideokitBaseVoBean().getId());

                            intent.setClass(context, kitDetailsActivity.class);

                            // This is the Fragment's own startActivity, reachable because the
                            // adapter is an inner class of the fragment.
                            startActivity(intent);
                        }
                    });
                    break;

                    //课程

                case ViewTypeTSix:

                    myHolderSix holderSix=  (myHolderSix) holder;

                    holderSix.main_course_title.setText(data.get(position).getTbCourseVo().getTitle());
                    Glide.with(context).load(data.get(position).getTbCourseVo().getCoverImg()).placeholder(R.drawable.moren_c).into(holderSix.main_course_iv);
                    holderSix.main_course_teacher_name.setText(data.get(position).getTbCourseVo().getTeacherName());
                    // Html.fromHtml turns the description's markup into styled text instead of
                    // showing the raw tags.
                    holderSix.tv_teacherDesc.setText(Html.fromHtml(data.get(position).getTbCourseVo().getTeacherDesc()));
                    holderSix.tv_learnNumber.setText(data.get(position).getTbCourseVo().getLearnNumber()+"人学习");
                    holderSix.tv_studay_hour.setText("共"+data.get(position).getTbCourseVo().getClassHour()+"时");

                    // Price label in order: freeInteger 0 → "免费", else bought → "已购买", else price
                    // 0 → "免费", else the price plus "满分币". For example, freeInteger 1, not bought
                    // and price 99 shows "99满分币".
                    if (data.get(position).getTbCourseVo().getFreeInteger()==0){

                        holderSix.tv_home_free.setText("免费");
                    }else {

                        if (data.get(position).getTbCourseVo().isBuy()){

                            holderSix.tv_home_free.setText("已购买");
                        }else {

                            if (data.get(position).getTbCourseVo().getPrice() ==0){

                                holderSix.tv_home_free.setText("免费");
                            }else {
                                holderSix.tv_home_free.setText(data.get(position).getTbCourseVo().getPrice()+"满分币");
                            }

                        }

                    }


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The course id is read at tap time and sent as "courseId" to
                            // CourseDetailsActivity.
                            int id = data.get(position).getTbCourseVo().getId();

                            intent.putExtra("courseId",id);

                            intent.setClass(getActivity(), CourseDetailsActivity.class);

                            startActivity(intent);

                        }
                    });

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Size of the shared list, so it follows every clear and append once the adapter is
            // notified.
            return data.size();
        }
    }

    //	智能诊股

    class myHolderOne extends RecyclerView.ViewHolder{
        /**
         * Row views for ask items are looked up once in the constructor, so binding only sets
         * their content.
         */
        TextView answer_user_name;
        TextView tNew_time;
        CircleImageView tNew_head;
        TextView tNew_body;

        public myHolderOne(View itemView) {
            super(itemView);

            answer_user_name = itemView.findViewById(R.id.answer_user_name);
            tNew_time = itemView.findViewById(R.id.tNew_time);
            tNew_body = itemView.findViewById(R.id.tNew_body);
            tNew_head = itemView.findViewById(R.id.tNew_head);
        }
    }

    //	在线直播
    class myHolderTwo extends RecyclerView.ViewHolder {

        /**
         * Row views for live and recorded items, filled from the video sub-object.
         */
        TextView comment_user_name;
        TextView tv_live_time;
        CircleImageView iv_live_head;
        ImageView live_image_bg;
        TextView tv_live_content;
        TextView tv_live_num;

        public myHolderTwo(View itemView) {
            super(itemView);
            comment_user_name = itemView.findViewById(R.id.comment_user_name);
            tv_live_time = itemView.findViewById(R.id.tv_live_time);
            iv_live_head = itemView.findViewById(R.id.iv_live_head);
            live_image_bg = itemView.findViewById(R.id.live_image_bg);
            tv_live_content = itemView.findViewById(R.id.tv_live_content);
            tv_live_num = itemView.findViewById(R.id.tv_live_num);
        }
    }

    //舆情研判
    class myHolderThree extends RecyclerView.ViewHolder {
        /**
         * Row views for teacher-log items, filled from the log sub-object.
         */
        TextView collect_news_name;
        TextView collect_hot_tv_price;
        TextView collect_news_time;
        TextView collect_stock_title;
        TextView tv_collect_look_num;
        CircleImageView collect_news_head;
        ImageView collect_hot_imageView;

        public myHolderThree(View itemView) {
            super(itemView);
            collect_news_head = itemView.findViewById(R.id.collect_news_head);
            collect_news_time = itemView.findViewById(R.id.collect_news_time);
            collect_news_name = itemView.findViewById(R.id.collect_news_name);
            collect_stock_title = itemView.findViewById(R.id.collect_stock_title);
            collect_hot_imageView = itemView.findViewById(R.id.collect_hot_imageView);
            collect_hot_tv_price = itemView.findViewById(R.id.collect_hot_tv_price);
            tv_collect_look_num = itemView.findViewById(R.id.tv_collect_look_num);

        }
    }

    //	热策精选
    class myHolderFour extends RecyclerView.ViewHolder {

        /**
         * The kit views below are bound from the kit sub-object, which comes from feed code 5.
         */
        TextView kit_residue_num;// 剩余数量

        //目标收益率
        TextView tv_kit_targetReturn;

        //锦囊名字
        TextView tv_kit_name;

        //描述
        TextView tv_kit_description;

        //最高收益率
        TextView tv_kit_highestReturn;

        //今日收益
        TextView tv_kit_todayReturn;

        //老师头像
        ImageView kit_teacherImg;
        //老师名字
        TextView kit_teacherName;
        //发布日期
        TextView kit_publishTime;

        /**
         * Badge made visible only when the kit's status is 2.
         */
        ImageView kit_top_image;

        /**
         * Progress bar whose value is the remaining count, out of 100.
         */
        ZzHorizontalProgressBar bar;

        TextView  tv_dingyue;

        public myHolderFour(View itemView) {
            super(itemView);

            // The field is filled from the view id kit_residues_num in the hot_kit_item layout.
            kit_residue_num = itemView.findViewById(R.id.kit_residues_num);

            //目标收益率
            tv_kit_targetReturn = itemView.findViewById(R.id.tv_kit_targetReturn);

            //锦囊名字
            tv_kit_name = itemView.findViewById(R.id.tv_kit_name);

            //描述
            tv_kit_description = itemView.findViewById(R.id.tv_kit_description);

            //最高收益率
            tv_kit_highestReturn = itemView.findViewById(R.id.tv_kit_highestReturn);

            //今日收益
            tv_kit_todayReturn = itemView.findViewById(R.id.tv_kit_todayReturn);

            //老师头像
            kit_teacherImg = itemView.findViewById(R.id.kit_teacherImg);
            //老师名字
            kit_teacherName = itemView.findViewById(R.id.kit_teacherName);
            //发布日期
            kit_publishTime = itemView.findViewById(R.id.kit_publishTime);

            //置顶状态
            kit_top_image = itemView.findViewById(R.id.kit_top_image);

            //订阅
            tv_dingyue = itemView.findViewById(R.id.tv_dingyue);

            // The progress bar's id in the layout is pb.
            bar = itemView.findViewById(R.id.pb);

        }
    }
    //课程
    class myHolderSix extends RecyclerView.ViewHolder{

        /**
         * Row views for course items, filled from the course sub-object.
         */
        TextView  main_course_title;
        ImageView  main_course_iv;
        TextView main_course_teacher_name;
        TextView  tv_teacherDesc;
        TextView  tv_learnNumber;
        TextView tv_studay_hour;
        TextView  tv_home_free;

        public myHolderSix(View itemView) {
            super(itemView);

            main_course_title = itemView.findViewById(R.id.main_course_title);
            main_course_iv = itemView.findViewById(R.id.main_course_iv);
            main_course_teacher_name = itemView.findViewById(R.id.main_course_teacher_name);
            tv_teacherDesc = itemView.findViewById(R.id.tv_teacherDesc);
            tv_learnNumber = itemView.findViewById(R.id.tv_learnNumber);
            tv_studay_hour = itemView.findViewById(R.id.tv_studay_hour);
            // Receives the free, bought or price label worked out in onBindViewHolder.
            tv_home_free  = itemView.findViewById(R.id.tv_home_free);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of text live sessions for the teacher id given to the
 * constructor, and routes taps on each row. onCreateView inflates the layout, and initView wires
 * the RecyclerView, its adapter and the refresh and load-more listeners, then asks for page 1.
 * initDate fetches one page from the /txtlive/list endpoint, appends it to dataBeanList, which the
 * adapter reads directly, and registers the adapter's row and follow-button callbacks. A row tap
 * opens the live viewer for free or bought sessions and the purchase screen otherwise. The follow
 * button posts to the attention endpoint, and a success code there clears the list and reloads it
 * from page 1.
 */
package com.bridetro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.TextLiveBean;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文本直播
 */

@SuppressLint("ValidFragment")
public class TextLiveFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks up its children from it, so initView can
     * only run after inflation.
     */
    private View view;
    private RecyclerView live_recycler;
    private SmartRefreshLayout live_refresh;
    private TextVideoAdapter textVideoAdapter;
    /**
     * Current page index, starting at 1: refresh resets it to 1, load-more increments it before
     * the request, and onError steps a failed load-more back.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it here changes
     * what the rows show once notifyDataSetChanged is called.
     */
    private List<TextLiveBean.DataBean> dataBeanList = new ArrayList<>();
    private Intent intent = new Intent();
    private int txtId;
    private int txtLiveId;//文本直播Id
    private String teacherFace;//头像
    private String titles;//主题
    private double bills;//直播价格
    private int fans;//关注人数
    private int virtualnum;

    private boolean isAttention;
    private String teacherName;

    private String roomId;
    private int type = 0;
    private Context context = getActivity();

    /**文本直播的教师Id*/
    int teacherId;

    /**
     * The teacher id stored here is sent as the teacherId parameter of every list request.
     */
    public TextLiveFragment(int teacherId) {
        this.teacherId=teacherId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        view = inflater.inflate(R.layout.text_live_fragment,container,false);
        initView();
        return view;
    }

    private void initView() {
        live_recycler = view.findViewById(R.id.live_recycler);
        live_refresh = view.findViewById(R.id.live_refresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_recycler.setLayoutManager(linearLayoutManager);
        textVideoAdapter = new TextVideoAdapter(getActivity(),dataBeanList);
        live_recycler.setAdapter(textVideoAdapter);
        // Pull-to-refresh resets the page to 1 and empties the list before requesting, so the
        // response replaces the rows instead of being appended to them.
        live_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                dataBeanList.clear();
                textVideoAdapter.notifyDataSetChanged();
                initDate(page);
            }
        });
        // Load-more bumps the field first and requests that page; for example, after page 2 it
        // asks for 3, and onError returns the field to 2 if that request fails.
        live_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initDate(page);
            }
        });
        initDate(page);
    }

    /**
     * The parameter page shadows the field; the error callback compares the two to decide whether
     * to roll the field back.
     */
    private void initDate(int page) {
        String url =  StringUntils.getHostName() + "/txtlive/list";
        RequestParams params = new RequestParams(url);
        // Every list request carries the version and osType headers plus the stored user id, type
        // 0, the page index and this fragment's teacher id.
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("type",0);
        params.addParameter("pageIndex", page);//要显示的页数
        params.addParameter("teacherId", teacherId);
        Log.i("result","params===>>"+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result","result===>>"+result);
                // An empty body leaves the list unchanged; onFinished still stops the indicators.
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    // The response is parsed by Gson into TextLiveBean, and its data list is
                    // appended to the shared list rather than replacing it.
                    TextLiveBean textLiveBean = gson.fromJson(result, TextLiveBean.class);
                    List<TextLiveBean.DataBean> data = textLiveBean.getData();
                    if (data!=null&&data.size()>0){
                        dataBeanList.addAll(data);
                    textVideoAdapter.notifyDataSetChanged();
                    }else{
                        // An empty page shows a toast but does not decrement the page field, so
                        // with the field at 3 after an empty page, the next load-more asks for 4.
                        Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                // Returning false rejects any cached response, so onSuccess receives the network
                // result.
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back only a load-more that is still the latest request: if a refresh reset
                // the field to 1 while page 3 was loading, the field no longer equals 3 and stays
                // at 1.
                if (page > 1 && TextLiveFragment.this.page == page) {
                    TextLiveFragment.this.page--;
                }
                // getActivity returns null once the fragment is detached, so the toast is skipped
                // then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // Runs after success, error or cancel, so both indicators stop in every case.
            @Override
            public void onFinished() {
                live_refresh.finishRefresh();
                live_refresh.finishLoadMore();
            }
        });
        // Registered on every initDate call; the adapter keeps a single listener field, so each
        // call replaces the previous identical listener.
        textVideoAdapter.setOnItemClickListener(new TextVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An isFree value of 1 opens the viewer directly; any other value checks whether
                // the session was bought.
                int isFree = dataBeanList.get(position).getIsFree();

                txtLiveId=dataBeanList.get(position).getId();
                bills = dataBeanList.get(position).getLivePrice();
                txtId = dataBeanList.get(position).getId();
                teacherFace = dataBeanList.get(position).getTeacherFaceUrl();
                titles =dataBeanList.get(position).getTitle();
                fans = dataBeanList.get(position).getFans();
                virtualnum = dataBeanList.get(position).getVirtualnum();

                isAttention = dataBeanList.get(position).isAttention();
                teacherName = dataBeanList.get(position).getTeacherName();
                roomId=dataBeanList.get(position).getRoomId();
                if (isFree==1){
                        intent.putExtra("txtId",dataBeanList.get(position).getId());
                        intent.putExtra("teacherFace",dataBeanList.get(position).getTeacherFaceUrl());
                        intent.putExtra("title",dataBeanList.get(position).getTitle());
                        intent.putExtra("fans",dataBeanList.get(position).getFans());
                        intent.putExtra("virtualnum",dataBeanList.get(position).getVirtualnum());
                        intent.putExtra("isAttention",dataBeanList.get(position).isAttention());
                        intent.putExtra("teacherName",dataBeanList.get(position).getTeacherName());
                        intent.putExtra("teacherId",dataBeanList.get(position).getFkTearchid());
                        intent.putExtra("roomId",dataBeanList.get(position).getRoomId());
                        // The target is com.bridetro.livetextbroadcast.TextLiveFragment, which
                        // shares its simple name with this class, hence the fully qualified name.
                        intent.setClass(getActivity(), com.bridetro.livetextbroadcast.TextLiveFragment.class);
                        startActivity(intent);
                }else {
                    //判断购买详情
                        if(dataBeanList.get(position).isBuy()){//是否购买,进入文本直播播放页面
                            intent.putExtra("txtId",dataBeanList.get(position).getId());
                            intent.putExtra("teacherFace",dataBeanList.get(position).getTeacherFaceUrl());
                            intent.putExtra("title",dataBeanList.get(position).getTitle());
                            intent.putExtra("fans",dataBeanList.get(position).getFans());
                            intent.putExtra("virtualnum",dataBeanList.get(position).getVirtualnum());
                            intent.putExtra("isAttention",dataBeanList.get(position).isAttention());
                            intent.putExtra("teacherName",dataBeanList.get(position).getTeacherName());
                            intent.putExtra("teacherId",dataBeanList.get(position).getFkTearchid());//传递教师id
                            intent.putExtra("roomId",dataBeanList.get(position).getRoomId());
                            intent.setClass(getActivity(), com.bridetro.livetextbroadcast.TextLiveFragment.class);
                            startActivity(intent);
                        }else {//没有购买，进入课程详情
                            // An unbought session goes to BuyCourseActivity with type 3, the
                            // cover, price and buy flag, plus the same viewer extras.
                            intent.putExtra("type",3);
                            intent.putExtra("txtLiveId",dataBeanList.get(position).getId());
                            intent.putExtra("title",dataBeanList.get(position).getTitle());
                            intent.putExtra("cover",dataBeanList.get(position).getCover());
                            intent.putExtra("price",dataBeanList.get(position).getLivePrice());
                            intent.putExtra("teacherName",dataBeanList.get(position).getTeacherName());
                            intent.putExtra("buy",dataBeanList.get(position).isBuy());
                            intent.putExtra("txtId",dataBeanList.get(position).getId());
                            intent.putExtra("teacherFace",dataBeanList.get(position).getTeacherFaceUrl());
                            intent.putExtra("fans",dataBeanList.get(position).getFans());
                            intent.putExtra("virtualnum",dataBeanList.get(position).getVirtualnum());
                            intent.putExtra("isAttention",dataBeanList.get(position).isAttention());
                            intent.putExtra("teacherId",dataBeanList.get(position).getFkTearchid());//传递教师id
                            intent.putExtra("roomId",dataBeanList.get(position).getRoomId());
                            intent.setClass(getActivity(), BuyCourseActivity.class);
                            startActivity(intent);
                        }
                }


            }
        });
        textVideoAdapter.setOnClick(new TextVideoAdapter.OnClickListener() {
            @Override
            public void onClick(final int position) {
                //判断是否登陆，未登陆到登陆页面
                final int userId = StoreUtils.getUserInfo(getActivity());
                final int teacherId = StoreUtils.getTeacherId(getActivity());
                Log.i("onClick","userId=="+userId+"  teacherId1="+teacherId);
                // Both ids at -1 means neither a user nor a teacher is stored, so the tap opens
                // the login screen instead of following.
                if (userId==-1&&teacherId==-1){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                }else {
                    boolean attention = dataBeanList.get(position).isAttention();
                    // Tapping the follow button on an already followed teacher does nothing.
                    if (attention){
                        // 已关注，不做处理
                    }else {
                        //设置已关注状态
                        final int teacherId1 = dataBeanList.get(position).getFkTearchid();
                        // The stored user id is preferred; with userId -1 and a stored teacher id
                        // of 42, 42 is sent as the follower id.
                        if (userId!=-1){
                            attentionTeacher(userId,teacherId1);
                        }else {
                            attentionTeacher(teacherId,teacherId1);
                        }
                        // The row is marked followed before the request returns, so the icon
                        // switches at once; a success response then reloads the whole list from
                        // the server.
                        dataBeanList.get(position).setAttention(true);
                        textVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Posts a follow of teacherId1 by the given id, with type 1; only the success path touches the
     * list.
     */
    private void attentionTeacher(int userId,int teacherId1) {
        //关注接口
        String url =  StringUntils.getHostName() + "/teacher/"+teacherId1+"/attention";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("type",1);
        params.addParameter("userId",userId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when code or msg is absent; the catch
                        // below only prints it, so the list is left as it is.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // On the success code the list is cleared and page 1 reloaded, replacing
                        // the locally set follow flag with server data.
                        if (code != null && code.equals("S-00001")) {
                            // 关注成功
                            page = 1;
                            dataBeanList.clear();
                            textVideoAdapter.notifyDataSetChanged();
                            initDate(page);

                        } else {
                            // Any other code shows the server message, and the row keeps its
                            // locally set followed state.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            // Network errors are ignored, so the row also stays marked followed.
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

    /**
     * Binds each session to a row and forwards row taps and follow-button taps to two optional
     * listeners set through setters; each is null-checked before use, so taps before registration
     * do nothing.
     */
    static class TextVideoAdapter extends RecyclerView.Adapter<TextVideoAdapter.MyHolder>{

        private Context context;
        private List<TextLiveBean.DataBean> dataBeanList;
        private OnItemClickListener mListener;
        private OnClickListener onClick;

        public void setOnItemClickListener(OnItemClickListener mListener){
            this.mListener = mListener;
        }

        public void setOnClick(OnClickListener onClick){
            this.onClick =  onClick;
        }

        public TextVideoAdapter(Context context, List<TextLiveBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the context passed to the constructor.
            View view = LayoutInflater.from(context).inflate(R.layout.textlive_item, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {

            Glide.with(context).load(dataBeanList.get(position).getTeacherFaceUrl()).into(holder.iv_textLive_head);
            // The title view shows the teacher name, while the body view below shows the session
            // title.
            holder.tv_live_title.setText(dataBeanList.get(position).getTeacherName());
            holder.tv_live_time.setText(dataBeanList.get(position).getStartdate());
            int fans = dataBeanList.get(position).getFans();
            // Shown as the count followed by the follow label, for example 15 gives "15人关注".
            holder.tv_live_fans.setText(fans+"人关注");
            // An isend value of 2 prefixes the body with the live icon; any other value shows only
            // the title.
            if (dataBeanList.get(position).getIsend()==2){
                // The four placeholder characters "easy" are fully covered by the ImageSpan over 0
                // to 4, so the icon is drawn in their place.
                SpannableString sp = new SpannableString("easy");
                Drawable drawable = context.getDrawable(R.mipmap.icon_living);
                // ImageSpan needs bounds set; the drawable's intrinsic size is used.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
                sp.setSpan(imageSpan, 0, "easy".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_live_body.setText(sp);//详情
                // A space and the HTML-parsed title are appended after the icon, giving icon,
                // space, then title.
                holder.tv_live_body.append(" "+Html.fromHtml(dataBeanList.get(position).getTitle()));
            }else {
                holder.tv_live_body.setText(Html.fromHtml(dataBeanList.get(position).getTitle()));//详情
            }
            // The follow icon reflects the row's attention flag, so the optimistic update shows
            // after notifyDataSetChanged rebinds.
            if( dataBeanList.get(position).isAttention()){
                holder.tv_live_image.setImageResource(R.mipmap.cource_btn_attetion_pre);
            }else {
                holder.tv_live_image.setImageResource(R.mipmap.cource_btn_attetion);
            }
            // Both click listeners capture the position at bind time; each notifyDataSetChanged
            // rebinds the rows, so the captured positions follow the list again.
            holder.tv_live_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.onClick(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list, so it follows the fragment's additions and
            // clears.
            return dataBeanList.size();
        }

        /**
         * Caches the row's child views so binding does not repeat findViewById.
         */
        class MyHolder extends RecyclerView.ViewHolder{
            RoundedImageView iv_textLive_head;//头像
            TextView tv_live_title;//教师名
            TextView tv_live_time;//直播时间
            TextView tv_live_fans;//关注人数
            TextView tv_live_body;//主题
            ImageView tv_live_image;//是否已经关注

            public MyHolder(View itemView) {
                super(itemView);
                iv_textLive_head = itemView.findViewById(R.id.iv_textLive_head);
                tv_live_title = itemView.findViewById(R.id.tv_live_title);
                tv_live_time = itemView.findViewById(R.id.tv_live_time);
                tv_live_fans = itemView.findViewById(R.id.tv_live_fans);
                tv_live_body = itemView.findViewById(R.id.tv_live_body);
                tv_live_image = itemView.findViewById(R.id.tv_live_image);
            }
        }
        /**
         * Called with the adapter position when a whole row is tapped.
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Called with the adapter position when a row's follow icon is tapped.
         */
        public interface OnClickListener {
            void onClick(int position);

        }
    }
}

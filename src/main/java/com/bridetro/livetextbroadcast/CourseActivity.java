/*
 * Shows a paged, filterable list of courses that it fetches over HTTP with xUtils and parses with
 * Gson. Four fixed tab buttons choose a list type from 0 to 3. A row of radio buttons, built at
 * runtime from the category response, chooses a category whose sortId is sent as courseType.
 * GetRecommendCourse receives both, together with the page number. The fields type, sortId and
 * page, and the dataBeans list shared with the adapter, carry state between tab clicks,
 * pull-to-refresh and load-more. A request counter lets only the newest reply change the list, and
 * tapping a row opens the detail screen with that course's id.
 */
package com.bridetro.livetextbroadcast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Hothunt;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.CourseBean;
import com.bridetro.model.CourseCataBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick dispatcher serves the back button, the four tabs, the search icon and the dialog's
 * call button.
 */
public class CourseActivity extends Activity implements View.OnClickListener{
    /*
    * 课程
    * */
    private ImageView course_back;//返回
    private RadioButton course_rad_all,course_more_study,course_new_top,course_free;//全部，最多学习，最新，免费
    private RecyclerView course_recyclerView;
    private SmartRefreshLayout course_freshLayout;
    private CourseAdapter courseAdapter;
    /**
     * The same list object is passed to CourseAdapter in initListner. Clearing or appending here
     * and then calling notifyDataSetChanged is how the visible rows change, so replacing this
     * field with a new list would detach it from the adapter.
     */
    private List<CourseBean.DataBean> dataBeans=new ArrayList<>();
    private Context context=this;
    private Intent intent=new Intent();
    /**
     * page starts at 1 and goes back to 1 whenever a tab, a category or a refresh restarts the
     * list. type is the tab code sent as "type". sortId is the chosen category's sortId, where 0
     * means no category filter.
     */
    private int page=1,sortId,type;
    /**
     * Incremented for each course request. Each callback compares the value it captured with this
     * field to tell whether a newer request has started since.
     */
    private int requestId;
    private RadioGroup course_radioGroup;
    /**
     * Filled from the category response. A category button's id equals its index in this list,
     * which is how the checked-change listeners find the sortId.
     */
    private List<CourseCataBean.DataBean> dataBeanArrayList=new ArrayList<>();
    private ImageView course_search;//搜索
    private Dialog dialog;
    private TextView tv_dialog_content,tv_dialog_call,tv_dialog_sure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        // The order matters: initView must find the views before initListner wires them, and
        // initListner creates courseAdapter, which initDate then gives its item listener.
        initView();
        initListner();
        initDate();
        initDialog();
    }

    private void initDialog() {
        // The dialog is created once and reused. Its layout and button listeners are set up here
        // so that onClick can react to the call button.
        if (dialog==null){
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        tv_dialog_content=dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call=dialog.findViewById(R.id.tv_dialog_call);
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure=dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);
    }

    private void initView() {
        course_back = (ImageView)findViewById( R.id.course_back );
        course_rad_all = (RadioButton)findViewById( R.id.course_rad_all );
        course_more_study = (RadioButton)findViewById( R.id.course_more_study );
        course_new_top = (RadioButton)findViewById( R.id.course_new_top );
        course_free = (RadioButton)findViewById( R.id.course_free );
        course_recyclerView = (RecyclerView)findViewById( R.id.course_recyclerView );
        course_freshLayout = (SmartRefreshLayout) findViewById(R.id.course_freshLayout);
        course_radioGroup = (RadioGroup) findViewById(R.id.course_radioGroup);
        course_search = (ImageView) findViewById(R.id.course_search);
    }

    private void initListner() {
        courseAdapter = new CourseAdapter(context,dataBeans);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        course_recyclerView.setLayoutManager(manager);
        course_recyclerView.setAdapter(courseAdapter);
        course_back.setOnClickListener(this);
        course_rad_all.setOnClickListener(this);
        course_more_study.setOnClickListener(this);
        course_new_top.setOnClickListener(this);
        course_free.setOnClickListener(this);
        course_search.setOnClickListener(this);
        // performClick runs onClick for the "all" tab at once. The first page (type 0, no
        // category) is therefore requested during onCreate, before any category buttons exist.
        course_rad_all.performClick();

//刷新
        course_freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 with the current tab and category. The rows are
                // cleared first so the new results are not appended behind the old ones.
                page=1;
                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();

                GetRecommendCourse(type,page,sortId);
            }
        });
//加载
        course_freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances page before the request. If that request fails, onError steps
                // page back, so the next load-more asks for the same page again.
                page++;
                GetRecommendCourse(type,page,sortId);
            }
        });

    }

    private void initDate() {
        getCourseCatalog();
        courseAdapter.setOnItemClickListener(new CourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the one captured at bind time and indexes into the shared
                // dataBeans list.
                int id = dataBeans.get(position).getId();
                // The same Intent field is reused for every launch from this screen, so extras put
                // on it earlier, such as "type" from the search button, are still attached.
                intent.putExtra("courseId",id);
                intent.setClass(context,CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
//获取推荐课程
    private void GetRecommendCourse(int type,int page,int courseType){
        String url = StringUntils.getHostName()+"/course/list";
        // For example, if a tab switch sends request 3 while request 2 is still in flight,
        // requestId becomes 3 and the late reply to request 2 is dropped in onSuccess.
        final int thisRequest=++requestId;
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        // A courseType of 0 means no category is chosen, so the parameter is left out of the query
        // entirely.
        if (courseType!=0){
            params.addParameter("courseType",courseType);
        }

        params.addParameter("type",type);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("pageIndex",page);
        Log.i("result", "result===" + params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result===" + result);
                // Stale replies are ignored so that a slow earlier page cannot be appended to a
                // list that has since been cleared for another tab or category.
                if (thisRequest!=requestId){
                    return;
                }
                if (result==null||result.length()<=0){
                    return;
                }
                    CourseBean courseBean = new Gson().fromJson(result, CourseBean.class);
                    List<CourseBean.DataBean> data = courseBean.getData();
                    // Pages are appended, so loading page 1 and then page 2 shows both in order.
                    // An empty page shows a "no data" toast and leaves the list unchanged.
                    if (data!=null&&data.size()>0){
                        dataBeans.addAll(data);
                        courseAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the newest request undoes its page increment, and page never drops below 1.
                // For example, a failed load-more of page 3 sets page back to 2.
                if (thisRequest==requestId&&CourseActivity.this.page>1){
                    CourseActivity.this.page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped here, so the spinner ends whichever gesture, refresh
                // or load-more, started the request.
                course_freshLayout.finishRefresh();
                course_freshLayout.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
//课程目录
    private void getCourseCatalog() {
        String url = StringUntils.getHostName()+"/courseType/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            @SuppressLint("ResourceType")
            public void onSuccess(String result) {
                Log.i("result", "result===" + result);
                // The category list is cleared before the empty check, so an empty reply leaves it
                // empty.
                dataBeanArrayList.clear();
                if (result==null||result.length()<=0){
                    return;
                }

                final CourseCataBean courseCataBean = new Gson().fromJson(result, CourseCataBean.class);
                List<CourseCataBean.DataBean> data = courseCataBean.getData();
                dataBeanArrayList.addAll(data);
                // Each button gets id i, its index in both data and dataBeanArrayList. The ids run
                // 0, 1, 2 and so on, so a checked id maps straight to a list index.
                for (int i=0;i<data.size();i++){
                    RadioButton radioButton=new RadioButton(context);
                    radioButton.setPadding(15,8,15,8);
                    radioButton.setTextColor(getResources().getColorStateList(R.drawable.course_tv_shap));
                    radioButton.setText(data.get(i).getTypeName());
                    radioButton.setButtonDrawable(null);
                    radioButton.setBackgroundResource(0);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setTextSize(15);
                    course_radioGroup.addView(radioButton);
                    radioButton.setId(i);
                }
                // This listener is replaced whenever a tab is clicked. Until then it reads the
                // sortId from this response's own list, and afterwards from dataBeanArrayList,
                // which holds the same entries.
                course_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        page=1;
                        dataBeans.clear();
                        courseAdapter.notifyDataSetChanged();
                        // The checked id i is the category's index because of setId(i) above. For
                        // example, checking the third button gives i = 2 and the sortId of
                        // data.get(2).
                        sortId=courseCataBean.getData().get(i).getSortId();
                        GetRecommendCourse(type,page,sortId);
                    }
                });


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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    //课程适配器
    static class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyHolder>{
        private Context context;
        private List<CourseBean.DataBean> dataBeans;

        public CourseAdapter(Context context, List<CourseBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so the root layout params from main_course_item
            // are not applied.
            View view= LayoutInflater.from(context).inflate(R.layout.main_course_item,null);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            holder.main_course_title.setText(dataBeans.get(position).getTitle());
            Glide.with(context).load(dataBeans.get(position).getCoverImg()).placeholder(R.drawable.moren_c).into(holder.main_course_iv);
            holder.main_course_teacher_name.setText(dataBeans.get(position).getTeacherName());
            // The teacher description is HTML-formatted text, so it is rendered through
            // Html.fromHtml rather than shown raw.
            holder.tv_teacherDesc.setText(Html.fromHtml(dataBeans.get(position).getTeacherDesc()));
            holder.tv_learnNumber.setText(dataBeans.get(position).getLearnNumber()+"人学习");
            holder.tv_studay_hour.setText("共"+dataBeans.get(position).getClassHour()+"时");
            // The label is chosen in this order: the free flag first, then purchased, then price.
            // For example, freeInteger 1, not bought and price 30 shows "30满分币", while price 0
            // still shows "免费".
            if (dataBeans.get(position).getFreeInteger()==0){//免费
                holder.tv_home_free.setText("免费");
            }else if (dataBeans.get(position).isBuy()){//是否购买
                holder.tv_home_free.setText("已购买");
            }else {
                if (dataBeans.get(position).getPrice()==0){
                    holder.tv_home_free.setText("免费");
                }else {
                    holder.tv_home_free.setText(dataBeans.get(position).getPrice()+"满分币");
                }

            }
            // The click handler is attached only if a listener was set before binding. The
            // position captured here is what onItemClick receives.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count comes directly from the shared activity list, so a size change shows up at
            // the next notifyDataSetChanged.
            return dataBeans.size();
        }
        class MyHolder extends RecyclerView.ViewHolder{
            TextView main_course_title;//课程标题
            ImageView main_course_iv;//课程封面
            TextView main_course_teacher_name;//老师名字
            TextView tv_teacherDesc;//老师描述
            TextView tv_learnNumber;//学习人数
            TextView tv_studay_hour;//课时

            TextView tv_home_free;//免费

            public MyHolder(View itemView) {
                super(itemView);
                main_course_title=itemView.findViewById(R.id.main_course_title);
                main_course_iv=itemView.findViewById(R.id.main_course_iv);
                main_course_teacher_name=itemView.findViewById(R.id.main_course_teacher_name);
                tv_teacherDesc=itemView.findViewById(R.id.tv_teacherDesc);
                tv_learnNumber=itemView.findViewById(R.id.tv_learnNumber);
                tv_studay_hour=itemView.findViewById(R.id.tv_studay_hour);
                tv_home_free=itemView.findViewById(R.id.tv_home_free);
            }
        }
        private ItemClickListener mItemClickListener;
        public interface ItemClickListener {
            void onItemClick(int position);
        }
        public void setOnItemClickListener(ItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The four tabs reset the state and reload. Search opens another
        // screen. The dialog's call button dismisses the dialog.
        switch (view.getId()){
            case R.id.course_back:
                finish();
                break;
            case R.id.course_rad_all://全部
                // Each tab resets sortId to 0 and page to 1, so switching tabs drops the category
                // filter and starts over from the first page.
                sortId=0;
                type=0;
                page=1;
                // The listener is detached before clearCheck so that clearing does not fire
                // onCheckedChanged, where a checked id of -1 would be used as a list index. A
                // fresh listener reading from dataBeanArrayList is attached afterwards.
                course_radioGroup.setOnCheckedChangeListener(null);
                course_radioGroup.clearCheck();
                course_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        page=1;
                        dataBeans.clear();
                        courseAdapter.notifyDataSetChanged();
                        sortId=dataBeanArrayList.get(i).getSortId();
                        GetRecommendCourse(type,page,sortId);
                    }
                });
                // The rows are cleared before the request so that the new tab's first page
                // replaces the old rows instead of following them.
                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();
                GetRecommendCourse(type,page,sortId);
                break;
            case R.id.course_more_study://最多学习
                sortId=0;
                // These are the same steps as the "all" tab, with type 1.
                type=1;
                page=1;
                course_radioGroup.setOnCheckedChangeListener(null);
                course_radioGroup.clearCheck();
                course_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        page=1;
                        dataBeans.clear();
                        courseAdapter.notifyDataSetChanged();
                        sortId=dataBeanArrayList.get(i).getSortId();
                        GetRecommendCourse(type,page,sortId);
                    }
                });
                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();
                GetRecommendCourse(type,page,sortId);

                break;
            case R.id.course_new_top://最新
                sortId=0;
                // These are the same steps as the "all" tab, with type 2.
                type=2;
                page=1;
                course_radioGroup.setOnCheckedChangeListener(null);
                course_radioGroup.clearCheck();
                course_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        page=1;
                        dataBeans.clear();
                        courseAdapter.notifyDataSetChanged();
                        sortId=dataBeanArrayList.get(i).getSortId();
                        GetRecommendCourse(type,page,sortId);
                    }
                });

                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();
                GetRecommendCourse(type,page,sortId);
                break;
            case R.id.course_free://免费
                sortId=0;
                // These are the same steps as the "all" tab, with type 3.
                type=3;
                page=1;
                course_radioGroup.setOnCheckedChangeListener(null);
                course_radioGroup.clearCheck();
                course_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        page=1;
                        dataBeans.clear();
                        courseAdapter.notifyDataSetChanged();
                        sortId=dataBeanArrayList.get(i).getSortId();
                        GetRecommendCourse(type,page,sortId);
                    }
                });
                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();
                GetRecommendCourse(type,page,sortId);

                break;
            case R.id.course_search://搜索
                // Passes type 2 to Hothunt on the shared intent, which also still carries any
                // "courseId" left by an earlier item tap.
                intent.putExtra("type",2);
                intent.setClass(context,Hothunt.class);
                startActivity(intent);
                break;
                case R.id.tv_dialog_call:
                    // The dialog is dismissed only if it exists and is showing, so a tap while it
                    // is hidden does nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                }
                    break;
        }
    }
}

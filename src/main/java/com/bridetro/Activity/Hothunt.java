/*
 * Search screen that finds text lives, courses, kits or teachers, chosen by an integer "type"
 * extra: 1, 2 and 3 pick the first three, and any other value means teacher search. Pressing the
 * keyboard's search action hides the keyboard, trims the query and calls one of four request
 * methods. Each method sends a GET through xUtils, parses the JSON with Gson and fills its own
 * backing list. Teacher results go through HuntAdapter, attached in init; the other three kinds
 * each get an inner adapter, created on the first non-empty result and then attached to the same
 * ListView. Item clicks read by position from the list that belongs to the current mode, and type
 * is set only in init, so the visible adapter and the list being indexed stay in step.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridetro.adapter.HuntAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.livetextbroadcast.TextLiveFragment;
import com.bridetro.model.CourseBean;
import com.bridetro.model.Famous;
import com.bridetro.model.HomeJinNangBean;
import com.bridetro.model.HothuntBbean;
import com.bridetro.model.TextLiveBean;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Activity that is also the click listener for its own back button.
 */
public class Hothunt extends Activity implements View.OnClickListener {

    private EditText searchEt;
    private ImageButton hunt_back;
    /**
     * Teacher search endpoint; only GetTeacherInfo reads this field, while the other request
     * methods build their URLs in local variables.
     */
    private String url = StringUntils.getHostName() + "/teacher/list/1";
    private List<Famous> list = new ArrayList<>();
    /**
     * Teacher results shown by HuntAdapter; the adapter is built over this same list object, so
     * results are added to it in place rather than by replacing the field.
     */
    private List<HothuntBbean.DataBean> data = new ArrayList<>();
    private HuntAdapter adapter;
    /**
     * The field initializer runs while the activity is constructed, so this is the activity
     * itself; toasts, intents and the inner adapters use it.
     */
    private Context context = this;
    /**
     * Text-live results for mode 1; TextVideoAdapter holds this same list object, so clicked
     * positions index the rows that are shown.
     */
    private List<TextLiveBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Shared Intent used by the mode 1–3 click branches; each click sets its target class and
     * extras on it before starting the next screen.
     */
    private Intent intent = new Intent();
    /**
     * Course results for mode 2, shared with CourseAdapter.
     */
    private List<CourseBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Kit results for mode 3, shared with HotKitAdapter.
     */
    private List<HomeJinNangBean.DataBean> kitdataBeans = new ArrayList<>();
    private TextVideoAdapter textVideoAdapter;
    private CourseAdapter courseAdapter;
    private HotKitAdapter hotKitAdapter;
    /**
     * Search mode from the launching Intent, or -1 when the extra is absent; values other than 1,
     * 2 and 3 select teacher search.
     */
    private int type;
    private ListView lv_hunt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hothunt);
        // Sets a red status bar with fitsSystemWindows, so the layout is not drawn under it; the
        // matching release happens in onDestroy.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red).init();
        init();

    }

    private void init() {
        type = getIntent().getIntExtra("type", -1);
        searchEt = (EditText) findViewById(R.id.searchEt);
        lv_hunt = (ListView) findViewById(R.id.lv_hunt);
        // Only modes 1–3 replace the hint; teacher search keeps the hint from the layout.
        if (type == 1) {
            searchEt.setHint("请输入文字直播标题");
        }
        if (type == 2) {
            searchEt.setHint("请输入课程标题");
        }
        if (type == 3) {
            searchEt.setHint("请输入锦囊名称");
        }


        ApkUtil.initActivity(this);
        hunt_back = (ImageButton) findViewById(R.id.hunt_back);

        // The list starts with HuntAdapter over the empty teacher list, so nothing shows until a
        // search succeeds; modes 1–3 replace this adapter on their first non-empty result.
        adapter = new HuntAdapter(this, data);
        lv_hunt.setAdapter(adapter);
        // Asks for the soft keyboard shortly after setup so the search box can be typed into at
        // once.
        TimerShowKeyboard(searchEt);

        lv_hunt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Text-live row: a free item (isFree 1) or one already bought opens the live
                // screen with the same set of extras; any other item goes to the purchase screen
                // with type 3, its id, title, cover, price and teacher name.
                if (type == 1) {
                    if (dataBeanList.get(position).getIsFree() == 1) {
                        intent.putExtra("txtId", dataBeanList.get(position).getId());
                        intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                        intent.putExtra("title", dataBeanList.get(position).getTitle());
                        intent.putExtra("fans", dataBeanList.get(position).getFans());
                        intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                        intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                        intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                        intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                        intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                        intent.setClass(context, TextLiveFragment.class);
                        startActivity(intent);
                    } else if (dataBeanList.get(position).isBuy()) {
                        intent.putExtra("txtId", dataBeanList.get(position).getId());
                        intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                        intent.putExtra("title", dataBeanList.get(position).getTitle());
                        intent.putExtra("fans", dataBeanList.get(position).getFans());
                        intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                        intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                        intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                        intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                        intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                        intent.setClass(context, TextLiveFragment.class);
                        startActivity(intent);
                    } else {
                        intent.putExtra("type", 3);
                        intent.putExtra("txtLiveId", dataBeanList.get(position).getId());
                        intent.putExtra("title", dataBeanList.get(position).getTitle());
                        intent.putExtra("cover", dataBeanList.get(position).getCover());
                        intent.putExtra("price", dataBeanList.get(position).getLivePrice());
                        intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                        intent.setClass(context, BuyCourseActivity.class);
                        startActivity(intent);

                    }
                } else if (type == 2) {
                    // Mode 2 positions match dataBeans because CourseAdapter shows that same list.
                    int courseId = dataBeans.get(position).getId();
                    intent.putExtra("courseId", courseId);
                    intent.setClass(context, CourseDetailsActivity.class);
                    startActivity(intent);
                } else if (type == 3) {
                    // Mode 3 passes only the kit id to the details screen.
                    intent.putExtra("kitId", kitdataBeans.get(position).getId());
                    intent.setClass(context, kitDetailsActivity.class);
                    startActivity(intent);
                } else {
                    // Teacher mode builds a fresh Intent and passes only the teacher id, read from
                    // the HuntAdapter list.
                    Intent intent = new Intent();
                    intent.putExtra("teacherId", data.get(position).getId());
                    intent.setClass(Hothunt.this, TeacherHomeActivity.class);
                    startActivity(intent);
                }
            }
        });


        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard, using the focused view's window token, before the
                    // request is sent.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // The length check runs on the trimmed text, so input of only spaces is
                    // treated as empty.
                    if (searchEt.getText().toString() != null && searchEt.getText().toString().trim().length() > 0) {
                        String s = searchEt.getText().toString().trim();
                        // Dispatch by mode: text lives page 1, courses of kind 0 page 1, kits page
                        // 1 of kind 0, otherwise teachers by name. The three mode calls clear
                        // their earlier results before sending, so a repeated search replaces rows
                        // rather than appending to them.
                        if (type == 1) {
                            initDate(2, 1, s);
                        } else if (type == 2) {
                            GetRecommendCourse(0, 1, s);
                        } else if (type == 3) {
                            jinNangData(1, 0, s);
                        } else {
                            GetTeacherInfo(s);
                        }


                    } else {
                        Toast.makeText(context, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks the search action as consumed.
                    return true;
                }

                return false;
            }
        });
        hunt_back.setOnClickListener(this);


    }

    /**
     * Shows the soft keyboard from a one-shot Timer task that runs off the main thread 10 ms after
     * scheduling. toggleSoftInput is called only when the view is not already the input method's
     * active target, and the timer cancels itself after that single run so its thread ends.
     */
    public static void TimerShowKeyboard(final View v) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                if (!inputManager.isActive(v)) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                timer.cancel();
            }
        }, 10);
    }

    /**
     * Teacher search: sends version, osType 1 and the typed name as query parameters to the
     * teacher list URL and shows matches through HuntAdapter. Old results are replaced only when a
     * non-empty body arrives; an empty body or a failed request leaves the previous teachers on
     * screen.
     */
    private void GetTeacherInfo(String watch) {
        // Clears the Famous list, which is a separate list from the one HuntAdapter shows.
        list.clear();
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", 1);
        params.addParameter("teacherName", watch);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    data.clear();
                    Gson gson = new Gson();
                    // Gson maps the body onto HothuntBbean, and the teachers are copied into the
                    // adapter's list in place, so notifyDataSetChanged is enough and no new
                    // adapter is needed.
                    HothuntBbean hothuntBbean = gson.fromJson(result, HothuntBbean.class);
                    data.addAll(hothuntBbean.getData());
                    // When the parsed data has no teachers, a no-result toast is shown instead of
                    // a refresh.
                    if (data != null && data.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(Hothunt.this, "未找到相关老师", Toast.LENGTH_SHORT).show();
                    }


                }


            }

            @Override
            public boolean onCache(String result) {
                return false;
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

    /**
     * 文字直播
     */

    private void initDate(int osType, int istime, String title) {
        // Clears old text-live results and tells an existing adapter at once, so the list does not
        // show stale rows while the request runs. Version and osType go out as headers here, not
        // as query parameters, and istime becomes pageIndex; the search box call initDate(2, 1, s)
        // asks for page 1 of type 0 lives matching the title.
        dataBeanList.clear();
        if (textVideoAdapter != null) {
            textVideoAdapter.notifyDataSetChanged();
        }
        String url = StringUntils.getHostName() + "/txtlive/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("type", 0);
        params.addParameter("title", title);

        params.addParameter("pageIndex", istime);
        Log.i("result", "文字直播  params===>>" + params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "文字直播  result===>>" + result);
                if (result != null && result.length() > 0) {
                    // getData may return null when the body has no data list; the check below
                    // treats that the same as an empty list.
                    TextLiveBean textLiveBean = new Gson().fromJson(result, TextLiveBean.class);
                    List<TextLiveBean.DataBean> data = textLiveBean.getData();


                    if (data != null && data.size() > 0) {
                        dataBeanList.addAll(data);
                        // The adapter is created once over dataBeanList and reused by later
                        // searches; setAdapter runs on every success because the ListView may
                        // still hold HuntAdapter, and reattaching also redraws the new rows.
                        if (textVideoAdapter == null) {
                            textVideoAdapter = new TextVideoAdapter(context, dataBeanList);
                        }

                        lv_hunt.setAdapter(textVideoAdapter);
                    } else {
                        // The list was already cleared before the request, so with no data the
                        // screen stays empty and a no-data toast appears.
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public boolean onCache(String result) {
                return false;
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

    /**
     * 课堂
     */

    private void GetRecommendCourse(int type, int pageIndex, String title) {
        // Course search in the same pattern as initDate: the type parameter shadows the activity's
        // mode field and is sent as the course kind, which the search box passes as 0 with
        // pageIndex 1.
        dataBeans.clear();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        String mainCourese = StringUntils.getHostName() + "/course/list";
        RequestParams params = new RequestParams(mainCourese);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("title", title);
        params.addParameter("type", type);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("pageIndex", pageIndex);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result===" + result);
                if (result != null && result.length() > 0) {
                    // Parsed courses are appended to the cleared dataBeans; CourseAdapter, created
                    // on the first non-empty result, keeps pointing at that list for later
                    // searches.
                    CourseBean homeCourseBean = new Gson().fromJson(result, CourseBean.class);
                    List<CourseBean.DataBean> data = homeCourseBean.getData();
                    if (data != null && data.size() > 0) {

                        dataBeans.addAll(data);
                        if (courseAdapter == null) {
                            courseAdapter = new CourseAdapter(context, dataBeans);
                        }
                        lv_hunt.setAdapter(courseAdapter);
                    } else {
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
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

    /**
     * 获取锦囊数据
     */
    private void jinNangData(int pageIndex, int kitType, String name) {
        // Kit search in the same pattern: clears kitdataBeans and tells an existing HotKitAdapter,
        // then sends the kit kind, the name and the page index; the search box passes page 1 and
        // kind 0.
        kitdataBeans.clear();
        if (hotKitAdapter != null) {
            hotKitAdapter.notifyDataSetChanged();
        }
        String url = StringUntils.getHostName() + "/kit/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("type", kitType);
        params.addParameter("name", name);
        params.addParameter("expectedSpace", "");
        params.addParameter("price", "");
        params.addParameter("publishTime", "");

        params.addParameter("pageIndex", pageIndex);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "锦囊 result==" + result);
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    HomeJinNangBean homeJinNangBean = gson.fromJson(result, HomeJinNangBean.class);
                    List<HomeJinNangBean.DataBean> data = homeJinNangBean.getData();
                    // A null or empty kit list gives the no-data toast; otherwise the kits fill
                    // the shared list and HotKitAdapter is created once and attached.
                    if (data != null && data.size() > 0) {
                        kitdataBeans.addAll(data);
                        if (hotKitAdapter == null) {
                            hotKitAdapter = new HotKitAdapter(context, kitdataBeans);
                        }
                        lv_hunt.setAdapter(hotKitAdapter);
                    } else {
                        Toast.makeText(Hothunt.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }


                }

            }

            @Override
            public boolean onCache(String result) {
                return false;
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
    public void onClick(View view) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.hunt_back:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Renders text-live rows from the activity's dataBeanList, the same list object the mode 1
     * click handler reads, so positions line up.
     */
    class TextVideoAdapter extends BaseAdapter {
        private Context context;
        private List<TextLiveBean.DataBean> dataBeanList;

        public TextVideoAdapter(Context context, List<TextLiveBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            // The count comes straight from the shared list, so clearing it and notifying, as
            // initDate does, empties the view.
            return dataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled; child views are looked up on each call,
            // and every field is set each time so a recycled row keeps no values from an earlier
            // item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.textlive_item, parent, false);
            }
            RoundedImageView iv_textLive_head = (RoundedImageView) convertView.findViewById(R.id.iv_textLive_head);
            TextView tv_live_title = (TextView) convertView.findViewById(R.id.tv_live_title);
            TextView tv_live_time = (TextView) convertView.findViewById(R.id.tv_live_time);
            TextView tv_live_fans = (TextView) convertView.findViewById(R.id.tv_live_fans);
            TextView tv_live_body = (TextView) convertView.findViewById(R.id.tv_live_body);
            ImageView tv_live_image = (ImageView) convertView.findViewById(R.id.tv_live_image);


            Glide.with(context).load(dataBeanList.get(position).getTeacherFaceUrl()).into(iv_textLive_head);
            tv_live_title.setText(dataBeanList.get(position).getTitle());
            tv_live_time.setText(dataBeanList.get(position).getStartdate());
            tv_live_fans.setText(dataBeanList.get(position).getFans() + "人关注");

            // getIsend() equal to 2 puts the live icon in front of the body: an ImageSpan sized to
            // the drawable's intrinsic bounds covers all four characters of the placeholder text,
            // then a space and the body follow.
            if (dataBeanList.get(position).getIsend() == 2) {
                String text = "easy";
                SpannableString ss = new SpannableString(text);
                Drawable drawable = context.getDrawable(R.mipmap.icon_living);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv_live_body.setText(ss);
                // Concatenating with a String turns the parsed HTML into plain text, so only the
                // body's text is appended here, while the else branch keeps the formatting spans.
                tv_live_body.append(" " + Html.fromHtml(dataBeanList.get(position).getBody()));
            } else {
                tv_live_body.setText(Html.fromHtml(dataBeanList.get(position).getBody()));

            }
            // One of two attention icons is set on every call, chosen by isAttention, so recycled
            // rows always show the current item's state.
            if (dataBeanList.get(position).isAttention()) {
                tv_live_image.setImageResource(R.mipmap.cource_btn_attetion_pre);
            } else {
                tv_live_image.setImageResource(R.mipmap.cource_btn_attetion);
            }
            return convertView;
        }

    }

    /**
     * 课堂适配器
     */
    class CourseAdapter extends BaseAdapter {
        private Context context;
        private List<CourseBean.DataBean> dataBeans;

        public CourseAdapter(Context context, List<CourseBean.DataBean> dataBeans) {

            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public int getCount() {
            return dataBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row shows title, cover (with a placeholder while it loads), teacher name, the
         * teacher description parsed as HTML, learner count and class hours; for example,
         * learnNumber 120 and classHour 5 give "120人学习" and "共5时".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_course_item, parent, false);
            }
            TextView main_course_title = (TextView) convertView.findViewById(R.id.main_course_title);
            ImageView main_course_iv = (ImageView) convertView.findViewById(R.id.main_course_iv);
            TextView main_course_teacher_name = (TextView) convertView.findViewById(R.id.main_course_teacher_name);
            TextView tv_teacherDesc = (TextView) convertView.findViewById(R.id.tv_teacherDesc);
            TextView tv_learnNumber = (TextView) convertView.findViewById(R.id.tv_learnNumber);
            TextView tv_studay_hour = (TextView) convertView.findViewById(R.id.tv_studay_hour);
            TextView tv_home_free = (TextView) convertView.findViewById(R.id.tv_home_free);

            main_course_title.setText(dataBeans.get(position).getTitle());
            Glide.with(context).load(dataBeans.get(position).getCoverImg()).placeholder(R.drawable.moren_c).into(main_course_iv);
            main_course_teacher_name.setText(dataBeans.get(position).getTeacherName());
            tv_teacherDesc.setText(Html.fromHtml(dataBeans.get(position).getTeacherDesc()));
            tv_learnNumber.setText(dataBeans.get(position).getLearnNumber() + "人学习");
            tv_studay_hour.setText("共" + dataBeans.get(position).getClassHour() + "时");
            // Price label precedence: free (freeInteger 1) comes first, then bought, otherwise the
            // price with the coin suffix, so price 30 on an unbought paid course shows "30满分币".
            if (dataBeans.get(position).getFreeInteger() == 1) {
                tv_home_free.setText("免费");
            } else {
                if (dataBeans.get(position).isBuy()) {
                    tv_home_free.setText("已购买");
                } else {
                    tv_home_free.setText(dataBeans.get(position).getPrice() + "满分币");
                }

            }
            return convertView;
        }
    }

    /**
     * 锦囊  适配器
     */
    class HotKitAdapter extends BaseAdapter {
        private Context context;
        private List<HomeJinNangBean.DataBean> kitdataBeans;

        public HotKitAdapter(Context context, List<HomeJinNangBean.DataBean> kitdataBeans) {
            this.context = context;
            this.kitdataBeans = kitdataBeans;
        }

        @Override
        public int getCount() {
            return kitdataBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return kitdataBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same recycling pattern as the other adapters: one inflation per row view, a lookup of
         * every child on each call, and every field rewritten.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hot_kit_item, parent, false);
            }

            TextView kit_residues_num = (TextView) convertView.findViewById(R.id.kit_residues_num);
            TextView tv_kit_targetReturn = (TextView) convertView.findViewById(R.id.tv_kit_targetReturn);
            TextView tv_kit_name = (TextView) convertView.findViewById(R.id.tv_kit_name);
            TextView tv_kit_description = (TextView) convertView.findViewById(R.id.tv_kit_description);
            TextView tv_kit_highestReturn = (TextView) convertView.findViewById(R.id.tv_kit_highestReturn);
            TextView tv_kit_todayReturn = (TextView) convertView.findViewById(R.id.tv_kit_todayReturn);
            ImageView kit_teacherImg = (ImageView) convertView.findViewById(R.id.kit_teacherImg);
            TextView kit_teacherName = (TextView) convertView.findViewById(R.id.kit_teacherName);
            TextView kit_publishTime = (TextView) convertView.findViewById(R.id.kit_publishTime);
            ImageView kit_top_image = (ImageView) convertView.findViewById(R.id.kit_top_image);

            ZzHorizontalProgressBar pb = (ZzHorizontalProgressBar) convertView.findViewById(R.id.pb);


            // For example, restNum 3 shows "剩余3份" and targetReturn 12 shows "12%"; the highest and
            // today returns below use the same percent form.
            kit_residues_num.setText("剩余" + kitdataBeans.get(position).getRestNum() + "份");
            tv_kit_targetReturn.setText(kitdataBeans.get(position).getTargetReturn() + "%");

            String name = kitdataBeans.get(position).getName();
            // A null or empty kit name falls back to a fixed label instead of a blank line.
            if (name != null && name.length() > 0) {
                tv_kit_name.setText(name);
            } else {
                tv_kit_name.setText("老师");
            }
            tv_kit_description.setText(kitdataBeans.get(position).getDescription());
            tv_kit_highestReturn.setText(kitdataBeans.get(position).getHighestReturn() + "%");
            tv_kit_todayReturn.setText(kitdataBeans.get(position).getTodayReturn() + "%");

            // The teacher image is center-cropped, then passed through GlideCircleTransform before
            // it is shown.
            Glide.with(context).load(kitdataBeans.get(position).getTeacherImg()).centerCrop().transform(new GlideCircleTransform(context)).into(kit_teacherImg);
            kit_teacherName.setText(kitdataBeans.get(position).getTeacherName());

            String publishTime = kitdataBeans.get(position).getPublishTime();
            // A present publishTime is formatted by TimeUtils.getyyyy_MM_dd and given a published
            // suffix; a null or empty time shows a placeholder.
            if (publishTime != null && publishTime.length() > 0) {
                kit_publishTime.setText(TimeUtils.getyyyy_MM_dd(publishTime) + "发布");
            } else {
                kit_publishTime.setText("暂无");
            }

            // Both visibility states are set because a recycled row may still carry the previous
            // kit's state.
            if (kitdataBeans.get(position).isFinish()) {
                kit_top_image.setVisibility(View.VISIBLE);
            } else {
                kit_top_image.setVisibility(View.GONE);

            }
            return convertView;
        }
    }


}

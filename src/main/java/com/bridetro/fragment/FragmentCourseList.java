/*
 * Shows one course's catalog as a two-level expandable list and plays chapter videos in a player
 * that belongs to the host activity's layout. The course id comes from the fragment arguments when
 * the view is created. Each resume empties the shared list and refetches the catalog, then appends
 * the parsed groups for the adapter to show. Tapping a child first checks the stored user id. A
 * logged-out user goes to the login screen; free or bought items play in the shared video view,
 * and unbought paid items open the purchase screen. Fullscreen changes reported by the player hide
 * or restore the controls around it.
 */
package com.bridetro.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridetro.Activity.Login;
import com.bridetro.adapter.CourseExpandableLvAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.CatalogListBean;
import com.bridetro.model.CourseDetilsBean;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.utils.CustomerExpandableListView;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentCourseList extends Fragment {

    private View view;
    private UniversalVideoView videoView;
    private UniversalMediaController media_controller;
    private Button btn_course_buy;
    /**
     * One Intent, built in the constructor and reused for every purchase launch; each launch
     * overwrites the same six extras before starting the activity.
     */
    private Intent intent;
    private ScrollView course_scroll;
    /**
     * The adapter holds this same list reference, so the list must be cleared or appended in place
     * and then notified, never replaced with a new list.
     */
    private List<CatalogListBean.DataBean> dataBeanList = new ArrayList<CatalogListBean.DataBean>();
    private CourseExpandableLvAdapter expandableLvAdapter;
    private ImageView iv_back_course;
    private RelativeLayout rela_video;
    /**
     * Stays -1 when the arguments carry no "courseId"; initDate then sends no request and the list
     * stays empty.
     */
    private int courseId;
    private CustomerExpandableListView course_expandLv;

    public FragmentCourseList() {

        intent = new Intent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_course_list, container, false);

        // The fragment must be created with an arguments Bundle; getArguments returns null when
        // none was set.
        Bundle bundle = getArguments();
        courseId = bundle.getInt("courseId", -1);
        // initView must run before initListner, because initListner attaches the adapter to
        // course_expandLv, which initView looks up.
        initView();
        initListner();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so coming back from the purchase or login
        // screen refetches the catalog, including each child's isBuy flag that the click handler
        // reads.
        initDate();
    }

    /**
     * Requests course details for courseId and the stored user id, and parses a non-empty response
     * into a CourseDetilsBean.
     */
    private void GetVideoInfo() {

        String url = StringUntils.getHostName() + "/course/details";

        RequestParams params = new RequestParams(url);
        // Sends the same version, osType and token headers as the catalog request in initDate.
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");


        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("courseId", courseId);

        Log.i("result", "params===" + params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {

                    CourseDetilsBean courseDetilsBean = new Gson().fromJson(result, CourseDetilsBean.class);
                    CourseDetilsBean.DataBean data = courseDetilsBean.getData();
                    boolean buy = data.isBuy();
                    String title = data.getTitle();
                    String teacherName = data.getTeacherName();
                    int classHour = data.getClassHour();
                    String teacherImage = data.getTeacherImage();
                    int price = data.getPrice();
                }
            }

            @Override
            public boolean onCache(String result) {
                // In xUtils, returning false here means a cached response is not accepted and the
                // network result is used.
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        //获取控件
        videoView = ((UniversalVideoView) getActivity().findViewById(R.id.videoView));
        media_controller = ((UniversalMediaController) getActivity().findViewById(R.id.media_controller));
        videoView.setMediaController(media_controller);
        media_controller.setEnabled(false);
        btn_course_buy = ((Button) getActivity().findViewById(R.id.btn_course_buy));
        iv_back_course = (ImageView) getActivity().findViewById(R.id.iv_back_course);
        course_scroll = ((ScrollView) getActivity().findViewById(R.id.course_scroll));
        rela_video = ((RelativeLayout) getActivity().findViewById(R.id.rela_video));
        course_expandLv = ((CustomerExpandableListView) view.findViewById(R.id.course_expandLv));
        // Color 0 is fully transparent, so tapped rows show no selection highlight.
        course_expandLv.setSelector(new ColorDrawable(0));

        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {

            public boolean isFullscreen;

            @Override
            public void onScaleChange(boolean isFullscreen) {

                this.isFullscreen = isFullscreen;

                // Entering fullscreen hides the buy button, the back arrow and the scroll area,
                // and gives the video container weight 1 so it fills the space left in its
                // LinearLayout parent.
                if (isFullscreen) {
                    btn_course_buy.setVisibility(View.GONE);
                    iv_back_course.setVisibility(View.GONE);
                    course_scroll.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1.0f;
                    rela_video.setLayoutParams(layoutParams);
                } else {
                    // Leaving fullscreen sets a fixed height of 280 with no weight; LayoutParams
                    // sizes are in pixels, not dp. It then shows the three hidden views again.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 280);
                    layoutParams.weight = 0;
                    rela_video.setLayoutParams(layoutParams);
                    btn_course_buy.setVisibility(View.VISIBLE);
                    iv_back_course.setVisibility(View.VISIBLE);
                    course_scroll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {

            }
        });
    }

    private void initListner() {

        // The adapter is built over dataBeanList, which starts empty and is filled later by
        // initDate.
        expandableLvAdapter = new CourseExpandableLvAdapter(getActivity(), dataBeanList);
        course_expandLv.setAdapter(expandableLvAdapter);

        //设置ListView点击事件（二级列表）
        course_expandLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                // Only a positive stored user id counts as logged in; zero or a negative id opens
                // Login instead.
                int userId = StoreUtils.getUserInfo(getActivity());
                if (userId > 0) {
                    String name = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getName();
                    String title = dataBeanList.get(groupPosition).getName();
                    int free = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getIsFree();
                    String url = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getUrl();
                    int price = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getPrice();
                    int catalogId = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getId();
                    boolean buy = dataBeanList.get(groupPosition).getChildVo().get(childPosition).isBuy();
                    // An isFree value of 0 takes the free branch; any other value is treated as
                    // paid.
                    if (free == 0) {//免费

                        // Playback needs a non-empty url; otherwise a short toast is shown and
                        // nothing plays.
                        if (url != null && url.length() > 0) {
                            videoView.setVideoURI(Uri.parse(url));
                            videoView.start();
                        } else {
                            Toast.makeText(getActivity(), "暂无视频信息", Toast.LENGTH_SHORT).show();
                        }

                    } else {//收费

                        // A paid child plays only when its own isBuy flag is true.
                        if (buy) {
                            //播放视频

                            if (url != null && url.length() > 0) {
                                videoView.setVideoURI(Uri.parse(url));
                                videoView.start();
                            } else {
                                Toast.makeText(getActivity(), "暂无视频信息", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //购买视频
                            intent.putExtra("titleName", title);
                            intent.putExtra("title", name);
                            intent.putExtra("price", price);
                            intent.putExtra("catalogId", catalogId);
                            intent.putExtra("type", 1);
                            intent.putExtra("buy", buy);
                            intent.setClass(getActivity(), BuyCourseActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), Login.class);
                    startActivity(intent1);
                }


                // Returning false reports the child click as not handled by this listener.
                return false;
            }
        });

    }

    private void initDate() {
        // Clearing and notifying before the request means the new catalog is not added on top of
        // rows from an earlier resume.
        dataBeanList.clear();
        expandableLvAdapter.notifyDataSetChanged();
        // With courseId at -1 no request is made, and the list stays empty after the clear above.
        if (courseId != -1) {
            String url = StringUntils.getHostName() + "/courseCatalog/list";

            RequestParams params = new RequestParams(url);

            params.addHeader("token", "");
            params.addHeader("version", StringUntils.getVistion());
            params.addHeader("osType", "1");

            params.addParameter("courseId", courseId);
            params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));

            x.http().get(params, new Callback.CacheCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result != null && result.length() > 0) {

                        CatalogListBean catalogListBean = new Gson().fromJson(result, CatalogListBean.class);
                        List<CatalogListBean.DataBean> data = catalogListBean.getData();

                        // Groups are appended to the list emptied at the start of initDate, then
                        // the adapter is notified to redraw.
                        dataBeanList.addAll(data);

                        expandableLvAdapter.notifyDataSetChanged();


                    }
                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}

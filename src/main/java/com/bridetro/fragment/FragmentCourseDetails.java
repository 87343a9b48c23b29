/*
 * Shows a course's HTML description in a WebView above two grids of courses, recommended and hot,
 * each filled by its own server request. onCreateView inflates the layout, binds the views, then
 * initDate reads the description argument, gives each grid its adapter and starts both GET
 * requests before the WebView is configured and loaded. Each request callback parses the JSON into
 * a CourseBean and replaces the contents of the list its adapter was built with, so the adapters
 * are never recreated. Tapping a grid item opens CourseDetailsActivity with that course's id and
 * description.
 */
package com.bridetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridetro.adapter.CourseAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.model.CourseBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentCourseDetails extends Fragment {
    /**
     * Root of the inflated layout; initView looks up every child view through it, so it must be
     * assigned first.
     */
    private View view;
    private MyGridView gridView_course, gridView_hot_course;
    /**
     * Lists handed to the two adapters in initDate; the callbacks clear and refill these same
     * lists rather than assigning new ones, so the adapters keep showing the updated data.
     */
    private List<CourseBean.DataBean> dataBeans = new ArrayList<>();
    private List<CourseBean.DataBean> hotdataBeans = new ArrayList<>();
    private CourseAdapter courseAdapter, hotcourseAdapter;
    /**
     * A single Intent shared by both click listeners; each click overwrites its courseId and
     * description extras and its target class before starting the activity.
     */
    private Intent intent = new Intent();
    /**
     * Set by initDate from the fragment arguments, empty when absent; decides below whether the
     * WebView is shown.
     */
    private String description;


    private WebView course_webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_details, container, false);
        initView();
        initListner();
        // initDate has to run before the description check below because it is what assigns
        // description; initView has to come earlier because initDate uses the grid views.
        initDate();
        WebSettings settings = course_webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Text zoom is a percentage, so 110 draws text 10% larger than the default size.
        settings.setTextZoom(110);

        course_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        course_webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        course_webView.setWebViewClient(new WebViewClient());
        course_webView.getSettings().setJavaScriptEnabled(true);
        // An empty description hides the WebView entirely; otherwise the HTML is loaded after
        // getNewContent rewrites its images, with a null base URL.
        if (description != null && description.length() > 0) {
            course_webView.setVisibility(View.VISIBLE);
            course_webView.loadDataWithBaseURL(null, getNewContent(description), "text/html", "utf-8", null);
        } else {
            course_webView.setVisibility(View.GONE);
        }

        return view;
    }

    private void initView() {
        gridView_course = (MyGridView) view.findViewById(R.id.gridView_course);
        gridView_hot_course = (MyGridView) view.findViewById(R.id.gridView_hot_course);
        course_webView = (WebView) view.findViewById(R.id.course_webView);
    }

    private void initDate() {
        Bundle bundle = getArguments();
        // The two-argument getString returns the empty default when the key is missing or mapped
        // to null.
        description = bundle.getString("description", "");
        courseAdapter = new CourseAdapter(getActivity(), dataBeans);
        gridView_course.setAdapter(courseAdapter);
        hotcourseAdapter = new CourseAdapter(getActivity(), hotdataBeans);
        gridView_hot_course.setAdapter(hotcourseAdapter);

        // Both requests run asynchronously. Each replaces its own list with its result and
        // refreshes only its own adapter, so they may finish in either order.
        GetRecommendCourse();
        GetHotCourse();
        // The click position indexes dataBeans directly, which lines up with the grid because
        // courseAdapter was built on that same list.
        gridView_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取课程id
                int courseId = dataBeans.get(position).getId();
                String description = dataBeans.get(position).getDescription();
                intent.putExtra("courseId", courseId);
                intent.putExtra("description", description);
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Same as the recommended grid, but reads from hotdataBeans, the list behind
        // hotcourseAdapter.
        gridView_hot_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取课程id
                int courseId = hotdataBeans.get(position).getId();
                String description = hotdataBeans.get(position).getDescription();
                intent.putExtra("courseId", courseId);
                intent.putExtra("description", description);
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the HTML with Jsoup, sets width="100%" and height="auto" on every img so images scale
     * to the WebView width, and returns the serialized document; for example <img src=a width=800>
     * becomes <img src="a" width="100%" height="auto">, and a bare fragment comes back wrapped in
     * html, head and body tags.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * Has no body; the grid click listeners are attached in initDate instead.
     */
    private void initListner() {
    }


    /**
     * RecyclerView adapter that inflates a course_recycler_item row per string and puts the string
     * in its course_title TextView; its item count is the list size.
     */
    class AboutRecommendAdapter extends RecyclerView.Adapter<AboutRecommendAdapter.myHolder> {


        private List<String> stringList;

        public AboutRecommendAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.course_recycler_item, parent, false);

            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            holder.course_title.setText(stringList.get(position));
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        class myHolder extends RecyclerView.ViewHolder {
            TextView course_title;

            public myHolder(View itemView) {
                super(itemView);
                course_title = (TextView) itemView.findViewById(R.id.course_title);
            }
        }
    }

    /**
     * Same structure as AboutRecommendAdapter: one course_recycler_item row per string, text set
     * on course_title.
     */
    class HotCourseAdapter extends RecyclerView.Adapter<HotCourseAdapter.myHolder> {


        private List<String> stringList;

        public HotCourseAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.course_recycler_item, parent, false);

            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            holder.course_title.setText(stringList.get(position));
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        class myHolder extends RecyclerView.ViewHolder {
            TextView course_title;

            public myHolder(View itemView) {
                super(itemView);
                course_title = (TextView) itemView.findViewById(R.id.course_title);
            }
        }
    }


    /**
     * Sends a GET to the host's /course/hotList with version and osType headers and the userId
     * parameter, then fills the hot-course grid from the response.
     */
    private void GetHotCourse() {

        String actionUrl = StringUntils.getHostName() + "/course/hotList";
        RequestParams params = new RequestParams(actionUrl);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {


                Log.i("result", "热门课程  result==" + result);
                // A null or empty body is ignored, leaving the grid's previous contents in place;
                // a body Gson cannot map to CourseBean makes fromJson throw.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    CourseBean courseBean = gson.fromJson(result, CourseBean.class);
                    List<CourseBean.DataBean> dataBeans1 = courseBean.getData();
                    // Replaces what the list already holds and then refreshes the hot-course
                    // grid.
                    hotdataBeans.clear();
                    hotdataBeans.addAll(dataBeans1);
                    hotcourseAdapter.notifyDataSetChanged();

                }

            }

            // Failures are not handled, so after an error the hot grid keeps whatever it showed
            // before, empty on the first load.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Returning false declines any cached response, so the grid is filled only from the
            // network result.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Mirrors GetHotCourse against /course/recommendList, filling dataBeans and courseAdapter
     * instead; unlike it, this one logs request errors but not the successful body.
     */
    private void GetRecommendCourse() {

        String actionUrl = StringUntils.getHostName() + "/course/recommendList";
        RequestParams params = new RequestParams(actionUrl);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    CourseBean courseBean = gson.fromJson(result, CourseBean.class);
                    List<CourseBean.DataBean> dataBeans1 = courseBean.getData();
                    // Replaces what the list already holds and then refreshes the recommended
                    // grid.
                    dataBeans.clear();
                    dataBeans.addAll(dataBeans1);
                    courseAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception message is logged; the recommended grid stays as it was.
                Log.i("Throwable", "Throwable=" + ex.getMessage());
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
}

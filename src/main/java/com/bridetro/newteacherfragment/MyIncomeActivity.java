/*
 * Shows the signed-in user's account change records as a paged list with pull-to-refresh and
 * load-more. Each page is fetched with an xUtils GET, parsed by Gson into IncomBean and appended
 * to one list that the adapter reads directly, so a list change shows only after
 * notifyDataSetChanged. The field p tracks the last requested page: refresh resets it to 1,
 * load-more raises it before the request, and a failed request lowers it again. One callback ends
 * both the refresh and load-more indicators, whichever started the request.
 */
package com.bridetro.newteacherfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.IncomBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyIncomeActivity extends Activity {
  /**
   * The activity itself, used for the adapter's inflater and for toasts.
   */
  private Context context = this;
  private ListView lv_money;
  private ImageButton ibt_callback;
  private SmartRefreshLayout Smart_refresh;
  private WithDrawAdapter withDrawAdapter;
  /**
   * Number of the last page asked for; it starts at 1, and the rollback in onError never takes it
   * below 1.
   */
  private int p =1;

  /**
   * The adapter holds this same list instance, so rows are changed here and then announced with
   * notifyDataSetChanged.
   */
  private List<IncomBean.DataBean> data = new ArrayList<>();
  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_shouru_item);
    initView();
    ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
    // The first load asks for page 1, which matches the starting value of p.
    getMoneyDate(1);
  }
  private void initView () {
    ApkUtil.initActivity(this);
    lv_money = (ListView) findViewById(R.id.lv_money);
    // The constructor stores the reference it is given, so the adapter and getMoneyDate work on
    // one list.
    withDrawAdapter = new WithDrawAdapter(context, data);
    lv_money.setAdapter(withDrawAdapter);
    ibt_callback = (ImageButton) findViewById(R.id.ibt_callback);
    ibt_callback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        finish();
      }
    });
    Smart_refresh = (SmartRefreshLayout) findViewById(R.id.Smart_refresh);
    Smart_refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh (RefreshLayout refreshlayout) {
        // Rows are cleared and the view is notified before the request, so old rows are gone while
        // page 1 loads; resetting p makes the next load-more ask for page 2.
        data.clear();
        withDrawAdapter.notifyDataSetChanged();
        p = 1;
        getMoneyDate(1);
      }
    });
    Smart_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore (RefreshLayout refreshlayout) {
        // The counter is raised before the request, so after page 1 a load-more asks for page 2;
        // if that fails, onError puts p back to 1.
        p++;
        getMoneyDate(p);
      }
    });

  }
  /**
   * The parameter shadows the field, which is why the callbacks reach the counter through
   * MyIncomeActivity.this.p.
   */
  private void getMoneyDate (int p) {
    int userInfo = StoreUtils.getUserInfo(this);
    String urlPath = StringUntils.getHostName() + "/account/change_detail";

    RequestParams requestParams = new RequestParams(urlPath);
    requestParams.addHeader("version", StringUntils.getVistion());
    requestParams.addHeader("osType", "1");

    requestParams.addParameter("userId", userInfo);
    requestParams.addParameter("currentPage", p);
    requestParams.addParameter("detailType", 0);

    x.http().get(requestParams, new Callback.CacheCallback<String>() {
      @Override
      public void onSuccess (String result) {
        // A null or empty body adds nothing and skips the notify, but onFinished still stops the
        // indicators.
        if (result != null && result.length() > 0) {
          Gson gson = new Gson();
          IncomBean incomBean = gson.fromJson(result, IncomBean.class);
          data.addAll(incomBean.getData());
          if (data != null && data.size() > 0) {
            withDrawAdapter.notifyDataSetChanged();
          }
        }
      }

      @Override
      public void onError (Throwable ex, boolean isOnCallback) {
        // This undoes the load-more increment. For example, if page 3 fails, p goes back to 2, so
        // the next load-more retries page 3.
        if (MyIncomeActivity.this.p > 1) {
          MyIncomeActivity.this.p--;
        }
        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onCancelled (CancelledException cex) {

      }

      @Override
      public void onFinished () {
        // Both finish calls are made because the same callback serves refresh and load-more.
        Smart_refresh.finishRefresh();
        Smart_refresh.finishLoadmore();
      }

      @Override
      public boolean onCache (String result) {
        return false;
      }
    });
  }

  /**
   * This adapter has no view holder, so the three TextViews are looked up again on every getView
   * call.
   */
  class WithDrawAdapter extends BaseAdapter {
    private Context context;
    private List<IncomBean.DataBean> data;

    public WithDrawAdapter (Context context, List<IncomBean.DataBean> data) {
      this.context = context;
      this.data = data;
    }

    @Override
    public int getCount () {
      return data.size();
    }

    @Override
    public Object getItem (int position) {
      return data.get(position);
    }

    @Override
    public long getItemId (int position) {
      return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
      // A recycled row is reused, and a new one is inflated only when none is offered; parent is
      // passed with attach false so the layout params are kept.
      if (null == convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.with_draw_item, parent, false);
      }
      TextView pay_title = (TextView) convertView.findViewById(R.id.pay_title);//标题
      TextView pay_time = (TextView) convertView.findViewById(R.id.pay_time);//时间
      TextView pay_number = (TextView) convertView.findViewById(R.id.pay_number); //价格

      pay_title.setText(data.get(position).getRemark());
      // Concatenating with "" turns the date into text of whatever type it has; a null value shows
      // as "null".
      pay_time.setText(data.get(position).getInsertdate() + "");
      // Only this one exact remark string shows a minus sign, and every other remark shows a plus.
      // For example, detailmoney 5 with that remark shows "- 5", and with any other remark shows
      // "+ 5". The null check keeps equals from being called on a null remark.
      if (data.get(position).getRemark()!=null&&data.get(position).getRemark().equals("讲师拒绝回答提问，满分币退回")) {
        pay_number.setText("- "+data.get(position).getDetailmoney()+"");
      } else {
        pay_number.setText("+ "+data.get(position).getDetailmoney()+"");
      }

      return convertView;
    }
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    // This releases the ImmersionBar set up in onCreate.
    ImmersionBar.with(this).destroy();
  }
}

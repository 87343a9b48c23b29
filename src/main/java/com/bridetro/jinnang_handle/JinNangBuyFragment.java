/*
 * Runs the buy screen of a simulated stock-trading kit: the user searches a stock code, sees its
 * limit prices and order book, adjusts price and share count, and submits a purchase, while a
 * paged list below shows the kit's current holdings. Searching calls findGupiao, whose success
 * sets GuPiaoCode and chains into ButGuPiaoDetails, which fills availableNum, priceLimit,
 * stopPrice and numberOfTransactions. The stepper buttons, the position shortcuts and the buy
 * check then read those fields. Holdings rows come from getMingXiData into beanList, which the
 * fragment shares with HoldeAdapter. Every request goes through xUtils with the same version and
 * osType headers.
 */
package com.bridetro.jinnang_handle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.BuyStockBean;
import com.bridetro.model.GuPiaoDetails;
import com.bridetro.model.HoldStockBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment that is its own click listener: every clickable view registered in initView is routed
 * through onClick, which dispatches on the view id.
 */
public class JinNangBuyFragment extends Fragment implements View.OnClickListener {


    private View view;
    private EditText buy_edt_code;
    private ImageButton ibt_price_minus;
    private EditText ibt_price_edt;
    private ImageButton ibt_price_add;
    private ImageButton ibt_num_minus;
    private EditText ibt_num_edt;
    private ImageButton ibt_num_add;
    private TextView tv_Canbuy_gu;
    private TextView tv_Canbuy_money;
    private TextView tv_all_warehouse;
    private TextView tv_a_warehouse;
    private TextView tv_three_warehouse;
    private TextView tv_four_warehouse;
    private Button btn_buy_reset;
    private Button btn_buy;
    private TextView tv_bu_zhangting;
    private TextView tv_bu_dieting;
    private TextView tvSell_five_left;
    private TextView tvSell_five_right;
    private TextView tvSell_four_left;
    private TextView tvSell_four_right;
    private TextView tvSell_three_left;
    private TextView tvSell_three_right;
    private TextView tvSell_two_left;
    private TextView tvSell_two_right;
    private TextView tvSell_one_left;
    private TextView tvSell_one_right;
    private TextView mySell_five_left;
    private TextView mySell_five_right;
    private TextView mySell_four_left;
    private TextView mySell_four_right;
    private TextView mySell_three_left;
    private TextView mySell_three_right;
    private TextView mySell_two_left;
    private TextView mySell_two_right;
    private TextView mySell_one_left;
    private TextView mySell_one_right;
    private SmartRefreshLayout buy_jinnN_Refresh;
    private RecyclerView buy_recycler;
    private Button btn_find;
    /**
     * Total shares the user may buy, set only by ButGuPiaoDetails and zeroed by reset; it caps the
     * share stepper and is the base of the full, half, third and quarter position buttons.
     */
    private int availableNum;//总的可买股数
    /**
     * Upper price bound from the details response; the price stepper and BuyGuPiaoInfo both reject
     * prices above it, and it stays 0.0 until a details response arrives.
     */
    private double priceLimit;//涨停价
    /**
     * Lower price bound from the details response; the price stepper and BuyGuPiaoInfo both reject
     * prices below it.
     */
    private double stopPrice;//跌停价
    /**
     * Read from the fragment arguments in initView and sent with the holdings, purchase and
     * details requests, so it must be set before getMingXiData runs.
     */
    private int kitId;
    /**
     * Current holdings page: pull-to-refresh resets it to 1 and load-more increments it before
     * each request.
     */
    private int page=1;//页码
    /**
     * Same list instance the adapter holds, so adding to or clearing it here changes what the
     * RecyclerView shows once notifyDataSetChanged is called.
     */
    private List<HoldStockBean.DataBean> beanList=new ArrayList<>();
    /**
     * Taken from the details response; the buy button refuses to submit once it reaches 3.
     */
    private int numberOfTransactions;//单只股票单日成交次数，不得超过3次
    /**
     * Bare code of the last stock found by findGupiao; BuyGuPiaoInfo sends this rather than the
     * code field, whose text also carries the stock name.
     */
    private String GuPiaoCode;//股票代码
    private HoldeAdapter holdeAdapter;

    /**
     * Order matters: initView reads kitId and binds the views, initData then uses buy_recycler and
     * the refresh layout, and only after that can the first holdings page be requested, because
     * its callback writes into beanList and holdeAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.jin_nang_buy_fragment, container, false);
        initView();
        initData();
        //加载明细股票信息
        getMingXiData(page);
        return view;
    }

    /**
     * Binds the holdings list to the adapter and wires paging: a refresh restarts at page 1 with
     * an empty list, while a load-more appends the next page's rows to the existing ones.
     */
    private void initData() {
        //初始化recyclerview
        holdeAdapter=new HoldeAdapter(getActivity(),beanList);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buy_recycler.setLayoutManager(manager);
        buy_recycler.setAdapter(holdeAdapter);
        // Nested scrolling is turned off so the list scrolls together with the refresh container
        // rather than on its own.
        buy_recycler.setNestedScrollingEnabled(false);
        buy_jinnN_Refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and redrawn before the request goes out, so page 1 is not
                // appended after rows the user has already seen.
                page=1;
                beanList.clear();
                holdeAdapter.notifyDataSetChanged();
                getMingXiData(page);
            }
        });
        buy_jinnN_Refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request; the response's rows are appended to
                // beanList, not swapped in.
                page++;
                getMingXiData(page);
            }
        });
    }

    /**
     * 加载明细股票信息
     * @param page 页码
     */
    private void getMingXiData(int page) {
        String url= StringUntils.getHostName()+"/simulateStockTransaction/queryHoldingsSubsidiary";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId",kitId);
        params.addParameter("pageIndex",page);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null body leaves the list unchanged; otherwise the JSON is mapped
                // onto HoldStockBean and its data rows are added after the existing ones.
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    HoldStockBean holdStockBean=gson.fromJson(result,HoldStockBean.class);
                    List<HoldStockBean.DataBean> data = holdStockBean.getData();
                    beanList.addAll(data);
                    holdeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // xUtils calls this after success, error or cancel alike, so the refresh and load-more
            // spinners stop even though onError does nothing.
            @Override
            public void onFinished() {
                buy_jinnN_Refresh.finishRefresh();
                buy_jinnN_Refresh.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 控件初始化
     */
    private void initView() {
        Bundle bundle = getArguments();
        kitId = bundle.getInt("kitId");
        buy_edt_code = (EditText) view.findViewById(R.id.buy_edt_code);
        ibt_price_minus = (ImageButton) view.findViewById(R.id.ibt_price_minus);
        ibt_price_minus.setOnClickListener(this);
        ibt_price_edt = (EditText) view.findViewById(R.id.ibt_price_edt);
        ibt_price_add = (ImageButton) view.findViewById(R.id.ibt_price_add);
        ibt_price_add.setOnClickListener(this);
        ibt_num_minus = (ImageButton) view.findViewById(R.id.ibt_num_minus);
        ibt_num_minus.setOnClickListener(this);
        ibt_num_edt = (EditText) view.findViewById(R.id.ibt_num_edt);
        ibt_num_add = (ImageButton) view.findViewById(R.id.ibt_num_add);
        ibt_num_add.setOnClickListener(this);
        tv_Canbuy_gu = (TextView) view.findViewById(R.id.tv_Canbuy_gu);
        tv_Canbuy_money = (TextView) view.findViewById(R.id.tv_Canbuy_money);
        tv_all_warehouse = (TextView) view.findViewById(R.id.tv_all_warehouse);
        tv_all_warehouse.setOnClickListener(this);
        tv_a_warehouse = (TextView) view.findViewById(R.id.tv_a_warehouse);
        tv_a_warehouse.setOnClickListener(this);
        tv_three_warehouse = (TextView) view.findViewById(R.id.tv_three_warehouse);
        tv_three_warehouse.setOnClickListener(this);
        tv_four_warehouse = (TextView) view.findViewById(R.id.tv_four_warehouse);
        tv_four_warehouse.setOnClickListener(this);
        btn_buy_reset = (Button) view.findViewById(R.id.btn_buy_reset);
        btn_buy_reset.setOnClickListener(this);
        btn_buy = (Button) view.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(this);
        tv_bu_zhangting = (TextView) view.findViewById(R.id.tv_bu_zhangting);
        tv_bu_dieting = (TextView) view.findViewById(R.id.tv_bu_dieting);
        tvSell_five_left = (TextView) view.findViewById(R.id.tvSell_five_left);
        buy_jinnN_Refresh = (SmartRefreshLayout) view.findViewById(R.id.buy_jinnN_Refresh);
        btn_find = (Button) view.findViewById(R.id.btn_find);
        btn_find.setOnClickListener(this);
        tvSell_five_right = (TextView) view.findViewById(R.id.tvSell_five_right);
        tvSell_four_left = (TextView) view.findViewById(R.id.tvSell_four_left);
        tvSell_four_right = (TextView) view.findViewById(R.id.tvSell_four_right);
        tvSell_three_left = (TextView) view.findViewById(R.id.tvSell_three_left);
        tvSell_three_right = (TextView) view.findViewById(R.id.tvSell_three_right);
        tvSell_two_left = (TextView) view.findViewById(R.id.tvSell_two_left);
        tvSell_two_right = (TextView) view.findViewById(R.id.tvSell_two_right);
        tvSell_one_left = (TextView) view.findViewById(R.id.tvSell_one_left);
        tvSell_one_right = (TextView) view.findViewById(R.id.tvSell_one_right);
        mySell_five_left = (TextView) view.findViewById(R.id.mySell_five_left);
        mySell_five_right = (TextView) view.findViewById(R.id.mySell_five_right);
        mySell_four_left = (TextView) view.findViewById(R.id.mySell_four_left);
        mySell_four_right = (TextView) view.findViewById(R.id.mySell_four_right);
        mySell_three_left = (TextView) view.findViewById(R.id.mySell_three_left);
        mySell_three_right = (TextView) view.findViewById(R.id.mySell_three_right);
        mySell_two_left = (TextView) view.findViewById(R.id.mySell_two_left);
        mySell_two_right = (TextView) view.findViewById(R.id.mySell_two_right);
        mySell_one_left = (TextView) view.findViewById(R.id.mySell_one_left);
        mySell_one_right = (TextView) view.findViewById(R.id.mySell_one_right);
        buy_recycler = (RecyclerView) view.findViewById(R.id.buy_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_price_minus://买入价格减
                // Price step down by 0.01, held at or above stopPrice; for example 10.05 with a
                // stopPrice of 9.00 becomes 10.04, while 9.00 stays unchanged and shows a toast. A
                // field reading exactly "0" is left alone.
                String prices=ibt_price_edt.getText().toString().trim();
                if (prices!=null){
                    if (prices.equals("0")){
                        return;
                    }
                }
                if (prices!=null&&prices.length()>0){
                    double mPrice=Double.parseDouble(prices);
                    mPrice=mPrice-0.01;
                    if (mPrice>=stopPrice){
                        String Price = TimeUtils.doubleToString(mPrice);
                        ibt_price_edt.setText(Price);
                    }else {
                        Toast.makeText(getActivity(),"价格不能低于跌停价",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.ibt_price_add://买入价格加
                // Price step up by 0.01, held at or below priceLimit; with priceLimit 11.00, a
                // price of 10.99 becomes 11.00, but 11.00 stays and shows a toast.
                String prices1=ibt_price_edt.getText().toString().trim();
                if (prices1!=null&&prices1.length()>0){
                    double mPriece=Double.parseDouble(prices1);
                    mPriece=mPriece+0.01;
                    if (mPriece<=priceLimit){
                        String Price = TimeUtils.doubleToString(mPriece);
                        ibt_price_edt.setText(Price);
                    }else {
                        Toast.makeText(getActivity(),"价格不能高于涨停价",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.ibt_num_minus://买入股票数减
                // Shares step down by 100 only while the count is above 100, so the button never
                // takes the field below 100; for example 300 becomes 200, and 100 stays 100.
                String mount=ibt_num_edt.getText().toString().trim();
                if (mount!=null&&mount.length()>0){
                    int mMoun=Integer.parseInt(mount);
                    if (mMoun>100){
                        mMoun=mMoun-100;
                        ibt_num_edt.setText(""+mMoun);
                    }
                }
                break;
            case R.id.ibt_num_add://买入股票数加
                // Shares step up by 100 only if the result stays within availableNum; with
                // availableNum 1250, 1100 becomes 1200, but 1200 stays because 1300 would exceed
                // it.
                String mounts=ibt_num_edt.getText().toString().trim();
                if (mounts!=null&&mounts.length()>0){
                    int mMouns=Integer.parseInt(mounts);
                    if (mMouns+100<=availableNum){
                        mMouns=mMouns+100;
                        ibt_num_edt.setText(""+mMouns);
                    }
                }
                break;
            case R.id.btn_find://查询按钮
                // An empty code field shows a toast; otherwise the code is looked up, and a hit
                // goes on to load the stock's details.
                String s = buy_edt_code.getText().toString().trim();
                if (s!=null&&s.length()>0){
                    //查询股票代码
                    findGupiao(s);
                }else {
                    Toast.makeText(getActivity(),"请输入股票代码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_buy_reset://重置按钮
                // Clearing GuPiaoCode means a later buy is refused until the user searches again.
                // availableNum is zeroed, and every price, volume and label goes back to "--" or
                // empty. priceLimit, stopPrice and numberOfTransactions keep their last values.
                GuPiaoCode="";
                availableNum=0;
                tv_Canbuy_gu.setText("可买"+availableNum+"股");
                tv_Canbuy_money.setText("可买资金"+0+"元");
                buy_edt_code.setText("");
                ibt_num_edt.setText("");
                tv_bu_zhangting.setText("--");
                tv_bu_dieting.setText("--");
                ibt_price_edt.setText("");
                tvSell_five_left.setText("--");
                tvSell_five_right.setText("--");
                tvSell_four_left.setText("--");
                tvSell_four_right.setText("--");
                tvSell_three_left.setText("--");
                tvSell_three_right.setText("--");
                tvSell_two_left.setText("--");
                tvSell_two_right.setText("--");
                tvSell_one_left.setText("--");
                tvSell_one_right.setText("--");
                mySell_five_left.setText("--");
                mySell_five_right.setText("--");
                mySell_four_left.setText("--");
                mySell_four_right.setText("--");
                mySell_three_left.setText("--");
                mySell_three_right.setText("--");
                mySell_two_left.setText("--");
                mySell_two_right.setText("--");
                mySell_one_left.setText("--");
                mySell_one_right.setText("--");
                break;
            case R.id.btn_buy://购买股票
                // Requires a share count in the field and fewer than 3 trades today for this
                // stock; the remaining checks on code, count and price happen in BuyGuPiaoInfo.
                String mNum=ibt_num_edt.getText().toString().trim();
                if (mNum!=null&&mNum.length()>0){
                    if (numberOfTransactions>=3){
                        Toast.makeText(getActivity()," 单只股票单日成交不得超过3次",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BuyGuPiaoInfo();
                }else {
                    Toast.makeText(getActivity(),"请输入购买数量",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_all_warehouse://全仓
                // Full position: integer division by 100 then multiplying by 100 rounds down to a
                // whole lot of 100 shares; for example availableNum 1250 gives 1250 / 100 = 12 and
                // a field of 1200. Nothing happens when availableNum is 0.
                if (availableNum==0){
                    return;
                }
                long a1=availableNum;
                a1=Math.round(a1);
                DecimalFormat df=new DecimalFormat("");
                String str1 = df.format(a1 / 100);
                int  n1=Integer.parseInt(str1);
                ibt_num_edt.setText(""+n1*100);
                break;
            case R.id.tv_a_warehouse://半仓
                if (availableNum==0){
                    return;
                }
                // Half position: availableNum is halved with integer division and then rounded
                // down to whole lots of 100; for example 1250 / 2 = 625, 625 / 100 = 6, and the
                // field shows 600.
                long a=availableNum/2;
                a=Math.round(a);
                DecimalFormat df2=new DecimalFormat("0");
                String str2 = df2.format(a / 100);
                int  n2=Integer.parseInt(str2);
                ibt_num_edt.setText(""+n2*100);
                break;
            case R.id.tv_three_warehouse://1/3仓
                if (availableNum==0){
                    return;
                }
                // Third position: for example availableNum 1250 gives 1250 / 3 = 416, then 416 /
                // 100 = 4, so the field shows 400.
                long a3=availableNum/3;
                a3=Math.round(a3);
                DecimalFormat df3=new DecimalFormat("0");
                String str3 = df3.format(a3 / 100);
                int  n3=Integer.parseInt(str3);
                ibt_num_edt.setText(""+n3*100);
                break;
            case R.id.tv_four_warehouse://1/4仓
                if (availableNum==0){
                    return;
                }
                // Quarter position: for example availableNum 1250 gives 1250 / 4 = 312, then 312 /
                // 100 = 3, so the field shows 300; any availableNum below 400 gives 0.
                long a4=availableNum/4;
                a4=Math.round(a4);
                DecimalFormat df4=new DecimalFormat("0");
                String str4 = df4.format(a4 / 100);
                int  n4=Integer.parseInt(str4);
                ibt_num_edt.setText(""+n4*100);
                break;
        }
    }

    /**
     * 购买股票
     */
    private void BuyGuPiaoInfo() {
        String url= StringUntils.getHostName()+"/simulateStockTransaction/purchStock";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId",kitId);
        if (GuPiaoCode!=null&&GuPiaoCode.length()>0){
            params.addParameter("stockCode",GuPiaoCode);
        }else {
            Toast.makeText(getActivity(),"请输入股票代码",Toast.LENGTH_SHORT).show();
            return;
        }
        String stockNum=ibt_num_edt.getText().toString().trim();
        if (stockNum!=null&&stockNum.length()>0){
            params.addParameter("stockNum",stockNum);
        }else {
            Toast.makeText(getActivity(),"请输入购买数量",Toast.LENGTH_SHORT).show();
            return;
        }
        String price=ibt_price_edt.getText().toString().trim();
        if (price!=null&&price.length()>0){
            double prices=Double.parseDouble(price);
            Log.i("prices","prices="+prices+"   stopPrice="+stopPrice+"  priceLimit="+priceLimit);
            // Both bounds are inclusive: with stopPrice 9.00 and priceLimit 11.00, 9.00 and 11.00
            // are accepted but 11.01 is refused.
            if (stopPrice<=prices&&prices<=priceLimit){
                params.addParameter("price",price);
            }else {
                Toast.makeText(getActivity(),"委托失败， 价格不能高于涨停价，不能低于铁停价",Toast.LENGTH_SHORT).show();
                return;
            }
        }else {
            Toast.makeText(getActivity(),"请输入价格",Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("result","params=="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("result","result=="+result);
                if (result!=null&&result.length()>0){
                    try {
                        // The order counts as accepted only when the msg field equals "成功"; any
                        // other msg text from the server is shown as it stands. A body that is not
                        // JSON or has no msg is caught here and only logged.
                        JSONObject jsonObject=new JSONObject(result);
                        String msg=jsonObject.getString("msg");
                        if (msg!=null&&msg.equals("成功")){
                            Toast.makeText(getActivity(),"委托成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"委托失败，请检查网络",Toast.LENGTH_SHORT).show();
                }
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

    /**
     * 查询股票代码
     * @param s 股票代码
     */
    private void findGupiao(String s) {
        String url= StringUntils.getHostName()+"/stock/getStock";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("code",s);
        Log.i("result","params="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("result","result="+result);
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    BuyStockBean buyStockBean=gson.fromJson(result,BuyStockBean.class);
                    BuyStockBean.DataBean data = buyStockBean.getData();
                    if (data!=null) {
                        // The code field now holds the code, spaces and the name, which is why
                        // purchases use GuPiaoCode rather than re-reading this field.
                        buy_edt_code.setText(data.getCode() + "      " + data.getName());
                        GuPiaoCode = data.getCode();
                        //查询股票详情
                        ButGuPiaoDetails(data.getCode());
                    }else {
                        Toast.makeText(getActivity(),"暂无股票信息",Toast.LENGTH_SHORT).show();
                    }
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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }

    /**
     * 查询股票详情
     * @param code 股票code
     */
    private void ButGuPiaoDetails(String code) {
        String url= StringUntils.getHostName()+"/jcpStock/getStockTransDetails";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("code",code);
        params.addParameter("kitId",kitId);
        params.addParameter("type",1);
        Log.i("result","params=BBBB="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.i("result","result=BBBB="+result);
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    GuPiaoDetails guPiaoDetails=gson.fromJson(result,GuPiaoDetails.class);
                    GuPiaoDetails.DataBean data = guPiaoDetails.getData();
                    if (data!=null) {
                        //可购买的总股数
                        availableNum = data.getAvailableNum();
                        tv_Canbuy_gu.setText("可买" + availableNum + "股");
                        //可买资金
                        double availableFunds = data.getAvailableFunds();
                        tv_Canbuy_money.setText("可买资金" + availableFunds + "元");
                        //单只股票单日成交次数
                        numberOfTransactions = data.getNumberOfTransactions();
                        //涨停价格
                        priceLimit = data.getPriceLimit();
                        //跌停价格
                        stopPrice = data.getStopPrice();
                        tv_bu_zhangting.setText(""+priceLimit);
                        tv_bu_dieting.setText(""+stopPrice);

                        List<GuPiaoDetails.DataBean.SalesBean> sales = data.getSales();
                        //卖盘：第5档显示在最上，第1档显示在最下
                        if (sales != null && sales.size() > 0) {
                            // The pattern "#.00" always prints two decimals, for example 12.5 as
                            // "12.50", but it would print 0 as ".00", which is why each zero price
                            // below is written as "0" instead.
                            DecimalFormat decimalFormat=new DecimalFormat("#.00");
                            //价格
                            if (sales.get(4).getPrice() == 0.00) {
                                tvSell_five_left.setText("0");
                            } else {
                                tvSell_five_left.setText("" + decimalFormat.format(sales.get(4).getPrice()));
                            }
                            //数量
                            tvSell_five_right.setText("" + sales.get(4).getVolume());

                            if (sales.get(3).getPrice() == 0.00) {
                                tvSell_four_left.setText("0");
                            } else {
                                tvSell_four_left.setText("" + decimalFormat.format(sales.get(3).getPrice()));
                            }
                            tvSell_four_right.setText("" + sales.get(3).getVolume());

                            if (sales.get(2).getPrice() == 0.00) {
                                tvSell_three_left.setText("0");
                            } else {
                                tvSell_three_left.setText("" + decimalFormat.format(sales.get(2).getPrice()));
                            }
                            tvSell_three_right.setText("" + sales.get(2).getVolume());

                            if (sales.get(1).getPrice() == 0.00) {
                                tvSell_two_left.setText("0");
                            } else {
                                tvSell_two_left.setText("" + decimalFormat.format(sales.get(1).getPrice()));
                            }
                            tvSell_two_right.setText("" + sales.get(1).getVolume());

                            if (sales.get(0).getPrice() == 0.00) {
                                tvSell_one_left.setText("0");
                                //卖一价为0时，买入价格也设为0
                                ibt_price_edt.setText("0");
                            } else {
                                tvSell_one_left.setText("" + decimalFormat.format(sales.get(0).getPrice()));
                                ibt_price_edt.setText("" + decimalFormat.format(sales.get(0).getPrice()));
                            }
                            tvSell_one_right.setText("" + sales.get(0).getVolume());
                        }

                        //购买排名
                        List<GuPiaoDetails.DataBean.BuysBean> buys = data.getBuys();
                        // Buy levels are mapped the other way round: index 0 fills the mySell_five
                        // row and index 4 fills mySell_one; at least five entries are read here as
                        // well, and zero prices are not given special handling.
                        if (buys != null && buys.size() > 0) {
                            DecimalFormat decimalFormat=new DecimalFormat("#.00");
                            mySell_five_left.setText("" + decimalFormat.format(buys.get(0).getPrice()));
                            mySell_five_right.setText("" + buys.get(0).getVolume());

                            mySell_four_left.setText("" + decimalFormat.format(buys.get(1).getPrice()));
                            mySell_four_right.setText("" + buys.get(1).getVolume());

                            mySell_three_left.setText("" + decimalFormat.format(buys.get(2).getPrice()));
                            mySell_three_right.setText("" + buys.get(2).getVolume());

                            mySell_two_left.setText("" + decimalFormat.format(buys.get(3).getPrice()));
                            mySell_two_right.setText("" + buys.get(3).getVolume());

                            mySell_one_left.setText("" + decimalFormat.format(buys.get(4).getPrice()));
                            mySell_one_right.setText("" + buys.get(4).getVolume());
                        }
                    }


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

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Adapter over the fragment's beanList reference, so it needs no update method: the fragment
     * changes the list and calls notifyDataSetChanged.
     */
    class HoldeAdapter extends RecyclerView.Adapter<HoldeAdapter.myHolder>{
        private Context context;
        private List<HoldStockBean.DataBean> dataBeans;

        public HoldeAdapter(Context context, List<HoldStockBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;

        }

        /**
         * 创建ViewHolder
         * @param parent
         * @param viewType
         * @return
         */
        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.jinnang_hold_item,parent,false);
            myHolder holder=new myHolder(view);
            return holder;
        }

        /**
         * 绑定数据
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            //股票名称
            holder.tv_stocks_name.setText(dataBeans.get(position).getStockName());
            //盈亏价格
            holder.tv_stock_codes.setText(""+Math.round(dataBeans.get(position).getProfitLossPrice()));
            //持仓
            holder.tv_stock_chi.setText(""+Math.round(dataBeans.get(position).getPosition()));
            //成本价
            holder.tv_stock_ben.setText(""+dataBeans.get(position).getCostPrice());
            //市值
            holder.tv_stock_cd.setText(""+Math.round(dataBeans.get(position).getMarketValue()));
            //盈亏比例 有百分号
            DecimalFormat decimalFormats =new DecimalFormat("0.00");
            // The ratio is scaled to percent with two decimals, for example 0.0523 becomes "5.23%"
            // and -0.1 becomes "-10.00%".
            String s = decimalFormats.format(dataBeans.get(position).getProfitLossPriceProportion()*100);
            holder.tv_stock_yingkui.setText(s+"%");
            //可用
            holder.tv_stock_keYong.setText(""+Math.round(dataBeans.get(position).getAvailable()));
            //现价
            holder.tv_stock_jia.setText(""+dataBeans.get(position).getNowPrice());
        }

        /**
         * 数据的数量
         * @return
         */
        @Override
        public int getItemCount() {
            // The count follows the shared list directly, so a refresh that clears it shows an
            // empty list until the next page arrives.
            return dataBeans.size();
        }


        /**
         * Caches the eight row TextViews once per inflated item so binding does not search the
         * view tree again.
         */
        class myHolder extends RecyclerView.ViewHolder{
            TextView tv_stocks_name,tv_stock_codes,tv_stock_chi,tv_stock_ben,tv_stock_cd,tv_stock_yingkui,tv_stock_keYong,tv_stock_jia;
            public myHolder(View itemView) {
                super(itemView);
                tv_stocks_name = (TextView) itemView.findViewById(R.id.tv_stocks_name);
                tv_stock_codes = (TextView) itemView.findViewById(R.id.tv_stock_codes);
                tv_stock_chi = (TextView) itemView.findViewById(R.id.tv_stock_chi);
                tv_stock_ben = (TextView) itemView.findViewById(R.id.tv_stock_ben);
                tv_stock_cd = (TextView) itemView.findViewById(R.id.tv_stock_cd);
                tv_stock_yingkui = (TextView) itemView.findViewById(R.id.tv_stock_yingkui);
                tv_stock_keYong = (TextView) itemView.findViewById(R.id.tv_stock_keYong);
                tv_stock_jia = (TextView) itemView.findViewById(R.id.tv_stock_jia);
            }
        }
    }
}

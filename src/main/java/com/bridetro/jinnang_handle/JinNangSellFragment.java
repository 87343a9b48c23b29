/*
 * Runs the sell screen for one kitId. A typed code starts a two-step query, and its responses fill
 * the price field, the sellable quantity, the limit prices and a five-level order book. The user
 * then adjusts price and quantity with the step buttons and submits a sale. A paged holdings list
 * under the form loads when the view is created and again on pull-to-refresh or load-more. Every
 * request is an xUtils GET, and its callback writes into fields that the click handlers read
 * later: GuPiaoCode, availableNum, numberOfTransactions, priceLimit and stopPrice. Submission
 * passes its checks only after both query steps have answered.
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
import com.bridetro.model.GuPiaoDetails;
import com.bridetro.model.HoldStockBean;
import com.bridetro.model.JinNangFindBean;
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

//卖出模块
public class JinNangSellFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds every widget through it, so it must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * Read from the fragment arguments in initView and sent with the holdings, details, sale and
     * query requests (for the query it is part of the URL path); Bundle.getInt gives 0 when the
     * key is absent.
     */
    private int kitId;  //锦囊ID
    /**
     * Code input; after a successful query it is overwritten with the stock number and name, while
     * the code that is actually submitted is kept separately in GuPiaoCode.
     */
    private EditText sell_tv_edt;
    private Button btn_sell_find;  //查询按钮
    private ImageButton sell_ibtPrice_minus;  //价格 减
    private EditText sell_Price_edt;   //输入的价格
    private ImageButton sell_ibtPrice_add;  //价格  加
    private ImageButton sell_ibtNum_minus;  //输入数量  减
    private EditText sell_ibtNum_edt;   //输入的 数量
    private ImageButton sell_ibtNum_add;  //数量  加
    /**
     * Shows the sellable share count built from availableNum; written by the details response and
     * by reset.
     */
    private TextView tv_sell_gu;
    private TextView tv_sell_money;
    private TextView tv_sell_all;
    private TextView tv_sell_a;
    private TextView tv_sell_three;
    private TextView tv_sell_four;
    private Button btn_sell_reset;  //重置
    private Button btn_sell_buy;  //提交
    private TextView tv_sell_rise;   //涨停价格
    private TextView tv_sell_drop;   //跌停价格
    /**
     * Upper order-book block, rows five down to one, price on the left and volume on the right;
     * filled from the sales list in reverse index order and set back to "--" by reset.
     */
    private TextView sell_five_left;
    private TextView sell_five_right;
    private TextView sell_four_left;
    private TextView sell_four_right;
    private TextView sell_three_left;
    private TextView sell_three_right;
    private TextView sell_two_left;
    private TextView sell_two_right;
    private TextView sell_one_left;
    private TextView sell_one_right;
    /**
     * Lower order-book block with the same layout, filled from the buys list in forward index
     * order and set back to "--" by reset.
     */
    private TextView sellBottom_five_left;
    private TextView sellBottom_five_right;
    private TextView sellBottom_four_left;
    private TextView sellBottom_four_right;
    private TextView sellBottom_three_left;
    private TextView sellBottom_three_right;
    private TextView sellBottom_two_left;
    private TextView sellBottom_two_right;
    private TextView sellBottom_one_left;
    private TextView sellBottom_one_right;
    private RecyclerView sell_recycler;
    private SmartRefreshLayout sell_fresh;
    private HoldeAdapter holdeAdapter;
    /**
     * Page index for the holdings list; set back to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page=1;
    /**
     * The adapter stores this same list object, so addAll and clear here change what the
     * RecyclerView shows once notifyDataSetChanged is called.
     */
    private List<HoldStockBean.DataBean> beanList=new ArrayList<>();
    /**
     * Set only from the query response, never from typed text, and emptied by reset;
     * sellGuPiaoData refuses to send while it is null or empty.
     */
    private String GuPiaoCode;  //股票代码
    /**
     * Filled by the details response; while it is 0 the half, third, quarter and all buttons
     * return at once and the add button only shows a toast.
     */
    private int availableNum;  //可卖的股的数量
    /**
     * Filled by the details response; onClick refuses to submit once it reaches 3.
     */
    private int numberOfTransactions;   //单只股票单日成交次数
    /**
     * Together with stopPrice this bounds both the +/- price steps and the price check in
     * sellGuPiaoData; both stay 0 until a details response arrives.
     */
    private double priceLimit;  //涨停价
    private double stopPrice;  //跌停价

    /**
     * Order matters: initView must bind every widget and read kitId before initListner attaches
     * handlers and initData builds the adapter, and the adapter must exist before the callback of
     * getMingXiData calls notifyDataSetChanged on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.jin_nang_sell_fragment, container, false);
        initView();
        initListner();
        initData();
        //获取记录
        getMingXiData(page);
        return view;
    }

    /**
     * Wires the holdings RecyclerView to an adapter over beanList with a vertical
     * LinearLayoutManager and turns off its nested scrolling.
     */
    private void initData() {
        holdeAdapter = new HoldeAdapter(getActivity(), beanList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sell_recycler.setLayoutManager(layoutManager);
        sell_recycler.setAdapter(holdeAdapter);
        sell_recycler.setNestedScrollingEnabled(false);
    }

    //获取明细数据
    private void getMingXiData(int page) {
        // Fetches one page of holdings for the stored user and kitId; each successful response is
        // appended, so a caller that wants a fresh list must clear beanList and set page back to 1
        // first. The parameter page shadows the field of the same name.
        final String headUrl= StringUntils.getHostName()+"/simulateStockTransaction/queryHoldingsSubsidiary";
        RequestParams params=new RequestParams(headUrl);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId",kitId);
        params.addParameter("pageIndex",page);
        x.http().get(params, new Callback.CacheCallback<String>() {
            // Returning false tells xUtils not to treat a cached body as the answer, so the
            // network request goes ahead.
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // An empty body is ignored; otherwise the page's rows are appended after the rows
                // already loaded, keeping page order.
                if (result!=null&&result.length()>0){

                    Gson gson=new Gson();
                    HoldStockBean holdStockBean = gson.fromJson(result, HoldStockBean.class);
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

            // Called after success, error or cancellation alike, so whichever of refresh or
            // load-more started this request, its indicator is stopped in every case.
            @Override
            public void onFinished() {
                sell_fresh.finishRefresh();
                sell_fresh.finishLoadMore();
            }
        });

    }


    /**
     * Every button here shares onClick, which dispatches on the view id; the query button is
     * registered in initView instead.
     */
    private void initListner() {
        //减价
        sell_ibtPrice_minus.setOnClickListener(this);
        //加价
        sell_ibtPrice_add.setOnClickListener(this);
        //减数量
        sell_ibtNum_minus.setOnClickListener(this);
        //加数量
        sell_ibtNum_add.setOnClickListener(this);
        //全
        tv_sell_all.setOnClickListener(this);
        //半
        tv_sell_a.setOnClickListener(this);
        //三分一
        tv_sell_three.setOnClickListener(this);
        //四分一
        tv_sell_four.setOnClickListener(this);
        //重置
        btn_sell_reset.setOnClickListener(this);
        //提交
        btn_sell_buy.setOnClickListener(this);

        // Refresh clears the list and notifies before requesting page 1, so old rows disappear
        // while the request is running rather than being mixed with the new page.
        sell_fresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                beanList.clear();
                holdeAdapter.notifyDataSetChanged();
                getMingXiData(page);
            }
        });
        // Load-more advances page before the request; after pages 1 and 2 have loaded, the next
        // pull asks for page 3 and appends it.
        sell_fresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getMingXiData(page);
            }
        });

    }

    private void initView() {
        // The fragment must be created with an arguments bundle; kitId is read here, before any
        // request in the fragment uses it.
        Bundle arguments = getArguments();
        kitId = arguments.getInt("kitId");
        //股票代码
        sell_tv_edt = (EditText) view.findViewById(R.id.sell_tv_edt);
        //查询
        btn_sell_find = (Button) view.findViewById(R.id.btn_sell_find);
        // Registered here rather than in initListner; both run before the first click can arrive.
        btn_sell_find.setOnClickListener(this);
        //减价
        sell_ibtPrice_minus = (ImageButton) view.findViewById(R.id.sell_ibtPrice_minus);
        //输入的 价格
        sell_Price_edt = (EditText) view.findViewById(R.id.sell_Price_edt);
        //加价
        sell_ibtPrice_add = (ImageButton) view.findViewById(R.id.sell_ibtPrice_add);
        //减数量
        sell_ibtNum_minus = (ImageButton) view.findViewById(R.id.sell_ibtNum_minus);
        //输入的 数量
        sell_ibtNum_edt = (EditText) view.findViewById(R.id.sell_ibtNum_edt);
        //加数量
        sell_ibtNum_add = (ImageButton) view.findViewById(R.id.sell_ibtNum_add);
        //可卖的股票数量
        tv_sell_gu= (TextView) view.findViewById(R.id.tv_sell_gu);
        tv_sell_money= (TextView) view.findViewById(R.id.tv_sell_money);
        //全
        tv_sell_all= (TextView) view.findViewById(R.id.tv_sell_all);
        //半
        tv_sell_a = (TextView) view.findViewById(R.id.tv_sell_a);
        //三分之一
        tv_sell_three = (TextView) view.findViewById(R.id.tv_sell_three);
        //四分之一
        tv_sell_four = (TextView) view.findViewById(R.id.tv_sell_four);

        btn_sell_reset = (Button) view.findViewById(R.id.btn_sell_reset);
        btn_sell_buy = (Button) view.findViewById(R.id.btn_sell_buy);

        tv_sell_rise = (TextView) view.findViewById(R.id.tv_sell_rise);
        tv_sell_drop = (TextView) view.findViewById(R.id.tv_sell_drop);

        sell_five_left = (TextView) view.findViewById(R.id.sell_five_left);
        sell_five_right = (TextView) view.findViewById(R.id.sell_five_right);
        sell_four_left = (TextView) view.findViewById(R.id.sell_four_left);
        sell_four_right = (TextView) view.findViewById(R.id.sell_four_right);
        sell_three_left = (TextView) view.findViewById(R.id.sell_three_left);
        sell_three_right = (TextView) view.findViewById(R.id.sell_three_right);
        sell_two_left = (TextView) view.findViewById(R.id.sell_two_left);
        sell_two_right = (TextView) view.findViewById(R.id.sell_two_right);
        sell_one_left = (TextView) view.findViewById(R.id.sell_one_left);
        sell_one_right = (TextView) view.findViewById(R.id.sell_one_right);

        sellBottom_five_left = (TextView) view.findViewById(R.id.sellBottom_five_left);
        sellBottom_five_right = (TextView) view.findViewById(R.id.sellBottom_five_right);
        sellBottom_four_left = (TextView) view.findViewById(R.id.sellBottom_four_left);
        sellBottom_four_right = (TextView) view.findViewById(R.id.sellBottom_four_right);
        sellBottom_three_left = (TextView) view.findViewById(R.id.sellBottom_three_left);
        sellBottom_three_right = (TextView) view.findViewById(R.id.sellBottom_three_right);
        sellBottom_two_left = (TextView) view.findViewById(R.id.sellBottom_two_left);
        sellBottom_two_right = (TextView) view.findViewById(R.id.sellBottom_two_right);
        sellBottom_one_left = (TextView) view.findViewById(R.id.sellBottom_one_left);
        sellBottom_one_right = (TextView) view.findViewById(R.id.sellBottom_one_right);
        sell_recycler = (RecyclerView) view.findViewById(R.id.sell_recycler);
        sell_fresh = (SmartRefreshLayout) view.findViewById(R.id.sell_fresh);
    }
    /**
     * Dispatches on the view id. The four fraction buttons each turn availableNum into a quantity
     * that is a whole multiple of 100, rounding down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sell_ibtPrice_minus:
                //减价
                SellPriceMinus();

                break;
            case R.id.sell_ibtPrice_add:
                //加价
                SellPriceAdd();

                break;
            case R.id.sell_ibtNum_minus:
                //减数量
                SellNumMinus();
                break;
            case R.id.btn_sell_find:
                //查询
                String trim = sell_tv_edt.getText().toString().trim();
                if (trim!=null&&trim.length()>0){
                    findSellData(trim);
                }else {
                    Toast.makeText(getActivity(),"请输入股票代码",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_sell_reset:
                //重置
                GuPiaoCode="";
                availableNum=0;
                sell_tv_edt.setText("");
                tv_sell_gu.setText("可卖"+availableNum+"股");
                tv_sell_rise.setText("--");
                tv_sell_drop.setText("--");
                sell_Price_edt.setText("");
                sell_ibtNum_edt.setText("");
                sell_five_left.setText("--");
                sell_five_right.setText("--");
                sell_four_left.setText("--");
                sell_four_right.setText("--");
                sell_three_left.setText("--");
                sell_three_right.setText("--");
                sell_two_left.setText("--");
                sell_two_right.setText("--");
                sell_one_left.setText("--");
                sell_one_right.setText("--");

                sellBottom_five_left .setText("--");
                sellBottom_five_right.setText("--");
                sellBottom_four_left .setText("--");
                sellBottom_four_right.setText("--");
                sellBottom_three_left.setText("--");
                sellBottom_three_right.setText("--");
                sellBottom_two_left.setText("--");
                sellBottom_two_right.setText("--");
                sellBottom_one_left.setText("--");
                sellBottom_one_right.setText("--");

                break;
            case R.id.btn_sell_buy:
                //提交
                String trim1 = sell_ibtNum_edt.getText().toString().trim();
                if (trim1!=null&&trim1.length()>0){
                    if (numberOfTransactions>=3) {
                        Toast.makeText(getActivity()," 单只股票单日成交不得超过3次",Toast.LENGTH_SHORT).show();
                    }else {
                        sellGuPiaoData();
                    }
                }else {
                    Toast.makeText(getActivity(),"请输入卖出数量",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sell_ibtNum_add:
                //加数量
                SellNumAdd();
                break;
            case R.id.tv_sell_a:
                //卖一半
                if (availableNum==0){
                    return;
                }
                // The integer division already gives a whole number, so Math.round and the "0"
                // format and parse leave it unchanged; the shown quantity is (availableNum / 2 /
                // 100) * 100 in integer arithmetic.
                DecimalFormat df=new DecimalFormat("0");
                int i = Math.round(availableNum / 2);
                String format = df.format(i / 100);
                int ad = Integer.parseInt(format);
                sell_ibtNum_edt.setText(""+ad*100);
                break;
            case R.id.tv_sell_all:
                //全部卖出
                if (availableNum==0){
                    return;
                }
                DecimalFormat df1=new DecimalFormat("0");
                int a = Math.round(availableNum);
                String format1 = df1.format(a / 100);
                int bd = Integer.parseInt(format1);
               sell_ibtNum_edt.setText(""+bd*100);
                break;
            case R.id.tv_sell_four:
                //卖 1/4
                if (availableNum==0){
                    return;
                }
                DecimalFormat df3=new DecimalFormat("0");
                int d = Math.round(availableNum / 4);
                String format2 = df3.format(d / 100);
                int ed = Integer.parseInt(format2);
                sell_ibtNum_edt.setText(""+ed*100);
                break;
            case R.id.tv_sell_three:
                //卖 1/3
                if (availableNum==0){
                    return;
                }
                DecimalFormat df2=new DecimalFormat("0");
                int c = Math.round(availableNum / 3);
                String format3 = df2.format(c / 100);
                int cd = Integer.parseInt(format3);
                sell_ibtNum_edt.setText(""+cd*100);
                break;
        }
    }

    //卖股票操作   提交
    private void sellGuPiaoData() {
        // Checks code, then quantity, then price, in that order; any failure shows a toast and
        // returns before the request is sent, and the parameters already added are dropped with
        // the local params object.
        final String headUrl=StringUntils.getHostName()+"/simulateStockTransaction/saleStock";
        RequestParams params=new RequestParams(headUrl);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId",kitId);
        // Uses the stored GuPiaoCode rather than the code field, since after a query the field
        // holds the number followed by the name.
        if (GuPiaoCode==null||GuPiaoCode.length()<=0){
            Toast.makeText(getActivity(),"请输入股票代码",Toast.LENGTH_SHORT).show();
            return;
        }
        params.addParameter("stockCode",GuPiaoCode);
        String trim = sell_ibtNum_edt.getText().toString().trim();
        if (trim!=null&&trim.length()>0){
            params.addParameter("stockNum",trim);
        }else {
            Toast.makeText(getActivity(),"请输入数量",Toast.LENGTH_SHORT).show();
            return;
        }

        String trim2 = sell_Price_edt.getText().toString().trim();
        if (trim2!=null&&trim2.length()>0){
            // The price text must parse as a double before the range check can run.
            double d = Double.parseDouble(trim2);
            // Both bounds are inclusive, so a price exactly at priceLimit or stopPrice, which the
            // +/- buttons reach, is accepted. Until a details query has answered, both limits are
            // 0 and every price above 0 is refused.
            if (stopPrice<=d&&d<=priceLimit){
                params.addParameter("price",trim2);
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
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The outcome is read from the "msg" key of the JSON body; a body without that key
                // throws JSONException, which is caught and printed.
                if (result!=null&&result.length()>0){
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String msg = jsonObject.getString("msg");
                        // Only the exact server text "成功" counts as success and gets the fixed
                        // success toast; any other msg value is shown as the server sent it.
                        if (msg!=null&&msg.equals("成功")){
                            Toast.makeText(getActivity(),"委托成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback can arrive after the fragment has left its activity, in which case
                // getActivity() returns null and the toast is skipped.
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
        });

    }

    /*减价格*/
    private void SellPriceMinus() {
        // Steps the price down by 0.01 only while the result stays at or above stopPrice; an empty
        // field or one holding exactly "0" is left alone. Example: 10.05 with stopPrice 9.50 gives
        // 10.04, passed through TimeUtils.doubleToString before display.
        String trim = sell_Price_edt.getText().toString().trim();
       if (trim!=null&&trim.equals("0")){
           return;
       }
        if (trim!=null&&trim.length()>0){
            double num = Double.parseDouble(trim) - 0.01;
            if (num>=stopPrice){
                String format = TimeUtils.doubleToString(num);
                sell_Price_edt.setText(format);
            }else {
                Toast.makeText(getActivity(),"价格不能低于跌停价",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /*加价格*/
    private void SellPriceAdd() {
        // Steps the price up by 0.01 only while the result stays at or below priceLimit; an empty
        // field is left alone. Example: 10.04 with priceLimit 11.00 gives 10.05. Before any
        // details response priceLimit is 0, so every press shows the limit toast.
        String trim = sell_Price_edt.getText().toString().trim();
        if (trim!=null&&trim.length()>0){
            double num = Double.parseDouble(trim) + 0.01;
            if (num<=priceLimit){
                String format = TimeUtils.doubleToString(num);
                sell_Price_edt.setText(format);
            }else {
                Toast.makeText(getActivity(),"价格不能高于涨停价",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /*减数量*/
    private void SellNumMinus() {
        // Lowers the quantity by 100 when the entered value is not above availableNum, so 600 with
        // 1250 available becomes 500; a value above availableNum is left unchanged.
        String trim = sell_ibtNum_edt.getText().toString().trim();
        if (trim!=null&&trim.length()>0){
            Integer num = Integer.valueOf(trim);
            if (num>availableNum){
                return;
            }
            sell_ibtNum_edt.setText(""+(num - 100));
        }
    }
    /*加数量*/
    private void SellNumAdd() {
        // Raises the quantity by 100 when the entered value is not above availableNum, so 500 with
        // 1250 available becomes 600; an empty field starts at 100.
        if (availableNum==0){
            Toast.makeText(getActivity(),"请输入卖出股票",Toast.LENGTH_SHORT).show();
            return;
        }
        String trim = sell_ibtNum_edt.getText().toString().trim();
        if (trim!=null&&trim.length()>0){
            Integer num = Integer.valueOf(trim);
            if (num>availableNum){
                return;
            }
            sell_ibtNum_edt.setText(""+(num + 100));
        }else {
            sell_ibtNum_edt.setText("100");
        }
    }

    //查询功能
    private void findSellData(String code) {
        // First query step: looks up the held position for the typed code under this kitId. On
        // success it puts the cost into the price field, stores the returned stock number in
        // GuPiaoCode and passes that number on to ButGuPiaoDetails.
        final String headUrl=StringUntils.getHostName()+"/bagStock/info/"+kitId;
        RequestParams params=new RequestParams(headUrl);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("code",code);
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));

        Log.i("result","params="+params.toString());

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","result="+result);
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    JinNangFindBean jinNangFindBean = gson.fromJson(result, JinNangFindBean.class);
                    // A response without a data object ends the chain here with a toast, so
                    // GuPiaoCode and the limits keep their previous values.
                    if (jinNangFindBean.getData()==null){
                        Toast.makeText(getActivity(),"暂无股票信息",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JinNangFindBean.DataBean data = jinNangFindBean.getData();
                    // "#.00" always shows two decimals, so a cost of 12.3 becomes "12.30"; this is
                    // the starting price the +/- buttons step from.
                    String format = new DecimalFormat("#.00").format(data.getCost());
                    sell_Price_edt.setText(format);    //成本价

                    if (data!=null){
                        // The number returned by the server, not the typed text, becomes the code
                        // that sellGuPiaoData submits.
                        GuPiaoCode = data.getStockNumber();
                        sell_tv_edt.setText(data.getStockNumber()+"      "+data.getStockName());
                        ButGuPiaoDetails(data.getStockNumber());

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
        });

    }

    /*股票查询详情  */
    private void ButGuPiaoDetails(String code) {
        // Second query step, sent with type 2: fills availableNum, numberOfTransactions,
        // priceLimit and stopPrice, which gate the quantity buttons and submission, and writes the
        // five sell and five buy levels into the order book.
        final String headUrl=StringUntils.getHostName()+"/jcpStock/getStockTransDetails";
        RequestParams params=new RequestParams(headUrl);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("code",code);
        params.addParameter("kitId",kitId);
        params.addParameter("type",2);

        Log.i("result","params=BBBB="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","result======="+result);
                if (result!=null&&result.length()>0){
                    Gson gson=new Gson();
                    GuPiaoDetails guPiaoDetails = gson.fromJson(result, GuPiaoDetails.class);
                    GuPiaoDetails.DataBean data = guPiaoDetails.getData();
                    if (data==null){
                        Toast.makeText(getActivity(),"暂无股票信息",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (data!=null){
                        //拿到信息
                        availableNum = data.getAvailableNum();
                        tv_sell_gu.setText("可卖"+availableNum+"股");
                        numberOfTransactions = data.getNumberOfTransactions();
                        priceLimit = data.getPriceLimit();
                        stopPrice = data.getStopPrice();
                        // The limits are shown by string concatenation of the double, so 11.0
                        // appears as "11.0", not in the two-decimal form used for the order book.
                        tv_sell_rise.setText(""+priceLimit);
                        tv_sell_drop.setText(""+stopPrice);

                        List<GuPiaoDetails.DataBean.SalesBean> sales = data.getSales();
                        // Indexes 0 to 4 are read, so a non-empty list must hold five levels.
                        // Sales are placed in reverse, with index 0 in row one at the foot of the
                        // upper block and index 4 in row five at its top.
                        if (sales!=null&&sales.size()>0){
                             DecimalFormat df=new DecimalFormat("#.00");
                            sell_five_left.setText(""+df.format(sales.get(4).getPrice()));
                            sell_five_right.setText(""+sales.get(4).getVolume());
                            sell_four_left.setText(""+df.format(sales.get(3).getPrice()));
                            sell_four_right.setText(""+sales.get(3).getVolume());
                            sell_three_left.setText(""+df.format(sales.get(2).getPrice()));
                            sell_three_right.setText(""+sales.get(2).getVolume());
                            sell_two_left.setText(""+df.format(sales.get(1).getPrice()));
                            sell_two_right.setText(""+sales.get(1).getVolume());
                            sell_one_left.setText(""+df.format(sales.get(0).getPrice()));
                            sell_one_right.setText(""+sales.get(0).getVolume());


                        }
                        List<GuPiaoDetails.DataBean.BuysBean> buys = data.getBuys();
                        // Buys are placed in forward order, with index 0 in row five at the top of
                        // the lower block and index 4 in row one at its foot; a non-empty list
                        // must hold five levels.
                        if (buys!=null&&buys.size()>0){
                            DecimalFormat df=new DecimalFormat("#.00");
                            sellBottom_five_left.setText(""+df.format(buys.get(0).getPrice()));
                            sellBottom_five_right.setText(""+buys.get(0).getVolume());
                            sellBottom_four_left.setText(""+df.format(buys.get(1).getPrice()));
                            sellBottom_four_right.setText(""+buys.get(1).getVolume());
                            sellBottom_three_left.setText(""+df.format(buys.get(2).getPrice()));
                            sellBottom_three_right.setText(""+buys.get(2).getVolume());
                            sellBottom_two_left.setText(""+df.format(buys.get(3).getPrice()));
                            sellBottom_two_right.setText(""+buys.get(3).getVolume());

                            sellBottom_one_left.setText(""+df.format(buys.get(4).getPrice()));
                            sellBottom_one_right.setText(""+buys.get(4).getVolume());



                        }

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
        });
    }



    /**
     * Adapter for the holdings list; it keeps the reference passed in, which is the fragment's
     * beanList, so the fragment's changes show after each notify.
     */
    class HoldeAdapter extends RecyclerView.Adapter<HoldeAdapter.myHolder> {
        private List<HoldStockBean.DataBean> dataBeans;
        private Context context;

        public HoldeAdapter(Context context, List<HoldStockBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.jinnang_hold_item, parent, false);
            myHolder holder = new myHolder(view);
            return holder;
        }

        /**
         * Amounts, position, market value and available count are rounded with Math.round on
         * doubles to whole numbers; cost and current price are shown unrounded.
         */
        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            //股票名称
            holder.tv_stocks_name.setText(dataBeans.get(position).getStockName());
            //盈亏
            holder.tv_stock_codes.setText(""+Math.round(dataBeans.get(position).getProfitLossPrice()));
            //持仓
            holder.tv_stock_chi.setText(""+Math.round(dataBeans.get(position).getPosition()));
            //成本价
            holder.tv_stock_ben.setText(""+dataBeans.get(position).getCostPrice());
            //市值
            holder.tv_stock_cd.setText(""+Math.round(dataBeans.get(position).getMarketValue()));
            //盈亏比例
            DecimalFormat df=new DecimalFormat("0.00");
            // The proportion arrives as a fraction and is multiplied by 100 before "0.00"
            // formatting, so 0.1234 is shown as "12.34%".
            double profitLossPriceProportion = dataBeans.get(position).getProfitLossPriceProportion();
            double scale =profitLossPriceProportion*100;
            String format = df.format(scale);
            holder.tv_stock_yingkui.setText(format+"%");
            //可用
            holder.tv_stock_keYong.setText(""+Math.round(dataBeans.get(position).getAvailable()));
            //即时价格
            holder.tv_stock_jia.setText(""+dataBeans.get(position).getNowPrice());


        }



        @Override
        public int getItemCount() {
            // Follows beanList directly, so the count changes as soon as the fragment adds or
            // clears rows; notifyDataSetChanged makes the view catch up.
            return dataBeans.size();
        }

        /**
         * Finds the eight row views once when the row layout is inflated, so onBindViewHolder only
         * sets text.
         */
        class myHolder extends RecyclerView.ViewHolder {
            TextView tv_stocks_name;
            TextView tv_stock_codes;   //盈亏金额
            TextView tv_stock_chi;   //持仓
            TextView tv_stock_ben;   //成本价
            TextView tv_stock_cd;   //市值
            TextView tv_stock_yingkui;   //盈亏比例
            TextView tv_stock_keYong;   //可用
            TextView tv_stock_jia;   //即时价格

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

/*
 * Shows a three-column grid of gifts loaded from the server, lets the user highlight one, and
 * posts a purchase of one unit of it to the live room's receiver. onCreate finds the views, wires
 * the clicks, then initDate reads the intent extras, attaches GiftAdapter over the shared beanList
 * and starts GetgiftData. A tap on a grid item marks it with type 2 and every other item with type
 * 1. It also copies the item's id, price and title into fields that sendGiftData later sends. A
 * successful purchase resets giftId to -1 and reloads the list, so the user must choose a gift
 * again before the next send.
 */
package com.bridetro.two_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.GiftBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//定制礼物聊天界面；
public class SendGiftActivity extends Activity implements View.OnClickListener{
    /**
     * The activity itself, used by the adapter for inflation and image loading and by the network
     * callbacks for toasts.
     */
    private Context context=this;
    private ImageView iv_gift_back;
    private RecyclerView gift_recycler;
    private Button btn_send_gift;
    /**
     * Default to -1 when the extras are absent; liveId is sent as liveId and teacherId as
     * receiverId in the purchase request.
     */
    private int liveId;
    private int teacherId;
    private TextView tv_gift_price;
    private TextView tv_ownBills_price;
    private String teacherName;
    private GiftAdapter giftAdapter;
    /**
     * The same list instance is handed to GiftAdapter, so every change here must be followed by
     * notifyDataSetChanged for the grid to redraw.
     */
    private List<GiftBean.DataBean> beanList = new ArrayList<>();
    /**
     * -1 means no gift is selected; onClick refuses to send while it holds -1, and a successful
     * purchase sets it back.
     */
    private int giftId=-1;
    /**
     * Price of the selected gift, copied at selection time and sent as the bills amount for a
     * quantity of one.
     */
    private int bills;
    /**
     * Title of the selected gift, shown in the success toast after a purchase.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_gift_xml);
        //顶部状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // initView must run first, because initListner and initDate both use the views it looks
        // up.
        initView();
        initListner();
        initDate();
    }

    private void initView() {
        iv_gift_back = (ImageView) findViewById(R.id.iv_gift_back);
        gift_recycler = (RecyclerView) findViewById(R.id.gift_recycler);
        btn_send_gift = (Button) findViewById(R.id.btn_send_gift);
        tv_gift_price = (TextView) findViewById(R.id.tv_gift_price);
        tv_ownBills_price = (TextView) findViewById(R.id.tv_ownBills_price);
    }

    private void initListner() {
        iv_gift_back.setOnClickListener(this);
        btn_send_gift.setOnClickListener(this);
    }
    private void initDate() {
        //接收直播间传来的老师id
        liveId = getIntent().getIntExtra("liveId", -1);
        teacherId = getIntent().getIntExtra("teacherId", -1);
        teacherName = getIntent().getStringExtra("teacherName");
        // Three gifts per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        gift_recycler.setLayoutManager(layoutManager);
        giftAdapter = new GiftAdapter(context,beanList);
        gift_recycler.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new GiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every item is reset to type 1, then only the tapped one gets
                // type 2, which the adapter paints as highlighted.
                for (int i = 0; i <beanList.size() ; i++) {
                    beanList.get(i).setType(1);
                }
                beanList.get(position).setType(2);
                giftAdapter.notifyDataSetChanged();
                //获取标题
                title = beanList.get(position).getTitle();
                //求出礼物多少钱
                int price = beanList.get(position).getPrice();
                // The price is wrapped in red small-font HTML, followed by the currency word; for
                // a price of 10 the view shows a red "10" and then the unit.
                String priceGift = "<font color='#FF0000'><small>"+price +"</small></font>满分币";
                tv_gift_price.setText(Html.fromHtml(priceGift));
                // 你还有多少满分币
                int ownBills = beanList.get(position).getOwnBills();
                // The balance is read from the tapped item, because each item returned by the
                // server carries the user's balance.
                tv_ownBills_price.setText("还有"+ownBills+"个满分币");
                //得到礼物ID；
                giftId = beanList.get(position).getId();
                // 礼物价格
                bills = beanList.get(position).getPrice();
            }
        });
        // Initial load; the grid stays empty until the response arrives.
        GetgiftData();
    }

    /**
     * Clears the list and redraws before requesting, so stale items and any highlight vanish right
     * away; it is also called after each successful purchase.
     */
    private void GetgiftData() {
        beanList.clear();
        giftAdapter.notifyDataSetChanged();
        // GET on the gift endpoint with userId and typeId 8 as query parameters, and version and
        // osType 1 as headers.
        String url = StringUntils.getHostName()+"/gift/0";
        RequestParams params = new RequestParams(url);
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        params.addParameter("typeId",8);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the grid empty; otherwise Gson maps it to GiftBean.
                if (result!=null && result.length()>0){
                    Gson gson = new Gson();
                    GiftBean giftBean = gson.fromJson(result, GiftBean.class);
                    // Every fetched item starts at type 1, so a reload never shows a highlighted
                    // gift.
                    for (int i = 0; i <giftBean.getData().size() ; i++) {
                        giftBean.getData().get(i).setType(1);
                    }
                    beanList.addAll(giftBean.getData());
                    //还有多少满分币
                    if (!beanList.isEmpty()) {
                        // Before any tap, the balance shown comes from the first item.
                        int ownBills = beanList.get(0).getOwnBills();
                        tv_ownBills_price.setText("还有"+ownBills+"个满分币");
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached body, so onSuccess is driven by the network
                // response.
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
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_gift_back:  //返回按钮
                finish();
                break;
            case R.id.btn_send_gift: //点击赠送给老师
                // A user id of 0 means not logged in: Login is opened and the send stops, leaving
                // the current selection in place.
                if (StoreUtils.getUserInfo(this)==0){
                    final Intent intent = new Intent();
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                    return;
                }
                // No gift selected yet, so only a prompt is shown.
                if (giftId==-1){
                    Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendGiftData();
                break;
        }

    }
    /**
     * POSTs a purchase of one gift: type 1, giftNum 1, bills equal to the gift's price, and the
     * teacher as receiver.
     */
    private void sendGiftData(){
        String url = StringUntils.getHostName()+"/purchaseGift/";
        RequestParams params = new RequestParams(url);
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        params.addParameter("liveId",liveId);
        params.addParameter("type",1);
        params.addParameter("giftId",giftId);
        params.addParameter("giftNum",1);   //礼物数量
        // Because giftNum is 1, the amount charged equals the single gift's price.
        params.addParameter("bills",bills);
        params.addParameter("receiverId",teacherId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null && result.length()>0){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when code or msg is missing; the catch
                        // below only prints it, so no toast appears in that case.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // S-00001 is the code this screen treats as success.
                        if (code!=null && code.equals("S-00001")){
                            //成功
                            giftId=-1;
                            GetgiftData();
                            StoreUtils.getUserDate(context);
                            String userDate = StoreUtils.getUserDate(context);
                            // When StoreUtils.getUserDate returns a non-empty string, the toast
                            // reads "<that string> sent <title> to <teacherName>"; otherwise the
                            // server's msg is shown.
                            if (userDate != null && userDate.length()>0){
                                Toast.makeText(context,userDate+"向"+teacherName+"送出了"+title, Toast.LENGTH_SHORT).show();
                            }else
                               Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                        }else{
                            //失败
                            Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shown on request failure; the selection stays, so the user can tap send again.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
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
     * Binds each gift's title, image (loaded with Glide) and price into a grid cell, paints it by
     * its type, and forwards taps with the row position to the registered listener.
     */
    static class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.myHolder> {
        private Context context;
        /**
         * Not a copy: it is the activity's beanList, so the activity's changes show up here after
         * a notify.
         */
        List<GiftBean.DataBean> beanList;
        public GiftAdapter(Context context,List<GiftBean.DataBean> dataBeans){
            this.context=context;
            this.beanList=dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.send_gift_item, parent, false);
            myHolder holder = new myHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final myHolder holder, final int position) {
            holder.tv_gift_name.setText(beanList.get(position).getTitle());
            // The click captures the bound position; each data change in this screen calls
            // notifyDataSetChanged, so rows are rebound and the captured position is refreshed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClickListener must have been called before any tap, because
                    // mListener is used without a null check.
                    mListener.onItemClick(v,position);

                }
            });
            //加载网络礼物图片
            Glide.with(context)
                    .load(beanList.get(position).getImagesurl())
                    .into(holder.gift_image);
            //礼物价格
            holder.tv_gift_price.setText(beanList.get(position).getPrice()+"满分币");
            // Both branches set background and text color, because holders are reused and a
            // recycled row would otherwise keep the previous highlight.
            if (beanList.get(position).getType()==2){
                //被点中后的状态
                holder.tv_gift_name.setTextColor(Color.WHITE);
                holder.itemView.setBackgroundColor(Color.parseColor("#e1827d"));
            }else {
                //默认的状态
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.tv_gift_name.setTextColor(Color.BLACK);
            }
        }
        @Override
        public int getItemCount() {
            return beanList.size();
        }

        /**
         * Looks up the three child views once per inflated row so binding does not search the
         * layout again.
         */
        class myHolder extends RecyclerView.ViewHolder{
            TextView tv_gift_name;
            ImageView gift_image;
            TextView tv_gift_price;
            public myHolder(View itemView) {
                super(itemView);
                tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
                gift_image = (ImageView) itemView.findViewById(R.id.gift_image);
                tv_gift_price = (TextView) itemView.findViewById(R.id.tv_gift_price);
            }
        }
        //设置点击事件
        private OnItemClickListener mListener;
        /**
         * The activity registers this right after creating the adapter, before any data is loaded.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}

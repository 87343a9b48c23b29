/*
 * Lets the user pick a bank from a server-supplied list, bind or unbind a card, and return the
 * bound card's bank name and id to the caller. onCreate looks up the views and then sends two
 * independent GETs. initDate fetches the user's bound cards and shows either the card-summary
 * panel or the entry form. GetBnakList fills the bank-picker dialog. bankName and bankId are
 * shared state: a dialog pick or a card-list load writes them, and both bindBankCode and the tap
 * on the summary panel (which returns them through setResult) read them. bankCodeID is set only by
 * initDate and is what unbindCard sends. After a bind or unbind that answers S-00001, initDate
 * runs again to refresh the panels.
 */
package com.bridetro.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.adapter.AskAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Ask;
import com.bridetro.model.BankBean;
import com.bridetro.model.BankCodeBean;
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

public class BankListActivity extends Activity implements View.OnClickListener{
    private ImageButton ibt_callback;
    private LinearLayout liner_teacher_bank;
    private ListView lv_ask;
    private TextView tv_bank;
    private AskAdapter askAdapter;
    /**
     * Filled by GetBnakList's callback, which appends without clearing it first. Dialog item
     * positions index straight into this list.
     */
    private List<Ask> list=new ArrayList<>();
    /**
     * Built once in initView and owns lv_ask. It is shown from liner_teacher_bank taps and
     * dismissed after a pick or in onDestroy.
     */
    private Dialog Listdialog;
    private EditText edt_bank_code;
    private EditText edt_bank_name;
    private EditText edt_zhihang;
    //开户银行
    private String  bankName;
    /**
     * Bank id sent with a bind and returned to the caller. It is set either by a dialog pick (the
     * Ask id) or from the first bound card's getBankId, and stays 0 until one of these runs.
     */
    private int bankId;
    /**
     * Record id of the first bound card, distinct from its bank id; unbindCard sends it as
     * bankCodeId. It stays 0 if no card list with data has arrived.
     */
    private int bankCodeID ;

    //如果有数据就显示这个
    private LinearLayout liner_bank,liner_bank_info;
    private TextView  tv_bank_name,tv_bank_number,teacher_ibt_pay;
    private TextView tv_delete,tv_edt_code,tv_call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list_activity);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // initView must run first because the callbacks of both requests write into lv_ask,
        // tv_bank and the panels that it assigns.
        initView();
        // Both requests are sent at once and may complete in either order; neither reads the
        // other's result.
        initDate();
        GetBnakList();
    }


    /**
     * Fetches bank names from /bank/list and fills the picker dialog. Each DataBean becomes an Ask
     * whose typeName is bankname and whose id is the server id; for example, two entries give list
     * positions 0 and 1, each carrying its server id. The item click listener is attached even
     * when data is empty.
     */
    private void GetBnakList(){
        String url= StringUntils.getHostName()+"/bank/list";
        RequestParams params=new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    BankCodeBean bankBean = new Gson().fromJson(result, BankCodeBean.class);
                    List<BankCodeBean.DataBean> data = bankBean.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            String bankname = data.get(i).getBankname();
                            int id = data.get(i).getId();
                            Ask ask = new Ask();
                            ask.setTypeName(bankname);
                            ask.setId(id);
                            list.add(ask);
                        }
                        // A new adapter is built on each successful response over the shared list.
                        askAdapter = new AskAdapter(BankListActivity.this, list);
                        lv_ask.setAdapter(askAdapter);
                    }
                    lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A pick writes the shown text, bankName and bankId together, so
                            // bindBankCode sends the bank the user saw; the dialog is then closed.
                            tv_bank.setText(list.get(position).getTypeName());
                             bankName = list.get(position).getTypeName();
                            Log.i("bankName","bankName="+bankName);
                              //银行的ID
                             bankId = list.get(position).getId();

                            if (Listdialog != null && Listdialog.isShowing()) {
                                Listdialog.dismiss();
                            }

                        }
                    });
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
     * Loads the user's bound cards from /bankcark/list and switches panels. Only the first element
     * is used. With data [cardA, cardB], bankCodeID becomes cardA's id, tv_bank_name shows
     * "bankname | truename", and bankName and bankId come from cardA, so tapping the panel returns
     * them. A missing or empty array shows the entry form instead. It also runs again after a
     * bind, an unbind and a tv_call tap.
     */
    private void initDate() {
        String url= StringUntils.getHostName()+"/bankcark/list";
        RequestParams params=new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result","result=="+result);
                if (result != null && result.length() > 0) {
                    BankBean bankBean = new Gson().fromJson(result, BankBean.class);
                    List<BankBean.DataBean> data = bankBean.getData();

                    if(data!= null && data.size()>0){
                        liner_bank.setVisibility(View.GONE);
                        liner_bank_info.setVisibility(View.VISIBLE);
                        //删除数据的时候需要
                        bankCodeID = data.get(0).getId();
                        tv_bank_name.setText(data.get(0).getBankname()+" | "+data.get(0).getBankusertruename());
                        bankName = data.get(0).getBankname();
                        // Overwrites any bank picked in the dialog, so after a refresh the values
                        // returned to the caller are the bound card's.
                        bankId = data.get(0).getBankId();
                        tv_bank_number.setText(data.get(0).getBankcode());
                    }else{
                        // With nothing bound the form is shown; bankCodeID keeps whatever value it
                        // had before.
                        liner_bank.setVisibility(View.VISIBLE);
                        liner_bank_info.setVisibility(View.GONE);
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
     * Looks up the views and registers this activity as the click listener on the tappable ones.
     * It also builds the bank-picker dialog, which has no title and can be cancelled by back or by
     * an outside touch.
     */
    private void initView() {
        ibt_callback = (ImageButton) findViewById(R.id.ibt_callback);
        ibt_callback.setOnClickListener(this);

         liner_bank =  (LinearLayout) findViewById(R.id.liner_bank);
         liner_bank_info =  (LinearLayout) findViewById(R.id.liner_bank_info);
         liner_bank_info.setOnClickListener(this);
         tv_bank_name =   (TextView) findViewById(R.id.tv_bank_name);
         tv_bank_number =   (TextView) findViewById(R.id.tv_bank_number);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        liner_teacher_bank = (LinearLayout) findViewById(R.id.liner_teacher_bank);
        liner_teacher_bank.setOnClickListener(this);

        edt_bank_code = (EditText) findViewById(R.id.edt_bank_code);
        edt_bank_name = (EditText) findViewById(R.id.edt_bank_name);
        edt_zhihang = (EditText) findViewById(R.id.edt_zhihang);


        Listdialog = new Dialog(this);
        Listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Listdialog.setCancelable(true);
        Listdialog.setCanceledOnTouchOutside(true);  //设置是否让触摸取消
        Listdialog.setContentView(R.layout.dialogask);

        // lv_ask lives inside the dialog's content, so it is looked up through Listdialog after
        // setContentView; the activity's own findViewById would not find it.
        lv_ask = (ListView)  Listdialog.findViewById(R.id.lv_ask);


         teacher_ibt_pay = (TextView) findViewById(R.id.teacher_ibt_pay);
         teacher_ibt_pay.setOnClickListener(this);

        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_edt_code = (TextView) findViewById(R.id.tv_edt_code);
        tv_edt_code.setOnClickListener(this);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_call.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed prevents Android's
        // leaked-window error.
        if (Listdialog != null && Listdialog.isShowing()) {
            Listdialog.dismiss();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        // Routes each registered click by view id.
        switch (v.getId()) {
            case R.id.ibt_callback:
                finish();
                break;
            case R.id.liner_teacher_bank:
                if(Listdialog!=null&&!Listdialog.isShowing()){
                    Listdialog.show();
                }
                break;
            case R.id.teacher_ibt_pay:
                bindBankCode();
                break;
            case R.id.tv_delete:
                //解绑银行卡
                unbindCard();
                break;
            case R.id.tv_edt_code:
                // Reveals the entry form in place of the summary and shows tv_call. Tapping
                // tv_call hides it again and reruns initDate, which restores the panel that
                // matches the server data.
                liner_bank_info.setVisibility(View.GONE);
                tv_call.setVisibility(View.VISIBLE);
                liner_bank.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_call:
                tv_call.setVisibility(View.GONE);
                initDate();
                break;
            case R.id.liner_bank_info:

                 // Returns bankName and bankId with RESULT_OK. withdrawBankActivity reads them
                 // under these keys, and there bankId defaults to -1 if absent.
                 Intent intent=new Intent();
                 intent.putExtra("bankName",bankName);
                 intent.putExtra("bankId",bankId);
                 setResult(Activity.RESULT_OK,intent);

                finish();

                break;
        }
    }
    //解绑定银行卡
    private void unbindCard(){

        // Posts bankCodeID as bankCodeId to /bankcark/unbind. The reply is read as JSON with code
        // and msg, and msg is toasted either way. Only code S-00001 triggers initDate, so the
        // panels reflect the removal. A reply missing either key throws JSONException, which is
        // caught and printed with no toast.
        String url=StringUntils.getHostName()+"/bankcark/unbind";
        RequestParams params=new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));

        params.addParameter("bankCodeId",bankCodeID);
        Log.i("result"," params=="+params.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {


            @Override
            public void onSuccess(String result) {
              Log.i("result","解绑银行卡 result=="+result);
                if(result!=null&&result.length()>0){

                    try {
                        JSONObject json=new JSONObject(result);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if(code!=null&&code.equals("S-00001")){
                            Toast.makeText(BankListActivity.this,msg,Toast.LENGTH_SHORT).show();
                            initDate();
                        }else {
                            Toast.makeText(BankListActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
    //绑定银行卡

    private void bindBankCode(){

        // Validates the form in order (bank chosen, card number, holder name, branch) and stops
        // with a toast at the first failure. The POST to /bankcark/bind is sent only when all four
        // checks pass. For example, with the number filled but the name empty, only the
        // holder-name toast appears and nothing is sent.
        String url=StringUntils.getHostName()+"/bankcark/bind";
        RequestParams params=new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        String bankCode = edt_bank_code.getText().toString().trim();
        String cont = tv_bank.getText().toString().trim();
        // A bank counts as unchosen while tv_bank still holds this exact literal; a dialog pick
        // replaces it with the bank name.
        if(cont.equals("请选择开户银行")){
            Toast.makeText(this,"请选择开户银行",Toast.LENGTH_SHORT).show();
              return;
        }
        if (bankCode != null && bankCode.length() > 0) {
            params.addParameter("bankCode",bankCode);
            params.addParameter("bankName",bankName);
            String bindUserName = edt_bank_name.getText().toString().trim();
            if (bindUserName != null && bindUserName.length() > 0) {
                params.addParameter("bindUserName", bindUserName);
                String accountBranck = edt_zhihang.getText().toString().trim();
                if (accountBranck != null && accountBranck.length() > 0) {
                    params.addParameter("accountBranck", accountBranck);
                    params.addParameter("bankId", bankId);
                    x.http().post(params, new Callback.CacheCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if(result!=null&&result.length()>0){

                                try {
                                   JSONObject json=new JSONObject(result);
                                   String code = json.getString("code");
                                   String msg = json.getString("msg");
                                   // On S-00001 initDate reloads so the summary panel shows the
                                   // new card; any other code shows the server's msg.
                                   if(code!=null&&code.equals("S-00001")){
                                       initDate();
                                       Toast.makeText(BankListActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();

                                   }else {
                                       Toast.makeText(BankListActivity.this,msg,Toast.LENGTH_SHORT).show();
                                   }
                                } catch (JSONException e) {
                                  e.printStackTrace();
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
                } else {
                    Toast.makeText(this, "请输入开户支行", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入开卡人姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入有效的银行卡号", Toast.LENGTH_SHORT).show();

        }
    }

}

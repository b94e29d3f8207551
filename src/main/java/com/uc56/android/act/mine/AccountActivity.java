/*
 * Shows an account screen with the goods and delivery amounts, links to withdrawal password and
 * record pages, and a grid of shortcuts built from resource arrays. Each time the screen is
 * created or resumed, request fetches the user through UserAPI. A successful reply caches the
 * courier, stores the two amounts in fields and posts an UPDATE message to MyHandler, which writes
 * them into the text views. Taps on the grid and on the text links both lead to other activities.
 */
package com.uc56.android.act.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.account.RechargeRecordActivity;
import com.uc56.android.act.account.WithdrawalActivity;
import com.uc56.android.act.account.WithdrawalPsdActivity;
import com.uc56.android.act.account.WithdrawalRecordActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.tabpage.AccountMain;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView account;
    private TextView accountLocked;
    private TextView goodsAmountTV;
    private TextView deliverAmountTV;
    private Button calculate;

    private GridView gridView;
    private Object[] imageId;
    private Intent intent1;

    /**
     * Message code that MyHandler reacts to; any other what value is ignored.
     */
    private static final int UPDATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        initView();
        request();
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "我的账户"));

        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.textview5).setOnClickListener(this);
        findViewById(R.id.textview6).setOnClickListener(this);
        findViewById(R.id.textview7).setOnClickListener(this);

        goodsAmountTV = (TextView) findViewById(R.id.yue1);
        deliverAmountTV = (TextView) findViewById(R.id.yue2);

        account = (TextView) findViewById(R.id.textview3);
        accountLocked = (TextView) findViewById(R.id.textview4);

        //图标
        gridView = (GridView) findViewById(R.id.gridview);
        getIntent();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // The two arrays are parallel: item i takes its icon from account_images and its label
        // from account_texts, and len comes from texts only.
        TypedArray texts = getResources().obtainTypedArray(R.array.account_texts);
        TypedArray images = getResources().obtainTypedArray(R.array.account_images);
        int len = texts.length();
        for (int i = 0; i < len; i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            // getResourceId returns 0 when images has no resource at i.
            map.put("image", images.getResourceId(i, 0));
            map.put("text", texts.getString(i));

            data.add(map);
        }
        // Recycle only after the loop, because a TypedArray must not be read once it has been
        // recycled.
        texts.recycle();
        images.recycle();

        //创建一个简单的适配器
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.view_scan_grid2,
                new String[]{"image", "text"}, new int[]{R.id.imageview1, R.id.textview1});
        // SimpleAdapter binds each map's image and text keys to imageview1 and textview1 of
        // view_scan_grid2.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        private Intent intent;
        private ViewPager mPager;
        private AccountMain AccountMain1;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position follows the order of the resource arrays: 0 opens recharge, 1 opens
            // withdrawal, and 2 and 3 open AccountMain with page 0 or 1; later positions do
            // nothing.
            switch (position) {
                case 0:
                    toActivity(RechargeActivity.class);
                    break;
                case 1:
                    toActivity(WithdrawalActivity.class);
                    break;
                case 2: {
                    intent = new Intent(AccountActivity.this, AccountMain.class);
                    intent.putExtra("page", 0);
                    startActivity(intent);
                    break;
                }
                case 3: {
                    intent = new Intent(AccountActivity.this, AccountMain.class);
                    intent.putExtra("page", 1);
                    startActivity(intent);
                    break;
                }
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the balances whenever the screen comes back to the foreground, for example
        // after a recharge or withdrawal page closes.
        request();
    }

    private void request() {
        UserAPI.getInstance(context).getUser(new APIListener<UserGetResp>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(ApiException e) {
                // A failure is only logged, so the balance views keep whatever they showed before.
                L.e("TEST", e.getMessage());
            }

            @Override
            public void onComplate(UserGetResp t) {
                // A reply without info or courier is skipped, and nothing is cached or shown.
                if (t.getInfo() != null && t.getInfo().getCourier() != null) {
                    CacheManager.UserInfo.set(t.getInfo().getCourier());
                    // The amounts travel through fields rather than the message, so MyHandler
                    // reads whatever the latest reply wrote.
                    goodsAmount = t.getInfo().getCourier().getGoods_amount();
                    deliverAmount = t.getInfo().getCourier().getdeLiver_amount();
                    Message msg = new Message();
                    msg.what = UPDATE;
                    // Posting to the handler moves the view update onto the thread that created
                    // the handler, the main thread, since it is built together with the activity.
                    handler.sendMessage(msg);
                }


            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String goodsAmount;
    private String deliverAmount;
    private String getTemperature;

    private Handler handler = new MyHandler();

    /**
     * Handles UPDATE by copying the stored goods and delivery amounts into their text views.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE:
                    goodsAmountTV.setText(goodsAmount);
                    deliverAmountTV.setText(deliverAmount);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three text links have cases here; layout1 and layout2 also route to this method
        // but match none, and grid taps go through itemClickListener instead.
        switch (v.getId()) {
            case R.id.textview5:
                toActivity(WithdrawalPsdActivity.class);
                break;
            case R.id.textview6:
                toActivity(RechargeRecordActivity.class);
                break;
            case R.id.textview7:
                toActivity(WithdrawalRecordActivity.class);
                break;
        }
    }

}

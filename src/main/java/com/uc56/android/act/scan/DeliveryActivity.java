/*
 * Lets a courier type an order number and submit it through OrderAPI.scanShipment, with the
 * screen's mode picked by the "type" extra. initView wires the views and preloads a scan sound.
 * onClick sends the request to apiListener, which on success plays the sound and shows a
 * self-closing dialog, and on failure picks a dialog or a name and phone display by the response
 * code. The dialog field is shared by these paths and by the dialog button listener, and each new
 * request first dismisses the current dialog.
 */
package com.uc56.android.act.scan;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.SpeechUtil;
import com.uc56.android.views.CancelEditText;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.exception.ApiException;

public class DeliveryActivity extends BaseActivity implements View.OnClickListener {
    private CancelEditText numberET;
    private TextView titleTV;
    private Dialog dialog;
    private String storeId;
    private SoundPool soundPool;
    private SpeechUtil mTts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
    }

    @Override
    protected void initView() {
        titleTV = (TextView) findViewById(R.id.title_middle_tv);
        titleTV.setText("输入单号");
        numberET = (CancelEditText) findViewById(R.id.edittext1);
        // The type extra defaults to -1, so any value other than 0 or 1 keeps the layout's default
        // hint and identity view and leaves mTts null.
        switch (getIntent().getIntExtra("type", -1)) {
            case 0:
                findViewById(R.id.scan_identity).setVisibility(
                        View.GONE);
                numberET.getEditText().setHint("输入订单编号，进行取件操作");
                break;
            case 1:
                mTts = SpeechUtil.getInstance(context);
                numberET.getEditText().setHint("输入订单编号，进行出仓操作");
                break;
        }
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        storeId = getIntent().getStringExtra("storeId");
        // The pool is built and the scan sound loaded here, before any request can be sent, so
        // onComplate can play it.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
        soundPool.load(this, R.raw.scan, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.btn2:
                // The trimmed text is sent as is; an empty field still goes to the API.
                String number = numberET.getText().toString().trim();
                OrderAPI.getInstance(context).scanShipment(number, apiListener);
                break;
        }
    }

    private APIListener<BaseResp> apiListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            if (dialog != null)
                dialog.dismiss();
        }

        @Override
        public void onFail(ApiException e) {
            // A failure without a response body shows nothing at all.
            if (e.getBaseResp() != null) {
                String errmsg = e.getBaseResp().getErrmsg();
                if ("12293".equals(e.getBaseResp().getCode())) {
                    // This dialog uses the shared listener, so its btn2 ("确定") opens
                    // RechargeActivity and its btn1 ("取消") only closes it.
                    dialog = DialogUtil.build(context).setCustomizeButtonText("取消", "确定").showCustomizeDialog(errmsg, true, listener);
                } else if ("4097".equals(e.getBaseResp().getCode())) {
                    // The message is split at its first comma, so it must contain one: "A,123"
                    // gives name "A" and phone "123".
                    String name = errmsg.substring(0, errmsg.indexOf(","));
                    String phone = errmsg.substring(errmsg.indexOf(",") + 1, errmsg.length());
                    // speech is only set up for the outbound type
                    if (mTts != null) mTts.start(name);
                    ((TextView)findViewById(R.id.textview1)).setText(name);
                    ((TextView)findViewById(R.id.textview2)).setText(phone);
                } else {
                    initDialog(errmsg, true, false);
                }
            }
        }

        @Override
        public void onComplate(BaseResp resp) {
            // Plays sound id 1, the only sound loaded in initView, once at full left and right
            // volume and normal rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
            initDialog("扫描成功", true, false);
        }
    };
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    startActivity(new Intent(context, RechargeActivity.class));
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTts != null) mTts.onDestroy();
    }


    /**
     * Shows a dialog wired to the shared listener and closes it after 4000 ms. The delayed task
     * reads the dialog field when it runs, so if another dialog has replaced it by then, the newer
     * one is closed instead.
     */
    private void initDialog(String content, boolean left, boolean right) {
        dialog = DialogUtil.build(context).showCustomizeDialog(content, left, right, listener);
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                    }
                }, 4000);
    }
}

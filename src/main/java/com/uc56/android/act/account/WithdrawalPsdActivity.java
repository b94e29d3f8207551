/*
 * Sets the user's withdrawal password after SMS verification. verification asks UserAPI for a code
 * and, on success, starts a Timer whose task ticks each second off the main thread. Each tick
 * posts a message to MyHandler, which relabels and finally re-enables the send button. submit
 * checks the code, the login password and the six-character withdrawal password, then AES-encrypts
 * both passwords and calls PayAPI.addWithdrawalPsd. The SMS content observer registered in
 * initView is unregistered in onDestroy, which also stops a running countdown.
 */
package com.uc56.android.act.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.SmsContent;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;
import java.util.Timer;
import java.util.TimerTask;

public class WithdrawalPsdActivity extends BaseActivity {

    private TextView phoneTV;
    private EditText verifiET, loginPsdET, withdrawalPsdET;
    private Button verifiBT;
    private String phone;
    private SmsContent content;
    /**
     * Seconds left in the resend countdown; the timer task lowers it and sets it back to 60 at the
     * end, so each countdown starts from 60.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_psd);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "提现密码设置"));
        phoneTV = (TextView) findViewById(R.id.textview1);
        phoneTV.setText(CacheManager.UserInfo.get().getTelephone());
        verifiET = (EditText) findViewById(R.id.edittext1);
        loginPsdET = (EditText) findViewById(R.id.edittext2);
        withdrawalPsdET = (EditText) findViewById(R.id.edittext3);
        verifiBT = (Button) findViewById(R.id.btn1);

        content = new SmsContent(context, new Handler(), verifiET);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
    }


    /**
     * Checks run in order and return at the first failure with a single toast; nothing is sent
     * until all of them pass.
     */
    public void submit(View view) {
        phone = phoneTV.getText().toString().trim();
        String verifi = verifiET.getText().toString().trim();
        String loginPsd = loginPsdET.getText().toString().trim();
        String withdrawalPsd = withdrawalPsdET.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastHelper.alert(context, "当前用户信息有误，请重新登录");
            return;
        }
        if (TextUtils.isEmpty(verifi)) {
            ToastHelper.alert(context, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(loginPsd)) {
            ToastHelper.alert(context, "密码不能为空");
            return;
        }
        // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail. The text was
        // trimmed, so only inner spaces reach the next check.
        if (loginPsd.length() < 6 || loginPsd.length() > 20) {
            ToastHelper.alert(context, "密码长度在6位~20位");
            return;
        }
        if (loginPsd.contains(" ")) {
            ToastHelper.alert(context, "密码中不能包含空格");
            return;
        }
        if (TextUtils.isEmpty(withdrawalPsd)) {
            ToastHelper.alert(context, "请输入提现密码");
            return;
        }
        if(withdrawalPsd.length() != 6){
            ToastHelper.alert(context, "提现密码为6位");
            return;
        }

        try {
            // Both passwords use the same configured sec key. On InvalidKeyException only the
            // stack trace is printed and nothing is sent.
            PayAPI.getInstance(context).addWithdrawalPsd(phone, verifi,
                    AES.encrypt(loginPsd, ContextProperties.getConfig().sec),
                    AES.encrypt(withdrawalPsd, ContextProperties.getConfig().sec)
                    , addWithdrawalPsdListener);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    private APIListener<BaseResp> addWithdrawalPsdListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BaseResp t) {
            ToastHelper.alert(context, "设置成功");
            finish();
        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
            // Any failure is shown as a wrong or expired code and closes the screen, so a new code
            // must be requested after reopening it.
            ToastHelper.alert(context, "验证码错误或已过期，请重新设置");
            finish();
        }
    };


    public void verification(View view) {
        phone = phoneTV.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.alert(context, "当前用户信息有误，请重新登录");
            return;
        }
        // The countdown starts only from the success callback below.
        UserAPI.getInstance(context).verification(phone, "paypwd", verificationListener);
    }

    private APIListener<BaseResp> verificationListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BaseResp t) {
            request = true;
            ToastHelper.alert(context, "验证码已发送");
            countdownstart();
        }

        @Override
        public void onFail(ApiException e) {
            // On failure no countdown runs and the button stays enabled, so the user can ask
            // again.
            request = true;
            ToastHelper.alert(context, "验证码获取失败");
            L.e("TEST", e.getMessage());
        }
    };


    private boolean passwordShown = false;

    /**
     * Affects only the withdrawal password field. passwordShown true means the text is currently shown.
     */
    public void checkbox(View view) {
        if (passwordShown) {
            //密码不可见
            withdrawalPsdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            //密码可见
            withdrawalPsdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passwordShown = !passwordShown;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // task stays null until a code was sent. Otherwise the task and its Timer thread are
        // stopped so no more ticks run.
        if (task != null) {
            task.cancel();
            timer.cancel();
        }
        context.getContentResolver().unregisterContentObserver(content);
    }

    private boolean request = true;


    /**
     * Disabling the button keeps a second countdown from starting while one runs. The task fires
     * at once and then every 1000 ms on the Timer's thread, leaving view changes to handler. From
     * 60, the first tick shows 59 and the sixtieth shows 0. The sixty-first tick sends arg2 = 1
     * and resets countdown to 60.
     */
    private void countdownstart() {
        verifiBT.setEnabled(false);
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                // A new Message has arg1 and arg2 at 0, so only the end-of-countdown message sets
                // arg2.
                Message message = new Message();
                if (countdown == 0) {
                    message.arg2 = 1;
                    countdown = 60;
                    handler.sendMessage(message);
                } else {
                    countdown--;
                    message.arg1 = countdown;
                    handler.sendMessage(message);
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private Timer timer;
    private TimerTask task;

    /**
     * arg2 of 0 marks a tick that shows the seconds left. arg2 of 1 ends the countdown, cancels
     * task and timer and re-enables the button.
     */
    public class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg2 == 0) {
                verifiBT.setText("重新发送(" + String.valueOf(msg.arg1) + ")");
            } else {
                verifiBT.setText("重新发送");
                task.cancel();
                timer.cancel();
                verifiBT.setEnabled(true);
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it uses that looper and may change the button.
     */
    private MyHandler handler = new MyHandler();
}

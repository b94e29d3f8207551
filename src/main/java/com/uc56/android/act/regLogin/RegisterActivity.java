/*
 * Collects a new account's name, phone, SMS code and password, checks them locally and sends them
 * to UserAPI. Getting a code takes two calls in order. First, verification asks whether the phone
 * already exists. Only when the answer says it does not does oldUserListener start the 60-second
 * button countdown and request a code for the register purpose. A Timer thread drives the
 * countdown and posts each tick to MyHandler, which relabels the button. On a successful
 * registration the phone and plain password go back to the caller as the activity result, and the
 * screen closes.
 */
package com.uc56.android.act.regLogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.SmsContent;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserIsexistsResp;
import com.uc56.core.API.courier.resp.UserRegisterResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    private SmsContent content;
    private EditText nameET, phoneET, verifiET, psdET;
    private Button verifiBT;
    private CheckBox agreement;
    private MyHandler handler = new MyHandler();
    private boolean passwordShown = false;
    private Timer timer;
    private TimerTask task;
    private String phone, psd;
    /**
     * True when no existence check is in flight. verification clears it before calling UserAPI,
     * and both oldUserListener callbacks set it back, so repeated taps while waiting send only one
     * request.
     */
    private boolean request = true;
    /**
     * Seconds left. Only the TimerTask changes it: it counts down and puts it back to 60 after
     * reaching 0.
     */
    private int countdown = 60;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownstart sets task and timer together, so a non-null task means timer is set too.
        // Cancelling both stops ticks from reaching the handler after destroy.
        if (task != null) {
            task.cancel();
            timer.cancel();
        }
        context.getContentResolver().unregisterContentObserver(content);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "快速注册"));
        nameET = (EditText) findViewById(R.id.edittext1);
        phoneET = (EditText) findViewById(R.id.edittext2);
        verifiET = (EditText) findViewById(R.id.edittext3);
        psdET = (EditText) findViewById(R.id.edittext4);
        verifiBT = (Button) findViewById(R.id.btn1);
        agreement = (CheckBox) findViewById(R.id.agreement);
        content = new SmsContent(context, new Handler(), verifiET);
        // notifyForDescendants is true, so changes under any sms sub-URI also reach content.
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
    }

    /**
     * 验证码
     *
     * @param view
     */
    public void verification(View view) {
        // A valid phone is 11 characters starting with 1. An 11-digit number beginning 13 passes,
        // while a 10-digit one or one starting with 2 gets the toast and sends nothing.
        phone = phoneET.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.alert(context, "请输入正确的手机号码!");
        } else if (phone.length() != 11) {
            ToastHelper.alert(context, "请输入正确的手机号码!");
        } else if (!"1".equals(phone.substring(0, 1))) {
            ToastHelper.alert(context, "请输入正确的手机号码!");
        } else {
            if (request) {
                request = false;
                UserAPI.getInstance(context).UserIsexist(phone, oldUserListener);
            }
        }
    }

    /**
     * 可见
     *
     * @param view
     */
    public void checkbox(View view) {
        // passwordShown true means the password is currently shown as plain text. Each tap switches
        // between masked and plain.
        if (passwordShown) {
            psdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            psdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passwordShown = !passwordShown;
    }

    /**
     * 协议
     *
     * @param view
     */
    public void master(View view) {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void submit(View view) {
        // The checks run in order and stop at the first failure, so only one toast shows: phone,
        // then name, code, empty password, length, spaces, then the agreement box.
        String name = nameET.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay in it and are then
        // rejected by the space check.
        psd = psdET.getText().toString();
        String ver = verifiET.getText().toString().trim();
        phone = phoneET.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.alert(context, "请输入电话号");
        } else if (phone.length() != 11) {
            ToastHelper.alert(context, "请输入正确的电话号");
        } else if (!"1".equals(phone.substring(0, 1))) {
            ToastHelper.alert(context, "请输入正确的电话号");
        } else {
            // matches needs the whole name to be 2 to 4 characters from the range 4E00 to 9FA5. A
            // three-character Chinese name passes, while a single character, five characters or
            // any Latin letter fails.
            if (!name.matches("[\u4e00-\u9fa5]{2,4}")) {
                ToastHelper.alert(context, "姓名只能是2到4位汉字");
            } else if (TextUtils.isEmpty(ver)) {
                ToastHelper.alert(context, "请输入验证码");
            } else if (TextUtils.isEmpty(psd)) {
                ToastHelper.alert(context, "密码不能为空");
            } else if (psd.length() < 6 || psd.length() > 20) {
                ToastHelper.alert(context, "密码长度在6位~20位");
            } else if (psd.contains(" ")) {
                ToastHelper.alert(context, "密码中不能包含空格");
            } else if (!agreement.isChecked()) {
                ToastHelper.alert(context, "请同意蓝鲸速运注册协议");
            } else {
                try {
                    // The password is sent AES-encrypted with the sec value from ContextProperties
                    // as key. The phone, name and code go as typed, and the last text argument is
                    // the fixed value free.
                    UserAPI.getInstance(context).register(phone, name, AES.encrypt(psd, ContextProperties.getConfig().sec), ver, "free", registerListener);
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the thread that created the activity, so the Timer thread can update the button
     * through it. arg2 == 0 is a tick with the remaining seconds in arg1. arg2 == 1 means the
     * countdown ended: stop the task and its timer and enable the button.
     */
    class MyHandler extends Handler {
        @Override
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
     * 开始计时
     */
    private void countdownstart() {
        // The button stays disabled until MyHandler gets the finish message.
        verifiBT.setEnabled(false);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // This runs on the Timer thread, so the UI is touched only through handler.
                // Starting from 60, the ticks show 59 down to 0, one per second. The 61st run
                // sends the finish message and resets countdown for the next start.
                if (countdown == 0) {
                    message.arg2 = 1;
                    countdown = 60; //重置当前秒数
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

    private APIListener<UserIsexistsResp> oldUserListener = new APIListener<UserIsexistsResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException ex) {
            ex.printStackTrace();
            request = true;
        }

        @Override
        public void onComplate(UserIsexistsResp response) {
            request = true;
            // With no info the reply is dropped: no toast, no countdown, no code request.
            if (response.getInfo() != null) {
                boolean exist = response.getInfo().isTelephone_is_exist();
                if (exist) {
                    ToastHelper.alert(context, "这个手机号已经注册过了");
                } else {
                    // The countdown starts before the code request answers, so it also runs when
                    // verificationListener reports a failure.
                    countdownstart();
                    UserAPI.getInstance(context).verification(phone, "register", verificationListener);
                }
            }
        }
    };

    /**
     * 注册
     */
    private APIListener<UserRegisterResp> registerListener = new APIListener<UserRegisterResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException ex) {
            ToastHelper.alert(context, "注册失败,请检查信息填写正确");
            L.e("TEST", ex.getMessage());
        }

        @Override
        public void onComplate(UserRegisterResp response) {
            ToastHelper.alert(context, "注册成功");
            Intent intent = new Intent();
            // phone and psd hold the values from the submit that made this request, and the
            // password goes back unencrypted.
            intent.putExtra("account", phone);
            intent.putExtra("password", psd);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * 发验证码
     */
    private APIListener<BaseResp> verificationListener = new APIListener<BaseResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException ex) {
            ToastHelper.alert(context, "验证码获取失败");
            L.e("TEST", ex.getMessage());
        }

        @Override
        public void onComplate(BaseResp response) {
            ToastHelper.alert(context, "验证码已发送");
        }
    };
}

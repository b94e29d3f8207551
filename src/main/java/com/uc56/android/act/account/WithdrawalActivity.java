/*
 * Requests a withdrawal against the user's cached goods amount. A tap on the submit button first
 * asks PayAPI whether a withdrawal password exists. If none exists, a prompt can open
 * WithdrawalPsdActivity. Otherwise the amount, name and account are checked and a six-cell
 * password dialog opens. Confirming that dialog encrypts the password with AES and calls
 * PayAPI.Withdraw, whose listener closes the screen on success. Both dialogs are kept in one
 * field, and their button listeners dismiss them through it.
 */
package com.uc56.android.act.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.ToastHelper;
import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.DialogUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.resp.IsWithdrawalPsdResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{

    private Intent intent;
    /**
     * Holds whichever dialog was shown last, either the password dialog or the set-password
     * prompt.
     */
    private Dialog dialog;
    /**
     * Reassigned each time the password dialog is built, so the delayed focus task and the confirm
     * button use that dialog's grid.
     */
    private GridPasswordView psdET;
    private EditText priceET,nameET,accountET;
    private InputMethodManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
    }
    @Override
    protected void initView() {

        setTitle(TitleArgBuilder.getBackBtnTitle(context, "货款提现"));
        TextView user = (TextView)findViewById(R.id.textview1);
        TextView balance = (TextView)findViewById(R.id.textview2);
        user.setText(CacheManager.UserInfo.get().getTelephone());
        // Shown as the cached string; the same string is parsed as a double when the entered
        // amount is checked against it.
        balance.setText(CacheManager.UserInfo.get().getGoods_amount());
        findViewById(R.id.btn1).setOnClickListener(this);
        priceET = (EditText)findViewById(R.id.edittext1);
        nameET = (EditText)findViewById(R.id.edittext2);
        accountET = (EditText)findViewById(R.id.edittext3);

        //键盘管理对象
        inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn1:
                // No field is checked yet; the form checks run only once the server reports that a
                // withdrawal password exists.
                PayAPI.getInstance(context).isWithdrawalPsd(CacheManager.UserInfo.get().getTelephone(),withdrawalPsdExist);
                break;
        }
    }
    private APIListener<IsWithdrawalPsdResp> withdrawalPsdExist = new APIListener<IsWithdrawalPsdResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(IsWithdrawalPsdResp t) {
            if (t.getInfo().isPaypwd_is_exist()){
                String price = priceET.getText().toString().trim();
                String account = accountET.getText().toString().trim();
                String name = nameET.getText().toString().trim();
                if (TextUtils.isEmpty(price)){
                    ToastHelper.alert(context,"请输入提现金额");
                } else if (Double.parseDouble(CacheManager.UserInfo.get().getGoods_amount())< Double.parseDouble(price)){
                    ToastHelper.alert(context,"余额不足");
                } else if (TextUtils.isEmpty(name)){
                    ToastHelper.alert(context,"请输入姓名");
                } else if (!name.matches("[\u4e00-\u9fa5]{2,4}")){
                    ToastHelper.alert(context,"姓名只能是2到4位汉字");
                } else if (TextUtils.isEmpty(account)){
                    ToastHelper.alert(context,"请输入账号");
                } else {
                    View dialogview = getLayoutInflater().inflate(R.layout.dialog_password, null);
                    psdET = (GridPasswordView)dialogview.findViewById(R.id.edittext1);
                    dialogview.findViewById(R.id.btn1).setOnClickListener(dialogOnClickListener);
                    dialogview.findViewById(R.id.btn2).setOnClickListener(dialogOnClickListener);
                    dialog = DialogUtil.build(context).show(dialogview);

                    //延迟500毫秒后打开键盘
                    UIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (inputManager.isActive()) {
                                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                            }
                            psdET.requestFocus();
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 500);
                }
            }else {
                // Without a withdrawal password the form fields are not checked at all.
                initDialog("还未设置提现密码，去设置");
            }
        }

        @Override
        public void onFail(ApiException e) {
            // The failure is only logged; the user sees no message.
            L.e("TEST",e.getMessage());
        }
    };
    private APIListener<BaseResp> withdrawal = new APIListener<BaseResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BaseResp t) {
            finish();
            ToastHelper.alert(context,"提现成功!");
        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST",e.getMessage());
            ToastHelper.alert(context,"提现失败");
        }
    };
    private View.OnClickListener dialogOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn1:
                    String psd = psdET.getPassWord();
                    // Only the length of the grid's text is checked here.
                    if (psd.length() != 6){
                        ToastHelper.alert(context,"密码必须为6位纯数字");
                    } else {

                        // The dialog closes before the request is sent, so a failed withdrawal
                        // needs another tap on the submit button to retry.
                        dialog.dismiss();
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        try {
                            // Amount, account and name are read again from the fields here. The
                            // password is encrypted with the configured sec key. On
                            // InvalidKeyException only the stack trace is printed and no request
                            // is sent.
                            PayAPI.getInstance(context).Withdraw(priceET.getText().toString().trim()
                                    ,accountET.getText().toString().trim()
                                    ,nameET.getText().toString().trim(),
                                    "1",
                                    AES.encrypt(psd, ContextProperties.getConfig().sec),
                                    "1",
                                    withdrawal);
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    break;
            }
        }
    };
    /**
     * Serves only the prompt built by initDialog: btn1 opens WithdrawalPsdActivity and then
     * dismisses, while btn2 just dismisses.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn1:
                    toActivity(WithdrawalPsdActivity.class);
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void initDialog(String content){
        // The returned dialog replaces the shared field so that listener can dismiss it.
        dialog = DialogUtil.build(context).showCustomizeDialog(content, true, listener);
    }
}

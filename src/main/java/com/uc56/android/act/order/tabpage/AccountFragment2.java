/*
 * Shows the cached user's details and moves an entered amount through PayAPI.Luggage, guarded by
 * the withdrawal password. The button asks whether a password exists for the cached telephone. The
 * reply opens either a set-password prompt or, once the amount is checked, a six-cell password
 * dialog. Confirming that dialog encrypts the password and sends the transfer, whose reply toasts
 * the outcome and finishes the activity on success. The dialog field is shared by both dialogs,
 * and psdET is filled in only when the password dialog is inflated.
 */
package com.uc56.android.act.order.tabpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.ToastHelper;
import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.account.WithdrawalPsdActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.DialogUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.resp.IsWithdrawalPsdResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;

public class AccountFragment2 extends Fragment implements View.OnClickListener {

    private ImageView tView;
    /**
     * Null until the first password dialog is built, then replaced each time a new one opens.
     */
    private GridPasswordView psdET;
    private Context context;
    private Intent intent;
    private EditText priceET;
    private EditText accountET;
    /**
     * Points at the last dialog shown, so dismiss calls in both listeners close that one.
     */
    private Dialog dialog;
    private InputMethodManager inputManager;

    public AccountFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zhuandaikuan, container,false);
        TextView balance = (TextView) view.findViewById(R.id.textview2);
        TextView freightBalance = (TextView) view.findViewById(R.id.textview3);
        TextView user = (TextView) view.findViewById(R.id.textview1);
        user.setText(CacheManager.UserInfo.get().getTelephone());
        // The base context is stored for toasts and API calls, including the ones made later from
        // callbacks.
        context = getActivity().getBaseContext();
        balance.setText(CacheManager.UserInfo.get().getdeLiver_amount());
        // The text is the cached freight amount with ".00元" appended, so "300" shows as "300.00元".
        // It is not refreshed after a transfer.
        freightBalance.setText(CacheManager.UserInfo.get().getfreight_acmount() + ".00元");
        view.findViewById(R.id.btn1).setOnClickListener(this);
        priceET = (EditText) view.findViewById(R.id.edittext1);
        // An account field is read here, but only the amount and password are passed to Luggage.
        accountET = (EditText) view.findViewById(R.id.edittext2);

        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId() ) {
            case R.id.btn1:
                // A tap starts only the password-existence request. The amount is checked later,
                // in withdrawalPsdExist.
                PayAPI.getInstance(context).isWithdrawalPsd(CacheManager.UserInfo.get().getTelephone(), withdrawalPsdExist);
                break;
        }
    }

    /**
     * Drives the set-password prompt. Its btn1 starts WithdrawalPsdActivity and dismisses the
     * prompt, and its btn2 just dismisses it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    Intent intent = new Intent(getActivity(), WithdrawalPsdActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private View.OnClickListener dialogOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn1:

                    String psd = psdET.getPassWord();
                    // A partly filled grid keeps the dialog open and sends nothing.
                    if(psd.length() != 6){
                        ToastHelper.alert(context, "密码必须为6位纯数字");
                        return;
                    }

                    dialog.dismiss();
                    // Closes the keyboard that the delayed task forced open for the grid.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

                    try {
                        // Luggage gets the trimmed amount and the AES-encrypted password under the
                        // configured sec key. If InvalidKeyException is thrown, only the stack
                        // trace is printed and no request is made.
                        PayAPI.getInstance(context).Luggage(priceET.getText().toString().trim(),
                                AES.encrypt(psd, ContextProperties.getConfig().sec), transfer);
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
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
     * The prompt uses the shared listener, and its result replaces the dialog field.
     */
    private void initDialog(String content) {
        dialog = DialogUtil.build(getActivity()).showCustomizeDialog(content, true, listener);
    }

    // 转账
    private APIListener<BaseResp> transfer = new  APIListener<BaseResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
            ToastHelper.alert(context, "转账失败！");
        }

        @Override
        public void onComplate(BaseResp t) {
            // Success closes the hosting activity, if it is still there. The toast uses the base
            // context saved in onCreateView.
            if (getActivity() != null) {
                getActivity().finish();
            }
            ToastHelper.alert(context, "转账成功!");
        }
    };

    private APIListener<IsWithdrawalPsdResp> withdrawalPsdExist = new  APIListener<IsWithdrawalPsdResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(IsWithdrawalPsdResp t) {

            // This flag alone decides between the amount check with the password dialog and the
            // set-password prompt.
            boolean isExist = t.getInfo().isPaypwd_is_exist();

            if ( isExist ) {

                String price=priceET.getText().toString().trim();
                String account=accountET.getText().toString().trim();

                if (TextUtils.isEmpty(price)) {
                    ToastHelper.alert(context, "请输入提现金额");
                    return;
                }

                // Only negative amounts stop here. For example, "0" and "0.5" both continue,
                // unlike the 100 minimum used for withdrawals.
                if (Double.parseDouble(price) < 0) {
                    ToastHelper.alert(context, "提现金额不能小于0元");
                    return;
                }
                // Checks against the cached freight amount. With "50" cached and "60" entered, the
                // balance is reported as insufficient.
                if (Double.parseDouble(CacheManager.UserInfo.get().getfreight_acmount()) < Double.parseDouble(price)) {
                    ToastHelper.alert(context, "余额不足");
                    return;
                }

                // 显示密码输入窗口
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_password,null);
                psdET = (GridPasswordView) dialogView.findViewById(R.id.edittext1);

                dialogView.findViewById(R.id.btn1).setOnClickListener(dialogOnClickListener);
                dialogView.findViewById(R.id.btn2).setOnClickListener(dialogOnClickListener);

                // Overwrites the dialog field so the grid's buttons dismiss this dialog.
                dialog = DialogUtil.build(getActivity()).show(dialogView);

                // After 500 ms, when the dialog is on screen, the UI thread hides any open keyboard.
                // The password grid then takes focus and the keyboard is forced open.
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ( inputManager.isActive() ) {
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                        psdET.requestFocus();
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                }, 500);
            } else {
                // Taken when the account has no withdrawal password. No amount check happens on
                // this path.
                initDialog("还未设置提现密码，去设置");
            }
        }

        @Override
        public void onFail(ApiException e) {
            // Only logs the failure. The user sees no message.
            L.e("TEST", e.getMessage());
        }
    };
}

/*
 * Shows the cached user's telephone and two cached amounts, then turns an amount, a name and an
 * account into a withdrawal request. A tap on the form button first asks PayAPI whether a
 * withdrawal password exists for the cached telephone. The reply either opens a prompt that leads
 * to WithdrawalPsdActivity, or checks the form and opens a six-cell password dialog. That dialog's
 * confirm button encrypts the password and sends the request, and the reply toasts the outcome and
 * closes the activity on success. Both dialogs are held in the single dialog field, and psdET is
 * set only once the password dialog has been built.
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

public class AccountFragment01 extends Fragment implements View.OnClickListener{

    private ImageView tView;

    private TextView user;
    private TextView balance;
    private TextView freightBalance;
    /**
     * Assigned each time the password dialog is inflated, so it is null until the first password
     * dialog appears.
     */
    private GridPasswordView psdET;
    private Context context;
    private Intent intent;
    private EditText priceET;
    private EditText nameET;
    private EditText accountET;
    /**
     * Holds whichever dialog was shown last, either the set-password prompt or the password grid.
     * Both click listeners dismiss through this field.
     */
    private Dialog dialog;
    private InputMethodManager inputManager;

    public AccountFragment01() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_yunfeitixian, container,false);

        balance = (TextView) view.findViewById(R.id.textview2);
        freightBalance = (TextView) view.findViewById(R.id.textview3);
        user = (TextView) view.findViewById(R.id.textview1);
        // All three labels read the cached user at inflation time and are not refreshed later. For
        // example, a freight amount of "300" is shown as "300.00元".
        user.setText(CacheManager.UserInfo.get().getTelephone());
        balance.setText(CacheManager.UserInfo.get().getdeLiver_amount());
        freightBalance.setText(CacheManager.UserInfo.get().getfreight_acmount() + ".00元");
        // The base context is kept for toasts and PayAPI calls, including those made from network
        // callbacks.
        context = getActivity().getBaseContext();
        view.findViewById(R.id.btn1).setOnClickListener(this);
        priceET = (EditText) view.findViewById(R.id.edittext1);
        nameET = (EditText) view.findViewById(R.id.edittext2);
        accountET = (EditText) view.findViewById(R.id.edittext3);

        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.btn1:
                // Each tap only starts the password-existence check. All form checks wait for the
                // reply in withdrawalPsdExist.
                PayAPI.getInstance(context).isWithdrawalPsd(CacheManager.UserInfo.get().getTelephone(), withdrawalPsdExist);
                break;
        }
    }

    /**
     * Handles the set-password prompt built in initDialog. Its btn1 opens WithdrawalPsdActivity
     * before dismissing the prompt, and its btn2 only dismisses it.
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

    /**
     * Handles the password grid's buttons. These share the btn1 and btn2 ids with other layouts,
     * but this listener is attached only to the grid dialog's views.
     */
    private View.OnClickListener dialogOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn1:

                    String psd = psdET.getPassWord();
                    // The grid must be full before anything is sent. With fewer than six entries,
                    // the dialog stays open so the user can finish typing.
                    if(psd.length() != 6){
                        ToastHelper.alert(context, "密码必须为6位纯数字");
                        return;
                    }

                    dialog.dismiss();
                    // The keyboard was forced open for the grid, so it is toggled off again after
                    // the dialog closes.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

                    try {
                        // Sends the trimmed amount, account and name, the fixed "1" and "2"
                        // values, and the password encrypted with AES under the configured sec
                        // key. The request goes out only if encryption throws no
                        // InvalidKeyException; otherwise the stack trace is printed and nothing is
                        // sent.
                        PayAPI.getInstance(context).Withdraw(priceET.getText().toString().trim(),
                                accountET.getText().toString().trim(),nameET.getText().toString().trim(),"1", AES.encrypt(psd, ContextProperties.getConfig().sec),"2", withdrawal);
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

    private void initDialog(String content) {
        dialog = DialogUtil.build(getActivity()).showCustomizeDialog(content, true, listener);
    }

    /**
     * Receives the withdrawal request's result. A failure logs the message and shows a toast,
     * while a success finishes the activity.
     */
    private APIListener<BaseResp> withdrawal = new  APIListener<BaseResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
            ToastHelper.alert(context, "提现失败");
        }

        @Override
        public void onComplate(BaseResp t) {
            // Success closes the hosting activity, if it is still there. The toast uses the base
            // context saved in onCreateView.
            if (getActivity() != null) {
                getActivity().finish();
            }
            ToastHelper.alert(context, "提现成功!");
        }
    };

    private APIListener<IsWithdrawalPsdResp> withdrawalPsdExist = new  APIListener<IsWithdrawalPsdResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(IsWithdrawalPsdResp t) {

            // The reply's info flag alone picks the path: a form check and the password dialog, or
            // the set-password prompt.
            boolean isExist = t.getInfo().isPaypwd_is_exist();

            if ( isExist ) {

                String price=priceET.getText().toString().trim();
                String account=accountET.getText().toString().trim();
                String name=nameET.getText().toString().trim();

                if (TextUtils.isEmpty(price)) {
                    ToastHelper.alert(context, "请输入提现金额");
                    return;
                }

                // The amount is read as a double. For example, "80" stops here, while "150" passes
                // on to the balance check.
                if (Double.parseDouble(price) < 100) {
                    ToastHelper.alert(context, "提现金额不能小于100元");
                    return;
                }
                // The comparison is against the cached freight amount, not the delivery amount.
                // With a cached "120" and an input of "150", the toast reports an insufficient
                // balance.
                if (Double.parseDouble(CacheManager.UserInfo.get().getfreight_acmount()) < Double.parseDouble(price)) {
                    ToastHelper.alert(context, "余额不足");
                    return;
                }
                if(TextUtils.isEmpty(name))
                {
                    ToastHelper.alert(context, "请输入姓名");
                    return;
                }
                if(! name.matches("[\u4e00-\u9fa5]{2,4}"))
                {
                    ToastHelper.alert(context, "姓名只能是2到4位汉字");
                    return;
                }
                if(TextUtils.isEmpty(account))
                {
                    ToastHelper.alert(context, "请输入账号");
                    return;
                }

                // 显示密码输入窗口
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_password,null);
                psdET = (GridPasswordView) dialogView.findViewById(R.id.edittext1);

                dialogView.findViewById(R.id.btn1).setOnClickListener(dialogOnClickListener);
                dialogView.findViewById(R.id.btn2).setOnClickListener(dialogOnClickListener);

                // Replaces the dialog field, so later dismiss calls act on this password dialog.
                dialog = DialogUtil.build(getActivity()).show(dialogView);

                // After 500 ms, when the dialog is on screen, the UI thread hides any open keyboard.
                // The password grid then takes focus and the keyboard is forced open for it.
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
                // Shown when no withdrawal password exists. The form is not checked on this path.
                initDialog("还未设置提现密码，去设置");
            }
        }

        @Override
        public void onFail(ApiException e) {
            // A failed existence check only logs. No toast or dialog is shown.
            L.e("TEST", e.getMessage());
        }
    };
}

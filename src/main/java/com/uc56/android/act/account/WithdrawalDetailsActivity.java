/*
 * Shows a withdrawal bill details screen: it inflates activity_withdrawal_details and sets a
 * back-button title, and loads or binds no data.
 */
package com.uc56.android.act.account;

import android.os.Bundle;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;

public class WithdrawalDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_details);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context,"提现账单详情"));
    }
}

/*
 * Test screen with the two step-guide views. onCreate sets the layout and calls loadData, which is
 * empty. initView titles the screen and gives each view a guide built for STEP_NONE.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.view.View;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.StepGuide;
import com.uc56.android.act.common.StepGuideBuilder;
import com.uc56.android.act.common.StepGuideOrder;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.views.StepNumberView;
import com.uc56.android.views.StepOrderView;

public class TestActivity extends BaseActivity {

    private StepNumberView stepNumberView;

    private StepOrderView stepOrderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        loadData();
    }

    @Override
    protected void initView() {

        setTitle(TitleArgBuilder.getTitle("主页"));

        stepNumberView = (StepNumberView) findViewById(R.id.step_number_view);

        // showWhich and showWhichOrder take different enums, one for each view type.
        stepNumberView.setStepGuide(StepGuideBuilder.showWhich(StepGuide.StepNum.STEP_NONE));

        stepOrderView = (StepOrderView) findViewById(R.id.step_order_view);

        stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepGuideOrder.StepNumOrder.STEP_NONE));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // TestActivity.this is needed here because inside the anonymous class plain this is
            // the listener.
            ToastHelper.alert(TestActivity.this.context, ":-)");
        }
    };

    private void loadData(){

    }

}

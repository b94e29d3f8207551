/*
 * Same test screen as TestActivity, but here loadData exercises a list mounter and the product
 * API. It builds a detached LinearLayout and has a TestMounter with an empty list fill it. It then
 * requests products through the instance from ProductAPI.getInstance, with a listener whose start,
 * fail and complete callbacks do nothing.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.StepGuide;
import com.uc56.android.act.common.StepGuideBuilder;
import com.uc56.android.act.common.StepGuideOrder;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.tabpage.adapter.TestMounter;
import com.uc56.android.views.StepNumberView;
import com.uc56.android.views.StepOrderView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.ProductAPI;
import com.uc56.core.API.courier.resp.ProductResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class TestApiActivity extends BaseActivity {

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

        stepNumberView.setStepGuide(StepGuideBuilder.showWhich(StepGuide.StepNum.STEP_NONE));

        stepOrderView = (StepOrderView) findViewById(R.id.step_order_view);

        stepOrderView.setStepGuide(StepGuideBuilder.showWhichOrder(StepGuideOrder.StepNumOrder.STEP_NONE));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // TestApiActivity.this is needed because this inside the listener refers to the
            // listener itself.
            ToastHelper.alert(TestApiActivity.this.context, ":-)");
        }
    };

    private void loadData(){
        // This layout is never attached to the window, so whatever getViews adds to it is not
        // shown.
        LinearLayout layout = new LinearLayout(context);
        TestMounter testmounter = new TestMounter(context, new ArrayList<>());

        layout.removeAllViews();
        testmounter.getViews(layout);

        ProductAPI api = ProductAPI.getInstance(context);

        // Results and errors reach only the empty callbacks below, so nothing on screen changes
        // whichever way the call ends.
        api.getProduct("1", "10", "test", new APIListener<ProductResp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(ApiException e) {

            }

            @Override
            public void onComplate(ProductResp result) {
            }
        });
    }

}

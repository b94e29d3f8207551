/*
 * Lets a courier accept several orders in one request. The orders arrive as the "orders"
 * parcelable list in the launching intent and are shown with per-row checks, and a select-all
 * checkbox toggles every row through the adapter. Tapping the accept button reads the cached user
 * status: only status "1" sends the checked order ids to acceptOrderGroup, and the other known
 * statuses show a dialog instead. The type field is set before each dialog is built and tells the
 * dialog's confirm button what to do next. On success, refresh broadcasts carrying the checked ids
 * are sent and the screen closes.
 */
package com.uc56.android.act.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.order.adapter.OrderBundleAdapter;
import com.uc56.android.util.DialogUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.OrderGroup;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class OrderBundleActivity extends BaseActivity implements View.OnClickListener {

    private ListView       listview;
    private OrderBundleAdapter adapter;
    /**
     * Same list object the adapter holds; the positions the adapter reports as checked are indexes
     * into it.
     */
    private ArrayList<OrderGroup.OrdersEntity> data;
    private Dialog         dialog;
    /**type 为0 仅提示, 为1 去认证, 为3 去充值, 为4 刷新首页  */
    private int             type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bundle);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单列表"));
        listview = (ListView) findViewById(R.id.listview1);
        data = getIntent().getParcelableArrayListExtra("orders");
        adapter = new OrderBundleAdapter(this, data);
        listview.setAdapter(adapter);
        Button btn = (Button) findViewById(R.id.btn1);
        btn.setText("接单");
        btn.setOnClickListener(this);
        CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox1);
        checkbox.setOnCheckedChangeListener(checkedChangeListener);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener  = new CompoundButton.OnCheckedChangeListener() {

                                                               @Override
                                                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                   // Forwards the checkbox state to the adapter, so
                                                                   // every row becomes checked or unchecked together.
                                                                   if (isChecked) {
                                                                       adapter.setCheckIdAll(true);
                                                                   } else {
                                                                       adapter.setCheckIdAll(false);
                                                                   }
                                                               }
                                                           };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                String status = CacheManager.UserInfo.get().getStatus();
                // The status is compared as a string, so a null status or any value outside "0" to
                // "5" matches no branch and the tap does nothing.
                if ("0".equals(status)) {
                    // 否
                    type = 1;
                    initDialog("您还未进行快递员认证，马上去认证？", true);
                } else if ("1".equals(status)) {
                    // 是
                    String orderId = null;
                    List<Integer> positions = adapter.getCheckPosition();
                    // Joins the checked ids with commas in the order the adapter returns the
                    // positions; for example, positions [2, 0] whose ids are "c7" and "a1" give
                    // "c7" and then "c7,a1".
                    for (int i = 0; i < positions.size(); i++) {
                        if (i == 0) {
                            orderId = data.get(positions.get(i)).getOrder_id();
                        } else {
                            orderId = orderId + "," + data.get(positions.get(i)).getOrder_id();
                        }
                    }
                    // orderId is still null only when no position is checked, so no request is
                    // sent with an empty selection.
                    if (orderId == null) {
                        ToastHelper.alert(context, "请选择订单!");
                        return;
                    }
                    OrderAPI.getInstance(context).acceptOrderGroup(orderId, "", "",
                            grabOrderAPIListener);
                } else if ("2".equals(status)) {
                    // 审核中
                    type = 0;
                    initDialog("极客审核中，请耐心等待！", false);
                } else if ("3".equals(status) || "4".equals(status)) {
                    // 未通过
                    type = 0;
                    initDialog("此用户审核未通过或已注销！", false);
                } else if ("5".equals(status)) {
                    // 封停
                    type = 0;
                    initDialog("此用户已被封停", false);
                }
                break;

        }
    }

    private APIListener<BaseResp> grabOrderAPIListener = new APIListener<BaseResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BaseResp t) {
            ToastHelper.alert(context, "接单成功");
            Intent intent = new Intent();
            // The ids sent in the broadcast are read from the adapter when the response arrives,
            // not taken from the string sent in the request.
            intent.putStringArrayListExtra("orderIds", adapter.getCheckIds());
            KancartReceiverManager.sendBroadcast(context,
                    KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH, intent);
            KancartReceiverManager
                    .sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
            finish();
        }

        @Override
        public void onFail(ApiException e) {
            // Resetting type to 0 means the confirm button only dismisses the dialog unless the
            // error code maps to a specific action.
            type = 0;
            if (e.getBaseResp() != null && e.getBaseResp().getCode() != null) {
                // The code string is parsed as a decimal integer; 12289 sets type 3 (confirm opens
                // recharge) and 4097 sets type 4 (confirm refreshes home), and any other code
                // keeps 0.
                switch (Integer.valueOf(e.getBaseResp().getCode())) {
                    case 12289:
                        type = 3;
                        break;
                    case 4097:
                        type = 4;
                        break;

                    default:
                        break;
                }

                // A dialog is shown only when the failure carries a response with a code; any
                // other failure shows nothing.
                initDialog(e.getBaseResp().getErrmsg(), false);
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // dialog refers to the most recently built dialog, which is the one this
                    // button belongs to.
                    dialog.dismiss();
                    // Types 0 and 2 match no case, so confirm only dismisses; types 1, 3 and 4
                    // also close this screen after starting their follow-up.
                    switch (type) {
                        case 4:
                            KancartReceiverManager.sendBroadcast(context,
                                    KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
                            finish();
                            break;
                        case 3:
                            context.startActivity(new Intent(context, RechargeActivity.class));
                            finish();
                            break;
                        case 1:
                            context.startActivity(new Intent(context, AuthenticaActivity.class));
                            finish();
                            break;
                    }
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void initDialog(String content, boolean isAuthenticaDialog) {
        // Skips building a dialog once the activity is finishing, which can happen when an API
        // response arrives after the user leaves.
        if (isFinishing()) {
            return;
        }
        // Only the uncertified-courier dialog passes true here; every other call passes false.
        dialog = DialogUtil.build(context).showCustomizeDialog(content, isAuthenticaDialog,
                listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100 closes this screen; any other result is only
        // handed to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}

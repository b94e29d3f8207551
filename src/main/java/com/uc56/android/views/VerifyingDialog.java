/*
 * Shows a delivery-confirmation dialog for one order, with two ways to prove receipt: a
 * verification code or a camera photo. Two tab labels switch selectedTab and which input area is
 * visible. On open it requests a list of code types, which fill list and listId in step. Picking
 * an entry in the reason picker asks the server for a code for that order and writes it into the
 * text field. Submitting either hands off to an attached VerifyingDialogListener or calls
 * deliverOrder itself; on success it moves to the home tab, broadcasts refreshes and finishes the
 * activity.
 */
package com.uc56.android.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.SDCardUtil;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.jalviren.models.ImageSelector.ImageSelectListener;
import com.jalviren.models.ImageSelector.ImageSelectType;
import com.jalviren.models.ImageSelector.ImageSelector;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.dialogpage.listener.VerifyingDialogListener;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.bean.QueryCode;
import com.uc56.core.API.courier.bean.SuccessQueryCode;
import com.uc56.core.API.courier.resp.GetSuccessCodeResp;
import com.uc56.core.API.courier.resp.VerificationCodeResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收认证dialog
 */
public class VerifyingDialog extends DialogPage{

	/**
	 * Host activity, used for resources, the loading indicator, the image cache path and finish()
	 * after a successful delivery.
	 */
	private BaseActivity context;
	private ImageView photoIV;//对话框中的imageview按钮
	private Button submitBtn;//确认按钮
	private EditText verifyingET;
	/**
	 * Path of the last captured photo; stays null until onSelected receives a non-empty list, and
	 * submit in photo mode is refused while it is null.
	 */
	private String imagePath = null;
	private String orderId;
	private String money;
	/**
	 * 1 means the code tab is active and 2 the photo tab; initView sets it to 1 and only the two
	 * tab labels change it afterwards.
	 */
	private int selectedTab;
	private TextView tv_money;


	private ImageView tabline1,tabline2;
	private TextView verification,ver_photo;
	private LinearLayout lin_verification;

	/**
	 * When set, submit delegates to it entirely and the dialog makes no deliverOrder call of its
	 * own.
	 */
	private VerifyingDialogListener verifyingDialogListener;
	public VerifyingDialog(BaseActivity context, String orderId, String money) {
		super(context, R.layout.dialog_verifying);
		this.context = context;
		this.orderId = orderId;
		this.money = money;
	}

	@Override
	protected void initView() {
			submitBtn = (Button) findViewById(R.id.btn1);
			verification = (TextView) findViewById(R.id.verification);
			ver_photo =  (TextView) findViewById(R.id.ver_photo);
			tabline1 = (ImageView) findViewById(R.id.tabline1);
			tabline2 = (ImageView) findViewById(R.id.tabline2);
			lin_verification = (LinearLayout) findViewById(R.id.lin_verification);

			findViewById(R.id.btn2).setOnClickListener(verificationCodeListener);


			verifyingET = (EditText)findViewById(R.id.edittext1);


			tv_money = (TextView) findViewById(R.id.tv_money);
			tv_money.setText("代收货款 ¥"+money);
			selectedTab = 1;
			photoIV = (ImageView) findViewById(R.id.imageview1);

			ViewSizeHelper.getInstance(context).setWidth(photoIV, context.getResources().getDimensionPixelSize(R.dimen.default_photo_width),1,1);
			photoIV.setOnClickListener(photoIVOnClickListener);

		    // initData appends names from query_list to list and returns that same list object, so
		    // the field keeps its identity for the adapter and the response listener.
		    list = initData();

		    // The response arrives later through getSuccessCodeListener, so the code-type picker
		    // has entries only after it returns.
		    SystemAPI.getInstance(context).getSuccessCode(getSuccessCodeListener);

		// loadData replaces the photo click listener set just above with one that performs the
		// same camera launch, and also wires the submit button.
		loadData();

		// Code tab: underline the first label, hide the photo and show the code input area.
		verification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabline2.setVisibility(View.INVISIBLE);
				tabline1.setVisibility(View.VISIBLE);
				selectedTab = 1;
				photoIV.setVisibility(View.GONE);
				lin_verification.setVisibility(View.VISIBLE);
			}
		});

		// Photo tab: underline the second label, show the photo and hide the code input area.
		ver_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabline2.setVisibility(View.VISIBLE);
				tabline1.setVisibility(View.INVISIBLE);
				selectedTab = 2;
				photoIV.setVisibility(View.VISIBLE);
				lin_verification.setVisibility(View.GONE);
			}
		});

	}

	private void loadData() {
		photoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(SDCardUtil.existsSDCard()){
					ImageSelector imageSelector = new ImageSelector(context);
					imageSelector.setImageSelectListener(imageSelectListener);
					// The file name is the current time in milliseconds, so each capture gets a
					// new file in the activity's image cache folder.
					String savePath = context.getSDImageCachePath() + System.currentTimeMillis() + ".png";
					imageSelector.openCamera(savePath, ContextProperties.getConfig().imageMaxWidth);
				}else{
					DialogHelper.alert(context, "SD卡不存在", Toast.LENGTH_SHORT);
				}
			}
		});
		submitBtn.setOnClickListener(submitBTNOnClick);
	}

	/**获得sd卡图片选择回调*/
	private ImageSelectListener imageSelectListener = new ImageSelectListener() {

		@Override
		public void onSelect() {
		}

		@Override
		public void onSelected(ImageSelectType type, ArrayList<String> imagePath) {
			// Only the first path is used; a null or empty list counts as a failed capture.
			if(imagePath != null && imagePath.size() > 0){
				VerifyingDialog.this.imagePath = imagePath.get(0);
				LogCat.d("CAM", "imagePath="+(imagePath.get(0)+""));
				photoIV.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(0)));
				// The outer listener is told only after the path is stored and the image shown.
				if(verifyingDialogListener!=null)
					verifyingDialogListener.onCamara(imagePath.get(0));
			}else{
				DialogHelper.alert(context, "拍照失败", Toast.LENGTH_SHORT);
			}
		}
	};

	/**获取签收验证码*/
	private View.OnClickListener verificationCodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDialog();
		}
	};
	private APIListener<VerificationCodeResp> codeListener = new APIListener<VerificationCodeResp>() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(ApiException exception) {
			// Only failures that carry a response body show its error message; other failures show
			// nothing.
			if(exception.getBaseResp()!=null)
				ToastHelper.alert(context, exception.getBaseResp().getErrmsg());
		}

		@Override
		public void onComplate(VerificationCodeResp t) {
			// Overwrites whatever the user typed with the code the server returned.
			verifyingET.setText(t.getInfo().getVerify_code());

		}
	};
	/**
	 * 点击拍摄凭证布局
	 * */
	private View.OnClickListener photoIVOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if(SDCardUtil.existsSDCard()){
				LogCat.d("CAM", "点击");
			    LogCat.d("ImageSelector", "点击");
				ImageSelector imageSelector = new ImageSelector(context);
				imageSelector.setImageSelectListener(imageSelectListener);
				String savePath = context.getSDImageCachePath() + System.currentTimeMillis() + ".png";
				imageSelector.openCamera(savePath, ContextProperties.getConfig().imageMaxWidth);
			}else{
				DialogHelper.alert(context, "SD卡不存在", Toast.LENGTH_SHORT);
			}
		}
	};
	
	private View.OnClickListener submitBTNOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (verifyingDialogListener != null)
				verifyingDialogListener.onCommit();
			else{

				// Without a VerifyingDialogListener the dialog submits itself. Mode 1 sends only
				// the typed code and mode 2 sends only imagePath, once a picture is taken, using
				// whichever tab was chosen last.
				if (selectedTab==1) {
					// deliverOrder gets the trimmed text, which may be empty, in the code slot and
					// null in the image slot.
					OrderAPI.getInstance(context).deliverOrder(orderId, null, null, null,verifyingET.getText().toString().trim(),deliverOrderApiListener);
				}else if (imagePath == null) {
					ToastHelper.alert(context, "请拍摄凭证！");
				}else {
					OrderAPI.getInstance(context).deliverOrder(orderId, null, null, imagePath, null,deliverOrderApiListener);
				}
			}
		}
	};
	/**
	 * Names of code types; index i matches index i of listId, and getSuccessCodeListener only
	 * appends to both, nothing clears them.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> listId = new ArrayList<String>();
	private String reason;
	private String reasonId;
	private List<QueryCode> query_list = new ArrayList<QueryCode>();
	private AlertDialog alertDialog;
	private Dialog dialog;
	private AlertDialog.Builder builder;

	private APIListener<GetSuccessCodeResp> getSuccessCodeListener = new APIListener<GetSuccessCodeResp>() {
		@Override
		public void onStart() {

		}

		@Override
		public void onComplate(GetSuccessCodeResp t) {
			// Names and ids are added in the same loop so their positions stay aligned for the
			// picker's onItemClick lookup.
			for (int i=0;i<t.getInfo().getQuerycode().size();i++) {
				list.add(t.getInfo().getQuerycode().get(i).getName());
				listId.add(t.getInfo().getQuerycode().get(i).getId());
			}
		}

		@Override
		public void onFail(ApiException exception) {
			ToastHelper.alert(context, exception.getMessage());
		}
	};


	private APIListener<BaseResp> deliverOrderApiListener  = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
			// Loading is shown here and hidden in both onComplate and onFail.
			context.loading(true);
		}

		@Override
		public void onComplate(BaseResp t) {
			context.loading(false);
			// 跳转到 首页
			if(HomeActivity.activity != null)
				HomeActivity.activity.changeTabView(HomeTabPage.getInstance(HomeActivity.activity));
			ToastHelper.alert(context, "送达成功！");
			KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
			KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
			// Finishes the hosting activity, not only this dialog.
			context.finish();
		}
		@Override
		public void onFail(ApiException exception) {
			// Failure only hides the loading indicator; no message is shown here.
			context.loading(false);
		}
	};
	private ArrayList<String> initData() {
		for (int i=0;i<query_list.size();i++) {
			String name = query_list.get(i).getName();
			list.add(name);
		}
		return list;
	}

	public void ShowDialog() {

		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.reason_selece, null);
		ListView myListView = (ListView) view.findViewById(R.id.reason_select_list);
		ReasonAdapter adapter = new ReasonAdapter(context, list,listId);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// The same position indexes both list and listId, relying on them being filled
				// together.
				reason = list.get(position);
				reasonId = listId.get(position);

				// The returned code reaches the text field through codeListener.
				OrderAPI.getInstance(context).queryCode(orderId, reasonId, codeListener);

				// The picker closes right after the request is sent, without waiting for the
				// reply.
				if(alertDialog != null){
					alertDialog.dismiss();
				}
			}
		});

		// Each call builds a new builder and dialog, replacing the previous references, so
		// alertDialog always points at the newest picker.
		builder = new AlertDialog.Builder(context);
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.show();
	}

	public void setVerifyingDialogListener(VerifyingDialogListener verifyingDialogListener) {
		this.verifyingDialogListener = verifyingDialogListener;
	}

	class ReasonAdapter extends BaseAdapter {
		private List<String> mlist;
		private Context mContext;

		/**
		 * mlist ends up referring to the caller's list itself, so getCount follows its current
		 * size; listid is not stored.
		 */
		public ReasonAdapter(Context context,List<String> list,List<String> listid){
			mContext = context;
			mlist = new ArrayList<String>();
			mlist = list;
		}
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReasonHolder holder;
			// Standard view recycling: a new row gets its TextView cached in a holder tag, a
			// reused row reads it back.
			if(convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.selece_reason_item, null);
				holder = new ReasonHolder();
				holder.name = (TextView)convertView.findViewById(R.id.reason_item);
				convertView.setTag(holder);
			}else{
				holder = (ReasonHolder) convertView.getTag();
			}
			// Text comes from the enclosing dialog's list, which is the same object as mlist for
			// the adapter built in ShowDialog.
			holder.name.setText(list.get(position).toString());
			return convertView;
		}
		class ReasonHolder {
			TextView name;
		}
	}
}

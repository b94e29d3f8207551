/*
 * Provides the scan tab: a shop-name field with suggestions and a grid of scan actions. Typing
 * non-blank text sends a shop-name query, and each response replaces the suggestion adapter with
 * the returned store names. The grid is built from two resource arrays read at the same indices.
 * Tapping position 0 opens DeliveryActivity with type 0 and no store id. The icon next to the
 * field opens the suggestion list.
 */
package com.uc56.android.act.tabpage;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zalvebex.android.R;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.scan.DeliveryActivity;
import com.uc56.android.views.CancelEditText;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.ShopName;
import com.uc56.core.API.courier.bean.Store;
import com.uc56.core.API.courier.resp.ShopNameResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanTabPage extends BaseTabPage implements View.OnClickListener {

	/**
	 * Created lazily by getInstance; later calls ignore their context argument.
	 */
	public static ScanTabPage instance = null;

	private CancelEditText shopNameET;
	private GridView gridView;
	private ArrayAdapter<String> adapter;
	/**
	 * Holds the stores from the latest query response; the local list in initView with the same
	 * name is a different list.
	 */
	private List<Store> data = new ArrayList<Store>();

	private ScanTabPage(HomeActivity context) {
		super(context, R.layout.activity_home_scan);
	}

	public static ScanTabPage getInstance(HomeActivity context) {
		if (instance == null) {
			instance = new ScanTabPage(context);
		}
		return instance;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void execute() {

	}

	@Override
	public void onLeave() {

	}

	@Override
	public MenuField getMenuField() {
		// Returns null, so this page has no MenuField.
		return null;
	}

	@Override
	protected void initView() {

		setTitle(TitleArgBuilder.getTitle("扫一扫"));

		shopNameET = (CancelEditText) findViewById(R.id.edittext1);
		// With a threshold of 1, suggestions can appear after a single character.
		shopNameET.setThreshold(1);
		shopNameET.setCancelEditTextChangedListener(textWatcher);
		// Starts with an empty adapter so the field has one before any response arrives.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[0]);
		shopNameET.setAdapter(adapter);

		findViewById(R.id.imageview1).setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// len comes from texts, and images is read at the same indices, so each text pairs with
		// the image at its position; a missing resource id falls back to 0.
		TypedArray texts = getResources().obtainTypedArray(R.array.scan_texts);
		TypedArray images = getResources().obtainTypedArray(R.array.scan_images);
		int len = texts.length();
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", images.getResourceId(i, 0));
			map.put("text", texts.getString(i));
			data.add(map);
		}
		// The keys "image" and "text" feed imageview1 and textview1 of each grid cell, in that
		// order.
		SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.view_scan_grid, new String[] { "image", "text" }, new int[] {
				R.id.imageview1, R.id.textview1 });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only position 0 acts. Positions 1 and 2, and any others, do nothing.
			switch (position) {
			case 0:
				scan(position, null);
				break;
			case 1:
				break;
			case 2:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview1:
			shopNameET.showDropDown();
			break;
		}
	}

	private APIListener<ShopNameResp> apiListener = new APIListener<ShopNameResp>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(ApiException e) {
		}

		@Override
		public void onComplate(ShopNameResp t) {
			// The old suggestions are cleared, then a new adapter is built from the store names in
			// response order. onFail leaves the current suggestions in place.
			adapter.clear();
			data = ((ShopName) t.getInfo()).getStore_query();
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < data.size(); i++) {
				list.add(data.get(i).getName());
			}
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
			shopNameET.setAdapter(adapter);
		}
	};

	private CancelEditText.CancelEditTextChangedListener textWatcher = new CancelEditText.CancelEditTextChangedListener() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Whitespace-only input sends nothing, but a query sends the untrimmed text. Each
			// change sends a request, so whichever response completes last decides the
			// suggestions.
			if (!TextUtils.isEmpty(s.toString().trim())) {
				OrderAPI.getInstance(context).queryShopName(s.toString(), apiListener);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Passes the grid position as "type" and the store id, null from the grid, to DeliveryActivity.
	 */
	private void scan(int type, String storeId) {
		// DeliveryActivity receives the extras "storeId" and "type".
		Intent intent = new Intent(context, DeliveryActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

}

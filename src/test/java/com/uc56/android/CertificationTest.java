package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.tabpage.MineTabPage;
import com.uc56.android.location.UC56Location;
import com.zalvebex.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 39: an uncertified courier applies for certification from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

	/** From the launcher to the certification screen of the uncertified seed courier; in the form's order, the user
	 * types in a field first and then picks the region, province and city given by their place in the lists. */
	static AuthenticaActivity certificationScreen(int province, int city) throws Exception {
		final Activity home = AppTestSupport.loginAndLocate("13800138001", "123456");
		home.findViewById(R.id.menuview4).performClick();
		AppTestSupport.waitFor(() -> "去认证".equals(MineTabTest.text(home.getWindow().getDecorView(), R.id.textview4)));
		home.findViewById(R.id.layout2).performClick();
		final AuthenticaActivity screen = AppTestSupport.followStarted(home);
		// Robolectric keeps the focus that getCurrentFocus reports apart from the views.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.edittext1));
		// Until the lists have come from the server, the province list is empty.
		AppTestSupport.waitFor(() -> {
			ListView list = spinner(screen, R.id.layout1);
			if (list.getCount() == 0)
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
			return list.getCount() > 0;
		});
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		spinner(screen, R.id.layout1).performItemClick(null, province, 0);
		spinner(screen, R.id.layout2).performItemClick(null, city, 0);
		return screen;
	}

	/** Taps a region row; returns the list that drops down. */
	static ListView spinner(Activity screen, int row) {
		screen.findViewById(row).performClick();
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview1);
	}

	static void fill(Activity screen, String name, String idCard, String contact, String contactPhone) {
		((EditText) screen.findViewById(R.id.edittext1)).setText(name);
		((EditText) screen.findViewById(R.id.edittext2)).setText(idCard);
		((EditText) screen.findViewById(R.id.edittext3)).setText(contact);
		((EditText) screen.findViewById(R.id.edittext4)).setText(contactPhone);
	}

	/** Taps a photo slot, picks the menu entry (textview1 gallery, textview2 camera) and returns a picture. */
	static void photo(AuthenticaActivity screen, int slot, int entry) throws Exception {
		screen.findViewById(slot).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Intent result = new Intent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()) || Intent.ACTION_PICK.equals(request.intent.getAction())) {
			File file = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())
					? new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
					: new File(screen.getCacheDir(), "gallery.jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			result.setData(Uri.fromFile(file));
		} else {
			result.putExtra("data", picture);
		}
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
	}

	@Test
	public void applyForCertification() throws Exception {
		AuthenticaActivity screen = certificationScreen(1, 1);
		fill(screen, "李四", "11010519491231002X", "李父", "13700000002");
		photo(screen, R.id.imageview1, R.id.textview1);
		photo(screen, R.id.imageview5, R.id.textview2);
		photo(screen, R.id.imageview3, R.id.textview1);
		screen.findViewById(R.id.imageview4).performClick();
		Activity sample = AppTestSupport.followStarted(screen);
		assertEquals(R.drawable.image_id_card_big,
				shadowOf(((ImageView) sample.findViewById(R.id.imageview1)).getDrawable()).getCreatedFromResId());
		screen.findViewById(R.id.btn1).performClick();
		AppTestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("提交成功，请耐心等待我们的审核", ShadowToast.getTextOfLatestToast());
		assertEquals("2", MineTabTest.courierField("13800138001", "status"));
		assertEquals("11010519491231002X", MineTabTest.courierField("13800138001", "id_card"));
		// 浙江 and its second city: the district is that city's first.
		assertEquals("浙江宁波海曙区", "" + MineTabTest.courierField("13800138001", "province")
				+ MineTabTest.courierField("13800138001", "city") + MineTabTest.courierField("13800138001", "district"));
		assertNotNull(MineTabTest.courierField("13800138001", "card_image_front"));
		assertNotNull(MineTabTest.courierField("13800138001", "avatar"));
		MineTabTest.reshow(MineTabPage.instance, "审核中");
		// The mine tab loads the new avatar from the server.
		ImageView avatar = (ImageView) MineTabPage.instance.getView().findViewById(R.id.imageview1);
		AppTestSupport.waitFor(() -> avatar.getDrawable() != null);
	}

	/** Opens the certification screen from the mine tab with the given place cached as the location (none when null). */
	static AuthenticaActivity certificationScreenAt(Activity home, String... place) throws Exception {
		UC56Location location = null;
		if (place.length > 0) {
			location = new UC56Location();
			location.setProvince(place[0]);
			location.setCity(place[1]);
			location.setDistrict(place[2]);
			location.setTimestamp(System.currentTimeMillis());
		}
		CacheManager.UC56Location.set(location);
		home.findViewById(R.id.layout2).performClick();
		AuthenticaActivity screen = AppTestSupport.followStarted(home);
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.edittext1));
		AppTestSupport.waitFor(() -> region(screen, R.id.layout1).length() > 0);
		return screen;
	}

	static String region(Activity screen, int row) {
		return ((TextView) screen.findViewById(row).findViewById(R.id.textview1)).getText().toString();
	}

	/** How many entries the region row's list offers; the list is closed again. */
	static int choices(Activity screen, int row) {
		int count = spinner(screen, row).getCount();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		return count;
	}

	@Test
	public void regionWithoutALocationOrWithUnlistedNames() throws Exception {
		final Activity home = AppTestSupport.login("13800138001", "123456");
		home.findViewById(R.id.menuview4).performClick();
		AppTestSupport.waitFor(() -> "去认证".equals(MineTabTest.text(home.getWindow().getDecorView(), R.id.textview4)));
		// No location yet: the first province, its first city and district.
		AuthenticaActivity none = certificationScreenAt(home);
		assertEquals("上海上海黄浦区", region(none, R.id.layout1) + region(none, R.id.layout2) + region(none, R.id.layout3));
		assertEquals(4, choices(none, R.id.layout3));
		// A province that no list name matches: no cities or districts to offer until a province is picked.
		AuthenticaActivity unlisted = certificationScreenAt(home, "内蒙古自治区", "呼和浩特市", "新城区");
		assertEquals("内蒙古自治区", region(unlisted, R.id.layout1));
		assertEquals(0, choices(unlisted, R.id.layout2));
		assertEquals(0, choices(unlisted, R.id.layout3));
		spinner(unlisted, R.id.layout1).performItemClick(null, 1, 0);
		assertEquals("浙江杭州西湖区", region(unlisted, R.id.layout1) + region(unlisted, R.id.layout2) + region(unlisted, R.id.layout3));
		// A listed province with an unlisted city: its cities, but no districts until a city is picked.
		AuthenticaActivity city = certificationScreenAt(home, "浙江省", "温州市", "鹿城区");
		assertEquals(2, choices(city, R.id.layout2));
		assertEquals(0, choices(city, R.id.layout3));
		spinner(city, R.id.layout2).performItemClick(null, 1, 0);
		assertEquals("海曙区", region(city, R.id.layout3));
	}

	@Test
	public void eachCheckStopsTheSubmitInOrder() throws Exception {
		AuthenticaActivity screen = certificationScreen(0, 0);
		String[][] cases = {
				{ "", "", "", "", "请填写真实姓名" },
				{ "李四", "", "", "", "请填写身份证号" },
				{ "李四", "110105194912310021", "", "", "身份证号不合法" },
				{ "李四", "11010519491231002X", "", "", "请填写紧急联系人姓名" },
				{ "李四", "11010519491231002X", "李四", "", "紧急联系人姓名不能是自己" },
				{ "Li Si", "11010519491231002X", "李父", "", "姓名只能是2到4个汉字" },
				{ "李四", "11010519491231002X", "李父", "", "请填写紧急联系人电话" },
				{ "李四", "11010519491231002X", "李父", "13800138001", "紧急联系人电话与当前账户电话一致" },
				{ "李四", "11010519491231002X", "李父", "23700000002", "请输入正确的电话号" },
				{ "李四", "11010519491231002X", "李父", "1370000000", "请输入正确的电话号" },
				{ "李四", "11010519491231002X", "李父", "13700000002", "请上传身份证正面照" } };
		for (String[] c : cases) {
			fill(screen, c[0], c[1], c[2], c[3]);
			screen.findViewById(R.id.btn1).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		photo(screen, R.id.imageview5, R.id.textview2);
		screen.findViewById(R.id.btn1).performClick();
		assertEquals("请上传手持身份证正面照", ShadowToast.getTextOfLatestToast());
		((TextView) screen.findViewById(R.id.layout3).findViewById(R.id.textview1)).setText("");
		screen.findViewById(R.id.btn1).performClick();
		assertEquals("未选择所在地区（省、市、区/县）", ShadowToast.getTextOfLatestToast());
		AppTestSupport.idleFor(500);
		assertFalse(screen.isFinishing());
		assertEquals("0", MineTabTest.courierField("13800138001", "status"));
	}
}

/*
 * Collects a courier's identity details and photos and submits them for verification. On setup it
 * loads province, city and district tables from the server. It prefills the area fields from the
 * cached location, or from the first entries when there is none. Spinner popups then let the user
 * re-pick the area, cascading from province to city to district through province_id and city_id.
 * Each of three photo slots records itself in requestType, opens a pick/capture menu, and
 * onActivityResult saves the returned bitmap and stores its path in files under that slot's key.
 * submit validates every field in order and sends everything in one request, finishing the screen
 * on success.
 */
package com.uc56.android.act.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.photo.ReviewImagesActivity;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.IdcardUtils;
import com.uc56.android.util.ImageUtil;
import com.uc56.android.util.PopupUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.CityInfoResp;
import com.uc56.core.API.courier.resp.UserAuthenticaResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证
 */
public class AuthenticaActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Photo-slot codes: requestType is set to one of these before the photo menu opens, and
     * onActivityResult reads it again to decide which image view and which files key the result
     * goes to.
     */
    private static final int HEAD = 101;
    private static final int IDCARD_HANDHELD = 102;
    private static final int IDCARD = 103;
    private PopupWindow popup;
    private ImageView headIV;
    private ImageView idcardIV;
    private ImageView idcard_handheldIV;
    private View view;
    private Uri imageUri;
    private int requestType;
    /**
     * Which area spinner opened last, 1 for province and 2 for city; itemClickListener uses it to
     * decide which id to update. The district spinner leaves it unchanged and passes no listener.
     */
    private int area;
    /**
     * Upload field name to saved image path, with keys "avatar", "card_image_after" and
     * "card_image_front". A later image for the same slot replaces the earlier path. submit
     * requires only the two card keys.
     */
    private Map<String, String> files = new HashMap<>();
    private RadioGroup sexRG;
    private EditText contact_phoneTV;
    private EditText nameTV;
    private EditText id_cardTV;
    private EditText contactTV;
    private TextView provinceTV;
    private TextView cityTV;
    private TextView districtTV;
    /**
     * Raw area tables from the server, each row a map with a "name" and id keys. Cities link to
     * provinces by "province_id" and districts to cities by "city_id". They are filled by addAll
     * in cityApiListener.
     */
    private List<Map<String, String>> provinceData = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> cityData = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> districtData = new ArrayList<Map<String, String>>();
    private String province;
    private String city;
    private String district;
    private String province_id;
    private String city_id;
    /**
     * City ids kept index-aligned with the names from the last getCitys call, so that a spinner
     * position can be turned into a city_id.
     */
    private List<String> city_ids = new ArrayList<>();
    private APIListener<CityInfoResp> cityApiListener = new APIListener<CityInfoResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
        }

        @Override
        public void onComplate(CityInfoResp t) {
            // Without info nothing is filled, and the area spinners stay empty.
            if (t.getInfo() != null) {
                UC56Location location = CacheManager.UC56Location.get();
                Log.i("++++++++++++++++", location == null ? "" : "" + location.getCity());
                provinceData.addAll(t.getInfo().getProvince());
                cityData.addAll(t.getInfo().getCity());
                districtData.addAll(t.getInfo().getDistrict());
                province = location == null ? null : location.getProvince();
                city = location == null ? null : location.getCity();
                district = location == null ? null : location.getDistrict();
                if (province != null) {
                    // Trims the administrative suffix so the name matches the table: "广东省" becomes
                    // "广东". Only when there is no "省" is a trailing "市" cut, so "北京市" becomes
                    // "北京".
                    int index = province.lastIndexOf("省");
                    if (index != -1) {
                        province = province.substring(0, index);
                    } else {
                        index = province.lastIndexOf("市");
                        if (index != -1) {
                            province = province.substring(0, index);
                        }
                    }
                    // The city name loses its trailing "市" in the same way, e.g. "深圳市" becomes
                    // "深圳"; the district name is shown as received.
                    index = city.lastIndexOf("市");
                    if (index != -1) {
                        city = city.substring(0, index);
                    }
                    provinceTV.setText(province);
                    cityTV.setText(city);
                    districtTV.setText(district);
                    // Resolves province_id and city_id from the trimmed names, so the city and
                    // district spinners list the located province's entries.
                    getProvincesCityId(province, city);
                } else {
                    // Without a location the first province is chosen. getCitys must run before
                    // city_ids.get(0) because it rebuilds city_ids for that province_id;
                    // getDistricts then relies on the city_id just set.
                    provinceTV.setText(provinceData.get(0).get("name"));
                    province_id = provinceData.get(0).get("province_id");
                    cityTV.setText(getCitys().get(0));
                    city_id = city_ids.get(0);
                    districtTV.setText(getDistricts().get(0));
                }
            }

        }
    };
    private PopupUtil.onPopupItemClickListener itemClickListener = new PopupUtil.onPopupItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position indexes the list that opened the spinner: for province it is a provinceData
            // index, since getProvinces keeps that order, and for city it is a city_ids index.
            // Picking a province resets city and district to the first entries under it. Picking a
            // city resets only the district.
            switch (area) {
                case 1:
                    province_id = provinceData.get(position).get("province_id");
                    cityTV.setText(getCitys().get(0));
                    city_id = city_ids.get(0);
                    districtTV.setText(getDistricts().get(0));
                    break;
                case 2:
                    city_id = city_ids.get(position);
                    districtTV.setText(getDistricts().get(0));
                    break;
            }
        }
    };
    private InputMethodManager manager;
    private APIListener<UserAuthenticaResp> apiListener = new APIListener<UserAuthenticaResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(UserAuthenticaResp t) {
            // Success is taken as a non-null info: the user is told to wait for review and the
            // screen closes. Otherwise nothing happens and the form stays open.
            if (t.getInfo() != null) {
                ToastHelper.alert(context, "提交成功，请耐心等待我们的审核");
                finish();
            }
        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because selectPhoto anchors the photo menu popup on
        // it.
        view = getLayoutInflater().inflate(R.layout.activity_authentica, null);
        setContentView(view);
    }

    @Override
    protected void initView() {
        // Each of the three area rows reuses one row layout: refer1 holds the label and textview1
        // holds the chosen value. Clicks on the whole row reach onClick.
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "极客众包快递员认证"));
        View layout1 = findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        ((TextView) layout1.findViewById(R.id.refer1)).setText("所在地区(省)");
        provinceTV = (TextView) layout1.findViewById(R.id.textview1);
        View layout2 = findViewById(R.id.layout2);
        layout2.setOnClickListener(this);
        ((TextView) layout2.findViewById(R.id.refer1)).setText("所在地区(市)");
        cityTV = (TextView) layout2.findViewById(R.id.textview1);
        View layout3 = findViewById(R.id.layout3);
        layout3.setOnClickListener(this);
        ((TextView) layout3.findViewById(R.id.refer1)).setText("所在地区(区/县)");
        districtTV = (TextView) layout3.findViewById(R.id.textview1);
        nameTV = (EditText) findViewById(R.id.edittext1);
        id_cardTV = (EditText) findViewById(R.id.edittext2);
        contactTV = (EditText) findViewById(R.id.edittext3);
        contact_phoneTV = (EditText) findViewById(R.id.edittext4);
        sexRG = (RadioGroup) findViewById(R.id.radiogroup1);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headIV = (ImageView) findViewById(R.id.imageview1);
        idcard_handheldIV = (ImageView) findViewById(R.id.imageview3);
        idcardIV = (ImageView) findViewById(R.id.imageview5);
        findViewById(R.id.imageview2).setOnClickListener(this);
        findViewById(R.id.imageview4).setOnClickListener(this);
        headIV.setOnClickListener(this);
        idcardIV.setOnClickListener(this);
        idcard_handheldIV.setOnClickListener(this);
        findViewById(R.id.imageview2).setOnClickListener(this);
        findViewById(R.id.imageview4).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        // Starts loading the area tables. Until cityApiListener completes, the area texts are
        // empty and the spinners have nothing to list.
        requestData();
    }

    private void requestData() {
        SystemAPI.getInstance(context).getCityInfo(cityApiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the folder that onActivityResult saves images into, so the paths held in files do
        // not outlive this screen.
        ImageUtil.cleanCustomCache(ImageUtil.imagePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // textview1 to textview3 are the gallery, camera and cancel entries of the photo menu
            // built in selectPhoto. For the head photo the gallery goes straight to a crop screen
            // (1014); the other slots pick a raw image (1011).
            case R.id.textview1:
                if (requestType == HEAD) {
                    imageUri = Uri.fromFile(ImageUtil.getNewFile(this));
                    ImageUtil.cutPhotoFromDCIM(context, imageUri, 1014);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1011);
                }
                popup.dismiss();
                break;
            case R.id.textview2:
                // The camera writes into a fresh file at imageUri. The 1012 result reads the image
                // back from that same field, so it must stay unchanged until the result arrives.
                imageUri = Uri.fromFile(ImageUtil.getNewFile(this));
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定照片保存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1012);
                popup.dismiss();
                break;
            case R.id.textview3:
                popup.dismiss();
                break;
            case R.id.imageview1:
                requestType = HEAD;
                selectPhoto();
                break;
            case R.id.imageview2:
                // imageview2 and imageview4 open a large sample image showing what the handheld
                // and front card photos should look like.
                intent = new Intent();
                intent.putExtra("drawable", R.drawable.image_id_card_handheld_big);
                toActivity(ReviewImagesActivity.class, intent);
                break;
            case R.id.imageview3:
                requestType = IDCARD_HANDHELD;
                selectPhoto();
                break;
            case R.id.imageview4:
                intent = new Intent();
                intent.putExtra("drawable", R.drawable.image_id_card_big);
                toActivity(ReviewImagesActivity.class, intent);
                break;
            case R.id.imageview5:
                requestType = IDCARD;
                selectPhoto();
                break;
            case R.id.btn1:
                submit();
                break;
            case R.id.layout1:
                // The keyboard is hidden first so the spinner popup is not covered by it.
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                PopupUtil.getInstance().initSpinner(v, context, getProvinces(), itemClickListener);
                area = 1;
                break;
            case R.id.layout2:
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                PopupUtil.getInstance().initSpinner(v, context, getCitys(), itemClickListener);
                area = 2;
                break;
            case R.id.layout3:
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                PopupUtil.getInstance().initSpinner(v, context, getDistricts(), null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First switch turns the request code into a bitmap. 1011 is a gallery URI, scaled with
        // the value 500. 1012 is the camera file: for the head slot it is sent on to cropping
        // (1013) and returns here. 1013 and 1014 are crop results carrying the bitmap in "data". A
        // failed decode leaves bitmap null, which clears the slot's image view and leaves files
        // untouched.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case 1011:
                    Uri originalUri = data.getData();
                    try {
                        bitmap = ImageUtil.getThumbnail(originalUri, 500, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1012:
                    if (requestType == HEAD) {
                        ImageUtil.cutPhotoFromCapture(this, imageUri, 1013);
                        return;
                    }
                    try {
                        bitmap = ImageUtil.getThumbnail(imageUri, 500, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1013:
                    bitmap = data.getParcelableExtra("data");
                    break;
                case 1014:
                    bitmap = data.getParcelableExtra("data");
                    break;
            }
            switch (requestType) {
                case HEAD:
                    headIV.setImageBitmap(bitmap);
                    if (bitmap != null)
                        files.put("avatar", ImageUtil.saveImage(ImageUtil.imagePath, bitmap));
                    break;
                case IDCARD_HANDHELD:
                    idcard_handheldIV.setImageBitmap(bitmap);
                    if (bitmap != null)
                        files.put("card_image_after", ImageUtil.saveImage(ImageUtil.imagePath, bitmap));
                    break;
                case IDCARD:
                    idcardIV.setImageBitmap(bitmap);
                    if (bitmap != null)
                        files.put("card_image_front", ImageUtil.saveImage(ImageUtil.imagePath, bitmap));
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops. The empty
     * checks come before the substring call, so contact_phone has at least one character there.
     * The avatar is not required.
     */
    private void submit() {
        String province = provinceTV.getText().toString().trim();
        String city = cityTV.getText().toString().trim();
        String district = districtTV.getText().toString().trim();
        String name = nameTV.getText().toString().trim();
        String id_card = id_cardTV.getText().toString().trim();
        String contact = contactTV.getText().toString().trim();
        String contact_phone = contact_phoneTV.getText().toString().trim();
        String sex = ((RadioButton) findViewById(sexRG.getCheckedRadioButtonId())).getText().toString().trim();
        if (TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            ToastHelper.alert(context, "未选择所在地区（省、市、区/县）");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastHelper.alert(context, "请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(id_card)) {
            ToastHelper.alert(context, "请填写身份证号");
            return;
        }
        if (!IdcardUtils.validateIdCard18(id_card)) {
            ToastHelper.alert(context, "身份证号不合法");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastHelper.alert(context, "请填写紧急联系人姓名");
            return;
        }
        if (contact.equals(name)) {
            ToastHelper.alert(context, "紧急联系人姓名不能是自己");
            return;
        }
        // Both names must be 2 to 4 characters from U+4E00 to U+9FA5. For example, a 2-character
        // Chinese name passes, while Latin letters or a 5-character name fail.
        if (!contact.matches("[\\u4E00-\\u9FA5]{2,4}") || !name.matches("[\\u4E00-\\u9FA5]{2,4}")) {
            ToastHelper.alert(context, "姓名只能是2到4个汉字");
            return;
        }
        if (TextUtils.isEmpty(contact_phone)) {
            ToastHelper.alert(context, "请填写紧急联系人电话");
            return;
        }
        if (contact_phone.equals(CacheManager.UserInfo.get().getTelephone())) {
            ToastHelper.alert(context, "紧急联系人电话与当前账户电话一致");
            return;
        }
        // The contact phone must start with "1", be exactly 11 characters and differ from the
        // account's own telephone. For example, "13800000000" passes, while a 10-digit number or
        // one starting with "2" fails.
        if (!"1".equals(contact_phone.substring(0, 1))) {
            ToastHelper.alert(context, "请输入正确的电话号");
            return;
        }
        if (contact_phone.length() != 11) {
            ToastHelper.alert(context, "请输入正确的电话号");
            return;
        }
        if (!files.containsKey("card_image_front")) {
            ToastHelper.alert(context, "请上传身份证正面照");
            return;
        }
        if (!files.containsKey("card_image_after")) {
            ToastHelper.alert(context, "请上传手持身份证正面照");
            return;
        }

        // The area goes out as the displayed names, not as ids, together with the saved image
        // paths in files.
        UserAPI.getInstance(context).authentica(files, province, city, district, contact, contact_phone, id_card, name, sex, apiListener);
    }

    private void selectPhoto() {
        View menuView = getLayoutInflater().inflate(R.layout.view_menu_photo,
                null);
        // The popup field is replaced on every call; the menu entries dismiss the latest popup
        // from onClick.
        popup = PopupUtil.getInstance().initPopup(context, menuView, view);
        menuView.findViewById(R.id.textview1).setOnClickListener(this);
        menuView.findViewById(R.id.textview2).setOnClickListener(this);
        menuView.findViewById(R.id.textview3).setOnClickListener(this);
    }

    /**
     * Resolves ids by exact name match. The suffix trimming repeats what the caller already did,
     * and has no effect on names that are already trimmed. When no province matches, province_id
     * and city_id keep their earlier values. When a province matches, getCitysId runs with that
     * province_id set.
     */
    private void getProvincesCityId(String p, String c) {
        int index = p.lastIndexOf("省");
        if (index != -1) {
            p = p.substring(0, index);
        } else {
            index = p.lastIndexOf("市");
            if (index != -1) {
                p = p.substring(0, index);
            }
        }
        for (int i = 0; i < provinceData.size(); i++) {
            Map<String, String> pro = provinceData.get(i);
            if (p != null && p.equals(pro.get("name"))) {
                province_id = pro.get("province_id");
                getCitysId(c);
            }
        }
    }

    /**
     * Sets province_id to the id of the last row whose name equals name, and leaves it unchanged
     * when there is no match.
     */
    private void getProvincesId(String name) {
        for (int i = 0; i < provinceData.size(); i++) {
            Map<String, String> pro = provinceData.get(i);
            if (name != null && name.equals(pro.get("name"))) {
                province_id = pro.get("province_id");
            }
        }
    }

    /**
     * Only cities under the current province_id are compared, after a trailing "市" is cut. The
     * last matching row sets city_id; with no match city_id is unchanged.
     */
    private void getCitysId(String name) {
        int index = name.lastIndexOf("市");
        if (index != -1) {
            name = name.substring(0, index);
        }
        for (int i = 0; i < cityData.size(); i++) {
            Map<String, String> city = cityData.get(i);
            if (province_id.equals(city.get("province_id"))) {
                if (name != null && name.equals(city.get("name"))) {
                    city_id = city.get("city_id");
                }
            }
        }
    }

    /**
     * 获得所有省
     */
    private List<String> getProvinces() {
        // Names are returned in provinceData order, so a spinner position is also a provinceData
        // index.
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < provinceData.size(); i++) {
            cities.add(provinceData.get(i).get("name"));
        }
        return cities;
    }

    /**
     * 获取所有市
     */
    private List<String> getCitys() {
        // Rebuilt on every call so city_ids stays index-aligned with the returned names. While no
        // province is matched (province_id null) the list is empty.
        city_ids.clear();
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < cityData.size(); i++) {
            Map<String, String> city = cityData.get(i);
            if (province_id != null && province_id.equals(city.get("province_id"))) {
                cities.add(city.get("name"));
                city_ids.add(city.get("city_id"));
            }
        }
        return cities;
    }

    /**
     * 获取所有县
     */
    private List<String> getDistricts() {
        // No district ids are kept, so a district pick only changes the shown text.
        List<String> districts = new ArrayList<>();
        for (int i = 0; i < districtData.size(); i++) {
            Map<String, String> district = districtData.get(i);

            // Lists only districts of the current city; none while no city is matched.
            if (city_id != null && city_id.equals(district.get("city_id"))) {
                districts.add(district.get("name"));
            }
        }
        return districts;
    }
}

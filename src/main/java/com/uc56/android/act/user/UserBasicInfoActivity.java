/*
 * Shows the cached courier's number, name, telephone, ID card and region in five text views.
 * onCreate sets the layout, and initView then finds the views in it and fills them, so the lookups
 * depend on that layout already being set. The region text joins province, city and district,
 * leaving out parts that are missing or repeated.
 */
package com.uc56.android.act.user;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.courier.bean.Courier;

public class UserBasicInfoActivity extends BaseActivity {

    private TextView numberTV,nameTV,telephoneTV,identityNumTV,zoneTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "个人信息"));
        numberTV = (TextView)findViewById(R.id.textview1);
        nameTV = (TextView)findViewById(R.id.textview2);
        telephoneTV = (TextView)findViewById(R.id.textview3);
        identityNumTV = (TextView)findViewById(R.id.textview4);
        zoneTV = (TextView)findViewById(R.id.textview5);

        // If the cache holds no courier, the first getter call below throws NullPointerException.
        Courier courier = CacheManager.UserInfo.get();
        numberTV.setText(courier.getNo());
        nameTV.setText(courier.getName());
        telephoneTV.setText(courier.getTelephone());
        identityNumTV.setText(courier.getId_card());

        // Examples: province P, city C, district D gives "PCD". Province X, city X, district Y
        // gives "XY". A null province with district D gives "D".
        String address = "";
        // When province is null, the city is skipped as well and only the district can appear.
        if(courier.getProvince()!=null){
            // A province equal to the city is written only once, as the city. A null city adds
            // nothing.
            if(!courier.getProvince().equals(courier.getCity())){
                address = courier.getProvince()+(courier.getCity()==null?"": courier.getCity());
            }else{
                address = courier.getCity()==null?"": courier.getCity();
            }
        }
        // The district is appended in every branch, including when the province is null.
        address +=courier.getDistrict()==null?"": courier.getDistrict();
        zoneTV.setText(address);
    }
}

/*
 * Home screen with an income area and four icon buttons, sized from the screen at run time rather
 * than fixed in the layout. onCreate sets activity_big_icon, which initView needs in place because
 * it looks up every view there. initView then sizes them through the base class's screenWidth,
 * screenHeight and viewSizeHelper.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvebex.android.R;
import com.uc56.android.act.common.TitleArgBuilder;

public class BigIconHomeActivity extends BaseActivity {

    private LinearLayout incomeLayout;

    private RelativeLayout firstBtnLayout;
    private RelativeLayout secondBtnLayout;
    private RelativeLayout thirdBtnLayout;
    private RelativeLayout fourthBtnLayout;

    private ImageView firstIV; // 对应4个按钮的IV
    private ImageView secondIV;
    private ImageView thirdIV;
    private ImageView fourthIV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_icon);
    }

    @Override
    protected void initView() {

        setTitle(TitleArgBuilder.getTitle("即时送"));

        incomeLayout = (LinearLayout)this.findViewById(R.id.layout1);
        // The income area takes 30% of the screen height, and the cast truncates, e.g. 1920 × 0.3
        // gives 576.
        int incomeLayoutHeight = (int)(screenHeight * 0.3);
        viewSizeHelper.setHeight(incomeLayout, incomeLayoutHeight);


        firstBtnLayout = (RelativeLayout)this.findViewById(R.id.layout2);
        secondBtnLayout = (RelativeLayout)this.findViewById(R.id.layout3);
        thirdBtnLayout = (RelativeLayout)this.findViewById(R.id.layout4);
        fourthBtnLayout = (RelativeLayout)this.findViewById(R.id.layout5);
        // Each button cell is half the screen width. Integer division drops an odd pixel, e.g.
        // 1081 gives 540.
        int btnLayoutWidth = screenWidth / 2;
        viewSizeHelper.setWidth(firstBtnLayout, btnLayoutWidth);
        viewSizeHelper.setWidth(secondBtnLayout, btnLayoutWidth);
        viewSizeHelper.setWidth(thirdBtnLayout, btnLayoutWidth);
        viewSizeHelper.setWidth(fourthBtnLayout, btnLayoutWidth);

        firstIV = (ImageView)this.findViewById(R.id.imageview1);
        secondIV = (ImageView)this.findViewById(R.id.imageview2);
        thirdIV = (ImageView)this.findViewById(R.id.imageview3);
        fourthIV = (ImageView)this.findViewById(R.id.imageview4);
        // Each icon is half its cell width, e.g. 540 gives 270.
        viewSizeHelper.setWidth(firstIV, btnLayoutWidth / 2);
        viewSizeHelper.setWidth(secondIV, btnLayoutWidth / 2);
        viewSizeHelper.setWidth(thirdIV, btnLayoutWidth / 2);
        viewSizeHelper.setWidth(fourthIV, btnLayoutWidth / 2);

    }
}

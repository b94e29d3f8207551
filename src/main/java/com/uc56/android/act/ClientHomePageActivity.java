/*
 * Shows the user's profile: an avatar and four text fields filled with fixed sample values, each
 * with its own click handler. Tapping the avatar opens PhotoGetActivity. A picture path arriving
 * on the ACTION_GET_PHOTO broadcast is decoded by photoReceiver into the avatar. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it updates the avatar only while this
 * activity exists.
 */
package com.uc56.android.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.photo.PhotoGetActivity;
import com.uc56.android.views.CircleImageView;

public class ClientHomePageActivity extends BaseActivity {

    private CircleImageView avatarIV;
    private TextView usernameTV, nameTV, telephoneTV, identityTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_homepage);
        // photoReceiver writes to avatarIV, so it relies on initView having assigned that field
        // before a broadcast arrives.
        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_GET_PHOTO, photoReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        KancartReceiverManager.unregisterReceiver(context, photoReceiver);
    }



    public void avatarClick(View view)
    {
        Intent intent = new Intent(this, PhotoGetActivity.class);
        startActivity(intent);
    }

    public void telephoneClick(View view)
    {

    }

    public void nameClick(View view)
    {

    }

    public void usernameClick(View view)
    {

    }

    public void identityClick(View view)
    {

    }

    @Override
    protected void initView() {

        setTitle(TitleArgBuilder.getBackBtnTitle(context, "用户资料"));

        avatarIV = (CircleImageView)findViewById(R.id.imageview1);
        // getDimensionPixelSize resolves the dimen resource to whole pixels for this screen's
        // density.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_home);
        viewSizeHelper.setWidth(avatarIV, avatarSize, 1, 1);

        usernameTV = (TextView)findViewById(R.id.textview1);
        nameTV = (TextView)findViewById(R.id.textview2);
        telephoneTV = (TextView)findViewById(R.id.textview3);
        identityTV = (TextView)findViewById(R.id.textview4);

        // data
        usernameTV.setText("demo_user01");
        nameTV.setText("测试用户");
        telephoneTV.setText("12312343");
        identityTV.setText("************234");

        avatarIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
    }


    private BroadcastReceiver photoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "bitmap" extra are ignored. The extra is a file path: it is
            // shown as a toast and then decoded, and decodeFile returns null if the file cannot be
            // decoded.
            if(intent.hasExtra("bitmap"))
            {
                ToastHelper.alert(context, intent.getStringExtra("bitmap"));
                avatarIV.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("bitmap")));
            }
        }
    };

}

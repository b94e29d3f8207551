/*
 * Second registration screen, which shows the phone number passed in the "phoneNum" extra and runs
 * a countdown from 60 in one-second steps. A java.util.Timer thread decrements countDown and posts
 * each value to the UI through UIHandler. At zero, timeOut stops the timer and swaps the countdown
 * layout for the resend layout. onResend resets the counter and starts a new timer, and onDestroy
 * cancels the current one.
 */
package com.uc56.android.act.regLogin;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.RegisterActivityEntry;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterStep2Activity extends BaseActivity {
	
	private TextView phoneNumTV;
	
	private LinearLayout countDownLayout;
	private TextView countDownTV;
	
	private LinearLayout resendLayout;
	
	/**
	 * The timer thread decrements this value, posted runnables read it on the UI thread, and
	 * onResend resets it.
	 */
	int countDown = 60;
	
	private Timer timer;
	
	private TimerTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_step2);
		// The countdown starts right after the layout is set.
		countDown60Seconds();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is assigned in onCreate, so it is set here. Cancelling it stops ticks from posting
		// into a destroyed activity.
		timer.cancel();
	}
	
	public void onResend(View view) {
		ToastHelper.alert(context, "重新发送");
		// The counter is reset before the new timer starts, because timeOut leaves it at -1.
		countDown = 60;
		countDown60Seconds();
		resendLayout.setVisibility(View.GONE);
		countDownLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "手机验证码", "下一步", nextStepClickListener));
		phoneNumTV = (TextView)findViewById(R.id.textview1);
		countDownTV = (TextView)findViewById(R.id.textview2);
		countDownLayout = (LinearLayout)findViewById(R.id.layout1);
		resendLayout = (LinearLayout)findViewById(R.id.layout2);
		// The extra is cast to CharSequence, so it must be a String or another CharSequence.
		phoneNumTV.setText( (CharSequence) getIntentSerializableExtra("phoneNum") );
	}
	
	private OnClickListener nextStepClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			RegisterActivityEntry.toRegisterStep3(context);
		}
	};
	
	private void countDown60Seconds() {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// Post-decrement means the check sees the old value. Runs 1 to 60 display 59 down
				// to 0, and run 61 sees 0, calls timeOut, and leaves countDown at -1.
				if(countDown-- == 0) {
					timeOut();
				} else {
					// Views may only be touched on the UI thread. The posted runnable reads
					// countDown when it runs, not when it was posted.
					UIHandler.post(new Runnable() {
						@Override
						public void run() {
							countDownTV.setText(countDown + "");
						}
					});
				}
			}
		};
		// Delay 0 and period 1000 ms give the first tick at once and one tick per second after
		// that.
		timer.schedule(task, 0, 1000);
	}
	
	private void timeOut() {
		// Cancelling the task and its timer stops further ticks before the layouts are swapped.
		task.cancel();
		timer.cancel();
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				countDownLayout.setVisibility(View.GONE);
				resendLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
}

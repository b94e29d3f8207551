/*
 * Wraps the iFlytek speech synthesizer. The constructor creates the synthesizer with a listener
 * that only logs the init result, start applies the voice settings and speaks the text, and
 * onDestroy stops and releases it. getInstance makes a new object on every call, so each caller
 * owns its own synthesizer and must call onDestroy on it. The synthesizer listener only logs
 * progress and state changes.
 */
package com.uc56.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechUtil {
	private SpeechSynthesizer mTts;
	private String mEngineType = "cloud";
	private Activity context;

	public SpeechUtil(Activity context) {
		this.context = context;
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
	}

	public static SpeechUtil getInstance(Activity context) {
		return new SpeechUtil(context);
	}

	public void start(String text) {
		// Parameters are applied again before every utterance.
		setParam();
		int code = mTts.startSpeaking(text, synthesizerListener);
		// 21001: 语音组件未安装，不作为失败记录
		if (code != 0 && code != 21001) {
			Log.d("Speech", "语音合成失败,错误码: " + code);
		}

	}

	/**
	 * stopSpeaking runs before destroy so that any utterance in progress ends first.
	 */
	public void onDestroy() {
		mTts.stopSpeaking();
		mTts.destroy();
	}

	private void setParam() {
		// Resets the "params" entry before the individual settings are written.
		mTts.setParameter("params", null);
		if (mEngineType.equals("cloud")) {
			mTts.setParameter("engine_type", "cloud");
			mTts.setParameter("voice_name", "xiaoyan");// 语音名
			mTts.setParameter("speed", "50");// 设置语速
			mTts.setParameter("pitch", "50");// 设置音调
			mTts.setParameter("volume", "50");// 设置音量
		} else {
			mTts.setParameter("engine_type", "local");
			mTts.setParameter("voice_name", "");
		}
		// 3 is the value of Android's AudioManager.STREAM_MUSIC, so speech plays on the media
		// stream.
		mTts.setParameter("stream_type", "3");
		mTts.setParameter("request_audio_focus", "true");
	}

	private InitListener mTtsInitListener = new InitListener() {

		@Override
		public void onInit(int code) {

			Log.d("TAG", "InitListener init() code = " + code);
			if (code != 0) {
				Log.e("Speech", "初始化失败,错误码：" + code);
			} else {
				Log.d("Speech", "初始化成功");
			}
		}
	};

	private SynthesizerListener synthesizerListener = new SynthesizerListener() {

		@Override
		public void onSpeakResumed() {
			Log.d("Speech", "onSpeakResumed");
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			Log.d("Speech", "onSpeakProgress=" + percent);
		}

		@Override
		public void onSpeakPaused() {
			Log.d("Speech", "onSpeakPaused");
		}

		@Override
		public void onSpeakBegin() {
			Log.d("Speech", "onSpeakBegin");
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onCompleted(SpeechError error) {
			Log.d("Speech", "onCompleted");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			Log.d("Speech", "onBufferProgress=" + percent);
		}
	};

}

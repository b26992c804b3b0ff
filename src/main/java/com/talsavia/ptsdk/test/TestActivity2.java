package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talsavia.ptsdk.activity.GrapeBaseActivity;

/**
 * Opened from TestActivity: a plain screen on the SDK's base activity. It echoes the key, touch and
 * generic motion events it gets to the log and its text view.
 */
public class TestActivity2 extends GrapeBaseActivity {

	private static final String TAG = "TestActivity2";
	private TextView mTextViewInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTextViewInfo = new TextView(this);
		mTextViewInfo.setText(TAG);
		setContentView(mTextViewInfo);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TestActivity.printMotionEventLog(TAG, event, mTextViewInfo);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		TestActivity.printGenericMotionEventLog(TAG, event, mTextViewInfo);
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		TestActivity.printKeyEventLog(TAG, event, mTextViewInfo);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		TestActivity.printKeyEventLog(TAG, event, mTextViewInfo);
		return super.onKeyUp(keyCode, event);
	}
}

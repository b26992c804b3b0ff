/*
 * Test screen that shows and logs each touch, generic motion and key event it receives, writing a
 * summary into an on-screen text view. Its buttons either open other test activities or reach SDK
 * internals through PTLoader reflection. Each reflective call names its class and member by a
 * fully qualified string and passes null as the receiver for static members. The static print
 * helpers accept a null TextView and then only log.
 */
package com.talsavia.ptsdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.CFM.ELAN.R;
import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.MainCore;
import com.talsavia.ptsdk.i.PTLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestActivity extends GrapeBaseActivity {

	/**
	 * Log tag for touch, generic motion and key event output; the keyed log in printKeyEventLog
	 * and the shot-screen button use their own fixed tags.
	 */
	private static final String TAG="TestActivity";
	private TextView mTextViewInfo;

	/**
	 * Counters indexed 0 = up, 1 = down, 2 = left, 3 = right, in the order printDpadStat prints
	 * them.
	 */
	private int[] mKeyStat = new int[4];
	private TextView mTextViewKeyStat;
	private Button mButton;
	private Button mBtnToNativeActivity;
	private Button mBtnToOriginalActivity;
	private Button mBtnShotScreen;
	private Button mBtnMouseOff;
	private Button mBtnMouseON;
	private Button mBtnReportPay;
	private TextView mTextPuTaoPackageName;
	private ImageView mImageViewTest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Constructed only for its side effects; the instance is not kept.
		new MainCore();
		
		// Unlike the other views, this id comes from the com.CFM.ELAN resource class; the event
		// handlers below pass this view to the print helpers.
		mTextViewInfo = (TextView) findViewById(R.id.action_settings);
		mTextViewKeyStat = (TextView) findViewById(demo.talsavia.ptsdk.R.id.tv_keystat);
		
		mTextPuTaoPackageName = (TextView) findViewById(demo.talsavia.ptsdk.R.id.textPackageNames);
		
		mImageViewTest = (ImageView) findViewById(demo.talsavia.ptsdk.R.id.imageViewTest);
		// Returning true for every action consumes the whole gesture, so touches that start on the
		// image do not reach the activity's onTouchEvent; the toast appears only on ACTION_DOWN.
		mImageViewTest.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()){
				case MotionEvent.ACTION_DOWN:
					Toast.makeText(TestActivity.this, "Image is clicked", Toast.LENGTH_SHORT).show();
					break;
				}
				return true;
			}
		});

		mButton = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_test0);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TestActivity.this, TestActivity2.class));
			}
		});	
		
		mBtnToNativeActivity = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_toNative);
		mBtnToNativeActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TestActivity.this, TestNativeActivity.class));
			}
		});	
		
		mBtnToOriginalActivity = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_toOriginal);
		mBtnToOriginalActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
		
		mBtnShotScreen = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_ShotScreen);
		mBtnShotScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads a static field by name; the Integer cast relies on the field holding a
				// non-null boxed int.
				Field fieldKeyThumbl = PTLoader.getField("com.talsavia.ptsdk.core.common.GrapeCode", "GPCODE_KEY_THUMBL");
				int grapeCodeKeyThumbl = (Integer) PTLoader.callField(null, fieldKeyThumbl);
				Log.e("grapeCodeKeyThumbl", "-" + grapeCodeKeyThumbl);
				
				Field field = PTLoader.getField("com.talsavia.ptsdk.core.common.GlobalData",
								"mCurActivity");
				// Reads the static current-activity field and shows that activity's private files
				// directory, relying on the field being set.
				String path = ((Activity) PTLoader.callField(null, field)).getFilesDir().getAbsolutePath();
				Toast.makeText(TestActivity.this, path, Toast.LENGTH_LONG).show();
			}
		});	
		
		
		mBtnMouseOff = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_mouse_off);
		mBtnMouseOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
		
		mBtnMouseON = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_mouse_on);
		mBtnMouseON.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
		
		mBtnReportPay = (Button) findViewById(demo.talsavia.ptsdk.R.id.btn_report_pay);
		mBtnReportPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fixed sample values: result 1, amount 2, price 3.
				countlyReportPay(1,2,3);
			}
		});
	}

	@Override
	public void onResume(){
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	public boolean onTouchEvent(MotionEvent event) {
		// Logs first, then lets the superclass decide whether the event counts as handled.
		printMotionEventLog(TAG,event, mTextViewInfo);
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		printGenericMotionEventLog(TAG, event, mTextViewInfo);
		return super.onGenericMotionEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		printKeyEventLog(TAG, event, mTextViewInfo);
		// Returns true without calling super, so superclass key handling is skipped for every key
		// down, back included.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		printKeyEventLog(TAG, event, mTextViewInfo);
		// Same as onKeyDown: every key up is consumed after logging.
		return true;
	}
	
	
	/**
	 * Renders the four counters as one line each, for example "Dpad Up: 0".
	 */
	private void printDpadStat(){
		StringBuffer sb = new StringBuffer();
		sb.append("Dpad Up: "+mKeyStat[0]+"\n");
		sb.append("Dpad Down: "+mKeyStat[1]+"\n");
		sb.append("Dpad Left: "+mKeyStat[2]+"\n");
		sb.append("Dpad Right: "+mKeyStat[3]+"\n");
		
		mTextViewKeyStat.setText(sb.toString());
	}
	
	private void print7(){
	}
	
	public static boolean isTrue(){
		return true;
	}
	
	public static void printMotionEventLog(String tag, MotionEvent event, TextView v){
		// One line is written per pointer index; a two-finger event gives a header, two pointer
		// lines, the Ext line and the footer.
		int count = event.getPointerCount();
		StringBuffer info = new StringBuffer();
		// No separator is placed between the device id and "src=", so the two numbers appear run
		// together.
		info.append("Receive Motion: DeviceId="+event.getDeviceId()+"src="+event.getSource()+" ---------------\n");
		for(int i=0; i<count; i++){
			int id = event.getPointerId(i);
			info.append("Index="+i+", id="+id+", x="
					+event.getX(i)+", y="+event.getY(i)+", pressure="+event.getPressure(i)+"\n");
		}
		// getActionIndex tells which pointer caused a POINTER_DOWN or POINTER_UP, and
		// getActionMasked removes the index bits from the action.
		info.append("Ext: index="+event.getActionIndex()+
				", action="+event.getActionMasked()+"\n");
		info.append("-------------------------------\n");
		
		Log.i(tag, info.toString());
		if(v != null){
			v.setText(info);
		}
	}
	
	public static void printGenericMotionEventLog(String tag, MotionEvent ev, TextView v){
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		// Reads pointer 0 only, so the event must have at least one pointer; the axis values below
		// are also those of the first pointer.
		ev.getPointerProperties(0, properties);

		Log.v(tag, "devid:"+ev.getDeviceId()+", src:"+ev.getSource()+
				", ToolType:"+properties.toolType+", Action:"+ev.getAction());
		
		Log.v(tag, "Pointer Count:"+ev.getPointerCount());
				
		// getAction here is unmasked and still carries pointer-index bits, unlike the masked
		// action in printMotionEventLog.
		Log.v(tag, "["+ev.getDeviceId()+"][X]:"+ev.getAxisValue(MotionEvent.AXIS_X)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][Y]:"+ev.getAxisValue(MotionEvent.AXIS_Y)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][Z]:"+ev.getAxisValue(MotionEvent.AXIS_Z)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][RZ]:"+ev.getAxisValue(MotionEvent.AXIS_RZ)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][HATX]:"+ev.getAxisValue(MotionEvent.AXIS_HAT_X)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][HATY]:"+ev.getAxisValue(MotionEvent.AXIS_HAT_Y)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][LTRIGGER]:"+ev.getAxisValue(MotionEvent.AXIS_LTRIGGER)
		+"|"+ev.getAction());
		Log.v(tag, "["+ev.getDeviceId()+"][RTRIGGER]:"+ev.getAxisValue(MotionEvent.AXIS_RTRIGGER)
				+"|"+ev.getAction());
		if(v != null){
			// Only a fixed marker reaches the view; the axis values go to the verbose log alone.
			v.setText("---GenericMotionEvent---");
		}
	}
	
	public static void printKeyEventLog(String tag, KeyEvent event, TextView v){
		
		// Runs the SDK key mapping on each key event and logs the mapped code under a fixed tag.
		Log.e("@@@@#####", mapKey(event) + "");
		String info = "Receive Key: DeviceID="+event.getDeviceId()+", source="+event.getSource()+", KeyCode="+event.getKeyCode()+", ScanCode="+
		event.getScanCode()+", Action="+event.getAction();
		Log.i(tag, info);
		if(v != null){
			v.setText(info);
		}
	}
	
	/**
	 * map game pad event by default configuration.
	 * @param event, input event
	 * @return result
	 */
	private static int mapKey(KeyEvent event){
		// Both methods are looked up again on every call; mapKeySmartly is matched by its single
		// KeyEvent parameter.
		Method methodmapKeySmartly = PTLoader.getMethod("com.talsavia.ptsdk.core.device.InputDeviceManager", "mapKeySmartly", PTLoader.getClass("android.view.KeyEvent"));
		Method methodgetInstance = PTLoader.getMethod("com.talsavia.ptsdk.core.device.InputDeviceManager", "getInstance", null);
		// getInstance is static, so it takes a null receiver; its result becomes the receiver for
		// mapKeySmartly.
		Object obj = PTLoader.callMethod(null, methodgetInstance, null);
		// Unboxing relies on mapKeySmartly returning a non-null Integer.
		return (Integer)PTLoader.callMethod(obj, methodmapKeySmartly, event);
	}
	
	private static String getDataPaths(String path){
		Field fieldGameDataPath = PTLoader.getField("com.talsavia.ptsdk.core.common.GlobalData", "mGameDataPath");
		Object obj = PTLoader.callField(null, fieldGameDataPath);
		// Plain concatenation, so the caller supplies any separator: "/x/game" plus "save.dat"
		// gives "/x/gamesave.dat"; if the field is null the result begins with "null".
		return (String) obj + path;
	}
	
	private static void countlyReportPay(int result,int amount,int price){
		// The three int.class types must match reportPay's parameter list exactly for the lookup
		// to find it.
		Method methodreportPay = PTLoader.getMethod("com.talsavia.ptsdk.analyser.StatisticsAnalysis", "reportPay", int.class, int.class, int.class);
		PTLoader.callMethod(null, methodreportPay, result,amount,price);
	}
	
}

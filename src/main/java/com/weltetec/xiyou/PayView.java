/*
 * Builds the same purchase menu as a plain view tree instead of an activity, so it can sit inside
 * a UnityPlayer while the game keeps running. The constructor reads the display through the
 * Activity passed as context, derives scale factors against a 1080x1920 design, configures DCAgent
 * and then calls initView, which fills mRelativeLayout. The close and go-to strips detach that
 * layout from mUnityPlayer. Goods taps go through payBtListener to MainActivity.doingPay and leave
 * the menu in place.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

public class PayView  {
	
	public Context mContext;
	public int wide = 900,height = 215;
	public RelativeLayout mRelativeLayout;
	public int mX;
	public int mY;
	public double radX;
	public double radY;
	public int mGoodsId = -1;
	public int mCurrencyAmount = 0;
	/**
	 * Parent that the close and go-to actions remove mRelativeLayout from.
	 */
	UnityPlayer mUnityPlayer;

	/**
	 * context must be an Activity, because the cast below needs its WindowManager; any other
	 * Context throws ClassCastException.
	 */
	PayView(Context context,UnityPlayer player) {
		mContext = context;
		DisplayMetrics metric= new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mX = metric.widthPixels;
		mY = metric.heightPixels;
		Log.e("x     y ","x  ="+mX +"  y=  "+mY);
		radX = mX/1080.0;
		// Scale factors against 1080x1920: a 1440x2560 screen gives 1.333..., so the 900-wide
		// strips become 1200 px and the 215-high ones (int)286.66 = 286 px.
		radY = mY/1920.0;
		mUnityPlayer = player;
		
		DCAgent.setDebugMode(true);                  		
		DCAgent.setUploadInterval(180);             		 
		DCAgent.setReportMode(1);
		
		// Runs last because initView sizes everything from radX and radY and builds views with
		// mContext.
		initView();
	}

	/**
	 * Lays out the header, goods column, go-to strip and close strip in one RelativeLayout, in the
	 * same arrangement as the activity version.
	 */
	public void initView(){
		mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#CCE893"));
		
		  LinearLayout topLinearLayout = new LinearLayout(mContext);
		  topLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  BitmapDrawable bmpDraw=new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "getfist.png"));
		  topLinearLayout.setBackgroundDrawable(bmpDraw);
		  RelativeLayout.LayoutParams paramsDialog1 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(height*radY));
		  Log.e("(int)( height*radY)",( (int)(height*radY))+"  "+radY);
		  paramsDialog1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		  paramsDialog1.setMargins(0, 0, 0, 0);  
		  mRelativeLayout.addView(topLinearLayout,paramsDialog1);
		  
		  LinearLayout centerLinearLayout = new LinearLayout(mContext);
		  addGoodsList(centerLinearLayout);
		  centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  centerLinearLayout.setBackgroundColor(Color.parseColor("#99CC33"));
		  RelativeLayout.LayoutParams paramsDialog2 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(660*radY));
		  paramsDialog2.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		  paramsDialog2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  // With both parent-edge rules the column's height comes from these margins, one strip
		  // height below the top and two above the bottom, rather than from the 660 passed above.
		  paramsDialog2.setMargins(0, (int)( height*radY), 0, (int)( height*2*radY));  ///这样 中间部分对齐
		  mRelativeLayout.addView(centerLinearLayout,paramsDialog2);
		  
		  LinearLayout goToLinearLayout = new LinearLayout(mContext);
		  goToLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "gotogodlist.png")
				  , XiYouUtils.getResourceBitmap(mContext, "gotogodlist_bg.png")));
		  RelativeLayout.LayoutParams paramsDialog3 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)( height*radY));
		  paramsDialog3.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  // One strip height of bottom margin sets the go-to strip directly on top of the close
		  // strip.
		  paramsDialog3.setMargins(0, 0, 0, (int) (height*radY)); 
		  mRelativeLayout.addView(goToLinearLayout,paramsDialog3);
		  goToLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is taken off screen before Unity is told to open the goods list.
				mUnityPlayer.removeView(mRelativeLayout);
				UnityPlayer.UnitySendMessage("Lightning", "androidStartGodsList","22");
			}
		  });
		  
		  
		  LinearLayout closeLinearLayout = new LinearLayout(mContext);
		  closeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  closeLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "close.png")
				  , XiYouUtils.getResourceBitmap(mContext, "close_bg.png")));
		  RelativeLayout.LayoutParams paramsDialog4 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(height*radY));
		  paramsDialog4.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  paramsDialog4.setMargins(0, 0, 0, 0);  
		  mRelativeLayout.addView(closeLinearLayout,paramsDialog4);
		  closeLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only detaches the menu from mUnityPlayer; no purchase or message is
				// sent, and the built views stay in mRelativeLayout.
				mUnityPlayer.removeView(mRelativeLayout);
			}
		  });
	}
	
	/**
	 * Same images and action as the go-to strip, except that Unity is messaged before the menu is
	 * removed.
	 */
	public void addButton(LinearLayout layout){

		  Button bt = new Button(mContext);
		  bt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "gotogodlist.png")
				  , XiYouUtils.getResourceBitmap(mContext, "gotogodlist_bg.png")));
		  RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)( height*radY));
	      layout.addView(bt,params3);
	      bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UnityPlayer.UnitySendMessage("Lightning", "androidStartGodsList","22");
				mUnityPlayer.removeView(mRelativeLayout);
			}
		});
	}
	
	public void addGoodsList(LinearLayout layout){
		  // Image i and background i belong to the same tier; both arrays must keep the order that
		  // the listener's switch expects.
		  Drawable[] drawables = new Drawable[5];
		  drawables[0] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "four.png"));
		  drawables[1] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "eight.png"));
		  drawables[2] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twelve.png"));
		  drawables[3] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twenty.png"));
		  drawables[4] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twenty_five.png"));
		  
		  Drawable[] drawablelist_bgs = new Drawable[5];
		  drawablelist_bgs[0] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "four_bg.png"));
		  drawablelist_bgs[1] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "eight_bg.png"));
		  drawablelist_bgs[2] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twelve_bg.png"));
		  drawablelist_bgs[3] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twenty_bg.png"));
		  drawablelist_bgs[4] = new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "twenty_five_bg.png"));
		  
		 
	      for(int i=0;i<5;i++){
	    	  Button payBt = new Button(mContext);
	    	  payBt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, drawables[i], drawablelist_bgs[i]));
	    	  // The loop index 0 to 4 becomes the id that payBtListener switches on.
	    	  payBt.setId(i);
	  		  payBt.setOnClickListener(new payBtListener(payBt));
	          RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)( height*radY));
	          Log.e("((mY-( height*radY)*3))/5)",((int)( height*radY))+"   "+radY );
	          params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	          params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	          layout.addView(payBt,params1);  
	      }
	  
	}
	
	/**
	 * Same mapping as the activity's listener: ids 0 to 4 give amounts 2, 5, 7, 10 and 18 and
	 * codes 001 to 005, so id 4 gives 18 and 005. Here doingPay gets true and the menu is not
	 * removed, so it stays on screen while payment starts.
	 */
	class payBtListener implements OnClickListener{
		private Button btn;
		private payBtListener(Button btn){
			this.btn = btn;
		}

		@Override
		public void onClick(View v) {
			Log.e("test",""+btn.getId());
			mGoodsId = btn.getId();
			switch(btn.getId()){
			case 0:
				mCurrencyAmount = 2;
				MainActivity.doingPay("001",true);
				break;
			case 1:
				mCurrencyAmount = 5;
				MainActivity.doingPay("002",true);
				break;
			case 2:
				mCurrencyAmount = 7;
				MainActivity.doingPay("003",true);
				break;
			case 3:
				mCurrencyAmount = 10;
				MainActivity.doingPay("004",true);
				break;
			case 4:
				mCurrencyAmount = 18;
				MainActivity.doingPay("005",true);
				break;
			}
		}
	}
	
	/**
	 * Three fixed 200x50 px buttons, not scaled; each sends one message to the Unity Lightning
	 * object and leaves the menu attached.
	 */
	public void justTest(LinearLayout layout){
		  Button lightning = new Button(mContext);
		  lightning.setText("+100Lightning");
		  lightning.setTextSize(7);
		  RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(200,50);
	      layout.addView(lightning,params1);
	      lightning.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnityPlayer.UnitySendMessage("Lightning", "androidAddLightning","100");
			}
		});
	      
	      Button exp = new Button(mContext);
	      exp.setText("+10exp");
	      exp.setTextSize(7);
		  RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(200,50);
		  params2.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	      layout.addView(exp,params2);
	      exp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnityPlayer.UnitySendMessage("Lightning", "androidAddExp","1000000");
			}
		});
	      
	       Button pass = new Button(mContext);
	       pass.setText("+pass");
	       pass.setTextSize(7);
		   RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(200,50);
		   params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	       layout.addView(pass,params3);
	       pass.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UnityPlayer.UnitySendMessage("Lightning", "androidPassStage","53");
				}
			});
	}
	
}

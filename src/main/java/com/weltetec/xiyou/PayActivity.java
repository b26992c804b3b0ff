/*
 * Shows a full-screen purchase menu, laid out in code, over a Unity game and passes the player's
 * choice on. onCreate measures the display, derives scale factors against a 1080x1920 design,
 * configures the DCAgent analytics agent and only then calls initView, because every size there
 * uses the scale factors. initView stacks a header image, a column of five goods buttons from
 * addGoodsList, a go-to strip and a close strip. A goods tap goes through payBtListener to
 * MainActivityOld.doingPay, the strips message Unity or just close, and the lifecycle methods keep
 * DCAgent in step with the activity.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

public class PayActivity extends Activity{
	
	public Context mContext;
	/**
	 * Design sizes in pixels on the 1080x1920 reference screen; every strip and button multiplies
	 * them by radX and radY to get real pixels.
	 */
	public int wide = 900,height = 215;
	public RelativeLayout mRelativeLayout;
	public int mX;
	public int mY;
	/**
	 * Width and height scale factors set in onCreate; they are zero until then, so any layout
	 * built earlier would get zero sizes.
	 */
	public double radX;
	public double radY;
	/**
	 * Id of the last tapped goods button and its matching amount, both written by payBtListener;
	 * -1 and 0 mean nothing has been tapped yet.
	 */
	public int mGoodsId = -1;
	public int mCurrencyAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		DisplayMetrics metric= new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		mX = metric.widthPixels;
		mY = metric.heightPixels;
		Log.e("x     y ","x  ="+mX +"  y=  "+mY);
		// Dividing by 1080.0 rather than 1080 keeps the fraction: on a 720x1280 screen both
		// factors are 0.666..., so a 215-high strip becomes (int)143.33 = 143 px.
		radX = mX/1080.0;
		radY = mY/1920.0;
		
		DCAgent.setDebugMode(true);                  		
		DCAgent.setUploadInterval(180);             		 
		DCAgent.setReportMode(1);
		
		// initView creates mRelativeLayout, so it has to run before setContentView, which would
		// otherwise receive null.
		initView();
		
		setContentView(mRelativeLayout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each DCAgent.onResume here is matched by the DCAgent.onPause call in onPause, both using
		// the same context.
		DCAgent.onResume(mContext);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(mContext);
	}
	
	@Override
	protected void onDestroy() {		// ondestroy中需要服务退出
		super.onDestroy();
		DCAgent.onKillProcessOrExit();
		DCAgent.uploadNow();            //立即强制上传
	}

	/**
	 * Builds four children of one RelativeLayout, all 900 design px wide and centered
	 * horizontally: a header at the top, the goods column under it, the go-to strip, and the close
	 * strip flush with the bottom.
	 */
	public void initView(){
		mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#CCE893"));
		
		  LinearLayout topLinearLayout = new LinearLayout(this);
		  topLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  BitmapDrawable bmpDraw=new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "getfist.png"));
		  topLinearLayout.setBackgroundDrawable(bmpDraw);
		  // With radY = 1 the header is 900x215 px; on the 720x1280 example it is 600x143.
		  RelativeLayout.LayoutParams paramsDialog1 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(height*radY));
		  Log.e("(int)( height*radY)",( (int)(height*radY))+"  "+radY);
		  paramsDialog1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		  paramsDialog1.setMargins(0, 0, 0, 0);  
		  mRelativeLayout.addView(topLinearLayout,paramsDialog1);
		  
		  LinearLayout centerLinearLayout = new LinearLayout(this);
		  // The goods buttons are added before the orientation is set; this still works because a
		  // LinearLayout applies its orientation when it lays out, not when children are added.
		  addGoodsList(centerLinearLayout);
		  centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  centerLinearLayout.setBackgroundColor(Color.parseColor("#99CC33"));
		  RelativeLayout.LayoutParams paramsDialog2 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(660*radY));
		  paramsDialog2.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		  // Aligning to both parent edges stretches the column between its margins, so the 660
		  // design height above does not decide its size; the top margin of one strip height
		  // clears the header and the bottom margin of two clears the go-to and close strips.
		  paramsDialog2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  paramsDialog2.setMargins(0, (int)( height*radY), 0, (int)( height*2*radY));  ///这样 中间部分对齐
		  mRelativeLayout.addView(centerLinearLayout,paramsDialog2);
		  
		  LinearLayout goToLinearLayout = new LinearLayout(this);
		  goToLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "gotogodlist.png")
				  , XiYouUtils.getResourceBitmap(this, "gotogodlist_bg.png")));
		  RelativeLayout.LayoutParams paramsDialog3 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)( height*radY));
		  paramsDialog3.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  // A bottom margin of one strip height sets this strip directly on top of the close
		  // strip, which has no margin.
		  paramsDialog3.setMargins(0, 0, 0, (int) (height*radY)); 
		  mRelativeLayout.addView(goToLinearLayout,paramsDialog3);
		  goToLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the method name and argument string to the Unity game object named
				// Lightning, then finishes this activity so the game is visible again.
				UnityPlayer.UnitySendMessage("Lightning", "androidStartGodsList","22");
				finish();
			}
		  });
		  
		  
		  LinearLayout closeLinearLayout = new LinearLayout(this);
		  closeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		  closeLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "close.png")
				  , XiYouUtils.getResourceBitmap(this, "close_bg.png")));
		  RelativeLayout.LayoutParams paramsDialog4 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)(height*radY));
		  paramsDialog4.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		  paramsDialog4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  paramsDialog4.setMargins(0, 0, 0, 0);  
		  mRelativeLayout.addView(closeLinearLayout,paramsDialog4);
		  closeLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only finishes the activity; no purchase or Unity message is sent.
				finish();
			}
		  });
	}
	
	/**
	 * Builds one go-to button in the given layout with the same images and action as the go-to
	 * strip in initView.
	 */
	public void addButton(LinearLayout layout){

		  Button bt = new Button(this);
		  bt.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "gotogodlist.png")
				  , XiYouUtils.getResourceBitmap(this, "gotogodlist_bg.png")));
		  RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(wide*radX),(int)( height*radY));
	      layout.addView(bt,params3);
	      bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UnityPlayer.UnitySendMessage("Lightning", "androidStartGodsList","22");
				finish();
			}
		});
	}
	
	public void addGoodsList(LinearLayout layout){
		  // The two images for tier i share index i in both arrays and are combined into one
		  // background by XiYouUtils.createSelector.
		  Drawable[] drawables = new Drawable[5];
		  drawables[0] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "four.png"));
		  drawables[1] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "eight.png"));
		  drawables[2] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twelve.png"));
		  drawables[3] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twenty.png"));
		  drawables[4] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twenty_five.png"));
		  
		  Drawable[] drawablelist_bgs = new Drawable[5];
		  drawablelist_bgs[0] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "four_bg.png"));
		  drawablelist_bgs[1] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "eight_bg.png"));
		  drawablelist_bgs[2] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twelve_bg.png"));
		  drawablelist_bgs[3] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twenty_bg.png"));
		  drawablelist_bgs[4] = new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "twenty_five_bg.png"));
		  
		 
	      for(int i=0;i<5;i++){
	    	  Button payBt = new Button(this);
	    	  payBt.setBackgroundDrawable(XiYouUtils.createSelector(this, drawables[i], drawablelist_bgs[i]));
	    	  // The id equals the loop index 0 to 4, and payBtListener picks the product from it,
	    	  // so reordering the images changes which product each picture buys.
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
	 * Maps a goods button to a purchase: ids 0 to 4 give amounts 2, 5, 7, 10 and 18 and codes 001
	 * to 005. For example, the third button (id 2) stores 7 and calls doingPay with 003; any other
	 * id only updates mGoodsId.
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
				// finish() only asks for the activity to close, so doingPay still runs within this
				// same click.
				finish();
				MainActivityOld.doingPay("001", false);
				break;
			case 1:
				mCurrencyAmount = 5;
				finish();
				MainActivityOld.doingPay("002", false);
				break;
			case 2:
				mCurrencyAmount = 7;
				finish();
				MainActivityOld.doingPay("003", false);
				break;
			case 3:
				mCurrencyAmount = 10;
				finish();
				MainActivityOld.doingPay("004", false);
				break;
			case 4:
				mCurrencyAmount = 18;
				finish();
				MainActivityOld.doingPay("005", false);
				break;
			}
		}
	}
	
	/**
	 * Adds three fixed 200x50 px buttons, not scaled by radX or radY, each sending one message to
	 * the Unity Lightning object: add lightning with 100, add experience with 1000000, pass a
	 * stage with 53. None of them closes the activity.
	 */
	public void justTest(LinearLayout layout){

		  Button lightning = new Button(this);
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
	      
	      
	      Button exp = new Button(this);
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
	      
	       Button pass = new Button(this);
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

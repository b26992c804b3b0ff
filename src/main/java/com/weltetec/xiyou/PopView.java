/*
 * Builds the same kind of gift-pack purchase popup as a view tree that sits inside a UnityPlayer
 * instead of its own Activity. The constructor reads the screen size from the Activity behind the
 * context, fills the pack table, and uses initView and popView to build a centered panel with a
 * title bar, the pack image and a buy button. On a pack not yet bought, buying swaps in the
 * confirmation panel from enterDialog, whose buy button shifts XiYouUtils.mCurrentPopId by 6 and
 * sends it as a three-digit code to MainActivity.doingPay. Each close or pay path ends by removing
 * mRootRelativeLayout from mUnityPlayer.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class PopView {

	/**
	 * Indexed by pop id, and filled in the constructor before initView reads it.
	 */
	public GiftPackage[] mGiftPackage;
	
	public RelativeLayout mRelativeLayout;
	
	public int wide = 900;
	public int height= 215;
	public int mX,mY;
	/**
	 * Screen size divided by a 1080x1920 reference. A 1440x2560 screen gives 1.333 for both, so
	 * the 800-wide panel becomes 1066 px after the int cast.
	 */
	public double radX;
	public double radY;
	public RelativeLayout mRootRelativeLayout;
	
	Context mContext;
	/**
	 * The parent that the popup detaches itself from on close or pay.
	 */
	UnityPlayer mUnityPlayer;
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException. The root is
	 * built and filled here but never added to mUnityPlayer, so whoever creates this object has to
	 * attach mRootRelativeLayout for the popup to show.
	 */
	PopView(Context context,UnityPlayer unityPlayer) {
		mContext = context;
		mUnityPlayer = unityPlayer;
		DisplayMetrics metric = new DisplayMetrics();   
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric); 	
		mX =  metric.widthPixels;  
		mY = metric.heightPixels;  
		Log.e("x     y ","x  ="+mX+"  y=  "+mY );
		radX = (double)mX/1080;
		radY = (double)mY/1920;
		
		mRootRelativeLayout = new RelativeLayout(mContext);
		mRootRelativeLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "pop_background.png")));
		
		setData();
		// The pop id must be 0 to 4, or the table lookup in initView throws.
		initView(XiYouUtils.mCurrentPopId,XiYouUtils.mIsBuy);
	}
	
	private void setData(){
		mGiftPackage = new GiftPackage[5];
		// The index is the pop id, in the order of the billing points it charges (pop id + 6).
		mGiftPackage[0] = new GiftPackage("真经大礼包","zhenjindalibao.png","推荐换取孙悟空","20","290");	
		mGiftPackage[1] = new GiftPackage("新手神掌包","xinshoushenzhangbao.png","推荐换取女儿国王","0.1","52");	
		mGiftPackage[2] = new GiftPackage("月宫轶事包","yuegongyishibao.png","推荐换取嫦娥","20","275");	
		mGiftPackage[3] = new GiftPackage("利刃父子包","lirenfuzibao.png","推荐换取哪吒","19","250");	
		mGiftPackage[4] = new GiftPackage("西行通勤包","xixingtongqinbao.png","推荐换取唐僧","18","200");	
		
	}
	/**
	 * Creates and centers the 800x1200 reference panel in mRelativeLayout. popView adds into that
	 * field, so this must come first.
	 */
	private void initView(int id,boolean isBuy){
		mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (800*radX), (int) (1200*radY));
		Log.e("(int)( height*radY)", (int)( height*radY)+"  "+radY);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);//居中显示
		mRootRelativeLayout.addView(mRelativeLayout, params1);

		popView(mGiftPackage[id].getTitle(),
				mGiftPackage[id].getImageName(),
				mGiftPackage[id].getOrginal_prices(),
				mGiftPackage[id].getMoney(),
				mGiftPackage[id].getLightningCount(),isBuy);
		
	}
	/**
	 * Fills the current mRelativeLayout with a title bar, the pack image and a buy button. isBuy
	 * changes only the title text and whether the buy button does anything.
	 */
	private void popView(String title,String imageName,String orginal_prices,String money,String lightningCount,boolean isBuy){
		//标题
		RelativeLayout titleRelativeLayout = new RelativeLayout(mContext);
		titleRelativeLayout.setBackgroundColor(Color.parseColor("#FFC000"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (800*radX), (int) (120*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		params1.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(titleRelativeLayout, params1);	
		
		//cancleBt
		Button cancleBt = new Button(mContext);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "close_bt_up.png"), XiYouUtils.getResourceBitmap(mContext, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams((int)(80*radX), (int)(80*radY));
		
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		titleRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing detaches the whole popup, both panels included, from the Unity view.
				mUnityPlayer.removeView(mRootRelativeLayout);
			}
		});
		//标题的文本内容
		mTitle = new TextView(mContext);
			if (!isBuy) {
				mTitle.setText(title);
			}else {
				mTitle.setText("请神啦");
			}
			mTitle.setTextSize((float)(23*radX));
			mTitle.setTextColor(Color.BLACK);
			mTitle.setGravity(Gravity.CENTER);

			mTitle.setBackgroundColor(Color.parseColor("#FFC000"));
			RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams((int)(500*radX), (int)(200*radY));
			paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			paramsTitle.setMargins(0, 0, 0, 0);
			titleRelativeLayout.addView(mTitle, paramsTitle);
			//中间图片  背景
			RelativeLayout imageRelativeLayout = new RelativeLayout(mContext);
			imageRelativeLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, imageName)));
			RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams((int) (800*radX), (int) (960*radY));
			paramsImage.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			paramsImage.setMargins(0, 0, 0, 0);
			mRelativeLayout.addView(imageRelativeLayout, paramsImage);
			
			//实例化底部进入按钮
			Button enterBt = new Button(mContext);
			enterBt.setText("购 买");
			enterBt.setTextSize((float)(23*radX));
			enterBt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "bt_background_up.png"), XiYouUtils.getResourceBitmap(mContext, "bt_background_down.png")));
	    	RelativeLayout.LayoutParams paramsEnterBt = new RelativeLayout.LayoutParams((int) (800*radX), (int) (140*radY));
	    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
	    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	    	paramsEnterBt.setMargins(0, 0, 0, 0);
	    	enterBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mRootRelativeLayout == null) {
						return;
					}
					//未购买时出现确认购买弹框
					if (!isBuy) {
						// The removal must come before enterDialog, which replaces mRelativeLayout
						// with the confirmation panel.
						mRootRelativeLayout.removeView(mRelativeLayout);
						enterDialog(money,lightningCount);
					}
				}
			});
	    	mRelativeLayout.addView(enterBt,paramsEnterBt);
	}
	public TextView mTitle;
//	未购买时  页面显示为原价 和官方所给的折扣
//
//	已购买时  页面不显示原价，弹窗感谢文字替换官方折扣及显示优惠神掌个数
	private void enterDialog(String money,String lightningCount){
		// Builds the 800x500 green confirmation panel with a close button, the red price text and
		// a buy button, and makes it the new mRelativeLayout.
		mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#99CC33"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (800*radX), (int) (500*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		mRootRelativeLayout.addView(mRelativeLayout, params1);
		
		//cancleBt
		Button cancleBt = new Button(mContext);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "close_bt_up.png"), XiYouUtils.getResourceBitmap(mContext, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams((int)(70*radX), (int)(70*radY));
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mUnityPlayer.removeView(mRootRelativeLayout);
			}
		});
		
		//实例化弹框文本
		TextView htmlText = new TextView(mContext);
		String html = "<center><br>确认要花<font color='red'>"+money+"元</font>购买吗？</center>";
		htmlText.setTextColor(Color.BLACK);
		htmlText.setTextSize((float)(20*radX));
		htmlText.setGravity(Gravity.CENTER);
		htmlText.setText(Html.fromHtml(html));
		RelativeLayout.LayoutParams paramsHtmlText = new RelativeLayout.LayoutParams((int) (800*radX), (int) (210*radY));
		paramsHtmlText.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		paramsHtmlText.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(htmlText,paramsHtmlText);
		
		//实例化底部进入按钮
		Button enterBt = new Button(mContext);
		enterBt.setText("购 买");
		enterBt.setTextSize((float)(25*radX));
		enterBt.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "bt_background_up.png"), XiYouUtils.getResourceBitmap(mContext, "bt_background_down.png")));
    	RelativeLayout.LayoutParams paramsEnterBt = new RelativeLayout.LayoutParams((int) (800*radX), (int) (140*radY));
    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
    	paramsEnterBt.setMargins(0, 0, 0, 0);
    	enterBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This changes the shared pop id itself, so after a purchase
				// XiYouUtils.mCurrentPopId holds the pay id rather than the pop id for any later
				// reader.
				XiYouUtils.mCurrentPopId +=6;// +6 是payid
				// Pads to three digits: pop id 4 becomes 10 and gives "010", and pop id 1 becomes
				// 7 and gives "007".
				if(XiYouUtils.mCurrentPopId >= 10){
					MainActivity.doingPay("0"+XiYouUtils.mCurrentPopId,false);
				}
				else{
					MainActivity.doingPay("00"+XiYouUtils.mCurrentPopId,false);
				}
				// The popup is detached only after the pay call returns.
				mUnityPlayer.removeView(mRootRelativeLayout);
			}
		});
    	mRelativeLayout.addView(enterBt,paramsEnterBt);
	}
	

}

/*
 * Shows a gift-pack purchase popup as its own Activity. It picks the pack from the shared
 * XiYouUtils.mCurrentPopId and the purchase state from XiYouUtils.mIsBuy. onCreate turns the
 * screen size into scale factors, builds a root layout, fills the five-entry pack table with
 * setData, and calls initView, which adds a centered white panel that popView fills with a title
 * bar, the pack image, text and buttons. On a pack not yet bought, the buy button swaps that panel
 * for the confirmation panel from enterDialog, whose own buy button calls
 * MainActivityOld.doingPay. Either close button ends the Activity.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopActivity extends Activity {

	/**
	 * Pack table indexed by pop id. It stays null until setData runs in onCreate.
	 */
	public GiftPackage[] mGiftPackage;
	
	/**
	 * The panel currently inside the root. It starts as the product panel and is reassigned by
	 * enterDialog to the confirmation panel, so the buy handler has to remove the old one before
	 * that call.
	 */
	public RelativeLayout mRelativeLayout;
	public int wide = 900;
	public int height= 215;
	public int mX,mY;
	/**
	 * Screen width and height divided by a 1080x1920 reference. Every size below is a reference
	 * value times one of these; on a 720x1280 screen both are 0.667, so the 800-wide panel becomes
	 * 533 px.
	 */
	public double radX;
	public double radY;
	public RelativeLayout mRootRelativeLayout;
	/**
	 * Order matters here: radX and radY must be set before any view is sized, the root must exist
	 * before initView adds to it, and setData must fill the table before initView indexes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		
	
		
		DisplayMetrics metric = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(metric); 	
		mX =  metric.widthPixels;  
		mY = metric.heightPixels;  
		Log.e("x     y ","x  ="+mX+"  y=  "+mY );
		// The double cast keeps the fraction; on a 1080x1920 screen both ratios are exactly 1.
		radX = (double)mX/1080;
		radY = (double)mY/1920;
		
		mRootRelativeLayout = new RelativeLayout(this);
		mRootRelativeLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "pop_background.png")));
		
		setContentView(mRootRelativeLayout);
		setData();
		// The pop id must be 0 to 4, or the table lookup in initView throws
		// ArrayIndexOutOfBoundsException.
		initView(XiYouUtils.mCurrentPopId,XiYouUtils.mIsBuy);
	}
	/**
	 * Builds a new table on each call. The array index is the pop id that onCreate passes to
	 * initView.
	 */
	private void setData(){
		mGiftPackage = new GiftPackage[5];
		mGiftPackage[0] = new GiftPackage("真金大礼包","zhenjindalibao.png","推荐购买孙悟空","20","290");	
		mGiftPackage[1] = new GiftPackage("新手神掌包","xinshoushenzhangbao.png","价值10元","0.1","52");	
		mGiftPackage[2] = new GiftPackage("月宫轶事包","yuegongyishibao.png","价值40元","20","275");	
		mGiftPackage[3] = new GiftPackage("利刃父子包","lirenfuzibao.png","价值50元","19","250");	
		mGiftPackage[4] = new GiftPackage("西行通勤包","xixingtongqinbao.png","价值55元","18","200");	
		
	}
	/**
	 * Creates the 800x1200 reference panel, centers it in the root and stores it in
	 * mRelativeLayout. popView adds its views to that field, so this has to run first.
	 */
	private void initView(int id,boolean isBuy){
		mRelativeLayout = new RelativeLayout(this);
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
	 * Lays out the product panel from top to bottom. The title bar covers 0–120 reference px, the
	 * pack image is centered at 120–1080, and the buy button is pinned at 1060–1200, so the button
	 * covers the last 20 px of the image. isBuy swaps the title and message text and hides the
	 * price button.
	 */
	private void popView(String title,String imageName,String orginal_prices,String money,String lightningCount,boolean isBuy){
		//标题
		RelativeLayout titleRelativeLayout = new RelativeLayout(this);
		titleRelativeLayout.setBackgroundColor(Color.parseColor("#FFC000"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (800*radX), (int) (120*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		params1.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(titleRelativeLayout, params1);	
		
		//cancleBt
		Button cancleBt = new Button(this);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "close_bt_up.png"), XiYouUtils.getResourceBitmap(this, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams((int)(80*radX), (int)(80*radY));
		
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		titleRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ends the whole Activity, which closes the popup from the product panel.
				finish();
			}
		});
		//标题的文本内容
		mTitle = new TextView(this);
		// A bought pack shows a fixed title instead of the pack's own title.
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
		RelativeLayout imageRelativeLayout = new RelativeLayout(this);
		// The image name comes from the pack table, so each pack shows its own picture behind the
		// message and price button.
		imageRelativeLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(this, imageName)));
		RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams((int) (800*radX), (int) (960*radY));
		paramsImage.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		paramsImage.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(imageRelativeLayout, paramsImage);
		
		//实例化弹框文本
		TextView htmlText = new TextView(this);
		String html = "";
		// The message is HTML so that the amount and the count can show in red. The bought variant
		// leaves out the price and states only the count.
		if (!isBuy) {
			html ="<center><br>神兵天降来助阵！只要<font color='red'>"+money+"元</font>就能<br>获得<font color='red'>"+lightningCount+"</font>个神掌，神仙统统抱回家，<br>白天么么哒，晚上啪啪啪！</center>";
			//如果已经购买了，文本变化
		}else {
			html="<center><br>送你<font color='red'>"+lightningCount+"</font>个神掌，快把神仙抱回家吧！<br>白天么么哒，晚上啪啪啪！</center>";
		}
		htmlText.setTextColor(Color.BLACK);
		htmlText.setTextSize((float)(15*radX));
		htmlText.setGravity(Gravity.CENTER);
		htmlText.setText(Html.fromHtml(html));
		RelativeLayout.LayoutParams paramsHtmlText = new RelativeLayout.LayoutParams((int) (800*radX), (int) (210*radY));
		paramsHtmlText.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		paramsHtmlText.setMargins(0, 0, 0, 0);
		imageRelativeLayout.addView(htmlText,paramsHtmlText);
		
		//实例化弹框按钮  如果是已经购买了，就不出现这个按钮了
		if (!isBuy) {
			Button dialogBt = new Button(this);
			// Shows the pack's original-price text 250 reference px below the top of the image
			// area. Because this block only runs when isBuy is false, a bought pack shows no
			// price.
			dialogBt.setText(orginal_prices);
			dialogBt.setTextSize((float)(18*radX));
			dialogBt.setGravity(Gravity.CENTER);
			dialogBt.setTextColor(Color.RED);
			dialogBt.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "dialog_xiyou.png")));
			RelativeLayout.LayoutParams paramsDialogBt = new RelativeLayout.LayoutParams((int)(320*radX), (int)(120*radY));
			paramsDialogBt.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			paramsDialogBt.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			paramsDialogBt.setMargins(0, (int)(250*radY),0,  0);
			imageRelativeLayout.addView(dialogBt,paramsDialogBt);
		}
		
		//实例化底部进入按钮
		Button enterBt = new Button(this);
		enterBt.setText("购 买");
		enterBt.setTextSize((float)(23*radX));
		enterBt.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "bt_background_up.png"), XiYouUtils.getResourceBitmap(this, "bt_background_down.png")));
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
					// The old panel must be removed before enterDialog overwrites mRelativeLayout;
					// after that it can no longer be reached. When isBuy is true, the click does
					// nothing.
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
		// Builds the 800x500 green confirmation panel, centers it in the root and makes it the new
		// mRelativeLayout. It shows the price as red HTML text, with a close button at the top
		// left and a buy button along the bottom.
		mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#99CC33"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (800*radX), (int) (500*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		mRootRelativeLayout.addView(mRelativeLayout, params1);
		
		//cancleBt
		Button cancleBt = new Button(this);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "close_bt_up.png"), XiYouUtils.getResourceBitmap(this, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams((int)(70*radX), (int)(70*radY));
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close button here also ends the Activity, so declining the purchase leaves
				// no popup behind.
				finish();
			}
		});
		
		//实例化弹框文本
		TextView htmlText = new TextView(this);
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
		Button enterBt = new Button(this);
		enterBt.setText("购 买");
		enterBt.setTextSize((float)(25*radX));
		enterBt.setBackgroundDrawable(XiYouUtils.createSelector(this, XiYouUtils.getResourceBitmap(this, "bt_background_up.png"), XiYouUtils.getResourceBitmap(this, "bt_background_down.png")));
    	RelativeLayout.LayoutParams paramsEnterBt = new RelativeLayout.LayoutParams((int) (800*radX), (int) (140*radY));
    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
    	paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
    	paramsEnterBt.setMargins(0, 0, 0, 0);
    	enterBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pay code is the pop id plus 6 in three digits; pop id 2 gives "008". The
				// activity finishes right after the call returns.
				MainActivityOld.doingPay(String.format("%03d", XiYouUtils.mCurrentPopId + 6),false);
				finish();
			}
		});
    	mRelativeLayout.addView(enterBt,paramsEnterBt);
	}
	

}

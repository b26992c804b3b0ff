/*
 * Shows a full-screen gift offer and then a purchase confirmation, both laid out in 1080x1920
 * design units scaled to the screen. onCreate measures the display, installs the root layout and
 * fills the five-entry gift table. It then builds the offer panel for the gift id and bought flag
 * held in XiYouUtils. The offer panel lives in mRelativeLayout. For an unbought gift, its buy
 * button swaps that panel for the confirmation panel, which reuses the same field. Every close
 * button finishes the activity, and so does the confirmation's buy button after it starts payment.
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

public class GiftActivity extends Activity {
	public RelativeLayout mRelativeLayout;
	public RelativeLayout mRootRelativeLayout;
	public TextView mTitle;
	public int wide = 900;
	public int height = 215;
	public int mX,mY;
	public double radX,radY;
	/**
	 * Indexed by gift id. It is filled in setData, so it stays null until onCreate has called that
	 * method.
	 */
	public GiftPackage[] mGiftPackage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mX = metric.widthPixels;
		mY = metric.heightPixels;
		Log.e("x     y ", "x  =" + mX + "  y=  " + mY);
		// Same scaling as the 1080x1920 design. A 1440x2560 screen gives radX = radY = 1.333, so
		// the 800x1200 offer panel becomes 1066x1600 px.
		radX = mX / 1080.0;
		radY = mY / 1920.0;
		mRootRelativeLayout = new RelativeLayout(this);
		mRootRelativeLayout.setBackgroundDrawable(new BitmapDrawable(
				XiYouUtils.getResourceBitmap(GiftActivity.this, "pop_background.png")));
		setContentView(mRootRelativeLayout);
		// setData must run before initView, because initView indexes mGiftPackage. The root must
		// already exist, because initView adds the panel to it.
		setData();
		// The gift id and bought flag are read from static XiYouUtils fields at creation time. An
		// id outside 0 to 4 makes initView throw ArrayIndexOutOfBoundsException.
		initView(XiYouUtils.mCurrentGiftId, XiYouUtils.mIsBuy);
	}

	private void setData() {
		// Each entry holds, in order: title, image asset name, original-price label, price in yuan
		// and item count. The array position is the same gift id that the pay code is built from.
		mGiftPackage = new GiftPackage[5];
		mGiftPackage[0] = new GiftPackage("真金大礼包", "zhenjindalibao.png", "价值58元","20","290");
		mGiftPackage[1] = new GiftPackage("新手神掌包", "xinshoushenzhangbao.png", "价值10元","0.1","52");
		mGiftPackage[2] = new GiftPackage("月宫轶事包", "yuegongyishibao.png", "价值40元","20","275");
		mGiftPackage[3] = new GiftPackage("利刃父子包", "lirenfuzibao.png", "价值50元","19","250");
		mGiftPackage[4] = new GiftPackage("西行通勤包", "xixingtongqinbao.png", "价值55元","18","200");
	}

	/**
	 * Centers an 800x1200 white panel in the root and passes the chosen package's strings to
	 * popView, which fills it.
	 */
	private void initView(int id, boolean isBuy) {
		mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (800*radX), (int)( 1200*radY));
		Log.e("(int)( height*radY)", (int)( height*radY)+"  "+radY);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mRootRelativeLayout.addView(mRelativeLayout, params1);
		popView(mGiftPackage[id].getTitle(), mGiftPackage[id].getImageName(),
				mGiftPackage[id].getOrginal_prices(),mGiftPackage[id].getMoney(),
				mGiftPackage[id].getLightningCount(),isBuy);
	}

	@SuppressWarnings("deprecation")
	private void popView(String title,String imageName,String orginal_prices,
			final String money,final String lightningCount,final boolean isBuy) {
		// The title bar is 120 design units tall across the full panel width. It holds the close
		// button at its top-left and the title text in its center.
		RelativeLayout titleRelativeLayout = new RelativeLayout(this);
		titleRelativeLayout.setBackgroundColor(Color.parseColor("#FFC000"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (800*radX), (int) (120*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params1.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(titleRelativeLayout, params1);

		Button cancleBt = new Button(this);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(GiftActivity.this, XiYouUtils
				.getResourceBitmap(GiftActivity.this, "close_bt_up.png"), XiYouUtils
				.getResourceBitmap(GiftActivity.this, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams(
				(int) (80*radX), (int) (80*radY));
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		titleRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GiftActivity.this.finish();
			}
		});
		
		mTitle = new TextView(this);
		// Once the gift is bought, a fixed heading replaces the package title.
		if(!isBuy){
			mTitle.setText(title);
		}else{
			mTitle.setText("请神啦");
		}
		mTitle.setTextSize((float) (23 * radX));
		mTitle.setTextColor(Color.BLACK);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setBackgroundColor(Color.parseColor("#FFC000"));
		RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
				(int) (500*radX), (int) (200*radY));
		paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		paramsTitle.setMargins(0, 0, 0, 0);
		titleRelativeLayout.addView(mTitle, paramsTitle);
		
	//---------------上面是标题------------------------
		
		RelativeLayout imageRelativeLayout = new RelativeLayout(this);
		// The gift image fills a centered area 960 units tall. The description text is laid over
		// it, and so is the original-price label when the gift is not bought.
		imageRelativeLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils
				.getResourceBitmap(GiftActivity.this, imageName)));
		RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(
				(int) (800*radX), (int) (960*radY));
		paramsImage.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		paramsImage.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(imageRelativeLayout, paramsImage);
		
		TextView htmlText = new TextView(this);
		String str;
		// An unbought offer shows both price and item count in red. A bought one shows only the
		// count, so money goes unused in that case.
		if(!isBuy){
		 str = "<center>"
					+ "<br>"
					+ "神兵天降来助阵！只要"
					+ "<font color='red'>"
					+ money + "元"
					+ "</font>"
					+ "就能"
					+ "<br>获得"
					+ "<font color='red'>"
					+ lightningCount
					+ "</font>"
					+ "个神掌，神仙统统抱回家，"
					+ "<br>白天么么哒，晚上啪啪啪！" + "</center>";
		}else{
			 str = "<center>"
						+ "<br>送你"
						+ "<font color='red'>"
						+ lightningCount
						+ "</font>"
						+ "个神掌，快把神仙抱回家吧！"
						+ "<br>白天么么哒，晚上啪啪啪！" + "</center>";
		}
		htmlText.setTextColor(Color.BLACK);
		// Text sizes are in scaled pixels multiplied by radX, so on a 720-wide screen a size of 15
		// becomes 10.
		htmlText.setTextSize((float) (15 * radX));
		htmlText.setGravity(Gravity.CENTER);
		htmlText.setText(Html.fromHtml(str));
		RelativeLayout.LayoutParams paramsHtmlText = new RelativeLayout.LayoutParams(
				(int) (800*radX), (int) (210*radY));
		paramsHtmlText.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		paramsHtmlText.setMargins(0, 0, 0, 0);
		imageRelativeLayout.addView(htmlText, paramsHtmlText);
		
		// The original-price label is a Button with no click listener. It sits 250 design units
		// below the top of the image area and appears only for unbought gifts.
		if(!isBuy){
			Button dialogBt = new Button(this);
			dialogBt.setText(orginal_prices);
			dialogBt.setTextSize((float) (18 * radX));
			dialogBt.setGravity(Gravity.CENTER);
			dialogBt.setTextColor(Color.RED);
			dialogBt.setBackgroundDrawable(new BitmapDrawable(XiYouUtils
					.getResourceBitmap(GiftActivity.this, "dialog_xiyou.png")));
			RelativeLayout.LayoutParams paramsDialogBt = new RelativeLayout.LayoutParams(
					(int) (320*radX), (int) (120*radY));
			paramsDialogBt.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			paramsDialogBt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			paramsDialogBt.setMargins(0, (int) (250*radY), 0, 0);
			imageRelativeLayout.addView(dialogBt,paramsDialogBt);
		}
		
		Button enterBt = new Button(this);
		enterBt.setText("购 买");
		enterBt.setTextSize((float) (23 * radX));
		enterBt.setTextColor(Color.BLACK);
		enterBt.setBackgroundDrawable(XiYouUtils.createSelector(GiftActivity.this, XiYouUtils
				.getResourceBitmap(GiftActivity.this, "bt_background_up.png"), XiYouUtils
				.getResourceBitmap(GiftActivity.this, "bt_background_down.png")));
		RelativeLayout.LayoutParams paramsEnterBt = new RelativeLayout.LayoutParams(
				(int)(800*radX), (int) (140*radY));
		paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		paramsEnterBt.setMargins(0, 0, 0, 0);
		enterBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a bought gift the click does nothing. Otherwise the offer panel is removed
				// before enterDialog runs. This order matters because enterDialog overwrites
				// mRelativeLayout, after which the old panel can no longer be reached through that
				// field.
				if(mRootRelativeLayout!=null && !isBuy){
					mRootRelativeLayout.removeView(mRelativeLayout);
					enterDialog(money,lightningCount);
				}
			}
		});
		mRelativeLayout.addView(enterBt, paramsEnterBt);
		
		
		
	}
	
	@SuppressWarnings("deprecation")
	private void enterDialog(String money,String lightning){
		// From here on, mRelativeLayout refers to the 800x500 confirmation panel.
		mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#99CC33"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int)(800*radX), (int)(500*radY));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mRootRelativeLayout.addView(mRelativeLayout, params1);
		
//----------------------中间------------------------------------		
		Button cancleBt = new Button(this);
		cancleBt.setBackgroundColor(Color.parseColor("#FFC000"));
		cancleBt.setBackgroundDrawable(XiYouUtils.createSelector(GiftActivity.this, XiYouUtils
				.getResourceBitmap(GiftActivity.this, "close_bt_up.png"), XiYouUtils
				.getResourceBitmap(GiftActivity.this, "close_bt_down.png")));
		RelativeLayout.LayoutParams paramsBt = new RelativeLayout.LayoutParams(
				(int) (70*radX), (int) (70*radY));
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		paramsBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		paramsBt.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(cancleBt, paramsBt);
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the confirmation ends the activity instead of returning to the offer,
				// which has already been removed.
				GiftActivity.this.finish();
			}
		});
		
		TextView htmlText = new TextView(this);
		// Only the price appears here. With money "20", the text asks the user to confirm spending
		// 20 yuan.
		String str = "<center>"
				+ "<br>"
				+ "确认要花"
				+ "<font color='red'>"
				+ money + "元"
				+ "</font>"
				+ "购买吗？" + "</center>";
		htmlText.setTextColor(Color.BLACK);
		htmlText.setTextSize((float) (20 * radX));
		htmlText.setGravity(Gravity.CENTER);
		htmlText.setText(Html.fromHtml(str));
		RelativeLayout.LayoutParams paramsHtmlText = new RelativeLayout.LayoutParams(
				(int)(800*radX), (int)(210*radY));
		paramsHtmlText.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		paramsHtmlText.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(htmlText, paramsHtmlText);
		
		Button enterBt = new Button(this);
		enterBt.setText("购 买");
		enterBt.setTextColor(Color.BLACK);
		enterBt.setTextSize((float) (25 * radX));
		enterBt.setBackgroundDrawable(XiYouUtils.createSelector(GiftActivity.this, XiYouUtils
				.getResourceBitmap(GiftActivity.this, "bt_background_up.png"), XiYouUtils
				.getResourceBitmap(GiftActivity.this, "bt_background_down.png")));
		RelativeLayout.LayoutParams paramsEnterBt = new RelativeLayout.LayoutParams(
				(int)(800*radX), (int)(140*radY));
		paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		paramsEnterBt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		paramsEnterBt.setMargins(0, 0, 0, 0);
		// The gift id in the pay code is XiYouUtils.mCurrentGiftId as read at click time, not the
		// id passed to initView.
		enterBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay code is the gift id plus 6 in three digits: gift 0 gives "006", gift 1
				// "007". The activity finishes right after the call.
				MainActivityOld.doingPay(String.format("%03d", XiYouUtils.mCurrentGiftId + 6), false);
				GiftActivity.this.finish();
			}
		});
		mRelativeLayout.addView(enterBt, paramsEnterBt);
	}
}

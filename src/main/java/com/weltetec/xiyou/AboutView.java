/*
 * Builds an about panel from four image-backed rows laid out for a 1080x1920 design and scaled to
 * the real screen. The constructor measures the display, derives the scale factors and keeps the
 * UnityPlayer, then calls initView to put the rows into mRelativeLayout. The panel is not attached
 * to any parent here. Clicking the bottom row removes the panel from the UnityPlayer.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class AboutView {
	public Context mContext;
	public RelativeLayout mRelativeLayout;
	/**
	 * Row size in design units. Each row's width is wide*radX. The row height, height*radY, is
	 * also the step the margins use to stack the rows.
	 */
	public int wide = 900;
	public int height = 215;
	public int mX,mY;
	public double radX,radY;
	public int mGoodsId = -1;
	public int mCurrencyAmount = 0;
	UnityPlayer mUnityPlayer;
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException.
	 */
	AboutView(Context context,UnityPlayer unityPlayer) {
		mContext = context;
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mX = metric.widthPixels;
		mY = metric.heightPixels;
		Log.e("x     y ", "x  ="+mX+"  y=  "+mY);
		// These factors turn design pixels into screen pixels. On a 720x1280 display both are
		// about 0.667, so a 900x215 row becomes 600x143 px after the int casts.
		radX = mX/1080.0;
		radY = mY/1920.0;
		mUnityPlayer = unityPlayer;
		initView();
	}
	@SuppressWarnings("deprecation")
	public void initView() {
		mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#CCE893"));
		LinearLayout topLinearLayout = new LinearLayout(mContext);
		topLinearLayout.setOrientation(LinearLayout.VERTICAL);
		topLinearLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "about.png")));

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (wide*radX), (int)( height*radY));
		Log.e("(int)( height*radY)", (int)( height*radY)+"  "+radY);

		params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params1.setMargins(0, 0, 0, 0);
		mRelativeLayout.addView(topLinearLayout, params1);
		
		LinearLayout centerLinearLayout = new LinearLayout(mContext);

		centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		centerLinearLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(mContext, "desc.png")));

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) (wide*radX), (int)( 660*radY));

		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// Because the row is aligned to both top and bottom, it ignores its 660*radY height and
		// stretches between its margins. It starts one row height below the top banner and stops
		// two row heights above the bottom, leaving room for the two rows below it.
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params2.setMargins(0, (int)( height*radY), 0,(int)( height*2*radY));
		mRelativeLayout.addView(centerLinearLayout, params2);

		LinearLayout goToLinearLayout = new LinearLayout(mContext);
		goToLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "tel.png"),
				XiYouUtils.getResourceBitmap(mContext, "tel.png")));

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				(int) (wide*radX), (int)( height*radY));
		
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// A bottom margin of one row height puts this row directly above the close row, which sits
		// flush with the bottom.
		params3.setMargins(0,0,0,(int)( height*radY));
		mRelativeLayout.addView(goToLinearLayout, params3);
		
		LinearLayout closeLinearLayout = new LinearLayout(mContext);
		closeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		closeLinearLayout.setBackgroundDrawable(XiYouUtils.createSelector(mContext, XiYouUtils.getResourceBitmap(mContext, "close.png"),
				XiYouUtils.getResourceBitmap(mContext, "close_bg.png")));

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				(int) (wide*radX), (int)( height*radY));

		
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params4.setMargins(0,0,0,0);
		mRelativeLayout.addView(closeLinearLayout, params4);
		closeLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the whole panel, with all four rows, out of the UnityPlayer's view tree.
				mUnityPlayer.removeView(mRelativeLayout);
			}
		});
	}
}

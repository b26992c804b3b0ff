/*
 * Finds files by a path relative to a "ptsdk" folder, trying the app's data directory first and
 * the APK assets second, so a copy in the data directory takes precedence over the bundled one.
 * Existence checks, bitmaps and text readers follow this order. Pressed and focused button
 * backgrounds are built as StateListDrawables.
 */
package com.weltetec.xiyou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XiYouUtils {

	private static final String TAG = "ResourceUtils";
	/**
	 * Process-wide mutable values starting at 4, 0 and false; any class may read or change them.
	 */
	public static int mCurrentPopId = 4;
	public static int mCurrentGiftId = 0;
	public static boolean mIsBuy = false;
	
	/**
	 * A data-directory file counts as present without being opened; otherwise the asset is opened
	 * only to test that it exists, and is closed at once.
	 */
	public static boolean isResourceExist(Context ctx,String resFile){
		boolean exist = true;
		String fullFilePath = getResourceFilePath(ctx, resFile,true);
		File file = new File(fullFilePath);

		if(!file.exists()){
			fullFilePath = getResourceFilePath(ctx, resFile, false);
			InputStream is = null;
			try {
				is = ctx.getAssets().open(fullFilePath);
			} catch (IOException e) {
			}

			if(is == null){
				exist = false;
			}else{
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return exist;
	}

	public static Bitmap getResourceBitmap(Context ctx,String resFile){
		// Falls back to assets both when no data-directory file exists and when that file cannot
		// be decoded.
		Bitmap image = getExternalBitmap(ctx, resFile);
		if(image == null){
			image = getAssetsBitmap(ctx, resFile);
		}

		return image;
	}

	/**
	 * 在外存中获取图片
	 */
	private static Bitmap getExternalBitmap(Context ctx,String resFile){
		Bitmap image = null;
		String fullFilePath = getResourceFilePath(ctx, resFile, true);
		File file = new File(fullFilePath);
		if(!file.exists()){
			return null;
		}else{

			// decodeFile returns null for unreadable or non-image data.
			image = BitmapFactory.decodeFile(fullFilePath);
		}

		return image;
	}

	/**
	 * 从Assets文件夹中获取图片
	 */
	private static Bitmap getAssetsBitmap(Context ctx,String resFile){
		Bitmap image = null;
		String fullFilePath = getResourceFilePath(ctx, resFile, false);
		InputStream is = null;
		try {
			is = ctx.getAssets().open(fullFilePath);
		} catch (IOException e) {
		}

		if(is == null){
			return null;
		}

		// May yield null for undecodable data; the stream is closed either way.
		image = BitmapFactory.decodeStream(is);

		//图片获取后需要关闭流
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	private static String getResourceFilePath(Context ctx,String resPath,boolean extension){
		// With extension true, package "a.b" and resPath "img/x.png" give "<data
		// dir>/data/a.b/ptsdk/img/x.png"; with false, "ptsdk/img/x.png", relative to the assets
		// root.
		return extension ? Environment.getDataDirectory() + "/data/" + ctx.getPackageName() + "/ptsdk/" + resPath : "ptsdk/" + resPath;
	}

	/**
	 * The caller owns and closes the returned reader; it is null when no source opens.
	 */
	public static BufferedReader getResourceReader(Context ctx,String resFile){
		BufferedReader br = null;
		String fullPath = getResourceFilePath(ctx, resFile,true);

		File file = new File(fullPath);
		if(file.exists()){

			try {
				// If the data file exists but cannot be opened, null is returned and assets are
				// not tried.
				br = new BufferedReader(new FileReader(fullPath));
			} catch (FileNotFoundException e) {
			}
		}else{
			InputStream is = null;
			fullPath = getResourceFilePath(ctx, resFile,false);
			try {
				is = ctx.getAssets().open(fullPath);
				InputStreamReader isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
			} catch (IOException e) {
				br = null;
			}
		}

		return br;
	}

	
	public static StateListDrawable createSelector(Context context, Bitmap imageNormal, Bitmap imagePressed) {	

		// The context is not used to build these drawables; it is only passed on.
		Drawable drawableNormal = new BitmapDrawable(imageNormal);
		Drawable drawablePressed = new BitmapDrawable(imagePressed);
		
		return createSelector(context, drawableNormal, drawablePressed);	
	}
	
	/**
	 * The first matching state set wins, so pressed is checked before focused, then enabled; the
	 * empty set last catches any remaining state, disabled included.
	 */
	public static StateListDrawable createSelector(Context context, Drawable drawableNormal, Drawable drawableFocused) {	
		StateListDrawable bg = new StateListDrawable(); 
		bg.addState(new int[]{android.R.attr.state_pressed}, drawableFocused);
		bg.addState(new int[]{android.R.attr.state_focused}, drawableFocused);
		bg.addState(new int[]{android.R.attr.state_enabled}, drawableNormal);
		bg.addState(new int[]{}, drawableNormal);
	    
		return bg;
	}
	
}

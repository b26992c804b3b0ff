/*
 * Tests the lookup order of XiYouUtils' resource helpers: a file of that name in the app's ptsdk
 * data folder is read before the packaged asset, and a name found in neither place gives null or
 * false. The folder is made before each test and its files deleted after, so a file written by one
 * test can't cover the asset in the next. A last test checks which image the built selector shows
 * for each state.
 */
package com.weltetec.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiYouUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/** The app's data folder for ptsdk/ files (the build points Android's data folder into target/). */
	private final File dataFolder = new File(Environment.getDataDirectory(), "data/com.weltetec.xiyou/ptsdk");

	@Before
	public void makeTheDataFolder() {
		dataFolder.mkdirs();
	}

	@After
	public void emptyTheDataFolder() {
		// Only the files are deleted and the folder is kept; the folder exists here because the
		// @Before made it.
		for (File file : dataFolder.listFiles()) {
			file.delete();
		}
	}

	private File dataFile(String name) {
		return new File(dataFolder, name);
	}

	@Test
	public void aFileInTheDataFolderWinsOverTheAsset() throws Exception {
		try (FileOutputStream out = new FileOutputStream(dataFile("logo.png"))) {
			// A 3-pixel-wide PNG is written; reading width 3 instead of the asset's 216 proves the
			// data folder wins.
			Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(3, XiYouUtils.getResourceBitmap(context, "logo.png").getWidth());
		Files.write(dataFile("notes.txt").toPath(), "from the data folder\n".getBytes(StandardCharsets.UTF_8));
		// readLine drops the trailing newline written to the file.
		assertEquals("from the data folder", XiYouUtils.getResourceReader(context, "notes.txt").readLine());
		assertTrue(XiYouUtils.isResourceExist(context, "notes.txt"));
	}

	@Test
	public void theAssetServesWhereTheDataFolderHasNone() throws Exception {
		// With nothing in the data folder the 216-pixel asset is used; its first line holds "PNG"
		// because the PNG signature's opening bytes spell it.
		assertEquals(216, XiYouUtils.getResourceBitmap(context, "logo.png").getWidth());
		assertTrue(XiYouUtils.getResourceReader(context, "logo.png").readLine().contains("PNG"));
		assertTrue(XiYouUtils.isResourceExist(context, "logo.png"));
	}

	@Test
	public void aFileInNeitherPlaceGivesNull() {
		// Each helper must give its own empty result: a null bitmap, a null reader and false.
		assertNull(XiYouUtils.getResourceBitmap(context, "none.png"));
		assertNull(XiYouUtils.getResourceReader(context, "none.txt"));
		assertFalse(XiYouUtils.isResourceExist(context, "none.png"));
	}

	@Test
	public void theSelectorShowsThePressedImageOnlyWhenPressedOrFocused() {
		Bitmap normal = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Bitmap pressed = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		StateListDrawable selector = XiYouUtils.createSelector(context, normal, pressed);
		// Pressed with enabled, or focused alone, must give the pressed bitmap, while enabled
		// alone gives the normal one; assertSame requires the very Bitmap objects that were passed
		// in.
		selector.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
		assertSame(pressed, ((BitmapDrawable) selector.getCurrent()).getBitmap());
		selector.setState(new int[] {android.R.attr.state_focused});
		assertSame(pressed, ((BitmapDrawable) selector.getCurrent()).getBitmap());
		selector.setState(new int[] {android.R.attr.state_enabled});
		assertSame(normal, ((BitmapDrawable) selector.getCurrent()).getBitmap());
	}
}

/*
 * Robolectric tests of the main screen, run in native graphics mode so that views draw real pixels
 * into bitmaps and colours can be counted. The static helpers are shared with the other test
 * classes: start builds the activity, open taps a button and returns the activity start it asked
 * for, and answer feeds a "result" extra back as that activity's reply. Picture tests make a small
 * solid PNG, serve it through the shadow content resolver or a cache file, then poll the photo
 * view until Glide shows that colour at its centre.
 */
package com.belvinex.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	static MainActivity start() {
		// setup drives the activity through create, start and resume and makes it visible, so its
		// views are laid out and can be clicked.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a button of the main screen and returns the activity start it asks for. */
	static ShadowActivity.IntentForResult open(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** Taps a button of the main screen and answers the activity it starts with this "result". */
	static ShadowActivity.IntentForResult answer(MainActivity main, int button, String result) {
		ShadowActivity.IntentForResult started = open(main, button);
		// receiveResult calls main's onActivityResult with the request code of the start that open
		// picked up.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", result));
		return started;
	}

	static byte[] picture(int color) {
		// A 40 by 30 picture of a single colour, so any pixel of it the photo view shows, the
		// centre included, has exactly that colour.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the decoded picture keeps the exact colour that the tests compare
		// against.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	static Bitmap draw(View view) {
		// The bitmap takes the view's own size; createBitmap throws on a width or height of 0, so
		// the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static int count(View view, int color) {
		Bitmap bitmap = draw(view);
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Counts only pixels exactly equal to the colour, so antialiased edge pixels of another
		// shade are left out.
		return (int) Arrays.stream(pixels).filter(p -> p == color).count();
	}

	/** Lets Glide decode in its threads and deliver on the main looper, then reads the photo's centre. */
	static int photoCentre(MainActivity main, int expected) throws InterruptedException {
		int centre = 0;
		// Polls up to 300 times, 10 ms apart (about 3 s), and stops once the centre matches. The
		// last reading is returned either way, so the caller's assert shows what was actually
		// there.
		for (int i = 0; i < 300 && centre != expected; i++) {
			Thread.sleep(10);
			// Runs the work Glide's threads posted to the main looper, which includes setting the
			// decoded picture on the view.
			shadowOf(Looper.getMainLooper()).idle();
			Bitmap shown = draw(main.personi);
			centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		}
		return centre;
	}

	/**
	 * Picks a picture in the gallery: the chooser asks for image/*, the provider answers a query
	 * with this one column, or with no cursor when column is null.
	 */
	static Uri pickFromGallery(MainActivity main, int color, String column) {
		// Glide keeps what it decoded under the uri, so each colour has a uri of its own.
		Uri picked = Uri.parse("content://photos/" + color);
		ShadowContentResolver resolver = shadowOf(main.getContentResolver());
		// When column is given, a query on the uri returns one row whose only column holds a file
		// path; with column null, no cursor is registered for the uri.
		if (column != null) {
			RoboCursor cursor = new RoboCursor();
			cursor.setColumnNames(Collections.singletonList(column));
			cursor.setResults(new Object[][] {{"/sdcard/DCIM/7.png"}});
			resolver.setCursor(picked, cursor);
		}
		// The supplier runs on each open of the uri, so every read, whether by the app or by
		// Glide, gets a fresh full stream.
		resolver.registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(picture(color)));
		ShadowActivity.IntentForResult started = open(main, R.id.gallery_btn);
		// The gallery button must start a chooser that wraps a GET_CONTENT request for any image
		// type.
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		Intent chooser = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		assertEquals("image/*", chooser.getType());
		// The reply carries the picked uri as its data, the way a picker returns the chosen item.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
		return picked;
	}

	@Test
	public void startShowsPhotoAreaSixButtonsAndBanner() {
		MainActivity main = start();
		for (int id : new int[] {R.id.layBg, R.id.personimg, R.id.fab, R.id.edit_text, R.id.add_frame,
				R.id.presets, R.id.gallery_btn, R.id.save, R.id.adviewad}) {
			// isShown holds only when the view and all its ancestors are visible and attached to a
			// window.
			assertTrue(main.findViewById(id).isShown());
		}
	}

	@Test
	public void pictureFromStartIntentIsLoaded() throws Exception {
		// A real file in the cache dir provides the file uri and the path that the start intent
		// passes as the "uri" and "path" extras.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(picture(Color.RED));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("uri", Uri.fromFile(file)).putExtra("path", file.getPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(Color.RED, photoCentre(main, Color.RED));
	}

	@Test
	public void galleryPictureIsShown() throws Exception {
		MainActivity main = start();
		Uri picked = pickFromGallery(main, Color.GREEN, MediaStore.Images.Media.DATA);
		// The picked uri is kept on the activity; the rotation test checks it again after
		// recreate.
		assertEquals(picked, main.selectedImageUri);
		assertEquals(Color.GREEN, photoCentre(main, Color.GREEN));
	}

	@Test
	public void pictureFromProviderWithoutDataColumnOrCursorIsShown() throws Exception {
		MainActivity main = start();
		// The only column is DISPLAY_NAME, so the query yields no _data column, and the picture
		// must still be shown from the uri.
		pickFromGallery(main, Color.RED, MediaStore.Images.Media.DISPLAY_NAME);
		assertEquals(Color.RED, photoCentre(main, Color.RED));
		// A new colour gives a new uri, so Glide's cache of the earlier picture can't answer this
		// one.
		pickFromGallery(main, Color.YELLOW, null);
		assertEquals(Color.YELLOW, photoCentre(main, Color.YELLOW));
	}

	@Test
	public void typedTextDialogPutsOutlinedTextInTheFont() {
		MainActivity main = start();
		// Tapping the photo opens a dialog with an input field, and its OK button puts the typed
		// text on the clipart.
		main.findViewById(R.id.personimg).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.input)).setText("سلام");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		StrokeTextView text = main.clipart_userTxt.userText;
		assertEquals(main.layBg, main.clipart_userTxt.getParent());
		assertEquals("سلام", text.getText().toString());
		// A typeface other than the default shows that the clipart applies its own font.
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		// Black pixels come from the outline, and white ones from the fill drawn over it.
		assertTrue(count(text, Color.BLACK) > 0);
		assertTrue(count(text, Color.WHITE) > 0);
	}

	@Test
	public void outlineFollowsStrokeColourAndWidth() {
		MainActivity main = start();
		answer(main, R.id.edit_text, "ب");
		StrokeTextView text = main.clipart_userTxt.userText;
		// At size 60 the glyph is large enough that a 2 px outline leaves fewer black pixels than
		// the width it started with.
		text.setTextSize(60);
		shadowOf(Looper.getMainLooper()).idle();
		int thick = count(text, Color.BLACK);
		text.setStrokeWidth(2);
		int thin = count(text, Color.BLACK);
		assertTrue(thin > 0 && thin < thick);
		// A transparent stroke draws nothing, so no black remains while the white fill still
		// shows.
		text.setStrokeColor(Color.TRANSPARENT);
		assertEquals(0, count(text, Color.BLACK));
		assertTrue(count(text, Color.WHITE) > 0);
	}

	@Test
	public void presetsCycleThroughSixteenStylesOnlyWithText() {
		MainActivity main = start();
		View presets = main.findViewById(R.id.presets);
		// With no text on the photo yet, the presets button leaves counter at 0.
		presets.performClick();
		assertEquals(0, main.counter);

		answer(main, R.id.edit_text, "abc");
		// Index 0 goes unused, so colours[i] pairs with counter i.
		int[] colours = new int[17];
		for (int i = 1; i <= 16; i++) {
			presets.performClick();
			colours[i] = main.clipart_userTxt.userText.getCurrentTextColor();
			assertEquals(i, main.counter);
		}
		assertEquals(Color.parseColor("#800000"), colours[1]);
		assertEquals(Color.parseColor("#F4D03F"), colours[14]);
		assertEquals(Color.parseColor("#5DADE2"), colours[16]);
		// The 17th tap wraps counter from 16 back to 1 and restores the first style's colour.
		presets.performClick();
		assertEquals(1, main.counter);
		assertEquals(colours[1], main.clipart_userTxt.userText.getCurrentTextColor());
	}

	@Test
	public void saveAsksThenWritesToGallery() {
		// Robolectric's own media provider refuses the _data column, as Android does only for apps
		// that target 30 or later; this app targets 22, so the host records the insert instead.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		MainActivity main = start();
		answer(main, R.id.edit_text, "abc");
		main.findViewById(R.id.save).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		File folder = new File(Environment.getExternalStorageDirectory(), "ShairiPhotos");
		// Only the save step makes the folder; starting the activity does not.
		assertFalse(folder.exists());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File[] saved = folder.listFiles();
		// Exactly one file with the Shairi_ prefix, and as wide as layBg, so the saved picture
		// covers the whole photo area.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("Shairi_"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(main.layBg.getWidth(), picture.getWidth());
		// The gallery insert points the _data column at the saved file's absolute path.
		ShadowContentResolver.InsertStatement insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("Post save into Gallery", ShadowToast.getTextOfLatestToast());
		assertFalse(main.findViewById(R.id.add_frame).isEnabled());
	}

	@Test
	public void saveThatCannotWriteSaysSo() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// A plain file where the folder should be: the folder can't be made, so no picture is written.
		new File(Environment.getExternalStorageDirectory(), "ShairiPhotos").createNewFile();
		MainActivity main = start();
		// No text is needed here; the save dialog is confirmed straight away.
		main.findViewById(R.id.save).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Post not saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versesAndKeyboardResultsLandOnTheClipart() {
		MainActivity main = start();
		// The verses reply "one-two" shows with its dash turned into a line break, at size 20 and
		// in the first preset's colour.
		ShadowActivity.IntentForResult started = answer(main, R.id.add_frame, "one-two");
		assertEquals(ShairiTabs.class.getName(), started.intent.getComponent().getClassName());
		StrokeTextView text = main.clipart_userTxt.userText;
		assertEquals("one\ntwo", text.getText().toString());
		assertEquals(20f, text.getTextSize(), 0);
		assertEquals(Color.parseColor("#800000"), text.getCurrentTextColor());
		assertEquals(main.layBg, main.clipart_userTxt.getParent());

		// A keyboard reply replaces the text of the same clipart's text view rather than adding
		// another view.
		started = answer(main, R.id.edit_text, "typed");
		assertEquals(KeyboardMain.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("typed", text.getText().toString());
	}

	@Test
	public void rotationKeepsTextSizePresetAndPicture() throws Exception {
		// The controller is kept so that recreate can destroy and rebuild the activity with its
		// saved state, as a configuration change does.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Uri picked = pickFromGallery(main, Color.BLUE, MediaStore.Images.Media.DATA);
		answer(main, R.id.edit_text, "abc");
		// Size 40, three preset taps and a picked picture; each must survive recreate.
		main.clipart_userTxt.sb.setProgress(40);
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.presets).performClick();
		}

		main = controller.recreate().get();
		StrokeTextView text = main.clipart_userTxt.userText;
		assertEquals("abc", text.getText().toString());
		assertEquals(main.layBg, main.clipart_userTxt.getParent());
		assertEquals(40f, text.getTextSize(), 0);
		// #0000A0 is the text colour that the third preset tap set before recreate.
		assertEquals(Color.parseColor("#0000A0"), text.getCurrentTextColor());
		assertEquals(3, main.counter);
		assertEquals(picked, main.selectedImageUri);
		assertEquals(Color.BLUE, photoCentre(main, Color.BLUE));
	}
}

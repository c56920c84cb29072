/*
 * Lets the user place styled text over a photo and save the composed layout as a JPEG. The photo
 * comes from the launching intent's extras or from an image picker and is loaded into personi with
 * Glide. Text comes back as a result from KeyboardMain or ShairiTabs, or from an inline dialog,
 * and is set on a Clipart that is added to layBg. A presets button steps a counter through sixteen
 * color and stroke presets, and the counter, text, size and image URI are written in
 * onSaveInstanceState and applied again in onRestoreInstanceState. Saving copies layBg's drawing
 * cache, writes it to external storage and registers the file with MediaStore, while interstitial
 * ads are shown after some actions and then reloaded.
 */
package com.belvinex.textonphotos.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.navdrawer.SimpleSideDrawer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Single activity that holds the photo, the text overlay and the floating action menu; it
 * implements OnClickListener so that every menu button is routed through one onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	String[] mtitle, mdescription;
	ListView mylist;
	private SimpleSideDrawer mNavigationdrawer;
	public String txt;
	FrameLayout framel;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the text sources
	 * apart by them, so they must stay distinct from each other and from SELECT_PICTURE (100).
	 */
	int KEYBOARD_TEXT_INTENT = 23;
	int Shair_TEXT_INTENT = 25;
	Bitmap bitmap, bitmap1, bp;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	float widthh, heightt;
	// Relative layout of the Main activity
	RelativeLayout layBg;
	/**
	 * The one text overlay; it is created in onCreate and added to layBg again each time new text
	 * arrives, and every preset method styles its userText.
	 */
	Clipart clipart_userTxt;
	ImageView personi;
	/**
	 * Base context, used only to open the font asset; it is set in onCreate.
	 */
	Context c;

	// we can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; a key missing from the
	 * bundle reads back as 0 or null.
	 */
	private static final String KEY_TEXT_VALUE = "textval";
	private static final String KEY_TXTSIZE_VAL = "txtsize";
	private static final String KEY_PROPERTY_VAL = "property";
	private static final String KEY_URI = "uri";
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;
	int mode = NONE;

	float[] lastEvent = null;
	float d = 0f;
	float newRot = 0f;
	/**
	 * Image most recently picked through the chooser or restored from state; only a non-null value
	 * is written to the saved bundle.
	 */
	Uri selectedImageUri;
	private static final int SELECT_PICTURE = 100;
	private FloatingActionButton fab, addFrameBnt, presets, gallery_btn, save, edit_text;
	private Animation fab_open, fab_close, rotate_forward, rotate_backward;
	/**
	 * True while the menu is shown; animateFAB flips it on each click of the main button.
	 */
	private Boolean isFabOpen = false;
	/**
	 * Number of the last text preset applied, 0 before any; it is saved and restored under
	 * KEY_PROPERTY_VAL.
	 */
	int counter = 0;
	Context context;

	/**
	 * Filled by initData from the launching intent; setData loads the picture only when both are
	 * set and path is non-empty.
	 */
	String path = "";
	Uri pictureUri = null;
	Intent intent;

	/**
	 * Order matters here: the buttons and layBg must be found before listeners and the Clipart use
	 * them, and initData must run before setData, which reads pictureUri and path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_act);
		context = this;
		BannerAdmob();
		fab = (FloatingActionButton) findViewById(R.id.fab);
		edit_text = (FloatingActionButton) findViewById(R.id.edit_text);
		addFrameBnt = (FloatingActionButton) findViewById(R.id.add_frame);
		presets = (FloatingActionButton) findViewById(R.id.presets);
		gallery_btn = (FloatingActionButton) findViewById(R.id.gallery_btn);
		save = (FloatingActionButton) findViewById(R.id.save);
		fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
		fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
		rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
		rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
		fab.setOnClickListener(this);
		edit_text.setOnClickListener(this);
		addFrameBnt.setOnClickListener(this);
		presets.setOnClickListener(this);
		gallery_btn.setOnClickListener(this);
		save.setOnClickListener(this);
		InitAdmobInterstitial(); 
		c = getBaseContext();
		layBg = (RelativeLayout) findViewById(R.id.layBg);
		clipart_userTxt = new Clipart(this);
		framel = (FrameLayout) findViewById(R.id.framClick);
		personi = (ImageView) findViewById(R.id.personimg);
		mNavigationdrawer = new SimpleSideDrawer(this);
		mNavigationdrawer.setLeftBehindContentView(R.layout.list);
		Resources res = getResources();
		mtitle = res.getStringArray(R.array.title);
		mdescription = res.getStringArray(R.array.description);

		initData();

		setData();
		// Tapping the frame area puts every Clipart in layBg into its disabled state through
		// disableAll.
		framel.setOnClickListener(new View.OnClickListener() {
			// this is used to detect user clicks on the layout
			@Override
			public void onClick(View v) {
				disableAll();
			}
		});

	}

	private void BannerAdmob() {
		AdView adView = (AdView) findViewById(R.id.adviewad);	
		AdRequest adRequest = new AdRequest.Builder().build();	
		adView.loadAd(adRequest);
	}

	private void initNative() {
	}
	/**
	 * Replaced by each InitAdmobInterstitial call; read in onActivityResult, saveBitmap and
	 * onClick.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Creates a fresh interstitial and starts loading it, replacing the field. Callers show the
	 * old one first if it has loaded, then call this so a new ad is loading for the next show.
	 */
	public void InitAdmobInterstitial(){    	
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);   	
	}

	@Override	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// fetch text value and text size from saved instance
			String savedText = savedInstanceState.getString(KEY_TEXT_VALUE);
			int txtsize = savedInstanceState.getInt(KEY_TXTSIZE_VAL);
			// The text and its font are applied only when the saved text is non-empty.
			if (!savedText.equals(null) && !savedText.equals("")){
				Typeface nastaliq = Typeface.createFromAsset(c.getAssets(), "fonts/jameelNaltaleq.ttf");
				clipart_userTxt.userText.setStrokeWidth(8);
				// Sizes of 20 or less are not pushed to the text, seek bar or label. For example,
				// a saved 18 leaves the view at its current size, though the Clipart's txtsize is
				// still set to 18 at the end.
				if(txtsize>20){
					clipart_userTxt.userText.setTextSize(txtsize);
					clipart_userTxt.seekbarVal.setText(String.valueOf(txtsize));
					clipart_userTxt.sb.setProgress(txtsize);
				}

				// Setting text and fonts
				clipart_userTxt.userText.setText(savedText);
				clipart_userTxt.userText.setTypeface(nastaliq);

				// Remove and add the view again.
				layBg.removeView(clipart_userTxt.layGroup);
				layBg.addView(clipart_userTxt);


			}

			// fetching the saved color property 
			int propertyval = savedInstanceState.getInt(KEY_PROPERTY_VAL);
			if(propertyval==1){
				TextProperty1();
			}else if(propertyval==2){
				TextProperty2();
			}else if(propertyval==3){
				TextProperty3();
			}else if(propertyval==4){
				TextProperty4();
			}else if(propertyval==5){
				TextProperty5();
			}else if(propertyval==6){
				TextProperty6();
			}else if(propertyval==7){
				TextProperty7();
			}else if(propertyval==8){
				TextProperty8();
			}else if(propertyval==9){
				TextProperty9();
			}else if(propertyval==10){
				TextProperty10();
			}else if(propertyval==11){
				TextProperty11();
			}else if(propertyval==12){
				TextProperty12();
			}else if(propertyval==13)
			{
				TextProperty13();
			}
			else if(propertyval==14)
			{
				TextProperty14();
			} 
			else if(propertyval==15)
			{
				TextProperty15();
			}
			else if(propertyval==16)
			{
				TextProperty16();
			}

			// extract URI from saved instance
			Uri mUri = savedInstanceState.getParcelable(KEY_URI);
			if (mUri != null) {
				// if mURI is not null, load the image
				Glide.with(this).load(mUri)
				.placeholder(R.drawable.ic_launcher)
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(personi);
				selectedImageUri = mUri;
			}
			// Restoring counter lets the presets button continue from the saved preset: with 7
			// saved, the next press applies preset 8.
			counter = propertyval;
			clipart_userTxt.txtsize = txtsize;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TEXT_VALUE, clipart_userTxt.userText.getText()
				.toString());

		// storing other properties of the text
		outState.putInt(KEY_TXTSIZE_VAL, clipart_userTxt.txtsize);
		outState.putInt(KEY_PROPERTY_VAL, counter);

		// if there is a valid image URI, then save it.
		if (selectedImageUri != null) {
			outState.putParcelable(KEY_URI, selectedImageUri);
		}
	}

	private void initData() {
		intent = getIntent();

			if (intent != null && intent.hasExtra("uri") && intent.hasExtra("path")) {
			pictureUri = (Uri) intent.getExtras().get("uri");
			path = intent.getStringExtra("path");
		} else if (intent != null && intent.hasExtra("uri")) {
			pictureUri = (Uri) intent.getExtras().get("uri");
			if (pictureUri != null) path = pictureUri.getPath();
		}
	}

	/**
	 * Loads the intent's picture into personi with Glide, showing the placeholder while loading
	 * and caching the source data on disk; with no URI or an empty path nothing is loaded.
	 */
	private void setData() {

			if (pictureUri == null || path == null || path.isEmpty()) {


		} else {
			Glide.with(this).load(pictureUri)
			.placeholder(R.drawable.ic_launcher)   // This is default place holder
			.dontAnimate()
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(personi);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// On clicking the choose button, this function will be called
	void openImageChooser() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				SELECT_PICTURE);
	}

	// This is called when the result of the activity is returned back
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored. Each branch reads
		// its own reply: the picked image URI, or a "result" string extra holding the text.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				// Get the url from data
				selectedImageUri = data.getData();
				if (null != selectedImageUri) {
					// Set the image in ImageView for display
					getPathFromURI(selectedImageUri);                      		
					Glide.with(this).load(selectedImageUri)
					.placeholder(R.drawable.ic_launcher)
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(personi);
					// The interstitial is shown only if it has already loaded, and a new one is
					// requested either way.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();       	
					}
					InitAdmobInterstitial();              			
				}
			}
			else if(requestCode==KEYBOARD_TEXT_INTENT){
				txt = data.getStringExtra("result");
				if(!txt.equals(null)){
					Typeface nastaliq = Typeface.createFromAsset(c.getAssets(), "fonts/jameelNaltaleq.ttf");
					clipart_userTxt.userText.setStrokeWidth(8);
					// Setting text and fonts
					clipart_userTxt.userText.setText(txt);
					clipart_userTxt.userText.setTypeface(nastaliq);

					// Remove and add the view again.
					layBg.removeView(clipart_userTxt.layGroup);
					layBg.addView(clipart_userTxt);
				}
			}
			else if(requestCode==Shair_TEXT_INTENT){
				txt = data.getStringExtra("result");
				// Dashes in the returned text become line breaks, so "one-two" shows as two lines.
				txt = txt.replace("-", "\n");
				
				if(!txt.equals(null)){
					Typeface nastaliq = Typeface.createFromAsset(c.getAssets(), "fonts/jameelNaltaleq.ttf");
					// The stroke width of 4 set here is replaced by 8 when TextProperty1 runs at
					// the end of this branch.
					clipart_userTxt.userText.setStrokeWidth(4);
					// Setting the received text and fonts to the TextView
					clipart_userTxt.userText.setText(txt);
					clipart_userTxt.userText.setTextSize(20);
					clipart_userTxt.userText.setTypeface(nastaliq);
					// Remove added view if it exists and add again.
					layBg.removeView(clipart_userTxt.layGroup);
					layBg.addView(clipart_userTxt);
					TextProperty1();
					if (interstitialAd.isLoaded()) {
			        	interstitialAd.show();       	
						}
					InitAdmobInterstitial();
				}
			}
		}
	}

	/**
	 * Looks up the MediaStore DATA column for the URI and returns the value from the first row
	 * only.
	 */
	public String getPathFromURI(Uri contentUri){
		String res = null;
		String[] proj = {MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		// When the query returns no cursor, no rows or no data column, res stays null and that null
		// is returned.
		if (cursor == null) return res;
		if(cursor.moveToFirst()){
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index >= 0) res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}
	/**
	 * Writes the bitmap as Shairi_<current millis>.jpg, registers it with MediaStore and reports
	 * the outcome by toast. If the folder can't be made, opening the stream throws
	 * FileNotFoundException, which the IOException catch turns into the failure toast.
	 */
	public void saveBitmap(Bitmap cs) {
		// creating external folder with name of 'ShairiPhotos'
		File file = new File(Environment.getExternalStorageDirectory().toString() + "/ShairiPhotos/");
		if (!file.exists()) {
			file.mkdirs();
		}
		File imagePath = new File(file,"Shairi_" + System.currentTimeMillis()+ ".jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imagePath);
			// The bytes are JPEG at quality 100, which matches the .jpg name and the "image/jpeg"
			// MIME type given in galleryRefresh.
			if (!cs.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("Not written: " + imagePath);
			fos.flush();
			fos.close();
			// Update the file into gallery, once it holds the picture
			galleryRefresh(imagePath);
			Toast.makeText(getApplicationContext(),"Post save into Gallery", Toast.LENGTH_SHORT).show();
		} 
		catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(),"Post not saved", Toast.LENGTH_SHORT).show();
		} finally {
			// Closes the file when compress or flush failed; after a close it does nothing.
			try { if (fos != null) fos.close(); } catch (IOException e) { Log.e("GREC", e.getMessage(), e); }
		}

		// The interstitial runs whether or not writing failed.
		if (interstitialAd.isLoaded()) {
        	interstitialAd.show();       	
			}
		InitAdmobInterstitial();
	}


	/**
	 * Inserts a MediaStore row that points at the written file's absolute path, so gallery apps
	 * can list it.
	 */
	private void galleryRefresh(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}    

	// Share image function
	private Intent createShareIntent() {
		File sdCard = Environment.getExternalStorageDirectory();
		File sharedFile = new File(sdCard + "/myImage.png");
		Uri uri = Uri.fromFile(sharedFile);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		return shareIntent;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.fab:
			animateFAB();
			break;
		case R.id.add_frame:
			Intent intent = new Intent(this,ShairiTabs.class);
			startActivityForResult(intent, Shair_TEXT_INTENT);
			break;
		case R.id.edit_text:

			Intent i = new Intent(this,KeyboardMain.class);
			startActivityForResult(i,KEYBOARD_TEXT_INTENT);
			break;
		case R.id.presets:
			// With no text on the overlay, pressing presets does nothing and counter is left as it
			// is.
			if(clipart_userTxt.userText.getText().toString()==null || clipart_userTxt.userText.getText().toString().isEmpty() ){
			}
			else{
				// counter runs 1 to 16 and cycles, so the click after preset 16 applies preset 1; 0
				// means no preset was chosen yet. Interstitials are attempted at 5, 10 and 16.
				counter = counter % 16 + 1;
				if(counter==1){
					TextProperty1();
				}
				else if(counter==2){
					TextProperty2();
				}
				else if(counter==3){
					TextProperty3();
				}
				else if(counter==4){
					TextProperty4();
				}
				else if(counter==5){
					TextProperty5();
					if (interstitialAd.isLoaded()) {
			        	interstitialAd.show();       	
						}
					InitAdmobInterstitial();
				}
				else if(counter==6){
					TextProperty6();
				}
				else if(counter==7){
					TextProperty7();
				}
				else if(counter==8){
					TextProperty8();
				}
				else if(counter==9){
					TextProperty9();
				}
				else if(counter==10){
					TextProperty10();
					if (interstitialAd.isLoaded()) {
			        	interstitialAd.show();       	
						}
					InitAdmobInterstitial();
				}
				else if(counter==11){
					TextProperty11();
				}
				else if(counter==12){
					TextProperty12();
				}
				else if(counter==13)
				{
					TextProperty13();
				}
				else if(counter==14)
				{
					TextProperty14();
				} 
				else if(counter==15)
				{
					TextProperty15();
				}
				else 
				{
					TextProperty16();
					if (interstitialAd.isLoaded()) {
			        	interstitialAd.show();       	
						}
					InitAdmobInterstitial();

				}
			}
			break;
		case R.id.save:
			save();	
			break;
		case R.id.gallery_btn:
			openImageChooser();
			break;
		default:
			break;
		}                
	}

	/**
	 * Asks for confirmation, then on Yes copies layBg with its children into a new bitmap and
	 * passes it to saveBitmap, after which the add-text button is disabled. disableAll runs first,
	 * so Clipart children are in their disabled state when captured.
	 */
	public void save(){
		disableAll();
		AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);
		saveDialog.setTitle("Save drawing");
		saveDialog.setMessage("Save drawing to device Gallery?");
		saveDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				// The cache is copied before it is switched off, because turning the drawing cache
				// off clears it.
				layBg.setDrawingCacheEnabled(true);
				layBg.buildDrawingCache(true);
				Bitmap cs = Bitmap.createBitmap(layBg.getDrawingCache());
				layBg.setDrawingCacheEnabled(false); // clear drawing cache
				saveBitmap( cs);
				addFrameBnt.setEnabled(false);
			}
		});
		saveDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which){
				dialog.cancel();
			}});
		saveDialog.show();
	}

	/**
	 * Each preset writes only the attributes it names, and anything else keeps its value from the
	 * previous preset or text path. This one also clears background and shadow, so cycling from 16
	 * back to 1 drops the shadow that preset 6 added.
	 */
	public void TextProperty1(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#800000"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);

	}

	/**
	 * Sets fill, stroke color and width only; shadow and background stay as the previous preset
	 * left them.
	 */
	public void TextProperty2(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#800000"));
		clipart_userTxt.userText.setStrokeWidth(8);

	}
	public void TextProperty3(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#0000A0"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);

	}
	public void TextProperty4(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);

	}
	/**
	 * Uses the same colors and width as TextProperty4, so stepping from 4 to 5 shows no visible
	 * change.
	 */
	public void TextProperty5(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);

	}
	/**
	 * The only preset that adds a shadow: radius 0, offset 2 right and 4 down, in gray. Preset 7
	 * clears it again.
	 */
	public void TextProperty6(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#FFA500"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
		clipart_userTxt.userText.setShadowLayer(0, 2, 4, Color.parseColor("#808080"));
	}
	public void TextProperty7(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);

	}
	/**
	 * Same colors and width as TextProperty1, but background and shadow are left untouched.
	 */
	public void TextProperty8(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#800000"));                    	
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	/**
	 * Hides the stroke by making its color transparent; the stroke width stays at whatever was set
	 * before.
	 */
	public void TextProperty9(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));                    	
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
	}
	/**
	 * Same colors and width as TextProperty3.
	 */
	public void TextProperty10(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#0000A0"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	/**
	 * Along with the transparent stroke, this clears the background to transparent.
	 */
	public void TextProperty11(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
	}
	public void TextProperty12(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
	}
	public void TextProperty13(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#F39C12"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty14(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#F4D03F"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
	}
	/**
	 * Sets only the fill color; when reached from preset 14, the stroke stays transparent.
	 */
	public void TextProperty15(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#E74C3C"));
	}
	public void TextProperty16(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#5DADE2"));

	}

	/**
	 * Plays the close or open animation on all five menu buttons and flips isFabOpen; closing also
	 * disables every Clipart in layBg.
	 */
	public void animateFAB(){
		if(isFabOpen){
			edit_text.startAnimation(fab_close);
			addFrameBnt.startAnimation(fab_close);
			presets.startAnimation(fab_close);
			gallery_btn.startAnimation(fab_close);
			save.startAnimation(fab_close);
			isFabOpen = false;
			Log.d("FabMenu", "close");
			disableAll();
		} else {
			edit_text.startAnimation(fab_open);
			addFrameBnt.startAnimation(fab_open);
			presets.startAnimation(fab_open);
			gallery_btn.startAnimation(fab_open);
			save.startAnimation(fab_open);
			isFabOpen = true;
			Log.d("FabMenu","open");
		}
	}
	/**
	 * Walks only the direct children of layBg and calls disableAll on those that are Clipart
	 * instances, which includes clipart_userTxt once it has been added.
	 */
	public void disableAll(){
		for(int i = 0; i < layBg.getChildCount(); i++){
			if( layBg.getChildAt(i) instanceof Clipart){
				((Clipart) layBg.getChildAt(i)).disableAll();
			}	
		} 
	}
	public void hideFab(){

	}

	/**
	 * Shows a dialog holding the edit_text_layout input. OK applies the typed text the same way
	 * the keyboard result does, and Cancel just closes it. The layout is inflated against the
	 * content view for its layout params but not attached, because setView attaches it.
	 */
	public void CustomEditTxtDialog(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Photex");

		// Set up the input
		final EditText input;
		View viewInflated = LayoutInflater.from(this).inflate(R.layout.edit_text_layout, (ViewGroup) findViewById(android.R.id.content), false);
		input = (EditText) viewInflated.findViewById(R.id.input);
		builder.setView(viewInflated);

		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Typeface nastaliq = Typeface.createFromAsset(c.getAssets(), "fonts/jameelNaltaleq.ttf");
				clipart_userTxt.userText.setStrokeWidth(8);
				// Setting text and fonts
				clipart_userTxt.userText.setText(input.getText().toString());
				clipart_userTxt.userText.setTypeface(nastaliq);

				// Remove and add the view again.
				layBg.removeView(clipart_userTxt.layGroup);
				layBg.addView(clipart_userTxt);

			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

/*
 * Shows a photo decoded from the path in the launching intent and lets the user tint it with a
 * filter overlay, blur a background copy, place emoji and text stickers, crop it in a separate
 * activity, and save the composed view as a JPEG. onCreate binds the views, adds four tagged
 * fragments (blur first, then text, emoji and filter after the image loads) and routes the tool
 * buttons to onClick. Each tool click selects a flipper child, hides the other panels, shows its
 * own and calls updateToolColors to highlight it. Loading, blurring and cropping share filePath
 * and originalBitmap, and saveImage reports its result through static fields of
 * YL_LyricalSwapAndEditActivity. The panel methods and sticker callbacks read the fragment fields,
 * so they rely on onCreate having created those fragments.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import app.lyrical.BaseActivity;
import app.lyrical.AddTextFragment;
import app.lyrical.BaseUtils;
import app.lyrical.AdUtil;
import app.lyrical.BlurFragment;
import app.lyrical.DeleteIconEvent;
import app.lyrical.DrawableSticker;
import app.lyrical.FilterFragment;
import app.lyrical.FlipIconEvent;
import app.lyrical.ImageLoader;
import app.lyrical.ImageRequest;
import app.lyrical.ScaleIconEvent;
import app.lyrical.StickerFragment;
import app.lyrical.StickerClickListener2;
import app.lyrical.StickerIcon;
import app.lyrical.TextSticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;

/**
 * Photo editor screen used for doing all editing stuff on the image except
 * cropping.
 */
public class YL_LyricalPhotoEditorActivity extends BaseActivity implements
		View.OnClickListener
{

	/**
	 * Created in addFilterFragment. The panel methods read its filterShown flag to decide whether
	 * to act, and replace this field with the fragment found under the tag "Filter" before hiding
	 * or showing it.
	 */
	public FilterFragment filterFragment;
	/**
	 * Its blurShown flag is read by every panel method. showBlurPanel sets that flag to true
	 * itself when it reveals this fragment with its own transaction.
	 */
	public BlurFragment blurFragment;

	public LinearLayout filterContainer;
	public ImageView saveButton;
	public ImageView backButton;
	public ImageView mainImage;
	public ImageView filterOverlay;
	public ImageView backgroundBlurImage;
	public FrameLayout.LayoutParams imageLayoutParams;
	public ViewFlipper viewFlipper;

	public LyricalStickerView stickerView;

	public FrameLayout mirrorLayout;
	public TextView cropLabel;
	public TextView filterLabel;
	public TextView addTextLabel;
	public TextView blurLabel;
	public TextView emojiLabel;
	/**
	 * Path of the image on screen. It is set from the "FilePath" extra, replaced by the crop
	 * result, and decoded again on each blur call.
	 */
	public String filePath;

	public ImageView filterIcon;
	public ImageView addTextIcon;
	public ImageView blurIcon;
	public ImageView emojiIcon;
	public ImageView cropIcon;
	public ImageView filterSellIcon;
	public ImageView addTextSellIcon;
	public ImageView blurSellIcon;
	public ImageView emojiSellIcon;
	public ImageView cropSellIcon;

	public String imagePath;

	/**
	 * Built once by initToolViews with six slots. Indices 0 to 3 hold the blur, filter, emoji and
	 * text containers, and the last two stay null.
	 */
	public View[] toolViews;
	public RelativeLayout mainContainer;
	public RelativeLayout captureLayout;
	/**
	 * Holds the decoded photo after loadImage. After a blur call it holds the blurred copy, which
	 * the next blur call or showBackgroundBlur puts on the background view.
	 */
	public Bitmap originalBitmap;
	/**
	 * The bitmap last set on mainImage by loadImage.
	 */
	public Bitmap currentBitmap;

	/**
	 * Emoji panel; addEmojiSticker hides it after a sticker is placed.
	 */
	public StickerFragment emojiFragment;

	/**
	 * Text panel; addTextSticker and resetToTextPanel hide it to return to the tool bar.
	 */
	public AddTextFragment textStickerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(mv.mvmaster.mvbit.R.layout.yl_lyrical_activity_photo_editor);

		AdUtil.loadBanner(this,(LinearLayout) findViewById(mv.mvmaster.mvbit.R.id.llBanner));
		mainImage = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.img_main);
		backgroundBlurImage = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.ivBackgroundBlur);
		FrameLayout screenshotLayout = (FrameLayout) findViewById(mv.mvmaster.mvbit.R.id.scrennshot);


		filterOverlay = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.img_main_filter);

		filterIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_filter);
		addTextIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_addtext);
		blurIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_blur);
		emojiIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_emoji);
		cropIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.ic_crop);
		filterSellIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_filter_sell);
		addTextSellIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_addtext_sell);
		blurSellIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_blur_sell);
		emojiSellIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_ic_emoji_Sell);
		cropSellIcon = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.ic_crop_sell);


		Log.e("imagepathloadadasd", "---" + imagePath);
		LinearLayout crop = (LinearLayout) findViewById(mv.mvmaster.mvbit.R.id.crop);
		saveButton = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.iv_save);
		saveButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(mv.mvmaster.mvbit.R.id.llBackMain);
		backButton.setOnClickListener(this);
		mirrorLayout = (FrameLayout) findViewById(mv.mvmaster.mvbit.R.id.frameLayoutMirror);
		mainContainer = (RelativeLayout) findViewById(mv.mvmaster.mvbit.R.id.rlMainALl);
		captureLayout = (RelativeLayout) findViewById(mv.mvmaster.mvbit.R.id.rlMain);
		filterContainer = (LinearLayout) findViewById(mv.mvmaster.mvbit.R.id.iv_filter);
		viewFlipper = (ViewFlipper) findViewById(mv.mvmaster.mvbit.R.id.view_flipper_editor);
		// The flipper starts on child 6; tool clicks later switch it to children 1, 3, 4 or 5.
		viewFlipper.setDisplayedChild(6);
		cropLabel = (TextView) findViewById(mv.mvmaster.mvbit.R.id.ic_text_crop);
		filterLabel = (TextView) findViewById(mv.mvmaster.mvbit.R.id.txt_ic_filter);
		addTextLabel = (TextView) findViewById(mv.mvmaster.mvbit.R.id.txt_ic_addtext);
		blurLabel = (TextView) findViewById(mv.mvmaster.mvbit.R.id.txt_ic_blur);
		emojiLabel = (TextView) findViewById(mv.mvmaster.mvbit.R.id.txt_ic_emoji);
		// Code 5 shows every tool in its plain state with none highlighted.
		updateToolColors(5);


		stickerView = findViewById(mv.mvmaster.mvbit.R.id.sticker_view);
		// Runs only after stickerView is bound, because it installs the delete, scale and flip
		// handles on that view.
		this.setupStickerIcons();

		mainContainer.setOnClickListener(new StickerClickListener2(this));
		// The crop button and the four tool containers share this activity's onClick, which tells
		// them apart by view id.
		for (int id : new int[]{R.id.crop, R.id.iv_blur, R.id.iv_filter, R.id.iv_emoji, R.id.iv_addtext}) findViewById(id).setOnClickListener(this);
		// The blur fragment is added before the image loads; the other three are added at the end
		// of onCreate.
		addBlurFragment();

		try {

			// getStringExtra returns null when the extra is absent, and that null is then passed
			// to loadImage.
			filePath = getIntent().getStringExtra("FilePath");
			Log.e("pattttttt", "--" + filePath);

		} catch (Exception ignored) {
		}
		int posSingle;
		posSingle = getIntent().getIntExtra("position", 0);
		this.loadImage(filePath);


		// These fields must be set before any tool click, because the panel methods dereference
		// all four fragments outside their try blocks.
		addTextFragment();
		addEmojiFragment();
		addFilterFragment();
	}

	/**
	 * Puts whatever bitmap originalBitmap holds at the moment on the background view; exceptions
	 * are printed and ignored.
	 */
	public void showBackgroundBlur(){
		try {
			backgroundBlurImage.setImageBitmap(originalBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// BLur
	public void applyBlur(int blurValue){
		// The view receives the bitmap held before this call. The newly blurred copy is only
		// stored in originalBitmap, so it appears on the next call to this method or to
		// showBackgroundBlur. Each call decodes filePath again, so blurs never compound: calling
		// with 8 and then 4 gives a radius-4 blur of the original, not a blur of a blur.
		try {

			backgroundBlurImage.setImageBitmap(originalBitmap);

			Bitmap bitmap = BaseUtils.decodeSampledBitmap(filePath, BaseUtils.calculateSampleSize(filePath, BaseUtils.screenWidth));
			bitmap = boxBlur(bitmap, blurValue);
			originalBitmap = bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Blur Value
	public void applyBlurVisible(int blurValue){
		// Same as applyBlur, but first makes the background view visible in case it was hidden.
		try {
			backgroundBlurImage.setVisibility(View.VISIBLE);

			backgroundBlurImage.setImageBitmap(originalBitmap);

			Bitmap bitmap = BaseUtils.decodeSampledBitmap(filePath, BaseUtils.calculateSampleSize(filePath, BaseUtils.screenWidth));
			bitmap = boxBlur(bitmap, blurValue);
			originalBitmap = bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Filter Values
	public void setFilterOverlay(int color){
		// The argument is used as a resource id. The transparent color id hides the overlay; any
		// other id is loaded into the overlay, which is drawn at 20 percent opacity over the
		// photo.
		try {
			if(color == android.R.color.transparent){
				filterOverlay.setVisibility(View.GONE);
			} else {
				filterOverlay.setVisibility(View.VISIBLE);
				ImageLoader.with(this).load(color).into(filterOverlay);
				filterOverlay.setAlpha(0.2f);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Averages each pixel with its eight neighbours at the given radius, halving the radius each pass
	public final Bitmap boxBlur(Bitmap foreground, int radius){
		// Pixels are read and written in one array, so within a pass a pixel later in scan order
		// averages neighbours that are already blurred. A band r pixels wide along each edge is
		// left untouched in that pass. With radius 8 the passes use 8, 4, 2 and 1; a radius of 0
		// or less skips the loop and returns an unblurred copy.
		Bitmap bitmap = foreground;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int r = radius; r >= 1; r /= 2){
			// The loop bounds keep i±r and j±r inside the image, so no index leaves the array; an
			// image narrower or shorter than 2r+1 gets no change in that pass.
			for (int i = r; i < h - r; i++){
				for (int j = r; j < w - r; j++){
					int tl = pix[(i - r) * w + j - r];
					int tr = pix[(i - r) * w + j + r];
					int tc = pix[(i - r) * w + j];
					int bl = pix[(i + r) * w + j - r];
					int br = pix[(i + r) * w + j + r];
					int bc = pix[(i + r) * w + j];
					int cl = pix[(i) * w + j - r];
					int cr = pix[(i) * w + j + r];
					// Each channel is summed in place under its mask and divided by 8 with a right
					// shift by 3. Eight values of at most 255 total at most 2040, so a sum never
					// spills into the next channel. Example: red neighbours of six at 100 and two
					// at 140 sum to 880, giving 110. Alpha is forced to opaque.
					pix[(i) * w + j] = 0xFF000000 |
							(((tl & 0xFF) + (tr & 0xFF) + (tc & 0xFF) + (bl & 0xFF) + (br & 0xFF) + (bc & 0xFF) + (cl & 0xFF) + (cr & 0xFF)) >> 3) & 0xFF |
							(((tl & 0xFF00) + (tr & 0xFF00) + (tc & 0xFF00) + (bl & 0xFF00) + (br & 0xFF00) + (bc & 0xFF00) + (cl & 0xFF00) + (cr & 0xFF00)) >> 3) & 0xFF00 |
							(((tl & 0xFF0000) + (tr & 0xFF0000) + (tc & 0xFF0000) + (bl & 0xFF0000) + (br & 0xFF0000) + (bc & 0xFF0000) + (cl & 0xFF0000) + (cr & 0xFF0000)) >> 3) & 0xFF0000;
				}
			}
		}

		// The result is a new bitmap of the same size and config; the input bitmap is never
		// written to.
		Bitmap bmp = Bitmap.createBitmap(w, h, bitmap.getConfig());
		bmp.setPixels(pix, 0, w, 0, 0, w, h);

		return bmp;
	}

	/**
	 * BaseUtils computes the sample size from the file and the screen width and passes it to the
	 * decode. On success, originalBitmap and currentBitmap point at the same decoded bitmap.
	 */
	public final void loadImage(String filePath)
	{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.filePath = filePath;

			int screenWidth = BaseUtils.screenWidth;
			// Cleared before decoding so that a failed decode leaves originalBitmap null rather
			// than holding the previous image.
			originalBitmap = null;
			Bitmap decoded = BaseUtils.decodeSampledBitmap(filePath, BaseUtils.calculateSampleSize(filePath, screenWidth));
			originalBitmap = decoded;

		if (decoded != null)
		{
			imageLayoutParams = new FrameLayout.LayoutParams(BaseUtils.screenWidth, BaseUtils.screenHalfHeight);
			imageLayoutParams.gravity = Gravity.CENTER;
			currentBitmap = decoded;
			Log.e("pathimage", "--" + filePath);
			mainImage.setImageBitmap(null);
			mainImage.setImageBitmap(currentBitmap);

			// The background view is loaded separately from the file through ImageLoader, not from
			// the decoded bitmap.
			ImageRequest imageRequest = ImageLoader.with(getApplicationContext()).asBitmap();
			imageRequest.load(filePath);
			imageRequest.into(backgroundBlurImage);

			updateToolColors(5);
		} else
		{
			// With no bitmap, the filter container is disabled and the toast is the only sign of
			// failure; the other tools stay active.
			filterContainer.setEnabled(false);
			Toast.makeText(YL_LyricalPhotoEditorActivity.this, "Images could not load",
					Toast.LENGTH_SHORT).show();
		}
	}

	// sticker

	public void setupStickerIcons(){
		// Builds three handles, each pairing a drawable with the event that runs when it is
		// touched: delete, scale and flip.
		Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
		StickerIcon deleteIcon = new StickerIcon(drawableClose, 0);
		deleteIcon.iconEvent = new DeleteIconEvent();

		Drawable drawableScale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
		StickerIcon scaleIcon = new StickerIcon(drawableScale, 3);
		scaleIcon.iconEvent = new ScaleIconEvent();

		Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
		StickerIcon flipIcon = new StickerIcon(drawableFlip, 1);
		flipIcon.iconEvent = new FlipIconEvent();

		this.stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
		// Unlocked so stickers can be moved and edited; the save click locks the view before the
		// capture.
		this.stickerView.setLocked(false);
		this.stickerView.setConstrained(true);
	}

	@Override
	public void onBackPressed()
	{
		if (viewFlipper.getVisibility() == View.GONE)
		{
			finish();
		} else
		{
			viewFlipper.setVisibility(View.GONE);

		}
	}


	/**
	 * Places a new centered text sticker with the given text color, alpha and typeface, and tints
	 * a drawable with backgroundColor for its background. It then fits the text size to the
	 * sticker's bounds and returns the screen to the tool bar.
	 */
	public void addTextSticker(String text, int color, int backgroundColor, int alpha, Typeface typeface){

		TextSticker textSticker = new TextSticker(YL_LyricalPhotoEditorActivity.this);
		textSticker.text = text;
		textSticker.textPaint.setColor(color);
		textSticker.alignment = (Layout.Alignment.ALIGN_CENTER);
		textSticker.textPaint.setAlpha(alpha);
		textSticker.textPaint.setTypeface(typeface);

		this.stickerView.addSticker(textSticker);

        int sdk = android.os.Build.VERSION.SDK_INT;
        Drawable drawable = this.getDrawable(R.drawable.tempdrawable);
        drawable.setTint(backgroundColor);
        textSticker.drawable = (drawable);

		// Shrink the text until it fits the sticker, ellipsizing it when it still overflows at the minimum size
		textSticker.realBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
		textSticker.textRect.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
		int availableHeight = textSticker.textRect.height();
		int availableWidth = textSticker.textRect.width();
		String currentText = textSticker.text;
		if (currentText != null && currentText.length() > 0 && availableHeight > 0 && availableWidth > 0) {
			// Starts at maxTextSize and steps down by 2, never below minTextSize, while the
			// laid-out height exceeds the available height. Example with max 30 and min 7: 30, 28,
			// ..., 8, then max(6, 7) gives 7, after which the loop stops even if the text is still
			// too tall.
			float textSize = textSticker.maxTextSize;
			if (textSize > 0.0F) {
				int textHeight;
				for (textHeight = textSticker.getTextHeightPixels(currentText, availableWidth, textSize); textHeight > availableHeight;
						textHeight = textSticker.getTextHeightPixels(currentText, availableWidth, textSize)) {
					float minTextSize = textSticker.minTextSize;
					if (textSize <= minTextSize) {
						break;
					}
					textSize = Math.max(textSize - 2.0F, minTextSize);
				}
				// Truncation happens only when the minimum size was reached and the text still
				// overflows.
				if (textSize == textSticker.minTextSize && textHeight > availableHeight) {
					TextPaint paint = new TextPaint(textSticker.textPaint);
					paint.setTextSize(textSize);
					StaticLayout layout = new StaticLayout(currentText, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
							textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, false);
					if (layout.getLineCount() > 0) {
						// getLineForVertical gives the line cut by the bottom edge, and one less
						// is the last line above it. If the cut falls on the first line, lastLine
						// is -1 and the text is left whole.
						int lastLine = layout.getLineForVertical(availableHeight) - 1;
						if (lastLine >= 0) {
							int lineStart = layout.getLineStart(lastLine);
							int lineEnd = layout.getLineEnd(lastLine);
							float lineWidth = layout.getLineWidth(lastLine);
							float ellipsisWidth = paint.measureText("\u2026");
							// Drops characters from the end of that line until the line plus the
							// ellipsis fits. With availableWidth 300, a 290-wide line and a
							// 12-wide ellipsis, 302 exceeds 300, so characters are removed until
							// the line measures 288 or less.
							while (availableWidth < lineWidth + ellipsisWidth) {
								lineEnd--;
								lineWidth = paint.measureText(currentText.subSequence(lineStart, lineEnd + 1).toString());
							}
							textSticker.text = currentText.subSequence(0, lineEnd) + "\u2026";
						}
					}
				}
				// The fill and outline paints both get the final size so the outline matches the
				// text. The layout is then rebuilt from the text, which may have been shortened.
				textSticker.textPaint.setTextSize(textSize);
				textSticker.outlinePaint.setTextSize(textSize);
				textSticker.staticLayout = new StaticLayout(textSticker.text, textSticker.textPaint, textSticker.textRect.width(),
						textSticker.alignment, textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, true);
				new StaticLayout(textSticker.text, textSticker.outlinePaint, textSticker.textRect.width(),
						textSticker.alignment, textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, true);
			}
		}

		// Closes the text panel and returns the flipper to child 5 with no tool highlighted.
		this.textStickerFragment.hide();
		this.initToolViews();
		this.viewFlipper.setDisplayedChild(5);
		updateToolColors(5);
	}


	/**
	 * Adds the chosen drawable as a sticker through addStickerAt. It then closes the emoji panel
	 * and resets the tool bar the same way addTextSticker does.
	 */
	public void addEmojiSticker(Integer emojiResId) {
		Drawable drawable = ContextCompat.getDrawable(this, emojiResId);
		this.stickerView.addStickerAt(new DrawableSticker(drawable), 1);
		this.emojiFragment.hideStickers();
		this.initToolViews();
		this.viewFlipper.setDisplayedChild(5);
		updateToolColors(5);
	}


	/**
	 * Performs the same reset as the end of addTextSticker without adding a sticker; any
	 * exception, such as one from a missing text fragment, is printed.
	 */
	public void resetToTextPanel() {
		try {
			this.textStickerFragment.hide();
			this.initToolViews();
            this.viewFlipper.setDisplayedChild(5);
			updateToolColors(5);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Builds the array only on the first call; later calls return at once. A failed lookup is
	 * printed and leaves the partly filled array in place.
	 */
	public final void initToolViews() {
		if (this.toolViews == null) {
			try {
				this.toolViews = new View[6];
				this.toolViews[0] = findViewById(R.id.iv_blur);
				this.toolViews[1] = findViewById(R.id.iv_filter);
				this.toolViews[2] = findViewById(R.id.iv_emoji);
				this.toolViews[3] = findViewById(R.id.iv_addtext);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Hides whichever of the text, filter and blur panels is showing, then shows the emoji panel
	 * if it is hidden. Each step fetches its fragment again by the tag it was added under and
	 * stores it back in the field.
	 */
	public void showEmojiPanel() {
		if (this.textStickerFragment.isFragmentShown()) {
			try {
				textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
				textStickerFragment.hide();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.filterFragment.filterShown) {
			try {
				filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
				filterFragment.hideFilter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.blurFragment.blurShown) {
			try {
				blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
				blurFragment.hideBlur();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!this.emojiFragment.stickersVisible) {
			try {
				emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
				emojiFragment.showStickers();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors showEmojiPanel: hides the emoji, filter and blur panels, then shows the text panel
	 * if it is hidden.
	 */
	public void showAddTextPanel() {
		if (this.emojiFragment.stickersVisible) {
			try {
				emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
				emojiFragment.hideStickers();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (this.filterFragment.filterShown) {
			try {
				filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
				filterFragment.hideFilter();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (this.blurFragment.blurShown) {
			try {
				blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
				blurFragment.hideBlur();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (!this.textStickerFragment.isFragmentShown()) {
			try {
				textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
				textStickerFragment.show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}



	/**
	 * Hides the text and emoji panels and shows the filter panel; this method does not change the
	 * blur panel.
	 */
	public void showFilterPanel() {
		if (this.textStickerFragment.isFragmentShown()) {
			try {
				textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
				textStickerFragment.hide();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (this.emojiFragment.stickersVisible) {
			try {
				emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
				emojiFragment.hideStickers();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (!this.filterFragment.filterShown) {
			try {
				filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
				filterFragment.showFilter();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hides the emoji, filter and text panels, then shows the blur fragment.
	 */
	public void showBlurPanel() {
		if (this.emojiFragment.stickersVisible) {
			try {
				emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
				emojiFragment.hideStickers();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (this.filterFragment.filterShown) {
			try {
				filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
				filterFragment.hideFilter();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (this.textStickerFragment.isFragmentShown()) {
			try {
				textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
				textStickerFragment.hide();
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		// Rather than calling a method on the fragment, this sets blurShown directly. It then
		// commits a show transaction with the open transition on the host activity's fragment
		// manager.
		if (!this.blurFragment.blurShown) {
			try {
				blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
				BlurFragment fragment = this.blurFragment;
				fragment.blurShown = true;
				FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.show(fragment);
				transaction.commit();
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * The file name is the number of entries already in the folder, raised past any name already
	 * taken: with 3 files present, the image is written as "3.jpeg". A capture or write that fails
	 * sets editedPhotoPath to null, while photoEdited is set to true either way.
	 */
	public void saveImage()
  {
    // The folder is created at the external storage root if it does not already exist.
    try
    {
      File imagesFolder = new File(Environment.getExternalStorageDirectory(), "com.lyricalvideo/");
      if (!imagesFolder.exists()) {
        imagesFolder.mkdirs();
      }
      File[] existingFiles = imagesFolder.listFiles();
      try
      {
        // The bitmap takes captureLayout's width and mainContainer's height. Drawing mainContainer
        // into it flattens the photo, overlay and stickers into one image.
        Bitmap capture = Bitmap.createBitmap(captureLayout.getWidth(), mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(capture);
        mainContainer.draw(canvas);
        int number = existingFiles.length;
        while (new File(imagesFolder, number + ".jpeg").exists()) {
          number++;
        }
        String path = imagesFolder.getAbsoluteFile() + "/" + number + ".jpeg";
        
        File file = new File(new File(path).getAbsolutePath());
        FileOutputStream out = null;
        try
        {
          out = new FileOutputStream(file);
          // 100 is the highest JPEG quality setting.
          capture.compress(Bitmap.CompressFormat.JPEG, 100, out);
          out.flush();
          out.close();
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
          
          path = null;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          
          path = null;
        }
        YL_LyricalSwapAndEditActivity.editedPhotoPath = path;
      }
      catch (Exception e)
      {
        e.getMessage();
        YL_LyricalSwapAndEditActivity.editedPhotoPath = null;
      }
      YL_LyricalSwapAndEditActivity.photoEdited = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Runs whether or not the save succeeded. As onBackPressed shows, this either leaves the
    // screen or only closes the open panel.
    onBackPressed();
  }
	
	// All Fragment
	
	public void addEmojiFragment()
	{
		// Added hidden under the tag "Emoji", the tag the panel methods use to look it up again.
		try
		{
			this.emojiFragment = new StickerFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.frame_emoji, this.emojiFragment, "Emoji");
			transaction.hide(this.emojiFragment);
			transaction.commit();
		}
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Added hidden under the tag "Blur"; showBlurPanel reveals it.
	 */
	public void addBlurFragment()
	{
		try
		{
			this.blurFragment = new BlurFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.frame_blur, this.blurFragment, "Blur");
			transaction.hide(this.blurFragment);
			transaction.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other three fragments, this one is added without a hide step, so the filter panel
	 * is present from the start under the tag "Filter".
	 */
	public void addFilterFragment()
	{
		try
		{
			this.filterFragment = new FilterFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.frame_filter, this.filterFragment, "Filter");
			transaction.commit();
			initToolViews();
			transaction.show(this.filterFragment);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Added hidden under the tag "TextSticker", which showAddTextPanel and the other panel methods
	 * use to find it.
	 */
	public void addTextFragment()
	{
		try
		{
			this.textStickerFragment = new AddTextFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.frame_text, this.textStickerFragment, "TextSticker");
			transaction.hide(this.textStickerFragment);
			transaction.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Request code 111 matches the crop launch in onClick. On success, the cropped image path from
	 * the "cropUrl" extra replaces filePath and is loaded. Failures are ignored, and every result
	 * is also passed to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

		if (requestCode == 111) {
			try {
					filePath =  data.getStringExtra("cropUrl");
					loadImage(filePath);
				} catch (Exception ignored) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Each tool click plays the bounce animation, makes the flipper visible, selects its child and
	 * panel, and highlights itself. Blur uses child 5 and code 2, filter child 1 and code 0, emoji
	 * child 3 and code 3, and text child 4 and code 1. Crop highlights code 4 and starts the crop
	 * activity for a result.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.crop:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
					updateToolColors(4);
					Intent intent = new Intent(this, YL_Lyrical_Crop_activity.class);

					Log.e("gfgfdgdfgdfg", "" + filePath);


					// The crop activity receives the current path under "imagepathforcroping" and
					// answers through onActivityResult with request code 111.
					intent.putExtra("imagepathforcroping", filePath);
					startActivityForResult(intent, 111);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.iv_save:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
                    // Locks the sticker view before the capture so no further sticker edits apply
                    // while the view is drawn.
                    this.stickerView.setLocked(true);
				     this.saveImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.iv_blur:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
					this.viewFlipper.setVisibility(View.VISIBLE);
					initToolViews();
					this.viewFlipper.setDisplayedChild(5);
					showBlurPanel();
					updateToolColors(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.iv_filter:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
					this.viewFlipper.setVisibility(View.VISIBLE);
					initToolViews();
					this.viewFlipper.setDisplayedChild(1);
					showFilterPanel();
					updateToolColors(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.iv_emoji:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
                    this.viewFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    this.viewFlipper.setDisplayedChild(3);
                    showEmojiPanel();
					updateToolColors(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.iv_addtext:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				try {
                    this.viewFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    this.viewFlipper.setDisplayedChild(4);
                    showAddTextPanel();
					updateToolColors(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.llBackMain:
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
				onBackPressed();
				break;

			// Any other id returns without action.
			default:
				return;
		}
	}

	/**
	 * Codes 0 to 4 stand for filter, text, blur, emoji and crop. For the chosen code, the plain
	 * icon is hidden, the alternate icon is shown and the label is colored with R.color.select;
	 * every other tool shows its plain icon with the text_editing label color. Code 5 leaves no
	 * tool highlighted, and any other value changes nothing.
	 */
	public void updateToolColors(int tool) {
		switch (tool) {
			case 0:
				this.filterIcon.setVisibility(View.GONE);
				this.blurIcon.setVisibility(View.VISIBLE);
				this.addTextIcon.setVisibility(View.VISIBLE);
				this.emojiIcon.setVisibility(View.VISIBLE);
				this.cropIcon.setVisibility(View.VISIBLE);
				this.filterSellIcon.setVisibility(View.VISIBLE);
				this.blurSellIcon.setVisibility(View.GONE);
				this.addTextSellIcon.setVisibility(View.GONE);
				this.emojiSellIcon.setVisibility(View.GONE);
				this.cropSellIcon.setVisibility(View.GONE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.select));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.blurLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.cropLabel.setTextColor(getResources().getColor(R.color.text_editing));
				return;
			case 1:
				this.filterIcon.setVisibility(View.VISIBLE);
				this.blurIcon.setVisibility(View.VISIBLE);
				this.addTextIcon.setVisibility(View.GONE);
				this.emojiIcon.setVisibility(View.VISIBLE);
				this.cropIcon.setVisibility(View.VISIBLE);
				this.filterSellIcon.setVisibility(View.GONE);
				this.blurSellIcon.setVisibility(View.GONE);
				this.addTextSellIcon.setVisibility(View.VISIBLE);
				this.emojiSellIcon.setVisibility(View.GONE);
				this.cropSellIcon.setVisibility(View.GONE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.select));
				this.blurLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.cropLabel.setTextColor(getResources().getColor(R.color.text_editing));
				return;
			case 2:
				this.filterIcon.setVisibility(View.VISIBLE);
				this.blurIcon.setVisibility(View.GONE);
				this.addTextIcon.setVisibility(View.VISIBLE);
				this.emojiIcon.setVisibility(View.VISIBLE);
				this.cropIcon.setVisibility(View.VISIBLE);
				this.filterSellIcon.setVisibility(View.GONE);
				this.blurSellIcon.setVisibility(View.VISIBLE);
				this.addTextSellIcon.setVisibility(View.GONE);
				this.emojiSellIcon.setVisibility(View.GONE);
				this.cropSellIcon.setVisibility(View.GONE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.blurLabel.setTextColor(getResources().getColor(R.color.select));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.cropLabel.setTextColor(getResources().getColor(R.color.text_editing));
				return;
			case 3:
				this.filterIcon.setVisibility(View.VISIBLE);
				this.blurIcon.setVisibility(View.VISIBLE);
				this.addTextIcon.setVisibility(View.VISIBLE);
				this.emojiIcon.setVisibility(View.GONE);
				this.cropIcon.setVisibility(View.VISIBLE);
				this.filterSellIcon.setVisibility(View.GONE);
				this.blurSellIcon.setVisibility(View.GONE);
				this.addTextSellIcon.setVisibility(View.GONE);
				this.emojiSellIcon.setVisibility(View.VISIBLE);
				this.cropSellIcon.setVisibility(View.GONE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.blurLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.select));
				this.cropLabel.setTextColor(getResources().getColor(R.color.text_editing));

				return;
			case 4:
				this.filterIcon.setVisibility(View.VISIBLE);
				this.blurIcon.setVisibility(View.VISIBLE);
				this.addTextIcon.setVisibility(View.VISIBLE);
				this.emojiIcon.setVisibility(View.VISIBLE);
				this.cropIcon.setVisibility(View.GONE);
				this.filterSellIcon.setVisibility(View.GONE);
				this.blurSellIcon.setVisibility(View.GONE);
				this.addTextSellIcon.setVisibility(View.GONE);
				this.emojiSellIcon.setVisibility(View.GONE);
				this.cropSellIcon.setVisibility(View.VISIBLE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.blurLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.cropLabel.setTextColor(getResources().getColor(R.color.select));
				return;
			case 5:
				this.filterIcon.setVisibility(View.VISIBLE);
				this.addTextIcon.setVisibility(View.VISIBLE);
				this.blurIcon.setVisibility(View.VISIBLE);
				this.emojiIcon.setVisibility(View.VISIBLE);
				this.cropIcon.setVisibility(View.VISIBLE);
				this.filterSellIcon.setVisibility(View.GONE);
				this.addTextSellIcon.setVisibility(View.GONE);
				this.blurSellIcon.setVisibility(View.GONE);
				this.emojiSellIcon.setVisibility(View.GONE);
				this.cropSellIcon.setVisibility(View.GONE);
				this.filterLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.addTextLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.blurLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.emojiLabel.setTextColor(getResources().getColor(R.color.text_editing));
				this.cropLabel.setTextColor(getResources().getColor(R.color.text_editing));
				return;
			default:
		}
	}

}

/*
 * Drives an editable preview of a lyric slideshow: a ViewPager shows eight images from
 * BaseUtils.imagesFolderPath and themeCycleRunnable advances it every 3.5 s on themeCycleHandler,
 * while MediaPlayer plays LanguageFragment.backgroundMusicUri. On each page step,
 * ThemeUtils.createTextViews rebuilds the lyric lines inside lyricalTextContainer and
 * applyTextAnimation animates them according to the static themeIndex and directionIndex. The
 * bottom tabs open panels and dialogs whose choices write shared static state (themeIndex,
 * textColor, backgroundColor, directionIndex) and then restart the preview. Every restart resets
 * the pager adapter, calls stopPlayback, then calls startPlayback. stopPlayback must run first
 * because it cancels queued steps, animators and emitters and releases the player, and
 * startPlayback then rebuilds all of them from page 0.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.common.support.ColorEnvelope;
import app.lyrical.common.support.ColorEnvelopeListener;
import app.lyrical.common.support.ColorPickerDialogBuilder;
import app.lyrical.common.support.EmitterHandle;
import app.lyrical.FileNameBuilder;
import app.lyrical.common.support.FontClickListener;
import app.lyrical.ImageLoader;
import app.lyrical.LanguageFragment;
import app.lyrical.LoadingDialog;
import app.lyrical.common.support.LyricalFlagView;
import app.lyrical.common.support.FlipVerticalTransformer;
import app.lyrical.common.support.RotateAboutBottomTransformer;
import app.lyrical.common.support.CrossFadeTransformer;
import app.lyrical.common.support.TabletTransformer;
import app.lyrical.common.support.DepthPageTransformer;
import app.lyrical.common.support.CubeOutTransformer;
import app.lyrical.common.support.StackTransformer;
import app.lyrical.common.support.ZoomInTransformer;
import app.lyrical.common.support.DefaultSlideTransformer;
import app.lyrical.common.support.FlipHorizontalTransformer;
import app.lyrical.common.support.ZoomOutTransformer;
import app.lyrical.common.support.CubeInTransformer;
import app.lyrical.common.support.ZoomOutSlideTransformer;
import app.lyrical.common.support.ForegroundToBackgroundTransformer;
import app.lyrical.common.support.RotateAboutTopTransformer;
import app.lyrical.common.support.BackgroundToForegroundTransformer;
import app.lyrical.common.support.ScaleInOutTransformer;
import app.lyrical.common.support.AccordionTransformer;
import app.lyrical.common.support.PlainSlideTransformer;
import app.lyrical.common.support.ParticleFactory;
import app.lyrical.common.support.PlaybackListener;
import app.lyrical.common.support.ShowcaseHelper;
import app.lyrical.common.support.Technique;
import app.lyrical.common.support.TechniqueAnimator;
import app.lyrical.common.support.ThemeChangeListener;
import app.lyrical.common.support.ThemeClickListener;
import app.lyrical.common.support.ThemeState;
import app.lyrical.common.support.ThemeUtils;
import app.lyrical.common.support.TutorialBuilder;
import app.lyrical.common.support.TutorialListener;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.naz013.colorslider.ColorSlider;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;
import java.util.List;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview.LyricalColorPickerView;

/**
 * One instance handles the clicks of every tab row, direction row, back and next button and colour
 * icon registered in onCreate, choosing the action in onClick by view id. The particle, colour and
 * typewriter effects are all torn down in stopPlayback, so any new timed effect added here should
 * be cancelled there too.
 */
public class YL_LyricalVideoEditActivity extends BaseActivity implements View.OnClickListener, PlaybackListener,  ThemeChangeListener {
    /**
     * Assigned in onCreate from the regular font asset before the first lyric lines are built;
     * being static, it is reachable without an activity reference.
     */
    public static Typeface mainTypeface;
    /**
     * Integer.MIN_VALUE is 0x80000000, which is black at alpha 0x80, the same form the colour
     * pickers produce when they keep the RGB and force alpha to 0x80. Theme choices overwrite it
     * with full resource colours; theme 0 puts this default back.
     */
    public  static int backgroundColor = Integer.MIN_VALUE;
    /**
     * Holds 0 to 4, written by the five direction rows in onClick: 0 by the "random" row, then 1
     * top-left, 2 top-right, 3 bottom-left and 4 bottom-right. themeCycleRunnable reads it for
     * theme 1 and applyTextAnimation reads it for themes 7, 8 and 10.
     */
    public static int directionIndex;
    /**
     * Used only to mute and unmute AudioManager.STREAM_MUSIC, which acts on the device's music
     * stream as a whole and not just on this activity's player.
     */
    public AudioManager audioManager;
    /**
     * Colour set handed to ParticleFactory.createBuilder whenever startPlayback runs with theme 6,
     * 9 or 11.
     */
    public static int rainbowColors[] = {Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};

    /**
     * stopPlayback clears this handler and then replaces it with a fresh Handler, so code must
     * always post through the field and never keep its own copy of the reference.
     */
    public Handler themeCycleHandler = new Handler();
    /**
     * Gate for themeCycleRunnable: a step that finds it false marks isPaused and returns without
     * rescheduling. Restart paths set it false while the adapter is reset and true again just
     * before startPlayback; the runnable itself sets it false after the last page.
     */
    public Boolean isThemeReady = true;

    public ThemePagerAdapter themePagerAdapter;
    /**
     * Preview pager; its page transformer is chosen per theme in applyThemeChoice and its adapter
     * is reset on every restart.
     */
    public ViewPager previewPager;
    public RelativeLayout themeRow, backgroundRow, textColorRow, styleRow, directionRow;
    public ImageView backButton, backButtonSecond, nextButton;
    public ImageView themeBackButton;

    /**
     * Text-colour slider; its listener is attached only when the text-colour tab is opened, so
     * slider moves before that have no effect on the preview.
     */
    public ColorSlider colorPickerTextColor;
    /**
     * Background slider; like the text slider, it gets backgroundColorListener only when its tab
     * is opened.
     */
    public ColorSlider colorPickerBackground;
    public RecyclerView fontRecyclerView;
    /**
     * Static list of 17 ThemeItem entries filled once by the static block below; each entry prints
     * as its transformer's simple class name through ThemeItem.toString.
     */
    public static ArrayList<ThemeItem> transitionItems = new ArrayList<>();

    static {
        // Insertion order fixes each transformer's index in transitionItems, so reordering these
        // lines changes what any index-based lookup returns.
        transitionItems.add(new ThemeItem(DefaultSlideTransformer.class));
        transitionItems.add(new ThemeItem(AccordionTransformer.class));
        transitionItems.add(new ThemeItem(BackgroundToForegroundTransformer.class));
        transitionItems.add(new ThemeItem(CubeInTransformer.class));
        transitionItems.add(new ThemeItem(CubeOutTransformer.class));
        transitionItems.add(new ThemeItem(DepthPageTransformer.class));
        transitionItems.add(new ThemeItem(FlipHorizontalTransformer.class));
        transitionItems.add(new ThemeItem(FlipVerticalTransformer.class));
        transitionItems.add(new ThemeItem(ForegroundToBackgroundTransformer.class));
        transitionItems.add(new ThemeItem(RotateAboutBottomTransformer.class));
        transitionItems.add(new ThemeItem(RotateAboutTopTransformer.class));
        transitionItems.add(new ThemeItem(ScaleInOutTransformer.class));
        transitionItems.add(new ThemeItem(StackTransformer.class));
        transitionItems.add(new ThemeItem(TabletTransformer.class));
        transitionItems.add(new ThemeItem(ZoomInTransformer.class));
        transitionItems.add(new ThemeItem(ZoomOutSlideTransformer.class));
        transitionItems.add(new ThemeItem(ZoomOutTransformer.class));
    }

    /**
     * Every slider change goes through setPreviewColor, which stores the colour and restarts the
     * whole preview from the first page and the start of the music.
     */
    public ColorSlider.OnColorSelectedListener textColorListener = new ColorSlider.OnColorSelectedListener() {
        @Override
        public void onColorChanged(int position, int color) {
            setPreviewColor(color);
        }
    };
    /**
     * The order of steps matters. Playback stops first so no queued page step runs while the
     * adapter is reset. isThemeReady stays false while the pager is rebuilt, and the old lyric
     * views are removed so the next step builds fresh ones. Only then is the flag raised and
     * playback restarted. Any exception is logged and the preview may stay stopped.
     */
    public ColorSlider.OnColorSelectedListener backgroundColorListener = new ColorSlider.OnColorSelectedListener() {
        @Override
        public void onColorChanged(int position, int color) {
            try {
                // The chosen colour is persisted through BaseUtils.saveColor before the preview
                // uses it.
                BaseUtils.saveColor(YL_LyricalVideoEditActivity.this, color);
                stopPlayback();
                // Keeps the low 24 RGB bits and forces alpha to 0x80. For example, 0xFF336699
                // becomes 0x00336699 | 0x80000000 = 0x80336699, and any alpha the slider supplied
                // is discarded.
                backgroundColor = (color & 0xFFFFFF) | 0x80000000;
                isThemeReady = false;
                lyricalBitmaps.clear();
                lyricalBitmaps = new ArrayList<Bitmap>();
                // Setting the adapter again makes the pager rebuild its pages and go back to
                // position 0, matching startPlayback's reset of pageIndex.
                previewPager.setAdapter(themePagerAdapter);
                lyricalTextContainer.removeAllViews();
                lyricalTextContainer.removeAllViewsInLayout();
                isThemeReady = true;
                startPlayback();
                Log.d("color", "color == " + color);
                Log.d("color", "try == ");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("color", "catch == ");
                Log.d("color", "catch msg == " + e.getMessage());
            }
        }
    };
    public RecyclerView themeRecyclerView;
    public LinearLayoutManager themeLayoutManager;
    /**
     * Filled by loadFonts; a font's position in this list is the index FontListAdapter binds and
     * hands to FontClickListener.
     */
    public ArrayList<Typeface> fontList = new ArrayList<Typeface>();
    public LinearLayout themePanel;
    public LinearLayout themeAdapterPanel;
    public LinearLayout textDirectionPanel;
    public LinearLayout textColorPanel,backgroundColorPanel;
    public LinearLayout textStylePanel;
    public RelativeLayout directionRandomRow, directionTopLeftRow, directionTopRightRow, directionBottomLeftRow, directionBottomRightRow;
    public Animation swipeRightAnim, swipeLeftAnim, headInAnim, arrowFadeAnim;
    public Animation crossCome4Anim, crossCome1Anim, crossCome2Anim, crossCome3Anim, centerZoomRotateAnim;
    public Animation zoomInTextAnim, zoomOutTextAnim;
    public Animation bottomToOriginalAnim, topToOriginalAnim;
    public Animation handComeLeftAnim, handComeRightAnim;
    /**
     * Snapshot of the first lyric line's text, taken by applyTextAnimation when the typewriter
     * effect starts and read by typewriterRunnable on every tick.
     */
    public String lyricalText = "";
    /**
     * Lyric line views for the current page, returned by ThemeUtils.createTextViews. All code here
     * handles up to three entries and guards each index with a length and null check.
     */
    public TextView[] lyricalTextViews;
    /**
     * Only used for the initial setCurrentItem in onCreate, so the preview opens on page 0.
     */
    public int currentPageIndex = 0;
    // Reveals the first lyric line letter by letter in red
    public Runnable typewriterRunnable = new Runnable() {
        @Override
        public void run() {
            // themeCounter runs from 0 up to the text length inclusive, so the last tick colours
            // the whole line. For a 4-character line the ticks paint 0, 1, 2, 3 and 4 characters
            // red; the next run finds 5 > 4 and stops.
            if (themeCounter <= lyricalText.length()) {
                final SpannableString typedText = new SpannableString(lyricalText);
                // Only the first themeCounter characters
                // turn red; the rest keep the TextView's own colour.
                typedText.setSpan(new ForegroundColorSpan(Color.RED), 0, themeCounter, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The span is built off the UI path and captured as final, then applied through
                // runOnUiThread so the TextView is only touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lyricalTextViews[0].setText(typedText);
                    }
                });
                themeCounter++;
                // Each tick reschedules itself after typewriterDelay milliseconds. With no handler
                // there is nothing to post to, so the counter is reset instead.
                if (typewriterHandler != null) {
                    typewriterHandler.postDelayed(this, typewriterDelay);
                } else {
                    themeCounter = 0;
                }
            } else {
                // Resetting the counter lets the next page start from zero. removeCallbacks drops
                // any copy of this runnable still queued.
                themeCounter = 0;
                if (typewriterHandler != null) {
                    typewriterHandler.removeCallbacks(this);
                }
            }
        }
    };
    /**
     * Replaced with a new Handler each time the typewriter starts in applyTextAnimation;
     * stopPlayback and applyTextAnimation remove typewriterRunnable from it.
     */
    public Handler typewriterHandler = new Handler();
    /**
     * Milliseconds between typewriter ticks, computed in applyTextAnimation as the total animation
     * time divided by the line length.
     */
    public int typewriterDelay = 0;
    /**
     * Index of the next page to show. startPlayback sets it to 0 and each step of
     * themeCycleRunnable advances it by one; it returns to 0 after the last page.
     */
    public int pageIndex = 0;
    /**
     * Number of characters currently painted red by the typewriter effect.
     */
    public int themeCounter = 0;
    /**
     * Container the particle emitters from ParticleFactory draw into for themes 6, 9 and 11.
     */
    public FrameLayout animationContainer;
    /**
     * Width comes from the viewpagetwidthtemp dimension and height matches the parent; applied to
     * lyricalTextContainer in onCreate.
     */
    public RelativeLayout.LayoutParams textLayoutParams;
    /**
     * Has two uses. themeCycleRunnable sets it to true when it finds the theme not ready, and
     * animation 4 toggles it to swipe right and left on alternate pages. startPlayback resets it
     * to true, so the first page of theme 3 swipes right.
     */
    public Boolean isPaused = true;
    /**
     * Flipped by the play/pause button and by player completion, and forced true by startPlayback
     * and false by onPause and onStop; the play/pause handlers read it to pick between stopping
     * and restarting.
     */
    public Boolean isPlaying = true;
    /**
     * Current theme, 0 to 11, set only by applyThemeChoice and reset to 0 in onCreate. Because it
     * is static, it would otherwise survive from a previous activity instance.
     */
    public static int themeIndex;
    /**
     * Particle emitters currently running. stopPlayback stops and clears them all, and
     * startPlayback does the same for themes without particles, so the list never keeps stopped
     * handles across restarts.
     */
    public final List<EmitterHandle> animators = new ArrayList<>();
    public TextView themeLabelText, colorLabelText, textColorLabelText, styleLabelText, positionLabelText;
    public RelativeLayout playPauseRow;
    public ImageView playPauseButton;
    public LinearLayout lyricalTextContainer;
    /**
     * Cleared and replaced on each restart; applyThemeChoice passes it through
     * FileNameBuilder.copyOf.
     */
    public ArrayList<Bitmap> lyricalBitmaps = new ArrayList<>();
    // Moves the preview to the next page every 3.5 seconds and animates its lyric lines
    public Runnable themeCycleRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Animations left on the previous page's lines are cleared first, so a running
                // animation does not carry on over views that are about to be removed.
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].clearAnimation();
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].clearAnimation();
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].clearAnimation();
                        }
                    }
                }
                // A step that arrives while the adapter is being reset, or after the last page,
                // stops here and does not repost itself, so only startPlayback starts the cycle
                // again.
                if (!isThemeReady) {
                    isPaused = true;
                    return;
                }
                // currentPage is the page shown now and pageIndex becomes the next one. The lyric
                // lines below use pageIndex - 1, which equals currentPage: on the first step page
                // 0 is shown with lines for index 0, and pageIndex becomes 1.
                int currentPage = pageIndex;
                pageIndex = currentPage + 1;
                previewPager.setCurrentItem(currentPage, true);
                // Marks in the shared application state that the preview has begun; this is set on
                // every step, not only the first.
                YL_MbitMyApplication.previewStarted = true;
                // Removes the previous page's lyric views so createTextViews adds the new lines to
                // an empty container.
                if (lyricalTextContainer.getChildCount() > 0) {
                    lyricalTextContainer.removeAllViews();
                    lyricalTextContainer.removeAllViewsInLayout();
                }
                // The old references are hidden as well, in case any of them is still attached
                // elsewhere.
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].setVisibility(View.GONE);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].setVisibility(View.GONE);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].setVisibility(View.GONE);
                        }
                    }
                }
                // The two-slot array is replaced at once by the array createTextViews returns,
                // whose length decides how many lines are animated below; 18.0F is the text size
                // passed for the lines.
                lyricalTextViews = new TextView[2];
                lyricalTextViews = ThemeUtils.createTextViews(YL_LyricalVideoEditActivity.this, lyricalTextContainer, pageIndex - 1, 18.0F);
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].setVisibility(View.VISIBLE);
                    if (lyricalTextViews != null && lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].setVisibility(View.VISIBLE);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Chooses the text animation from themeIndex. Themes 0 and 6 to 10 use animation
                // 0, theme 1 uses 1 or 2, themes 2 to 5 use 3 to 6, and theme 11 also uses 0. The
                // 0 to 4 check always holds for the values the direction rows write.
                if (themeIndex == 0 || themeIndex == 6 || themeIndex == 7 || themeIndex == 8 || themeIndex == 9 || themeIndex == 10) {
                    if (directionIndex >= 0 && directionIndex <= 4) {
                        applyTextAnimation(0);
                    }
                } else if (themeIndex == 1) {
                    // For theme 1, direction 0 takes the left-hand entrance (1) while the static
                    // isForward is true and the right-hand one (2) otherwise. Directions 1 and 3
                    // always use 1, and 2 and 4 always use 2.
                    if (directionIndex == 0) {
                        if (isForward) {
                            applyTextAnimation(1);
                        } else {
                            applyTextAnimation(2);
                        }
                    } else if (directionIndex == 1 || directionIndex == 3) {
                        applyTextAnimation(1);
                    } else if (directionIndex == 2 || directionIndex == 4) {
                        applyTextAnimation(2);
                    }
                } else if (themeIndex == 2) {
                    applyTextAnimation(3);
                } else if (themeIndex == 3) {
                    applyTextAnimation(4);
                } else if (themeIndex == 4) {
                    applyTextAnimation(5);
                } else if (themeIndex == 5) {
                    applyTextAnimation(6);
                } else if (themeIndex == 11) {
                    applyTextAnimation(0);
                }
                // Ends the cycle after the last page instead of wrapping. With 8 pages, the eighth
                // step shows page 7 and pageIndex reaches 8, so nothing is reposted. That last
                // page appears 100 + 7 × 3500 = 24,600 ms after startPlayback.
                if (pageIndex == themePagerAdapter.getCount()) {
                    pageIndex = 0;
                    isThemeReady = false;
                    return;
                }
                // Reposts through the current themeCycleHandler field, the same one stopPlayback
                // clears, so a stop always cancels the next step.
                themeCycleHandler.postDelayed(this, 3500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Default text colour; theme 0 resets it to white, other themes set resource colours, and the
     * text-colour picker and slider overwrite it directly.
     */
    public static int textColor = Color.WHITE;
    public int unusedCounter = 0;
    public ImageView themeTabIcon, backgroundTabIcon, textColorTabIcon, styleTabIcon, positionTabIcon;
    public ImageView capIcon;
    public RelativeLayout capRow;
    public ImageView themeColorIcon;
    public ImageView textColorIcon;
    public ImageView selectIconFirst, selectIconSecond, selectIconThird, selectIconFourth, selectIconFifth;
    /**
     * Selects between the two theme-1 entrances when directionIndex is 0; nothing in this class
     * changes its value.
     */
    public static Boolean isForward = true;
    /**
     * stopPlayback releases this player but leaves the field set, so the next startPlayback calls
     * seekTo on a released player. MediaPlayer then throws IllegalStateException, and
     * startPlayback's catch block creates and starts a new player.
     */
    public MediaPlayer mediaPlayer;
    public ImageView volumeOnIcon, volumeOffIcon, galleryIcon;
    /**
     * Rainbow animator for theme 6; cancelled by stopPlayback and at the start of every
     * applyTextAnimation call, so only one runs at a time.
     */
    public ObjectAnimator textColorAnimator;
    /**
     * Decoded once in onCreate. applyThemeChoice stores one of them in ThemeState.previewBitmap:
     * like for themes 6 and 9, love for theme 11.
     */
    public Bitmap loveBitmap, likeBitmap;

    /**
     * Builds the editor: loads fonts, finds the views, loads the animations, creates the first
     * lyric lines, the pager adapter and the music player, wires all listeners and finally calls
     * startPlayback. lyricalTextContainer and playPauseButton must be found before startPlayback
     * runs, because the first page step uses the container and startPlayback hides the button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is showing, so the screen does not time out
        // during the preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.yl_lyrical_activity_edit_video);
        // Fonts are loaded before FontListAdapter is attached, so the font list already holds its
        // entries when the list is first bound.
        loadFonts();
        audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        AdUtil.initialize(this);
        LinearLayout adContainer = findViewById(R.id.llBanner);
        AdUtil.loadBanner(this, adContainer);
        themeLabelText = (TextView) findViewById(R.id.text);
        colorLabelText = (TextView) findViewById(R.id.text1);
        textColorLabelText = (TextView) findViewById(R.id.text2);
        styleLabelText = findViewById(R.id.text3);
        positionLabelText = (TextView) findViewById(R.id.text4);
        selectIconFirst = (ImageView) findViewById(R.id.im_sel);
        selectIconSecond = (ImageView) findViewById(R.id.im1_sel);
        selectIconThird = (ImageView) findViewById(R.id.im2_sel);
        selectIconFourth = (ImageView) findViewById(R.id.im3_sel);
        selectIconFifth = (ImageView) findViewById(R.id.im4_sel);
        textStylePanel = findViewById(R.id.text_li);
        // Marking the labels selected lets TextViews set up for marquee ellipsizing scroll text
        // that does not fit.
        themeLabelText.setSelected(true);
        colorLabelText.setSelected(true);
        textColorLabelText.setSelected(true);
        styleLabelText.setSelected(true);
        positionLabelText.setSelected(true);
        // themeIndex is static, so it is reset here; otherwise a theme picked in an earlier
        // instance would carry over.
        themeIndex = 0;
        previewPager = (ViewPager) findViewById(R.id.container);
        themeRow = (RelativeLayout) findViewById(R.id.lv_theme);
        backgroundRow = findViewById(R.id.lv_color);
        textColorRow = (RelativeLayout) findViewById(R.id.lv_text_color);
        styleRow = findViewById(R.id.lv_style);
        directionRow = (RelativeLayout) findViewById(R.id.lv_position);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButtonSecond = (ImageView) findViewById(R.id.iv_back1);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        fontRecyclerView = (RecyclerView) findViewById(R.id.listviewview);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(YL_LyricalVideoEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(fontLayoutManager);
        fontRecyclerView.setAdapter(new FontListAdapter(YL_LyricalVideoEditActivity.this));
        colorPickerTextColor = (ColorSlider) findViewById(R.id.ColorPickerView);
        colorPickerBackground = (ColorSlider) findViewById(R.id.ColorPickerView3);
        themeBackButton = (ImageView) findViewById(R.id.theme_back);
        playPauseRow = (RelativeLayout) findViewById(R.id.rl_playpauseview);
        playPauseButton = (ImageView) findViewById(R.id.btn_playpause);
        capIcon = (ImageView) findViewById(R.id.iv_cap);
        capRow = (RelativeLayout) findViewById(R.id.lv_cap);
        animationContainer = (FrameLayout) findViewById(R.id.animation_lv);
        themePanel = (LinearLayout) findViewById(R.id.lv_theme1);
        directionRandomRow = findViewById(R.id.lv_direction_random);
        directionTopLeftRow = findViewById(R.id.lv_direction_top_left);
        directionTopRightRow = (RelativeLayout) findViewById(R.id.lv_direction_top_right);
        directionBottomLeftRow = (RelativeLayout) findViewById(R.id.lv_direction_bottom_left);
        directionBottomRightRow = findViewById(R.id.lv_direction_bottom_right);
        themeAdapterPanel = (LinearLayout) findViewById(R.id.theme_adepter);
        LinearLayout bottomContainer = findViewById(R.id.lv_bottom_container);
        textDirectionPanel = findViewById(R.id.textDirection_adepter);
        GridView themeGridView = (GridView) findViewById(R.id.theme_gridview);
        themeRecyclerView = (RecyclerView) findViewById(R.id.rvThemes);
        textColorPanel = (LinearLayout) findViewById(R.id.colorpicktextcolor);
        backgroundColorPanel = findViewById(R.id.backroundcolor);
        themeColorIcon = (ImageView) findViewById(R.id.theamcolor_ic);
        textColorIcon = (ImageView) findViewById(R.id.rl_textcolor);
        themeTabIcon = findViewById(R.id.im);
        backgroundTabIcon = findViewById(R.id.im1);
        textColorTabIcon = findViewById(R.id.im2);
        styleTabIcon = findViewById(R.id.im3);
        positionTabIcon = findViewById(R.id.im4);
        themeRecyclerView.setHasFixedSize(false);
        // Horizontal, non-reversed list for the theme icons; each item gets 8 px of spacing from
        // SpacingDecoration.
        themeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeRecyclerView.setLayoutManager(themeLayoutManager);
        volumeOnIcon = (ImageView) findViewById(R.id.volume);
        volumeOffIcon = (ImageView) findViewById(R.id.volumetwo);
        galleryIcon = (ImageView) findViewById(R.id.gallery);
        themeRecyclerView.addItemDecoration(new SpacingDecoration(8));
        try {
            ArrayList<String> patharray = getIntent().getStringArrayListExtra("patharray");
        } catch (Exception e) {
            e.printStackTrace();
        }
        centerZoomRotateAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.center_zoom);
        swipeRightAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.swipe_right);
        swipeLeftAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.swipe_left);
        Animation enterAnimRtl = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.enter_anim_rtl);
        Animation exitAnimRtl = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.exit_anim_rtl);
        Animation shakeAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.shake);
        Animation animLeft = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.anim_left);
        headInAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.head_in);
        handComeLeftAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.hand_come_left);
        handComeRightAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.hand_come_right);
        arrowFadeAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.arrow_fadein_out);
        bottomToOriginalAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bottom_to_original);
        topToOriginalAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.top_to_original);
        zoomInTextAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.zoom_in_text);
        zoomOutTextAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.zoom_out_text);
        crossCome1Anim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.cross_come1);
        crossCome2Anim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.cross_come2);
        crossCome4Anim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.cross_come4);
        crossCome3Anim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.cross_come3);
        centerZoomRotateAnim = AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.center_zoom_rotate);
        lyricalTextContainer = (LinearLayout) findViewById(R.id.rlText);
        ColorSeekBar colorPickerTextColor1 = (ColorSeekBar) findViewById(R.id.ColorPicker_txtcolor);
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        // The theme-row tutorial is shown only when BaseUtils.readUserHint reports the hint keyed
        // "9" as set; TutorialListener receives this activity.
        if (BaseUtils.readUserHint(this, "9")) {
            TutorialBuilder tutorialBuilder = TutorialBuilder.create(findViewById(R.id.lv_theme), "Choose Lyrical Theme", "Click here to set new lyrical theme to Create your video");
            tutorialBuilder.setTextColor(R.color.white);
            tutorialBuilder.setAlpha(0.96f);
            tutorialBuilder.setBackgroundColor(R.color.app_tranparent);
            tutorialBuilder.setTextSize(22);
            tutorialBuilder.setCircleColor(R.color.blue);
            tutorialBuilder.setFocusColor(R.color.brown);
            tutorialBuilder.setTitleSize(18);
            tutorialBuilder.setTypeface(Typeface.DEFAULT_BOLD);
            tutorialBuilder.setAutoDismiss(true);
            tutorialBuilder.setFocusable(false);
            tutorialBuilder.setAnimated(false);
            tutorialBuilder.setDismissOnTouch(false);
            tutorialBuilder.setDelay(30);
            tutorialBuilder.setCircleRadius(10);
            ShowcaseHelper.show(this, tutorialBuilder, new TutorialListener(YL_LyricalVideoEditActivity.this));
        }
        // The lyric container's width comes from the viewpagetwidthtemp dimension, converted to
        // whole pixels, and its height matches the parent. Any failure is logged and the container
        // keeps its layout from XML.
        try {
            int containerWidth = 0;
            Resources resources = getResources();
            float containerWidthPx = resources.getDimension(R.dimen.viewpagetwidthtemp);
            containerWidth = (int) containerWidthPx;
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(BaseUtils.imagesFolderPath + "/0.jpg", options);
            textLayoutParams = new RelativeLayout.LayoutParams(containerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            textLayoutParams.addRule(RelativeLayout.END_OF);
            lyricalTextContainer.setLayoutParams(textLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ThemeUtils is initialised before the first createTextViews call, which builds the lines
        // for page 0 ahead of playback.
        ThemeUtils.initialize();
        Typeface montserratMedium = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular_0.otf");
        mainTypeface = montserratMedium;
        lyricalTextViews = ThemeUtils.createTextViews(YL_LyricalVideoEditActivity.this, lyricalTextContainer, pageIndex, 18);
        themePagerAdapter = new ThemePagerAdapter(getSupportFragmentManager());
        // Passing true draws pages in reverse order, as ViewPager requires for transformers;
        // PlainSlideTransformer is also what theme 0 uses.
        previewPager.setPageTransformer(true, new PlainSlideTransformer());
        previewPager.setAdapter(themePagerAdapter);
        previewPager.setCurrentItem(currentPageIndex);
        try {
            // MediaPlayer.create returns null when the source cannot be prepared. The completion
            // listener setup below sits inside a try, so onCreate still completes in that case.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(LanguageFragment.backgroundMusicUri));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Twelve icons at positions 0 to 11, the same range of theme numbers applyThemeChoice
        // handles; any other value only hides the play button.
        ArrayList<Integer> themeIconList = new ArrayList<>();
        themeIconList.add(R.drawable.none);
        themeIconList.add(R.drawable.ic_theme1);
        themeIconList.add(R.drawable.ic_theme2);
        themeIconList.add(R.drawable.ic_theme3);
        themeIconList.add(R.drawable.ic_theme4);
        themeIconList.add(R.drawable.ic_theme5);
        themeIconList.add(R.drawable.ic_theme6);
        themeIconList.add(R.drawable.ic_theme7);
        themeIconList.add(R.drawable.ic_theme8);
        themeIconList.add(R.drawable.ic_theme9);
        themeIconList.add(R.drawable.ic_theme10);
        themeIconList.add(R.drawable.ic_theme11);
        themeRecyclerView.setAdapter(new ThemeListAdapter(themeIconList));
        // All of these views go through onClick, which picks the action by view id.
        themeRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        backgroundRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        textColorRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        styleRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        backButton.setOnClickListener(YL_LyricalVideoEditActivity.this);
        backButtonSecond.setOnClickListener(YL_LyricalVideoEditActivity.this);
        nextButton.setOnClickListener(YL_LyricalVideoEditActivity.this);
        themeBackButton.setOnClickListener(YL_LyricalVideoEditActivity.this);
        textColorIcon.setOnClickListener(YL_LyricalVideoEditActivity.this);
        themeColorIcon.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionRandomRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionTopLeftRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionTopRightRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionBottomLeftRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        directionBottomRightRow.setOnClickListener(YL_LyricalVideoEditActivity.this);
        // Both colour icons start with the default image; tapping one switches it to the yellow
        // variant before its dialog opens.
        textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color));
        themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color));
        try {
            // When the track ends, isPlaying is flipped, the preview stops and the button is
            // shown. Since stopPlayback releases the player, pressing play again goes through
            // refreshPreview and a newly created player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        isPlaying = !isPlaying;
                        try {
                            stopPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playPauseButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the preview area only toggles the button: while playing, it hides a visible
        // button; when the button is hidden, it shows it with the pause icon. Playback itself is
        // not changed.
        playPauseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playPauseButton.getVisibility() == View.VISIBLE) {
                        if (isPlaying) {
                            playPauseButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_pausebutton);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A visible button is a toggle. While playing, it shows the play icon and stops the
        // preview. While stopped, it shows the pause icon, restarts, and hides itself. A tap that
        // reaches a hidden button only shows it again.
        playPauseButton.setOnClickListener(v -> {
            if (playPauseButton.getVisibility() == View.VISIBLE) {
                if (isPlaying) {
                    playPauseButton.setImageResource(R.drawable.ic_playbutton);

                    try {
                        isPlaying = !isPlaying;
                        try {
                            stopPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playPauseButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_pausebutton);
                    try {
                        isPlaying = !isPlaying;
                        // Resuming goes through refreshPreview, so the preview starts again from
                        // page 0 and the music from its beginning rather than from where it
                        // stopped.
                        refreshPreview();
                        playPauseButton.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                playPauseButton.setVisibility(View.VISIBLE);

            }
        });
        // Mutes the music stream device-wide and swaps which volume icon is visible; the off
        // icon's listener below reverses both.
        volumeOnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                volumeOffIcon.setVisibility(View.VISIBLE);
                volumeOnIcon.setVisibility(View.GONE);
            }
        });
        volumeOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                volumeOffIcon.setVisibility(View.GONE);
                volumeOnIcon.setVisibility(View.VISIBLE);
            }
        });
        // Opens the image picker on top of this screen without stopping the preview; onPause and
        // onStop stop it when the new screen covers this one.
        galleryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YL_LyricalVideoEditActivity.this, YL_LyricalImagePickerActivity.class);
                startActivity(intent);
            }
        });
        // The cap icon reflects the ThemeUtils.isCapAll flag at start-up.
        if (ThemeUtils.isCapAll) {
            capIcon.setImageResource(R.drawable.ic_capall);
        } else {
            capIcon.setImageResource(R.drawable.ic_cap);
        }
        // Flips ThemeUtils.isCapAll, saves it, updates the icon and restarts the preview so the
        // next pages build their lines with the new setting.
        capRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ThemeUtils.isCapAll) {
                    ThemeUtils.isCapAll = false;
                } else {
                    ThemeUtils.isCapAll = true;
                }
                // Saved under file "CapAll_SettingL" and key "CapAll_" with apply, which writes
                // asynchronously.
                getSharedPreferences("CapAll_SettingL", MODE_PRIVATE).edit().putBoolean("CapAll_", ThemeUtils.isCapAll).apply();
                if (ThemeUtils.isCapAll) {
                    capIcon.setImageResource(R.drawable.ic_capall);
                } else {
                    capIcon.setImageResource(R.drawable.ic_cap);
                }
                refreshPreview();
            }
        });
        loveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loves);
        likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like);
        // Theme 0 starts with the like bitmap in ThemeState.previewBitmap; applyThemeChoice
        // changes it for themes 6, 9 and 11.
        ThemeState.previewBitmap = likeBitmap;
        // Flipped on every creation, so with directionIndex 0 theme 7 switches between the
        // crossCome1 and crossCome4 entrances from one activity instance to the next.
        ThemeUtils.isAltStyle = !ThemeUtils.isAltStyle;
        // First start of the preview; the first page step runs 100 ms later.
        startPlayback();
        // Each of these back controls only hides its own panel and leaves playback as it is.
        findViewById(R.id.theme_back_colorpicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textColorPanel.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.textDirection_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDirectionPanel.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.textDirection_lystyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themePanel.setVisibility(View.GONE);
            }
        });
        Log.e("gatewith", previewPager.getLayoutParams().height + "hight" + previewPager.getLayoutParams().width);

    }

    /**
     * Restarts the preview with the current settings. isThemeReady is held false while the adapter
     * is reset, then stopPlayback clears old steps, effects and the player, and startPlayback
     * begins again from page 0. A failure in stopPlayback is logged and startPlayback still runs.
     */
    public void refreshPreview() {
        try {
            isThemeReady = false;
            lyricalBitmaps.clear();
            lyricalBitmaps = new ArrayList<Bitmap>();
            previewPager.setAdapter(themePagerAdapter);
            isThemeReady = true;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open theme panel, playing topToOriginalAnim on it; only when that panel
     * is hidden does back go to the default dispatcher.
     */
    @Override
    public void onBackPressed() {
        if (themePanel.getVisibility() == View.VISIBLE) {
            themePanel.setVisibility(View.GONE);
            if (topToOriginalAnim != null) {
                topToOriginalAnim.cancel();
            }
            themePanel.startAnimation(topToOriginalAnim);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }



    /**
     * Opens the save screen and leaves this activity on the stack; the callers in onClick stop
     * playback before calling this.
     */
    public void openSaveScreen() {
        Intent intent = new Intent(getApplicationContext(), YL_LyricalSaveActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the selectable fonts in a fixed order that defines their list positions. The list is
     * replaced before the first add, so if an asset fails to load, the fonts already added stay
     * and the rest are skipped.
     */
    public void loadFonts() {
        try {
            fontList = new ArrayList<Typeface>();
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/default_font.ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (2).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (3).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (5).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (6).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (6).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (7).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (7).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (8).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (8).TTF"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (9).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (10).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (11).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (12).TTF"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (13).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (14).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (15).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (16).TTF"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (17).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (18).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (19).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (20).TTF"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (21).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (22).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (23).TTF"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (24).ttf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (4).otf"));
            fontList.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (5).otf"));

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Horizontal list of font samples, one per fontList entry, drawn in each font's own typeface.
     */
    public class FontListAdapter extends RecyclerView.Adapter {
        public Context context;

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontLabel;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontLabel = (TextView) itemView.findViewById(R.id.tv_font);
            }
        }

        /**
         * The context is used only to get a LayoutInflater for the item views.
         */
        public FontListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.yl_lyrical_item_recyler_font_florance, parent, false);
            return new YL_LyricalVideoEditActivity.FontListAdapter.FontViewHolder(v);
        }

        /**
         * Each item shows its fontList typeface at the same position. FontClickListener gets this
         * adapter and that position, so list order and font order must match.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((FontViewHolder) holder).fontLabel.setTypeface(fontList.get(position));
            ((FontViewHolder) holder).fontLabel.setOnClickListener(new FontClickListener(this,position));
        }

        /**
         * The count follows fontList, which loadFonts may leave shorter if an asset fails to load.
         */
        @Override
        public int getItemCount() {
            return fontList.size();
        }


    }

    /**
     * Stops everything the preview runs: queued page steps, the music player, view animations on
     * the lyric lines, particle emitters, the rainbow animator and the typewriter. Each step has
     * its own try so one failure does not block the rest. It is safe to call repeatedly, and it
     * leaves the released player in the mediaPlayer field.
     */
    public void stopPlayback() {
        try {
            // Removing all callbacks and then swapping in a new Handler means no step queued
            // before this call can still run, even one posted while it was executing.
            themeCycleHandler.removeCallbacks(themeCycleRunnable);
            themeCycleHandler.removeCallbacksAndMessages(null);
            themeCycleHandler = null;
            themeCycleHandler = new Handler();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            try {
                // Clearing animations returns the lyric lines to their rest state, so a restart
                // does not show a half-finished entrance.
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].clearAnimation();
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].clearAnimation();
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].clearAnimation();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Stopped emitters are removed from the list so none of them is stopped again on a
                // later call.
                if (animators.size() != 0) {
                    for (EmitterHandle emitter : animators) {
                        emitter.stop();
                    }
                    animators.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (textColorAnimator != null) {
                    textColorAnimator.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Removes queued typewriter ticks. An already running tick can still post one
                // more, which the next applyTextAnimation call removes.
                if (typewriterHandler != null && typewriterRunnable != null) {
                    typewriterHandler.removeCallbacks(typewriterRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the preview from page 0: resets the play flags, queues the first page step after 100
     * ms, hides the play button and starts the music from the beginning. Themes 6, 9 and 11 also
     * get a particle emitter. Every path that creates a player also installs a completion listener
     * that stops the preview when the track ends.
     */
    public void startPlayback() {
        try {
            pageIndex = 0;
            isPaused = true;
            isPlaying = true;
            // The 100 ms delay lets the adapter reset before this call settle before the first
            // page step runs.
            themeCycleHandler.postDelayed(themeCycleRunnable, 100);
            playPauseButton.setVisibility(View.INVISIBLE);
            try {
                // After stopPlayback the field still holds a released player, so seekTo throws
                // IllegalStateException and control jumps to the catch below, which creates a new
                // player. A player that was never released is simply rewound and started.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    // Themes 6, 9 and 11 clear ThemeState.suppressParticles and add a new emitter
                    // over animationContainer using rainbowColors. The other themes stop and clear
                    // any emitter left from before.
                    if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                        try {
                            ThemeState.suppressParticles = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        animators.add(ParticleFactory.createBuilder(animationContainer, rainbowColors).build());
                    } else {
                        try {
                            if (animators.size() != 0) {
                                try {
                                    for (EmitterHandle emitter : animators) {
                                        emitter.stop();
                                    }
                                    animators.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Runs only when no player was ever created. It builds one from
                    // backgroundMusicUri and gives it the same completion behaviour as the catch
                    // path below.
                    try {
                        mediaPlayer = MediaPlayer.create(YL_LyricalVideoEditActivity.this, Uri.parse(LanguageFragment.backgroundMusicUri));
                        mediaPlayer.start();
                        if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                            try {
                                ThemeState.suppressParticles = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            animators.add(ParticleFactory.createBuilder(animationContainer, rainbowColors).build());
                        } else {
                            try {
                                if (animators.size() != 0) {
                                    try {
                                        for (EmitterHandle emitter : animators) {
                                            emitter.stop();
                                        }
                                        animators.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // On completion: flip isPlaying, stop the preview, show the button and
                        // stop the remaining emitters. A failure in the first part returns before
                        // the emitter cleanup.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                try {
                                    isPlaying = !isPlaying;
                                    try {
                                        stopPlayback();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    playPauseButton.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    if (animators.size() != 0) {
                                        try {
                                            for (EmitterHandle emitter : animators) {
                                                emitter.stop();
                                            }
                                            animators.clear();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer = MediaPlayer.create(YL_LyricalVideoEditActivity.this, Uri.parse(LanguageFragment.backgroundMusicUri));
                mediaPlayer.start();
                if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                    try {
                        ThemeState.suppressParticles = false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    animators.add(ParticleFactory.createBuilder(animationContainer, rainbowColors).build());
                } else {
                    try {
                        if (animators.size() != 0) {
                            try {
                                for (EmitterHandle emitter : animators) {
                                    emitter.stop();
                                }
                                animators.clear();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            isPlaying = !isPlaying;
                            try {
                                stopPlayback();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            playPauseButton.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (animators.size() != 0) {
                                try {
                                    for (EmitterHandle emitter : animators) {
                                        emitter.stop();
                                    }
                                    animators.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Span that paints text with a moving horizontal rainbow gradient. Because it implements
     * UpdateAppearance, text layout treats it as changing only how glyphs look, and
     * updateDrawState runs each time the text is drawn.
     */
    public static class RainbowColorSpan extends CharacterStyle implements UpdateAppearance {

        /**
         * Colours read from the R.array.rainbow resource; their count also sets the gradient's
         * length.
         */
        public final int[] rainbowColorArray;
        public Matrix gradientMatrix = new Matrix();
        /**
         * Created lazily on the first draw and then reused, so its length is fixed by the text
         * size at that first draw.
         */
        public Shader gradientShader = null;
        /**
         * Offset in gradient lengths, written by COLOR_SPAN_FLOAT_PROPERTY while the theme-6
         * animator runs from 0 to 100.
         */
        public float gradientProgress = 0;

        public RainbowColorSpan(Context applicationContext) {
            this.rainbowColorArray = applicationContext.getResources().getIntArray(R.array.rainbow);

        }

        /**
         * The gradient spans textSize × colour count pixels. With 40 px text and 5 colours it is
         * 200 px long, and a progress of 1.5 shifts it 300 px. MIRROR tiling reflects the gradient
         * back and forth beyond its length, so any shift still fills the glyphs with colour.
         */
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);
            float height = tp.getTextSize() * rainbowColorArray.length;
            if (gradientShader == null) {
                gradientShader = new LinearGradient(0, 0, 0, height, rainbowColorArray, null, Shader.TileMode.MIRROR);
            }
            gradientMatrix.reset();
            // The gradient is built along the y axis; rotating it by 90 degrees makes the colours
            // change across the text instead of down it.
            gradientMatrix.setRotate(90);
            // The translation is applied after the rotation, so the shift runs along the text's x
            // axis.
            gradientMatrix.postTranslate(height * gradientProgress, 0);
            gradientShader.setLocalMatrix(gradientMatrix);
            tp.setShader(gradientShader);
        }
    }

    /**
     * Lets ObjectAnimator read and write RainbowColorSpan.gradientProgress directly, with no
     * reflective setter lookup.
     */
    public static final    Property<RainbowColorSpan, Float> COLOR_SPAN_FLOAT_PROPERTY = new Property<RainbowColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowColorSpan object) {
            return object.gradientProgress;
        }

        @Override
        public void set(RainbowColorSpan object, Float value) {
            object.gradientProgress = value;
        }
    };

    /**
     * Dispatches on view id. Tab rows switch which panel is visible and which tab is highlighted.
     * Direction rows set directionIndex and restart the preview. Next and back stop playback
     * before leaving. The colour icons open picker dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stops playback before finishing, so no queued step or player outlives the activity.
            case R.id.titleappbar:
                try {
                    stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            // Opens the theme panel and stops the preview. It stays stopped until a theme is
            // applied or play is pressed. The tab highlight works the same way for all five tabs:
            // the tab's own icon is hidden, its selection icon is shown and its label takes
            // R.color.select.
            case R.id.lv_theme: {
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                stopPlayback();
                textDirectionPanel.setVisibility(View.GONE);
                textStylePanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                themeTabIcon.setVisibility(View.GONE);
                backgroundTabIcon.setVisibility(View.VISIBLE);
                textColorTabIcon.setVisibility(View.VISIBLE);
                styleTabIcon.setVisibility(View.VISIBLE);
                positionTabIcon.setVisibility(View.VISIBLE);
                selectIconFirst.setVisibility(View.VISIBLE);
                selectIconSecond.setVisibility(View.GONE);
                selectIconThird.setVisibility(View.GONE);
                selectIconFourth.setVisibility(View.GONE);
                selectIconFifth.setVisibility(View.GONE);
                themeLabelText.setTextColor(getApplicationContext().getColor(R.color.select));
                colorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                textColorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                styleLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                positionLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                themePanel.setVisibility(View.VISIBLE);
                if (bottomToOriginalAnim != null) {
                    bottomToOriginalAnim.cancel();
                }
                themePanel.startAnimation(bottomToOriginalAnim);
            }
            break;
            // Stops the preview before opening the save screen, so music and page steps do not
            // continue behind it.
            case R.id.iv_next:
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openSaveScreen();
                break;
            case R.id.tv_next: {
                try {
                    stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openSaveScreen();
            }
            break;
            case R.id.iv_back:
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));

                try {
                    stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            // Closes the theme panel only if it is open; otherwise the tap just plays the bounce
            // animation.
            case R.id.iv_back1:
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));

                if (themePanel.getVisibility() == View.VISIBLE) {
                    themePanel.setVisibility(View.GONE);
                    if (topToOriginalAnim != null) {
                        topToOriginalAnim.cancel();
                    }
                    themePanel.startAnimation(topToOriginalAnim);
                }
                break;
            case R.id.theme_back:
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));

                try {
                    themeAdapterPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Shows the background panel and only now attaches backgroundColorListener, so slider
            // changes restart the preview with the new background.
            case R.id.lv_color: {
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    themeTabIcon.setVisibility(View.VISIBLE);
                    backgroundTabIcon.setVisibility(View.GONE);
                    textColorTabIcon.setVisibility(View.VISIBLE);
                    styleTabIcon.setVisibility(View.VISIBLE);
                    positionTabIcon.setVisibility(View.VISIBLE);
                    selectIconFirst.setVisibility(View.GONE);
                    selectIconSecond.setVisibility(View.VISIBLE);
                    selectIconThird.setVisibility(View.GONE);
                    selectIconFourth.setVisibility(View.GONE);
                    selectIconFifth.setVisibility(View.GONE);
                    backgroundColorPanel.setVisibility(View.VISIBLE);
                    textDirectionPanel.setVisibility(View.GONE);
                    themePanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.GONE);
                    themeLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    colorLabelText.setTextColor(getApplicationContext().getColor(R.color.select));
                    textColorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    styleLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    positionLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    int selectorColor = Color.BLUE;
                    colorPickerBackground.setSelectorColor(selectorColor);
                    colorPickerBackground.setListener(backgroundColorListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Shows the text-colour panel and attaches textColorListener; each change goes through
            // setPreviewColor.
            case R.id.lv_text_color: {
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    textDirectionPanel.setVisibility(View.GONE);
                    textStylePanel.setVisibility(View.GONE);
                    themePanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.VISIBLE);
                    backgroundColorPanel.setVisibility(View.GONE);
                    themeTabIcon.setVisibility(View.VISIBLE);
                    backgroundTabIcon.setVisibility(View.VISIBLE);
                    textColorTabIcon.setVisibility(View.GONE);
                    styleTabIcon.setVisibility(View.VISIBLE);
                    positionTabIcon.setVisibility(View.VISIBLE);
                    selectIconFirst.setVisibility(View.GONE);
                    selectIconSecond.setVisibility(View.GONE);
                    selectIconThird.setVisibility(View.VISIBLE);
                    selectIconFourth.setVisibility(View.GONE);
                    selectIconFifth.setVisibility(View.GONE);
                    themeLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    colorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    textColorLabelText.setTextColor(getApplicationContext().getColor(R.color.select));
                    styleLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    positionLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    int selectorColor = Color.BLUE;
                    colorPickerTextColor.setSelectorColor(selectorColor);
                    colorPickerTextColor.setListener(textColorListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Shows the style panel without touching playback; the font list inside it is driven
            // by FontClickListener.
            case R.id.lv_style: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    textDirectionPanel.setVisibility(View.GONE);
                    textStylePanel.setVisibility(View.VISIBLE);
                    themeTabIcon.setVisibility(View.VISIBLE);
                    backgroundTabIcon.setVisibility(View.VISIBLE);
                    textColorTabIcon.setVisibility(View.VISIBLE);
                    styleTabIcon.setVisibility(View.GONE);
                    positionTabIcon.setVisibility(View.VISIBLE);
                    selectIconFirst.setVisibility(View.GONE);
                    selectIconSecond.setVisibility(View.GONE);
                    selectIconThird.setVisibility(View.GONE);
                    selectIconFourth.setVisibility(View.VISIBLE);
                    selectIconFifth.setVisibility(View.GONE);
                    themePanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.GONE);
                    backgroundColorPanel.setVisibility(View.GONE);
                    themeLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    colorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    textColorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                    styleLabelText.setTextColor(getApplicationContext().getColor(R.color.select));
                    positionLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Each direction row stores its index, restarts the preview so the next page uses it,
            // and closes the direction panel.
            case R.id.lv_direction_random: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    directionIndex = 0;
                    refreshPreview();
                    textDirectionPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.lv_direction_top_left: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    directionIndex = 1;
                    refreshPreview();
                    textDirectionPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.lv_direction_top_right: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    directionIndex = 2;
                    refreshPreview();
                    textDirectionPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.lv_direction_bottom_left: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    directionIndex = 3;
                    refreshPreview();
                    textDirectionPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.lv_direction_bottom_right: {

                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                try {
                    directionIndex = 4;
                    refreshPreview();
                    textDirectionPanel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;
            // Opens the direction panel unless theme 3 is active. That theme uses the alternating
            // swipe animation, which ignores directionIndex, so a toast is shown instead.
            case R.id.lv_position:
                v.startAnimation(AnimationUtils.loadAnimation(YL_LyricalVideoEditActivity.this, R.anim.bouncetouch));
                textStylePanel.setVisibility(View.GONE);
                themePanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                themeTabIcon.setVisibility(View.VISIBLE);
                backgroundTabIcon.setVisibility(View.VISIBLE);
                textColorTabIcon.setVisibility(View.VISIBLE);
                styleTabIcon.setVisibility(View.VISIBLE);
                positionTabIcon.setVisibility(View.GONE);
                selectIconFirst.setVisibility(View.GONE);
                selectIconSecond.setVisibility(View.GONE);
                selectIconThird.setVisibility(View.GONE);
                selectIconFourth.setVisibility(View.GONE);
                selectIconFifth.setVisibility(View.VISIBLE);
                themeLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                colorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                textColorLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                styleLabelText.setTextColor(getApplicationContext().getColor(R.color.text_editing));
                positionLabelText.setTextColor(getApplicationContext().getColor(R.color.select));
                if (themeIndex != 3) {
                    textDirectionPanel.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();

                }

                break;
            // Opens a colour dialog for the text background, built with the value 4 as its second
            // argument. Done applies the colour through the same sequence as
            // backgroundColorListener, and Cancel only dismisses the dialog.
            case R.id.theamcolor_ic: {
                themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_yellow));

                ColorPickerDialogBuilder backgroundDialogBuilder = new ColorPickerDialogBuilder(YL_LyricalVideoEditActivity.this, 4);
                backgroundDialogBuilder.setTitle("Text Background Color");
                LyricalColorPickerView backgroundPickerView = backgroundDialogBuilder.colorPickerView;
                if (backgroundPickerView != null) {
                    // Preference name "background" is passed to the picker view; the text-colour
                    // dialog below uses "Test".
                    backgroundPickerView.setPreferenceName("background");
                }
                backgroundDialogBuilder.alphaSliderVisible = false;
                backgroundDialogBuilder.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        try {
                            BaseUtils.saveColor(YL_LyricalVideoEditActivity.this, envelope.color);
                            try {
                                stopPlayback();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same conversion as the slider: RGB kept, alpha forced to 0x80.
                            backgroundColor = (envelope.color & 0xFFFFFF) | 0x80000000;
                            isThemeReady = false;
                            lyricalBitmaps.clear();
                            lyricalBitmaps = new ArrayList<Bitmap>();
                            previewPager.setAdapter(themePagerAdapter);
                            lyricalTextContainer.removeAllViews();
                            lyricalTextContainer.removeAllViewsInLayout();
                            isThemeReady = true;
                            startPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                backgroundDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                backgroundDialogBuilder.colorPickerView.setFlagView(new LyricalFlagView(YL_LyricalVideoEditActivity.this, R.layout.yl_lyrical_flag_layout));
                backgroundDialogBuilder.show();
            }
            break;

            // Text-colour dialog: Done stores the picked colour in textColor and restarts the
            // preview; Cancel only dismisses.
            case R.id.rl_textcolor:
                textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_yellow));
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(YL_LyricalVideoEditActivity.this, R.style.DialogeTheme);
                colorPickerDialogBuilder.setTitle("Text Color");
                LyricalColorPickerView textPickerView = colorPickerDialogBuilder.colorPickerView;
                if (textPickerView != null) {
                    textPickerView.setPreferenceName("Test");
                }
                colorPickerDialogBuilder.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        try {
                            textColor = envelope.color;
                            refreshPreview();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
                colorPickerDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                colorPickerDialogBuilder.colorPickerView.setFlagView(new LyricalFlagView(YL_LyricalVideoEditActivity.this, R.layout.yl_lyrical_flag_layout));
                colorPickerDialogBuilder.show();


                break;


        }
    }

    /**
     * Applies theme 0 to 11. Each branch stops playback, sets the theme's colours and themeIndex,
     * lowers isThemeReady and picks the pager transformer; then the shared tail rebuilds the
     * adapter and restarts. Themes 6, 7 and 9 leave backgroundColor as it was, and theme 0 puts
     * back the white text and the default background.
     */
    public void applyThemeChoice(int theme) {
        Boolean tmpIsThemeReady = false;
        if (theme == 0) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = Color.WHITE;
            backgroundColor = Integer.MIN_VALUE;
            themeIndex = 0;
            // isThemeReady is lowered before the adapter is reset, so any page step still running
            // returns early.
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 6) {
            ThemeState.previewBitmap = likeBitmap;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            themeIndex = 6;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 11) {
            ThemeState.previewBitmap = loveBitmap;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Theme 11 first reads R.color.theme11text and then sets Color.BLACK; the second
            // assignment is the one that stays.
            textColor = getResources().getColor(R.color.theme11text);
            themeIndex = 11;
            textColor = Color.BLACK;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 1) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme1text);
            backgroundColor = getResources().getColor(R.color.theme1back);
            themeIndex = 1;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            // Theme 1 uses ZoomInTransformer, theme 2 CrossFadeTransformer, theme 3
            // ScaleInOutTransformer, theme 4 FlipVerticalTransformer and theme 5
            // CubeInTransformer; all other themes use PlainSlideTransformer.
            previewPager.setPageTransformer(true, new ZoomInTransformer());
        } else if (theme == 2) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme2text);
            backgroundColor = getResources().getColor(R.color.theme2back);
            themeIndex = 2;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new CrossFadeTransformer());
        } else if (theme == 3) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme3text);
            backgroundColor = getResources().getColor(R.color.theme3back);
            themeIndex = 3;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new ScaleInOutTransformer());
        } else if (theme == 4) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme4text);
            backgroundColor = getResources().getColor(R.color.theme4back);
            themeIndex = 4;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new FlipVerticalTransformer());
        } else if (theme == 5) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme5text);
            backgroundColor = getResources().getColor(R.color.theme5back);
            themeIndex = 5;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new CubeInTransformer());
        } else if (theme == 7) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme7text);
            themeIndex = 7;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 8) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme8text);
            backgroundColor = getResources().getColor(R.color.theme8back);
            themeIndex = 8;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 9) {
            ThemeState.previewBitmap = likeBitmap;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme9text);
            themeIndex = 9;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else if (theme == 10) {
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme10text);
            backgroundColor = getResources().getColor(R.color.theme10back);
            themeIndex = 10;
            isThemeReady = tmpIsThemeReady;
            lyricalBitmaps = FileNameBuilder.copyOf(lyricalBitmaps);
            previewPager.setPageTransformer(true, new PlainSlideTransformer());
        } else {
            playPauseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // Shared tail: reset the adapter so pages rebuild with the new transformer, raise
        // isThemeReady, restart from page 0 and keep the play button hidden.
        previewPager.setAdapter(themePagerAdapter);
        isThemeReady = true;
        startPlayback();
        playPauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the entrance animation numbered animIndex, which themeCycleRunnable picks per theme, on
     * the current page's lyric lines. It first cancels the rainbow animator and the typewriter, so
     * effects from the previous page never overlap. Case 0 chooses again by themeIndex; cases 1 to
     * 6 each serve one theme.
     */
    public void applyTextAnimation(int animIndex) {

        try {
            if (textColorAnimator != null) {
                try {
                    textColorAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (typewriterHandler != null && typewriterRunnable != null) {
                try {
                    typewriterHandler.removeCallbacks(typewriterRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (animIndex) {
            case 0:
                // Theme 6 puts a rainbow span over the whole first line and animates its progress;
                // lines two and three fade in over 2.5 s.
                if (themeIndex == 6) {
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        final String lyricalWords = lyricalTextViews[0].getText().toString();
                        final RainbowColorSpan span = new RainbowColorSpan(this);
                        final SpannableString ss = new SpannableString(lyricalWords);
                        ss.setSpan(span, 0, lyricalWords.length(), 0);
                        // Progress goes from 0 to 100 over 180,000 ms, and repeat count 1 plays it
                        // twice, so the gradient drifts by 100 lengths in each 3-minute run. Page
                        // steps every 3.5 s cancel and recreate it long before that.
                        textColorAnimator = ObjectAnimator.ofFloat(span, COLOR_SPAN_FLOAT_PROPERTY, 0, 100);
                        textColorAnimator.setEvaluator(new FloatEvaluator());
                        textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Setting the same spannable again on every frame makes the
                                // TextView redraw, which calls updateDrawState with the new
                                // progress.
                                lyricalTextViews[0].setText(ss);
                            }
                        });

                        textColorAnimator.setInterpolator(new LinearInterpolator());
                        textColorAnimator.setDuration(180000);
                        textColorAnimator.setRepeatCount(1);
                        textColorAnimator.start();
                        if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {

                            TechniqueAnimator.Builder builder4 = TechniqueAnimator.animate(Technique.FadeIn);
                            builder4.duration = 2500L;
                            builder4.playOn(lyricalTextViews[1]);
                            if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                                TechniqueAnimator.Builder builder5 = TechniqueAnimator.animate(Technique.FadeIn);
                                builder5.duration = 2500L;
                                builder5.playOn(lyricalTextViews[2]);
                            }
                        }
                    }
                } else if (themeIndex == 7) {
                    // Theme 7 uses a cross-entrance chosen by direction: 1 to 4 map to crossCome1
                    // to crossCome4. Direction 0 uses crossCome1 or crossCome4 depending on
                    // ThemeUtils.isAltStyle. Only the first line is animated.
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!ThemeUtils.isAltStyle) {
                                lyricalTextViews[0].startAnimation(crossCome1Anim);
                            } else {
                                lyricalTextViews[0].startAnimation(crossCome4Anim);
                            }

                        } else if (directionIndex == 1) {
                            lyricalTextViews[0].startAnimation(crossCome1Anim);
                        } else if (directionIndex == 2) {
                            lyricalTextViews[0].startAnimation(crossCome2Anim);
                        } else if (directionIndex == 3) {
                            lyricalTextViews[0].startAnimation(crossCome3Anim);
                        } else if (directionIndex == 4) {
                            lyricalTextViews[0].startAnimation(crossCome4Anim);
                        }
                    }
                } else if (themeIndex == 8) {
                    // Theme 8 plays the same centre zoom-rotate animation on the first line for
                    // every direction value.
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!ThemeUtils.isAltStyle) {
                                lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                            } else {
                                lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                            }

                        } else if (directionIndex == 1) {
                            lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                        } else if (directionIndex == 2) {
                            lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                        } else if (directionIndex == 3) {
                            lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                        } else if (directionIndex == 4) {
                            lyricalTextViews[0].startAnimation(centerZoomRotateAnim);
                        }
                    }
                } else if (themeIndex == 9) {
                    // Theme 9 starts the typewriter on the first line. The counter is reset first,
                    // and a new handler is created so the ticks run on a fresh queue.
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        themeCounter = 0;
                        lyricalText = lyricalTextViews[0].getText().toString();
                        int textSize = lyricalText.length();
                        int animationTime = 2500;
                        // Total reveal time depends on length. Over 40 characters gives 1500 ms,
                        // 31 to 39 give 2000 ms, and 40 or fewer than 31 give 2500 ms, since
                        // exactly 40 fails both tests.
                        if (textSize > 40) {
                            animationTime = 1500;
                        } else if (textSize < 40 && textSize > 30) {
                            animationTime = 2000;
                        } else {
                            animationTime = 2500;
                        }
                        // Integer division spreads the total over the characters. 20 characters
                        // give 2500 / 20 = 125 ms per tick; 35 give 2000 / 35 = 57 ms, with the
                        // remainder dropped.
                        typewriterDelay = animationTime / lyricalText.length();
                        typewriterHandler = new Handler();
                        typewriterHandler.post(typewriterRunnable);
                    }
                } else if (themeIndex == 10) {
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!ThemeUtils.isAltStyle) {
                                lyricalTextViews[0].startAnimation(zoomInTextAnim);
                            } else {
                                lyricalTextViews[0].startAnimation(zoomInTextAnim);
                            }

                        } else if (directionIndex == 1) {
                            lyricalTextViews[0].startAnimation(zoomInTextAnim);
                        } else if (directionIndex == 2) {
                            lyricalTextViews[0].startAnimation(zoomInTextAnim);
                        } else if (directionIndex == 3) {
                            lyricalTextViews[0].startAnimation(zoomInTextAnim);
                        } else if (directionIndex == 4) {
                            lyricalTextViews[0].startAnimation(zoomInTextAnim);
                        }
                    }
                } else if (themeIndex == 11) {
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        lyricalTextViews[0].startAnimation(zoomOutTextAnim);
                    }
                } else {
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        TechniqueAnimator.Builder builder1 = TechniqueAnimator.animate(Technique.FadeIn);
                        builder1.duration = 2500L;
                        builder1.playOn(lyricalTextViews[0]);
                        if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {

                            TechniqueAnimator.Builder builder2 = TechniqueAnimator.animate(Technique.FadeIn);
                            builder2.duration = 2500L;
                            builder2.playOn(lyricalTextViews[1]);
                            if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                                TechniqueAnimator.Builder builder3 = TechniqueAnimator.animate(Technique.FadeIn);
                                builder3.duration = 2500L;
                                builder3.playOn(lyricalTextViews[2]);
                            }
                        }
                    }
                }
                break;
            // Theme 1 left-hand entrance: the first and third lines use head_in and the second
            // uses hand_come_left. The second block sets lines one and two again and also covers
            // line three; a later startAnimation on a view replaces the earlier one.
            case 1:
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].startAnimation(headInAnim);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].startAnimation(handComeLeftAnim);
                    }
                }
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].startAnimation(headInAnim);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].startAnimation(handComeLeftAnim);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            // Theme 1 right-hand entrance: same as case 1, but the second line uses
            // hand_come_right.
            case 2:
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].startAnimation(headInAnim);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].startAnimation(handComeRightAnim);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            // Theme 2: every present line plays the fade-in-out arrow animation.
            case 3:
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    lyricalTextViews[0].startAnimation(arrowFadeAnim);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                        lyricalTextViews[1].startAnimation(arrowFadeAnim);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            lyricalTextViews[2].startAnimation(arrowFadeAnim);
                        }
                    }
                }
                break;
            // Theme 3: isPaused alternates the direction page by page. startPlayback leaves it
            // true, so page 0 swipes right, page 1 left, page 2 right, and so on.
            case 4:
                if (isPaused) {
                    isPaused = false;
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        lyricalTextViews[0].startAnimation(swipeRightAnim);
                        if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                            lyricalTextViews[1].startAnimation(swipeRightAnim);
                            if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                                lyricalTextViews[2].startAnimation(swipeRightAnim);
                            }
                        }
                    }
                } else {
                    isPaused = true;
                    if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                        lyricalTextViews[0].startAnimation(swipeLeftAnim);
                        if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {
                            lyricalTextViews[1].startAnimation(swipeLeftAnim);
                            if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                                lyricalTextViews[2].startAnimation(swipeLeftAnim);
                            }
                        }
                    }
                }
                break;
            // Theme 4: each present line plays a 700 ms rubber-band effect.
            case 5:
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    TechniqueAnimator.Builder builder1 = TechniqueAnimator.animate(Technique.RubberBand);
                    builder1.duration = 700L;
                    builder1.playOn(lyricalTextViews[0]);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {

                        TechniqueAnimator.Builder builder2 = TechniqueAnimator.animate(Technique.RubberBand);
                        builder2.duration = 700L;
                        builder2.playOn(lyricalTextViews[1]);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            TechniqueAnimator.Builder builder3 = TechniqueAnimator.animate(Technique.RubberBand);
                            builder3.duration = 700L;
                            builder3.playOn(lyricalTextViews[2]);
                        }
                    }
                }
                break;
            // Theme 5: each present line fades in over 2.5 s, the same as the theme-0 default.
            case 6:
                if (lyricalTextViews != null && lyricalTextViews[0] != null) {
                    TechniqueAnimator.Builder builder1 = TechniqueAnimator.animate(Technique.FadeIn);
                    builder1.duration = 2500L;
                    builder1.playOn(lyricalTextViews[0]);
                    if (lyricalTextViews.length > 1 && lyricalTextViews[1] != null) {

                        TechniqueAnimator.Builder builder2 = TechniqueAnimator.animate(Technique.FadeIn);
                        builder2.duration = 2500L;
                        builder2.playOn(lyricalTextViews[1]);
                        if (lyricalTextViews.length > 2 && lyricalTextViews[2] != null) {
                            TechniqueAnimator.Builder builder3 = TechniqueAnimator.animate(Technique.FadeIn);
                            builder3.duration = 2500L;
                            builder3.playOn(lyricalTextViews[2]);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Leaving the screen releases the player, stops the preview and shows the play button. Nothing
     * restarts on return, so the user must press play, which goes through refreshPreview.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            mediaPlayer.release();
            isPlaying = false;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resumes ads; playback stays stopped until the play button is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AdUtil.resumeAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown as onPause. It also runs when the activity is stopped without a preceding
     * pause, and releasing an already released player is allowed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mediaPlayer.release();
            isPlaying = false;
            try {
                stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the colour as the new text colour and restarts the preview so the next pages use it;
     * failures are logged and the preview may stay stopped.
     */
    public final void setPreviewColor(int color) {
        try {
            textColor = color;
            refreshPreview();
            Log.d("color", "color == " + color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a page transformer's simple class name, taken once in the constructor; toString
     * returns it, so a list of these items shows transformer names.
     */
    public static final class ThemeItem {
        public final String className;

        public ThemeItem(Class<? extends ViewPager.PageTransformer> pageTransformerClass) {
            this.className = pageTransformerClass.getSimpleName();
        }

        @Override
        public String toString() {
            return className;
        }
    }

    /**
     * Supplies the eight preview pages, one fragment per image; each fragment only receives its
     * 1-based position.
     */
    public final class ThemePagerAdapter extends FragmentPagerAdapter {
        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Eight pages, matching the eight file names in ThemePageFragment; themeCycleRunnable
            // also ends its cycle when pageIndex reaches this count.
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The position is stored 1-based, and the fragment subtracts 1 before indexing
            // imageNames.
            bundle.putInt("EXTRA_POSITION", position + 1);
            Fragment fragment = new ThemePageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Static so the fragment manager can recreate it with its no-argument constructor; all it
     * needs comes from its arguments bundle and BaseUtils.imagesFolderPath.
     */
    public static class ThemePageFragment extends Fragment {
        public BitmapFactory.Options options;
        /**
         * Image files expected in the images folder, indexed by page position 0 to 7.
         */
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        /**
         * Default decode options, so each image is decoded at full size.
         */
        public ThemePageFragment() {
            this.options = new BitmapFactory.Options();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // EXTRA_POSITION is 1-based: the adapter's position 0 arrives as 1 and loads "0.jpg",
            // and position 7 arrives as 8 and loads "7.jpg".
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.yl_lyrical_adepter_viewpager, container, false);
            try {
                ImageView iv = rl.findViewById(R.id.imageview);
                // Requests a garbage collection before decoding a full-size bitmap; the runtime
                // may ignore the request.
                System.gc();
                try {
                    // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                    // decoded, and that null is what gets handed on to ImageLoader.
                    Bitmap bitmap = BitmapFactory.decodeFile(BaseUtils.imagesFolderPath + "/" + imageNames[position - 1], options);
                    ImageLoader.with(getContext()).load(bitmap).into(iv);
                    Log.e("getwith", iv.getWidth() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return rl;
        }
    }

    /**
     * Horizontal list of theme icons; a tap on an item reaches ThemeClickListener with that item's
     * position.
     */
    public class ThemeListAdapter extends RecyclerView.Adapter {

        public ArrayList<Integer> themeResIds;

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView themeImage;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                themeImage = (ImageView) itemView.findViewById(R.id.imageview);
            }
        }

        public ThemeListAdapter(ArrayList<Integer> themeResIds) {
            this.themeResIds = themeResIds;
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item views come from FileNameBuilder.inflate with the parent and the theme item
            // layout.
            View v = FileNameBuilder.inflate(parent, R.layout.yl_magic_adepter_themes1, parent, false);
            return new ThemeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            themeViewHolder.themeImage.setImageResource(themeResIds.get(position));
            // A new listener is made on every bind, carrying this adapter and the bound position,
            // so a recycled view always reports its current position.
            themeViewHolder.itemView.setOnClickListener(new ThemeClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return themeResIds.size();
        }
    }

    /**
     * Adds the same spacing on every side of each item, in raw pixels.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacingPx;

        public SpacingDecoration(int spacingPx) {
            this.spacingPx = spacingPx;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first set is overwritten at once. With spacingPx 8, each item gets 8 px on all
            // sides, so two neighbouring items sit 16 px apart and the list edges get 8 px.
            outRect.set(0, 0, 0, 0);
            int spacing = spacingPx;
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

}

/*
 * Runs the text-entry panel of the lyrical photo editor. The user types text, picks a font from a
 * horizontal list, picks text and background colors from sliders or a dialog, and sets opacity on
 * a 0–255 seek bar. onCreate captures the host activity, which must be a
 * YL_LyricalPhotoEditorActivity, and onCreateView then binds the views and lists the fonts asset
 * folder. Tab taps in onClick swap which control is visible and call setActiveTab to mark the tab
 * icons. Choices are kept in textColor, bgColor and typeface and previewed on the EditText, and
 * Done hands them with the opacity to the activity's addTextSticker.
 */
package app.lyrical;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.naz013.colorslider.ColorSlider;

import java.io.IOException;

import app.lyrical.common.support.ColorEnvelope;
import app.lyrical.common.support.ColorEnvelopeListener;
import app.lyrical.common.support.ColorPickerDialogBuilder;
import app.lyrical.common.support.LyricalFlagView;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview.LyricalColorPickerView;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

public class AddTextFragment extends Fragment implements View.OnClickListener, FontAdapter.FontSelectListener {
    /**
     * Background color passed to addTextSticker; 0 is Color.TRANSPARENT until the user picks a
     * color.
     */
    public int bgColor = 0;
    public RecyclerView fm_filter_list;
    public ColorSlider textColorSlider;
    public ColorSlider colorSlider_bg;
    public float opacityFraction = 0.0f;
    public Context context;
    public String[] fonts;
    /**
     * Set only by show() and hide() and read by isFragmentShown(), so it does not follow
     * visibility changes made without these two methods.
     */
    public boolean isShown;
    public ImageView iv_Cancel;
    public ImageView iv_Done;
    public ImageView iv_alpha;
    public ImageView iv_alpha_sell;
    public ImageView iv_bg_color;
    public ImageView iv_bg_color_sell;
    public ImageView iv_style_shell;
    public ImageView iv_text_color;
    public ImageView iv_text_color_shell;
    public ImageView iv_textcolor;
    public ImageView iv_textcolor1;
    public LinearLayout ll_colorpicker;
    public LinearLayout ll_colorpicker2;
    public YL_LyricalPhotoEditorActivity lyricalPhotoEditorActivity;
    public LinearLayout rl_alpha;
    public LinearLayout rl_bg_color;
    public LinearLayout rl_layout;
    public LinearLayout rl_style;
    public LinearLayout rl_text_color;
    /**
     * Text color passed to addTextSticker; -1 is 0xFFFFFFFF, opaque white, until a color is
     * picked.
     */
    public int textColor = -1;
    public EditText textInput;
    public SeekBar textOpacityBar;
    /**
     * Font from onFontSelected; it stays null until the user taps a font and is passed as is to
     * addTextSticker.
     */
    public Typeface typeface;
    /**
     * Being static, it is shared by every instance and holds the most recent host from
     * onCreateView until reassigned.
     */
    public static Activity activity;

    public void hide() {
        this.isShown = false;
        // context is assigned in onCreate(). Calling this before onCreate(), or from a host that is
        // not a FragmentActivity, fails here.
        FragmentActivity mainActivity = (FragmentActivity) this.context;
        // commit() throws IllegalStateException if the activity has already saved its state, while
        // show() below uses commitAllowingStateLoss(), which does not throw but whose change can
        // be lost on restore.
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        transaction.commit();
    }

    public void show() {
        this.isShown = true;
        FragmentActivity mainActivity = (FragmentActivity) context;
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.show(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The font list is read through this.context, so onCreate() must have run before the view is
        // created.
        View inflate = layoutInflater.inflate(R.layout.yl_lyrical_fragment_add_text, viewGroup, false);
        if (inflate == null) {
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        }
        this.iv_Cancel = inflate.findViewById(R.id.iv_cancel_text);
        this.iv_Done = inflate.findViewById(R.id.iv_done_text);
        this.iv_text_color = inflate.findViewById(R.id.iv_textcolor);
        this.iv_bg_color = inflate.findViewById(R.id.iv_bgcolor);
        ImageView iv_style = inflate.findViewById(R.id.iv_style);
        this.iv_alpha = inflate.findViewById(R.id.tv_alpha);
        this.iv_alpha_sell = inflate.findViewById(R.id.tv_alpha_sell);
        this.iv_bg_color_sell = inflate.findViewById(R.id.iv_bgcolor_sell);
        this.iv_style_shell = inflate.findViewById(R.id.iv_style_shell);
        this.iv_text_color_shell = (ImageView) inflate.findViewById(R.id.iv_textcolor_shell);
        // The field names cross over: iv_textcolor is the rl_textcolor1 view, which opens the text
        // color dialog, and iv_textcolor1 is the rl_bg_color1 view, which opens the background
        // color dialog.
        this.iv_textcolor = inflate.findViewById(R.id.rl_textcolor1);
        this.iv_textcolor1 = inflate.findViewById(R.id.rl_bg_color1);
        activity=  requireActivity();
        this.textInput = (EditText) inflate.findViewById(R.id.ed_add_text);
        this.rl_bg_color = (LinearLayout) inflate.findViewById(R.id.rl_bg_color);
        this.rl_alpha = (LinearLayout) inflate.findViewById(R.id.rl_alpha);
        this.rl_style = (LinearLayout) inflate.findViewById(R.id.rl_style);
        this.rl_layout = (LinearLayout) inflate.findViewById(R.id.seekbarlini);
        this.rl_text_color = (LinearLayout) inflate.findViewById(R.id.rl_textcolor);
        this.ll_colorpicker = (LinearLayout) inflate.findViewById(R.id.colorpicktextcolor);
        this.ll_colorpicker2 = (LinearLayout) inflate.findViewById(R.id.backroundcolor);
        this.fm_filter_list = (RecyclerView) inflate.findViewById(R.id.recyclerView_font);
        RelativeLayout rl_style_adepter = (RelativeLayout) inflate.findViewById(R.id.rl_adepter);
        this.textOpacityBar = (SeekBar) inflate.findViewById(R.id.seekBar);
        TextView tv_textcolor = (TextView) inflate.findViewById(R.id.txt_textcolor);
        TextView tv_style = (TextView) inflate.findViewById(R.id.txt_style);
        TextView tv_bgcolor = (TextView) inflate.findViewById(R.id.txt_bgcolor);
        TextView tv_alpha = (TextView) inflate.findViewById(R.id.txt_alpha);
        this.textColorSlider = inflate.findViewById(R.id.ColorPickerView);
        this.colorSlider_bg = (ColorSlider) inflate.findViewById(R.id.ColorPickerView2);
        // Opacity spans the alpha range 0 to 255 and starts fully opaque; Done sends this progress
        // value, not opacityFraction.
        this.textOpacityBar.setMax(255);
        this.textOpacityBar.setProgress(255);
        this.iv_Cancel.setOnClickListener(this);
        this.iv_Done.setOnClickListener(this);
        this.textOpacityBar.setVisibility(View.VISIBLE);
        this.rl_bg_color.setOnClickListener(this);
        this.rl_text_color.setOnClickListener(this);
        this.rl_style.setOnClickListener(this);
        this.rl_alpha.setOnClickListener(this);
        this.iv_textcolor.setOnClickListener(this);
        this.iv_textcolor1.setOnClickListener(this);
        this.iv_textcolor.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_color));
        this.iv_textcolor1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_color));

        try {
            // Lists the file names under assets/fonts; on IOException fonts becomes null and is
            // still handed to FontAdapter.
            fonts = this.context.getAssets().list("fonts");
        } catch (IOException e3) {
            e3.printStackTrace();
            fonts = null;
        }
        this.fm_filter_list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter gets textColor and bgColor as they stand at this moment, so later picks do
        // not reach it through this call; font taps come back through onFontSelected.
        FontAdapter fontAdapter = new FontAdapter(this, fonts, textColor, bgColor);
        this.fm_filter_list.setAdapter(fontAdapter);


        this.fm_filter_list.setItemAnimator(new DefaultItemAnimator());
        this.textOpacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The arithmetic is all integer before the cast: progress 200 gives 20000/255 =
                // 78, then 78/100 = 0, so the result is 0.0 for every progress below 255 and 1.0
                // at 255.
                opacityFraction = (float) (((progress * 100) / 255) / 100);
            }
        });
        return inflate;
    }

    /**
     * Attached to textColorSlider only when the text color tab is tapped; each pick goes through
     * applyTextColor.
     */
    public ColorSlider.OnColorSelectedListener textColorListener = (int position, int color) -> {
        applyTextColor(color);
    };

    /**
     * Attached to colorSlider_bg only when the background tab is tapped; each pick goes through
     * applyBgColor.
     */
    public ColorSlider.OnColorSelectedListener bgColorListener = (int position, int color) -> {
            applyBgColor(color);
    };


    public void onClick(View view) {
        // The four rl_ tabs swap which panel is visible, and the two rl_*1 icons each open a color
        // picker dialog.
        switch (view.getId()) {
            case R.id.iv_cancel_text:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                // Cancel keeps the typed text and chosen colors and only asks the activity to
                // return to its text panel.
                this.lyricalPhotoEditorActivity.resetToTextPanel();
                return;
            case R.id.iv_done_text:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                String text = this.textInput.getText().toString();
                // Empty input puts an error on the field and adds no sticker.
                if (text == null || text.equalsIgnoreCase("") || text.isEmpty()) {
                    this.textInput.setError("Please enter text ");
                    return;
                } else {
                    // Sends the text, both colors, the raw 0–255 opacity and the typeface, which
                    // is null if no font was chosen; the field is then cleared, while colors and
                    // font carry over to the next sticker.
                    this.lyricalPhotoEditorActivity.addTextSticker(text, this.textColor, this.bgColor, this.textOpacityBar.getProgress(), this.typeface);
                    this.textInput.setText("");
                    return;
                }
            case R.id.rl_alpha:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                // Only the opacity bar and both color pickers change here; rl_layout and the font
                // list keep whatever visibility the previous tab left.
                setActiveTab(3);
                this.textOpacityBar.setVisibility(View.VISIBLE);
                ll_colorpicker.setVisibility(View.GONE);
                ll_colorpicker2.setVisibility(View.GONE);
                return;
            case R.id.rl_bg_color:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                setActiveTab(2);
                rl_layout.setVisibility(View.VISIBLE);
                fm_filter_list.setVisibility(View.GONE);
                textOpacityBar.setVisibility(View.VISIBLE);
                ll_colorpicker.setVisibility(View.GONE);
                ll_colorpicker2.setVisibility(View.VISIBLE);
                // The slider listener is attached here and not in onCreateView, so slider picks
                // apply only after this tab has been opened once.
                colorSlider_bg.setSelectorColor(Color.BLUE);
                colorSlider_bg.setListener(bgColorListener);
                return;
            case R.id.rl_bg_color1:
                // Reached by tapping iv_textcolor1; its icon switches to the yellow variant, and
                // this class never switches it back.
                iv_textcolor1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_color_yellow));
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                final ColorPickerDialogBuilder colorDialog=new ColorPickerDialogBuilder(requireActivity(),R.style.DialogeTheme);
                colorDialog.setTitle("Text Background Color");
                LyricalColorPickerView ColorPickerView3 = colorDialog.colorPickerView;
                if (ColorPickerView3 != null) {
                    ColorPickerView3.setPreferenceName("Test");
                }
                // The dialog's Done stores the picked color as bgColor, paints the EditText
                // background and tints iv_bg_color; any exception is printed and swallowed.
                colorDialog.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelopeColorResult, boolean fromUser) {
                        try {
                            int color = envelopeColorResult.color;
                            bgColor = color;
                            textInput.setBackgroundColor(bgColor);
                            int i2 = Build.VERSION.SDK_INT;
                            iv_bg_color.setImageTintList(ColorStateList.valueOf(color));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                colorDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                colorDialog.colorPickerView.setFlagView(new LyricalFlagView(requireActivity(), R.layout.yl_lyrical_flag_layout));
                colorDialog.show();
                return;
            case R.id.rl_style:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                setActiveTab(1);
                // The style tab hides the color panel, both pickers and the opacity bar, leaving
                // only the font list.
                rl_layout.setVisibility(View.GONE);
                ll_colorpicker2.setVisibility(View.GONE);
                textOpacityBar.setVisibility(View.GONE);
                fm_filter_list.setVisibility(View.VISIBLE);
                ll_colorpicker.setVisibility(View.GONE);
                ll_colorpicker2.setVisibility(View.GONE);
                return;
            case R.id.rl_textcolor:
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                // Same layout as the background tab, but with ll_colorpicker and textColorSlider
                // in place of the background controls.
                textOpacityBar.setVisibility(View.VISIBLE);
                setActiveTab(0);
                rl_layout.setVisibility(View.VISIBLE);
                fm_filter_list.setVisibility(View.GONE);
                ll_colorpicker2.setVisibility(View.GONE);
                ll_colorpicker.setVisibility(View.VISIBLE);
                textColorSlider.setSelectorColor(Color.BLUE);
                textColorSlider.setListener(textColorListener);
                return;
            case R.id.rl_textcolor1:
                iv_textcolor.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_color_yellow));
                view.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.bouncetouch));
                    final ColorPickerDialogBuilder colorDialog2=new ColorPickerDialogBuilder(requireActivity(),R.style.DialogeTheme);
                colorDialog2.setTitle("Text Color");
                LyricalColorPickerView ColorPickerView2 = colorDialog2.colorPickerView;
                if (ColorPickerView2 != null) {
                    ColorPickerView2.setPreferenceName("Test");
                }
                // Same flow as the background dialog, but the color goes to textColor, the
                // EditText's text color and the iv_text_color tint.
                colorDialog2.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelopeColorResult, boolean fromUser) {
                        try {
                            int color = envelopeColorResult.color;
                            textColor = color;
                            textInput.setTextColor(textColor);
                            int i2 = Build.VERSION.SDK_INT;
                            iv_text_color.setImageTintList(ColorStateList.valueOf(color));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                colorDialog2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                colorDialog2.colorPickerView.setFlagView(new LyricalFlagView(requireActivity(),R.layout.yl_lyrical_flag_layout));
                colorDialog2.show();
                return;
            default:
                return;
        }

    }

    /**
     * The field is assigned before the view call, so textColor updates even if textInput is still
     * null before onCreateView; the resulting exception is caught.
     */
    public final void applyTextColor(int absolute) {
        try {
            textColor = absolute;
            textInput.setTextColor(absolute);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Keeps the slider color for Done and shows it as the EditText background, catching failures
     * the same way as applyTextColor.
     */
    public final void applyBgColor(int absolute) {
        try {
            bgColor = absolute;
            textInput.setBackgroundColor(bgColor);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    public boolean isFragmentShown() {
        return this.isShown;
    }
    @Override
    public void onFontSelected(Typeface typeface) {
        // Called by FontAdapter; previews the font on the EditText and keeps it for the Done
        // button.
        this.textInput.setTypeface(typeface);
        this.typeface = typeface;
    }
    /**
     * Both fields take the same requireActivity() result. The second cast fails unless that
     * result is a YL_LyricalPhotoEditorActivity.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = requireActivity();
        this.lyricalPhotoEditorActivity = (YL_LyricalPhotoEditorActivity) requireActivity();


    }

    /**
     * Tabs 0 to 3 match the text color, style, background and alpha branches of onClick. Each case
     * gives a tab's plain icon and its shell/sell variant opposite visibilities. Case 1 shows the
     * other tabs' plain icons and hides their variants.
     */
    public void setActiveTab(int selectedTab) {
        switch (selectedTab) {
            case 0:
                // 0 is View.VISIBLE and 8 is View.GONE.
                this.iv_alpha.setVisibility(0);
                this.iv_bg_color.setVisibility(0);
                this.iv_text_color.setVisibility(8);
                this.iv_alpha_sell.setVisibility(8);
                this.iv_bg_color_sell.setVisibility(8);
                this.iv_style_shell.setVisibility(8);
                this.iv_text_color_shell.setVisibility(0);
                return;
            case 1:
                this.iv_alpha.setVisibility(0);
                this.iv_bg_color.setVisibility(0);
                this.iv_text_color.setVisibility(0);
                this.iv_style_shell.setVisibility(0);
                this.iv_alpha_sell.setVisibility(8);
                this.iv_bg_color_sell.setVisibility(8);
                this.iv_text_color_shell.setVisibility(8);
                return;
            case 2:
                this.iv_alpha.setVisibility(0);
                this.iv_bg_color.setVisibility(8);
                this.iv_text_color.setVisibility(0);
                this.iv_style_shell.setVisibility(8);
                this.iv_alpha_sell.setVisibility(8);
                this.iv_bg_color_sell.setVisibility(0);
                this.iv_text_color_shell.setVisibility(8);
                return;
            case 3:
                this.iv_alpha.setVisibility(8);
                this.iv_bg_color.setVisibility(0);
                this.iv_text_color.setVisibility(0);
                this.iv_style_shell.setVisibility(8);
                this.iv_alpha_sell.setVisibility(0);
                this.iv_bg_color_sell.setVisibility(8);
                this.iv_text_color_shell.setVisibility(8);
                return;
            // onClick never passes 4; this case shows all three plain icons and hides all four
            // variants, so no tab is marked.
            case 4:
                this.iv_alpha.setVisibility(0);
                this.iv_bg_color.setVisibility(0);
                this.iv_text_color.setVisibility(0);
                this.iv_style_shell.setVisibility(8);
                this.iv_alpha_sell.setVisibility(8);
                this.iv_bg_color_sell.setVisibility(8);
                this.iv_text_color_shell.setVisibility(8);
                return;
            // Any other value changes nothing.
            default:
                return;
        }
    }
}

/*
 * Keeps a colour as hue, saturation, brightness and alpha, and shows it on a wheel whose angle and
 * radius map to hue and saturation. Touches set hue and saturation, and setters set brightness and
 * alpha. Every change goes through refresh, which saves the values under the preference name when
 * one is set, updates and moves the flag, and redraws.
 */
package mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.lyrical.common.support.ColorEnvelope;

/**
 * A colour wheel: the angle picks the hue and the distance from the centre the saturation; the
 * brightness and alpha come from the dialog's sliders. Under a preference name the selector and
 * the colour are kept and restored.
 */
public class LyricalColorPickerView extends FrameLayout {
    private final Paint wheel = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touch keeps hue in [0,360) and saturation in [0,1]. Brightness and alpha are stored as the
     * setters give them.
     */
    private float hue, saturation, brightness = 1f;
    private int alpha = 255;
    private String preferenceName;
    private FlagView flagView;

    public LyricalColorPickerView(Context context) {
        super(context);
        setWillNotDraw(false);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4f);
        ring.setColor(Color.WHITE);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, brightness});
    }

    public ColorEnvelope getColorEnvelope() {
        return new ColorEnvelope(getColor());
    }

    public void setPreferenceName(String name) {
        preferenceName = name;
        // Reads the saved values, with defaults of hue 0 and saturation 0 (white) at full
        // brightness and opacity; refresh then writes them straight back.
        SharedPreferences prefs = prefs();
        hue = prefs.getFloat(name + "_hue", 0f);
        saturation = prefs.getFloat(name + "_sat", 0f);
        brightness = prefs.getFloat(name + "_bri", 1f);
        alpha = prefs.getInt(name + "_alpha", 255);
        refresh();
    }

    public void setFlagView(FlagView flagView) {
        // Only one flag is kept as a child, so the old one is removed before the new one is added.
        if (this.flagView != null) {
            removeView(this.flagView);
        }
        this.flagView = flagView;
        addView(flagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        refresh();
    }

    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
        refresh();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("LyricalColorPicker", Context.MODE_PRIVATE);
    }

    private float radius() {
        // On a 300 px square view the radius is 300 / 2 - 8 = 142.
        return Math.min(getWidth(), getHeight()) / 2f - 8f;
    }

    private void refresh() {
        if (preferenceName != null) {
            prefs().edit().putFloat(preferenceName + "_hue", hue).putFloat(preferenceName + "_sat", saturation)
                    .putFloat(preferenceName + "_bri", brightness).putInt(preferenceName + "_alpha", alpha).apply();
        }
        if (flagView != null) {
            flagView.onRefresh(getColorEnvelope());
            double a = Math.toRadians(hue);
            // The flag sits at the selector point and, after subtracting its own height, just
            // above it. Hue 90 with saturation 1 puts it above the top of the wheel.
            flagView.setTranslationX(getWidth() / 2f + (float) (Math.cos(a) * saturation * radius()));
            flagView.setTranslationY(getHeight() / 2f - (float) (Math.sin(a) * saturation * radius()) - flagView.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec for both dimensions, so the view is measured as a square as wide
        // as it is given.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Seven stops starting from (360 - 0) % 360 = 0 and going down by 60: 0, 300, 240,
            // 180, 120, 60, 0. This matches the counter-clockwise angle read in onTouchEvent,
            // whose y axis points up.
            hues[i] = Color.HSVToColor(new float[]{(360 - i * 60) % 360, 1f, 1f});
        }
        // The radial layer fades from white at the centre to transparent at the rim, so distance
        // from the centre tracks saturation.
        wheel.setShader(new ComposeShader(new SweepGradient(cx, cy, hues, null),
                new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, wheel);
        // SRC_ATOP darkens only pixels already drawn, so the wheel dims with brightness while the
        // corners stay clear. Brightness 0.5 gives black at alpha 127.
        canvas.drawColor(Color.argb((int) ((1 - brightness) * 255), 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        double a = Math.toRadians(hue);
        canvas.drawCircle(cx + (float) (Math.cos(a) * saturation * r), cy - (float) (Math.sin(a) * saturation * r), 10f, ring);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY(), r = radius();
        if (r > 0) {
            // Because dy is measured upward, atan2 gives a counter-clockwise angle, and adding 360
            // before the modulo maps -90 to 270.
            hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            // Touches outside the wheel clamp to saturation 1, keeping the selector on the rim.
            saturation = Math.min(1f, (float) Math.hypot(dx, dy) / r);
            refresh();
        }
        return true;
    }
}

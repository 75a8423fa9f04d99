/*
 * A TextView that switches to the bold fonts/fontmain.TTF asset whenever it is built with an
 * AttributeSet, as it is when inflated from layout XML; when built from code with only a Context
 * it keeps the default typeface.
 */
package mv.mvmaster.mvbit.Mbit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class YL_MbitCustomTextViewMain extends TextView {

    public YL_MbitCustomTextViewMain(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public YL_MbitCustomTextViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public YL_MbitCustomTextViewMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }

    /**
     * Only usable on API 21 and above, where this TextView constructor exists.
     */
    @TargetApi(21)
    public YL_MbitCustomTextViewMain(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(attrs);
    }

    /**
     * A missing or unreadable font asset is caught and printed, leaving the default typeface; the
     * asset is read again for every view created.
     */
    public final void applyCustomFont(AttributeSet attrs) {

        if (attrs != null) {
            try {

                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontmain.TTF");
                setTypeface(customFont, Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

/*
 * A RecyclerView adapter that shows one sample text per font file name, in the given text and
 * background colours; tapping a sample sends its typeface to the FontSelectListener.
 */
package app.lyrical;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mv.mvmaster.mvbit.R;

/** One sample per font in assets/fonts; a tap hands that typeface to the listener. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FontSelectListener {
        void onFontSelected(Typeface typeface);
    }

    public final FontSelectListener listener;
    public final String[] fonts;
    public final int textColor, bgColor;

    public FontAdapter(FontSelectListener listener, String[] fonts, int textColor, int bgColor) {
        this.listener = listener;
        // A null list is treated as empty, so getItemCount returns 0 instead of failing.
        this.fonts = fonts == null ? new String[0] : fonts;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_lyrical_item_recyler_font_florance, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView sample = holder.itemView.findViewById(R.id.tv_font);
        // Loads the typeface from assets on every bind, with no cache; e.g. "a.ttf" loads
        // fonts/a.ttf. A name missing from assets makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(sample.getContext().getAssets(), "fonts/" + fonts[position]);
        sample.setTypeface(typeface);
        sample.setTextColor(textColor);
        sample.setBackgroundColor(bgColor);
        // The lambda captures this bind's typeface, so a recycled row reports the font it now
        // shows.
        sample.setOnClickListener(v -> listener.onFontSelected(typeface));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}

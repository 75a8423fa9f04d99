/*
 * Click listener that finds the ThemeChangeListener behind a view's context and sends it the
 * stored position as the theme choice.
 */
package app.lyrical.common.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a theme icon applies that theme in the activity showing the list. */
public class ThemeClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter<?> adapter;
    /**
     * The adapter position sent to applyThemeChoice on each click.
     */
    public final int position;

    public ThemeClickListener(RecyclerView.Adapter<?> adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // A view's context can wrap the activity, so the loop unwraps base contexts until one
        // implements ThemeChangeListener. It stops at the first context that is not a wrapper, and
        // the cast that follows needs that context to be a listener.
        while (!(context instanceof ThemeChangeListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((ThemeChangeListener) context).applyThemeChoice(position);
    }
}

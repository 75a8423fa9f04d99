/*
 * Image-load callback for one more-apps row; when the icon load either fails or succeeds, it hides
 * that row's progress bar.
 */
package app.core.support.common;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.lyrical.common.core.RequestListener;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMoreAppActivity;

/** Hides a more-apps icon's spinner once its load ends. */
public class LogoRequestListener implements RequestListener<Drawable> {
    private final YL_MbitMoreAppActivity.AppAdapter.AppViewHolder holder;

    public LogoRequestListener(YL_MbitMoreAppActivity.AppAdapter adapter, YL_MbitMoreAppActivity.AppAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(Exception e) {
        // The bar is hidden on failure too, so a broken icon does not leave a spinner running.
        holder.loadingBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        holder.loadingBar.setVisibility(View.GONE);
        return false;
    }
}

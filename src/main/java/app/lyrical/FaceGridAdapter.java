/*
 * A list adapter whose items are the path strings and whose ids are their positions; each cell is
 * an image view, loaded from its path by ImageLoader and cropped to fill the cell.
 */
package app.lyrical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The grid of saved faces: one image cell of the given size (px) per PNG path. */
public class FaceGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    private final int width, height;

    public FaceGridAdapter(Context context, ArrayList<String> paths, int width, int height, int mode) {
        this.context = context;
        this.paths = paths;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Set on each call, so new and reused cells alike get the fixed width and height.
        view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A load starts on every call, so a reused cell gets the image for its new position.
        ImageLoader.with(context).load(paths.get(position)).into(view);
        return view;
    }
}

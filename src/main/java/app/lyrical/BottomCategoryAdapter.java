package app.lyrical;

import android.content.Context;

import java.util.List;

import mv.mvmaster.mvbit.R;

/** The MV_Maker categories as a vertical list; rows behave as CategoryAdapter's. */
public class BottomCategoryAdapter extends CategoryAdapter {
    public BottomCategoryAdapter(Context context, List<CategoryEntry> items) {
        super(context, items, R.layout.themes_item_category_row);
    }
}

/*
 * Binds CategoryEntry items to RecyclerView rows. Each row shows the entry's name and its image,
 * loaded with a placeholder. A tap starts YL_BooMVTheme2Activity with the name, sort key and id as
 * string extras. The public constructor uses the strip layout; the package-level constructor lets
 * a subclass supply another row layout, which must contain imgCategory and txtCategory.
 */
package app.lyrical;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMVTheme2Activity;
import mv.mvmaster.mvbit.R;

/** The MV_Maker categories as a horizontal strip; a tap opens the category's themes. A null list is empty. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Context context;
    private final List<CategoryEntry> items;
    private final int layout;

    public CategoryAdapter(Context context, List<CategoryEntry> items) {
        this(context, items, R.layout.themes_item_category);
    }

    CategoryAdapter(Context context, List<CategoryEntry> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgCategory);
            name = view.findViewById(R.id.txtCategory);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The click listener captures this entry, so a recycled row opens whichever entry was
        // bound to it last.
        CategoryEntry entry = items.get(position);
        holder.name.setText(entry.getName());
        ImageLoader.with(context).load(entry.getImage()).placeholder(R.drawable.defaultbg).into(holder.image);
        // String.valueOf turns a null sort key or id into the text null instead of throwing.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, YL_BooMVTheme2Activity.class)
                .putExtra("name", entry.getName())
                .putExtra("sort_by", String.valueOf(entry.getSortKey()))
                .putExtra("cat_id", String.valueOf(entry.getId()))));
    }

    @Override
    public int getItemCount() {
        // With a null list there are no rows, so onBindViewHolder never indexes it.
        return items == null ? 0 : items.size();
    }
}

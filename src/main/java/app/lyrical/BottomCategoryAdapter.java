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

/** The vertical MV_Maker category list; a tap opens the category's themes. A null list is empty. */
public class BottomCategoryAdapter extends RecyclerView.Adapter<BottomCategoryAdapter.Holder> {
    private final Context context;
    private final List<CategoryEntry> entries;

    public BottomCategoryAdapter(Context context, List<CategoryEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shell_item_bottom_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryEntry entry = entries.get(position);
        holder.name.setText(entry.getName());
        ImageLoader.with(context).load(entry.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, YL_BooMVTheme2Activity.class)
                .putExtra("name", entry.getName())
                .putExtra("sort_by", String.valueOf(entry.getSortKey()))
                .putExtra("cat_id", String.valueOf(entry.getId()))));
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
}

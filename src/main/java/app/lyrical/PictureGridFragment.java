package app.lyrical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A grid of one album's photos. */
public class PictureGridFragment extends Fragment {
    public ArrayList<PhotoItem> images = new ArrayList<>();
    public ImageAdapter.Listener listener;
    private ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setBackgroundColor(0xFFFFFFFF);
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new ImageAdapter(images, listener);
        grid.setAdapter(adapter);
        return grid;
    }

    public void updateImages(ArrayList<PhotoItem> images) {
        this.images = images;
        if (adapter != null) {
            adapter.images = images;
            adapter.notifyDataSetChanged();
        }
    }
}

package app.lyrical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** A grid of the albums made from images, grouped by folder in the order the folders first come. */
public class AlbumGridFragment extends Fragment {
    public AlbumAdapter.Listener listener;
    public ArrayList<PhotoItem> images = new ArrayList<>();
    public ArrayList<AlbumItem> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinkedHashMap<String, AlbumItem> byFolder = new LinkedHashMap<>();
        for (PhotoItem photo : images) {
            AlbumItem album = byFolder.get(photo.folderName);
            if (album == null) {
                album = new AlbumItem();
                album.name = photo.folderName;
                byFolder.put(photo.folderName, album);
            }
            album.images.add(photo);
        }
        albums.clear();
        albums.addAll(byFolder.values());
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new AlbumAdapter(albums, listener));
        return grid;
    }
}

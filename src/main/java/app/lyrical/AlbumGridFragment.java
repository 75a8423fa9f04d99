/*
 * Builds a three-column album grid when its view is created. It groups the images list into albums
 * by folder name, then hands them and the listener to an AlbumAdapter on a RecyclerView made in
 * code. images and listener must be set before the view is created, and albums is rebuilt each
 * time.
 */
package app.lyrical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The albums of the given images, grouped by folder; the albums hold the same photo objects. */
public class AlbumGridFragment extends Fragment {
    public AlbumAdapter.Listener listener;
    public ArrayList<PhotoItem> images = new ArrayList<>();
    public ArrayList<AlbumItem> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        albums = new ArrayList<>();
        for (PhotoItem photo : images) {
            AlbumItem album = null;
            for (AlbumItem a : albums) {
                // String.valueOf turns a null folder name into "null", so all such photos share
                // one album; for example, photos in Camera, Screenshots and Camera give two
                // albums, Camera holding two photos.
                if (a.name.equals(String.valueOf(photo.folderName))) {
                    album = a;
                }
            }
            if (album == null) {
                album = new AlbumItem();
                album.name = String.valueOf(photo.folderName);
                albums.add(album);
            }
            album.images.add(photo);
        }
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new AlbumAdapter(albums, listener));
        return grid;
    }
}

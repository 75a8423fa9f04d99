/*
 * Builds its grid in code and fills it from a background thread. The JSON at CategoryFragment.url
 * is fetched, parsed with Gson into a CategoryListResponse, and sorted ascending by sort key. The
 * result is handed back to the UI thread inside a BottomCategoryAdapter.
 */
package app.core.shared.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import app.lyrical.BottomCategoryAdapter;
import app.lyrical.CategoryEntry;
import app.lyrical.CategoryFragment;
import app.lyrical.CategoryListResponse;
import app.lyrical.TrendingApi;

/** The MV_Maker categories in a two-column grid, ordered by sort key; a tap opens the category's themes. */
public class CategoryListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        new Thread(() -> {
            JSONObject json = new TrendingApi().fetch(CategoryFragment.url);
            // A null fetch result leaves entries null, and that null goes to the adapter as is.
            List<CategoryEntry> entries = json == null ? null : new Gson().fromJson(json.toString(), CategoryListResponse.class).getCategories();
            if (entries != null) {
                // Integer.compare avoids the overflow that subtracting keys can cause. Entries
                // with equal keys keep their fetched order, because Collections.sort is stable.
                Collections.sort(entries, (a, b) -> Integer.compare(a.getSortKey(), b.getSortKey()));
            }
            // post moves adapter creation onto the main thread, since views may only be touched
            // there.
            list.post(() -> list.setAdapter(new BottomCategoryAdapter(list.getContext(), entries)));
        }).start();
        return list;
    }
}

/*
 * Gson model: the JSON "data" array is deserialized into themes, which getThemes returns as is.
 */
package app.lyrical;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The trending catalogue: its "data" list. */
public class TrendingResponse {
    @SerializedName("data")
    @Expose
    public List<CategoryItem> themes;

    public List<CategoryItem> getThemes() {
        return themes;
    }
}

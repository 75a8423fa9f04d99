/*
 * Gson wrapper whose "data" array becomes a list of app.lyrical.core.util.CategoryItem, not this
 * package's CategoryItem. The list stays null when the key is missing.
 */
package app.lyrical;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("data")
    @Expose
    public List<app.lyrical.core.util.CategoryItem> items = null;

    public List<app.lyrical.core.util.CategoryItem> getItems() {
        return items;
    }

}

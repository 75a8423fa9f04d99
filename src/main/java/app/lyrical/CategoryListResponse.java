/*
 * Gson fills categories from the category key; it stays null when that key is missing.
 */
package app.lyrical;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The MV_Maker category catalogue. */
public class CategoryListResponse {
    @SerializedName("category")
    public List<CategoryEntry> categories;

    public List<CategoryEntry> getCategories() {
        return categories;
    }
}

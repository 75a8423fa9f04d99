/*
 * Maps one category JSON object through Gson's SerializedName keys; a field stays null when its
 * key is absent.
 */
package app.lyrical;

import com.google.gson.annotations.SerializedName;

/** One element of the MV_Maker "category" list. */
public class CategoryEntry {
    @SerializedName("cat_id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("sort_by")
    public Integer sortKey;
    @SerializedName("image")
    public String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSortKey() {
        return sortKey;
    }

    public String getImage() {
        return image;
    }
}

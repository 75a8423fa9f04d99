/*
 * Gson data holder for one theme entry. Each field is filled from the JSON key named in its
 * SerializedName, and the getters return the fields unchanged. Every value, the sort key included,
 * is kept as a string and is not parsed here.
 */
package app.lyrical.core.util;

import com.google.gson.annotations.SerializedName;

/** One MV theme of a category. */
public class CategoryItem {
    @SerializedName("Filter_Name")
    public String name;
    @SerializedName("Show_Image")
    public String thumbUrl;
    @SerializedName("VideoLink")
    public String videoUrl;
    @SerializedName("Filter_Zip")
    public String zipUrl;
    @SerializedName("ad_id")
    public String adId;
    @SerializedName("sort")
    public String sortKey;

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getSortKey() {
        return sortKey;
    }
}

/*
 * Gson data object for one category item. It holds a name, an id, a date, an image, video and zip
 * links, two sizes and a photo count, each read through a getter.
 */
package app.lyrical;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each field maps the JSON key named in its SerializedName. Those strings must match the payload keys
 * exactly.
 */
public class CategoryItem {

    @SerializedName("Filter_Name")
    @Expose
    public String filterName;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("Show_Image")
    @Expose
    public String showImage;
    @SerializedName("VideoSize")
    @Expose
    public Integer videoSize;
    @SerializedName("ZipSize")
    @Expose
    public Integer zipSize;
    @SerializedName("PhotoNumber")
    @Expose
    public Integer photoNumber;
    @SerializedName("Filter_Zip")
    @Expose
    public String filterZip;
    @SerializedName("VideoLink")
    @Expose
    public String videoLink;

    /**
     * The boxed getters return null when the key was missing from the JSON.
     */
    public Integer getVideoSize() {
        return videoSize;
    }

    public Integer getZipSize() {
        return zipSize;
    }

    public Integer getPhotoNumber() {
        return photoNumber;
    }

    /**
     * Unboxes the Integer field, so this throws NullPointerException when the payload had no id.
     */
    public int getId() {
        return id;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterZip() {
        return filterZip;
    }

    public String getDate() {
        return date;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getVideoLink() {
        return videoLink;
    }

}

package app.lyrical;

/**
 * Each field maps the JSON key named in its JsonName. Those strings must match the payload keys
 * exactly.
 */
public class CategoryItem {

    @JsonName("Filter_Name")
    @JsonExposed
    public String filterName;
    @JsonName("id")
    @JsonExposed
    public Integer id;
    @JsonName("date")
    @JsonExposed
    public String date;
    @JsonName("Show_Image")
    @JsonExposed
    public String showImage;
    @JsonName("VideoSize")
    @JsonExposed
    public Integer videoSize;
    @JsonName("ZipSize")
    @JsonExposed
    public Integer zipSize;
    @JsonName("PhotoNumber")
    @JsonExposed
    public Integer photoNumber;
    @JsonName("Filter_Zip")
    @JsonExposed
    public String filterZip;
    @JsonName("VideoLink")
    @JsonExposed
    public String videoLink;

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
     * Unboxes id, so this throws NullPointerException when the payload had no "id". The other
     * getters return possibly-null values as they are.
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

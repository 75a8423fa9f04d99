package app.lyrical;

import java.util.List;

public class CategoryResponse {

    /**
     * items starts null, so getItems returns null until something fills it.
     */
    @JsonName("data")
    @JsonExposed
    public List<ResponseItem> items = null;

    public List<ResponseItem> getItems() {
        return items;
    }

}

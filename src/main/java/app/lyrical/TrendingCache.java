/*
 * Static fields keep catalogue lists for the life of the process, shared by all screens; themes,
 * filteredItems and themeItems start empty, every other field starts null.
 */
package app.lyrical;

import java.util.ArrayList;
import java.util.List;

/** Catalogue lists kept between screens. */
public class TrendingCache {
    public static List<CategoryItem> categories;
    public static ArrayList<CategoryItem> firstGroup, secondGroup, thirdGroup, fourthGroup, fifthGroup;
    public static ArrayList<CategoryItem> themes = new ArrayList<>();
    public static List<CategoryEntry> bottomEntries, categoryEntries;
    public static ArrayList<String> themeNames, themeThumbs, themeVideos, themeZips, themeIds;
    /**
     * These two lists hold the CategoryItem from app.lyrical.core.util, not this package's.
     */
    public static List<app.lyrical.core.util.CategoryItem> filteredItems = new ArrayList<>();
    public static List<app.lyrical.core.util.CategoryItem> themeItems = new ArrayList<>();
}

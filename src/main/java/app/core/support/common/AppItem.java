/*
 * Holds the name, icon URL and package of one more-apps entry, read from a JSON object; optString
 * gives an empty string for a missing key.
 */
package app.core.support.common;

import org.json.JSONObject;

/** One app of the more-apps list. */
public class AppItem {
    private final String name, iconUrl, packageName;

    public AppItem(JSONObject json) {
        name = json.optString("name");
        iconUrl = json.optString("icon");
        packageName = json.optString("package");
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}

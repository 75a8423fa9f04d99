/*
 * Network callback for the more-apps screen. On a response it refills the activity's shared item
 * list with one entry per JSON object, skipping elements that are not objects, puts a fresh
 * adapter on the list, and shows the not-found text only when nothing was added. An error just
 * shows that text.
 */
package app.core.support.common;

import android.view.View;

import org.json.JSONArray;

import app.lyrical.JsonArrayListener;
import app.lyrical.NetworkError;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMoreAppActivity;
import mv.mvmaster.mvbit.R;

/** Fills the more-apps grid from the list; an empty list or an error shows "not found". */
public class AppsResponseListener implements JsonArrayListener {
    private final YL_MbitMoreAppActivity activity;

    public AppsResponseListener(YL_MbitMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Clearing first stops a repeated response from doubling the list.
        activity.appItems.clear();
        for (int i = 0; i < response.length(); i++) {
            if (response.optJSONObject(i) != null) {
                activity.appItems.add(new AppItem(response.optJSONObject(i)));
            }
        }
        activity.appAdapter = activity.new AppAdapter(activity, activity.appItems);
        activity.appList.setAdapter(activity.appAdapter);
        activity.findViewById(R.id.txtNotFound).setVisibility(activity.appItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(NetworkError error) {
        activity.findViewById(R.id.txtNotFound).setVisibility(View.VISIBLE);
    }
}

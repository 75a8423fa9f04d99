/*
 * Shows two tabs that share one container. categoryListFragment and categoryFragment are both
 * added in onCreate, and categoryFragment starts hidden. currentFragment always names the visible
 * fragment, so each tab click hides it, shows its own fragment and then updates the field.
 * executePendingTransactions applies each switch at once. Each tab also restyles the header:
 * background color, underline visibility, text colors and whether the app bar is shown.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.BaseActivity;
import app.lyrical.CategoryFragment;
import app.core.shared.common.CategoryListFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import mv.mvmaster.mvbit.R;

public class YL_Boo_Second_Activity extends BaseActivity {

    public CategoryListFragment categoryListFragment;
    public Fragment currentFragment;
    public CategoryFragment categoryFragment;
    public FragmentManager fragmentManager;
    public RelativeLayout appbar;
    public RelativeLayout catBg;
    public ImageView videoLine;
    public ImageView catLine;
    public TextView txtVideo;
    public TextView txtCategory;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_boo__second_);

        fragmentManager = getSupportFragmentManager();


        FrameLayout framall = (FrameLayout) findViewById(R.id.flContent);
        appbar= (RelativeLayout) findViewById(R.id.appbar);
        catBg=(RelativeLayout) findViewById(R.id.cat_bg);
        this.videoLine= (ImageView) findViewById(R.id.video_line);
        catLine= (ImageView) findViewById(R.id.cat_line);
        txtVideo= (TextView) findViewById(R.id.video);
        txtCategory=(TextView) findViewById(R.id.category);

        this.categoryListFragment = new CategoryListFragment();
        this.categoryFragment = new CategoryFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding both fragments once and switching with hide/show keeps each fragment's state
        // alive instead of recreating it on every tab change.
        transaction.add(R.id.flContent, categoryFragment, "1");
        transaction.hide(categoryFragment);
        transaction.commit();
        FragmentTransaction transaction2 = fragmentManager.beginTransaction();
        transaction2.add(R.id.flContent, categoryListFragment, "0");
        transaction2.commit();
        this.currentFragment = categoryListFragment;
        try {
            // currentFragment and categoryListFragment are the same object here, so this
            // hide-then-show leaves the list tab visible; any exception is swallowed.
            FragmentTransaction trx = fragmentManager.beginTransaction();
            trx.hide(currentFragment);
            trx.show(categoryListFragment);
            trx.commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {

        }


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.video_click).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The video tab uses the theme background, shows the app bar and its underline,
                // and greys out the category label.
                catBg.setBackgroundColor(getResources().getColor(R.color.theam_color));
                appbar.setVisibility(View.VISIBLE);
                videoLine.setVisibility(View.VISIBLE);
                catLine.setVisibility(View.GONE);
                txtVideo.setTextColor(getResources().getColor(R.color.white));
                txtCategory.setTextColor(getResources().getColor(R.color.textgrey));

                try {
                    FragmentTransaction trx = fragmentManager.beginTransaction();
                    trx.hide(currentFragment);
                    trx.show(categoryFragment);
                    trx.commit();
                    fragmentManager.executePendingTransactions();
                } catch (Exception e) {

                }

                // This update runs even if the transaction threw, so currentFragment can name a
                // fragment that is not actually shown.
                currentFragment = categoryFragment;
            }
        });
        findViewById(R.id.cat_click).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The category tab hides the app bar, which the video tab shows again, and
                // switches the header to the app bar color.
                appbar.setVisibility(View.GONE);
                 catLine.setVisibility(View.VISIBLE);
                videoLine.setVisibility(View.GONE);
                txtVideo.setTextColor(getResources().getColor(R.color.textgrey));
                txtCategory.setTextColor(getResources().getColor(R.color.white));
                catBg.setBackgroundColor(getResources().getColor(R.color.appbarcolor));
                try {
                    FragmentTransaction trx = fragmentManager.beginTransaction();
                    trx.hide(currentFragment);
                    trx.show(categoryListFragment);
                    trx.commit();
                    fragmentManager.executePendingTransactions();
                } catch (Exception e) {

                }

                currentFragment = categoryListFragment;


            }
        });

    }
}

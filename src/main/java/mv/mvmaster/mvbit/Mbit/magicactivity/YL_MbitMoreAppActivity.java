/*
 * Shows a three-column grid of other apps, fetched as a JSON array from a URL supplied by the
 * native library, with a banner ad above it. onCreate loads the banner and shows a toast when
 * offline, but still starts the request. It then sets up spacing and the grid, and hands an
 * AppsResponseListener built with this activity to the network client. AppAdapter binds each
 * AppItem's name and icon and opens its store page on tap, falling back to a web store link when
 * no app handles the market scheme.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.ImageLoader;
import app.lyrical.NetworkClient;
import app.lyrical.ImageRequest;
import app.lyrical.Priority;
import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.core.support.common.AppItem;
import app.core.support.common.AppsResponseListener;
import app.lyrical.BaseActivity;
import app.core.support.common.LogoRequestListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mv.mvmaster.mvbit.R;

public class YL_MbitMoreAppActivity extends BaseActivity
{
    /**
     * Created at construction, so the list starts empty and is never null.
     */
    public List<AppItem> appItems = new ArrayList<>();
    public AppAdapter appAdapter;
    public Activity activity;
    public RecyclerView appList;

    public static native String GetMoreAppUrl();

    static
    {

        // Loads the library behind GetMoreAppUrl. The static block runs at class load, before
        // onCreate can call the native method.
        System.loadLibrary("native-lib");

    }

    @Override
    public void onBackPressed()
    {
            super.onBackPressed();
            // finish is called after the default back handling as well, so back always closes this
            // activity.
            finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_more_app);
        this.activity = this;
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.llBanner);
        AdUtil.loadBanner(this.activity, adLayout);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. In either offline case the code
        // only shows a toast; it still builds the list and sends the request below.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected()))
        {
            Toast.makeText(this.activity, "Please Connect to Internet and try again.!", Toast.LENGTH_LONG).show();
        }
        this.appList = (RecyclerView) findViewById(R.id.recyclerView);
        TextView txtNotFound = (TextView) findViewById(R.id.txtNotFound);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                YL_MbitMoreAppActivity.this.finish();
            }
        });
        SpacingDecoration spacingDecoration = new SpacingDecoration(this.activity, R.dimen.item_margin_list);
        this.appList.addItemDecoration(spacingDecoration);
        // Three equal columns scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity,3);
        this.appList.setLayoutManager(gridLayoutManager);

        try {
            // AdLoader is initialised before the request is built. The request is sent
            // asynchronously, and any exception while creating or sending it is printed rather
            // than thrown.
            AdLoader.init(this.activity);
            NetworkClient.RequestBuilder requestBuilder = new NetworkClient.RequestBuilder<>(GetMoreAppUrl());
            // The tag and priority are set on the builder before the client is constructed from
            // it.
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            NetworkClient request = new NetworkClient<>(requestBuilder);
            AppsResponseListener listener = new AppsResponseListener(this);
            request.getAsJsonArray(listener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration
    {
        public int spacing;

        public SpacingDecoration(Context context, int resdimen)
        {
            // Converts the dimension resource to whole pixels once, at construction, rather than
            // on every layout pass.
            this.spacing = context.getResources().getDimensionPixelSize(resdimen);
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
        {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            // Every item gets the same inset on all four sides. Neighbours are therefore separated
            // by twice the spacing while the outer edges get it once: with spacing of 8 px, gaps
            // between cells are 16 px and the border is 8 px.
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }

    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder>
    {
        public List<AppItem> items;
        public Context context;

        public AppAdapter(Context context, List<AppItem> appItems)
        {
            this.context = context;
            // Keeps the caller's list by reference, so later additions to that list show up once
            // the adapter is notified.
            this.items = appItems;
        }

        @Override
        public int getItemViewType(int i) {
            // A single row layout is used, so every position reports view type 0.
            return 0;
        }

        @Override
        public int getItemCount()
        {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids equal positions, so an entry's id changes whenever items are inserted or
            // removed before it.
            return (long) position;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            return new AppViewHolder(((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_main_item_more_app, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder viewHolder, int position)
        {
            // Copied into a final local so the click listener created below can capture the
            // position.
            final int i = position;
            // A TextView only runs marquee scrolling while selected, so this lets long names
            // scroll when the view's ellipsize mode is marquee.
            viewHolder.nameText.setSelected(true);
            viewHolder.nameText.setText(this.items.get(i).getName());

            // The icon loads asynchronously into the holder's image view. The LogoRequestListener
            // receives this adapter and the holder for the load callbacks.
            ImageRequest<Drawable> logoRequest = ImageLoader.with(this.context).load(this.items.get(i).getIconUrl());
            logoRequest.listener(new LogoRequestListener(this, viewHolder));
            logoRequest.into(viewHolder.logoImage);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    try {
                        // Tries the store app first through the market scheme. If no activity can
                        // handle that URI, the ActivityNotFoundException path opens the web store
                        // link for the same package name instead.
                        YL_MbitMoreAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + items.get(i).getPackageName())));
                    }
                    catch (ActivityNotFoundException e) {
                        YL_MbitMoreAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(items.get(i).getPackageName()).toString())));
                    }
                }
            });
        }

        public class AppViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView logoImage;
            public TextView nameText;
            public ProgressBar loadingBar;

            public AppViewHolder(View itemView)
            {
                super(itemView);
                this.logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
                this.nameText = (TextView) itemView.findViewById(R.id.txtName);
                this.loadingBar = itemView.findViewById(R.id.progressBarLogo);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // finish runs before the base navigate-up handling, so the toolbar up action always closes
        // this screen.
        finish();
        return super.onSupportNavigateUp();
    }
}

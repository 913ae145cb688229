/*
 * Builds an about screen from two fixed lists of rows, one about the app and one about its author,
 * each shown in its own vertical RecyclerView through an ItemAdapter. Each adapter gets a click
 * listener that turns the tapped row's position into an action: opening the licences screen,
 * showing a rating dialog, sharing a store link, or opening a web page. A row's index in
 * getAppItems or getAuthorItems is what the matching listener switches on, so both must keep the
 * same order.
 */
package com.mivivio.stio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.mivivio.stio.adapter.ItemAdapter;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity {

    RecyclerView appRecyclerView,authorRecyclerView;
    ItemAdapter appAdapter,authorAdapter;

    /**
     * Sends a plain-text share whose body ends with this app's package name, so the link always
     * names the installed package; the chooser makes the user pick a target each time rather than
     * using a saved default.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // This flag drops the chosen app's screen from this task when the task is reset, so
        // relaunching returns to this app rather than the share target.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String shareSubject=getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        String shareBody="Hey there check out Whatsapp Sticker Maker app https://play.google.com/store/apps/details?id="+getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no installed app can.
     */
    public void openUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Index order here is what appItemListener switches on: 0 Version, 1 Licences, 2 Change Logs,
     * 3 Share; inserting or moving a row changes which action fires.
     */
    public ArrayList<AboutItem> getAppItems(){
        ArrayList<AboutItem> items = new ArrayList<>();
        items.add(new AboutItem(R.drawable.ic_info_outline_black_24dp,"Version","1.0",true));
        items.add(new AboutItem(R.drawable.ic_card_membership_black_24dp,"Licences","",false));
        items.add(new AboutItem(R.drawable.ic_show_chart_black_24dp,"Change Logs","See whats new",true));
        items.add(new AboutItem(R.drawable.ic_share_black_24dp,"Share","Tell it your friend",true));
        return items;
    }

    /**
     * Index 0 is a profile row with no action; indices 1 to 6 line up with the cases in
     * authorItemListener.
     */
    public ArrayList<AboutItem> getAuthorItems(){
        ArrayList<AboutItem> items = new ArrayList<>();
        items.add(new AboutItem(R.mipmap.ic_me,"Example Author","Telangana,India",true));
        items.add(new AboutItem(R.drawable.ic_instagram,"Follow on Instagram","",false));
        items.add(new AboutItem(R.drawable.ic_fb,"Add me on Facebook","",false));
        items.add(new AboutItem(R.drawable.ic_linkedin,"Connect on LinkedIn","",false));
        items.add(new AboutItem(R.drawable.ic_twitter,"Follow on Twitter","",false));
        items.add(new AboutItem(R.drawable.ic_github,"Fork on Github","",false));
        items.add(new AboutItem(R.drawable.ic_play_store,"More apps","",false));
        return items;
    }

    /**
     * The listener fields are set by field initializers, which run when the activity is
     * constructed, so they are non-null when passed to the adapters here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // getSupportActionBar is dereferenced directly, so the activity's theme must supply an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        appRecyclerView=findViewById(R.id.rv_about_app);
        authorRecyclerView=findViewById(R.id.rv_about_author);

        appAdapter=new ItemAdapter(this,getAppItems(),appItemListener);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appRecyclerView.setAdapter(appAdapter);

        authorAdapter=new ItemAdapter(this,getAuthorItems(),authorItemListener);
        authorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        authorRecyclerView.setAdapter(authorAdapter);
    }

    ItemAdapter.ItemClickListener appItemListener = new ItemAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 has no case, so tapping Version does nothing; e.g. tapping the row at
            // index 3 calls shareApp.
            switch (position){
                case 1:startActivity(new Intent(AboutActivity.this, OssLicensesMenuActivity.class));
                    break;
                case 2: new RatingDialog(AboutActivity.this).show();
                    break;
                case 3:shareApp();
                    break;

            }
        }
    };

    ItemAdapter.ItemClickListener authorItemListener = new ItemAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0, the profile row, has no case; positions 1 to 6 each open one external
            // page through openUrl.
            switch (position) {
                case 1:openUrl("https://instagram.com/example_author");
                    break;
                case 2:openUrl("https://fb.com/example_author");
                    break;
                case 3:openUrl("https://www.linkedin.com/in/example_author/");
                    break;
                case 4:openUrl("https://twitter.com/example_author");
                    break;
                case 5:openUrl("https://github.com/example_author");
                    break;
                case 6:openUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is treated like the
        // back button; the superclass result is still returned either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the device's image albums in a two-column grid with a banner ad. onCreate starts a
 * background load whose result becomes an AlbumAdapter, which is ordered by the saved sort
 * preference and then attached to the list. The search box filters that adapter, and a tap opens
 * PhotoView_Activity for the chosen album. Ad visibility is set by a poller thread that wakes each
 * second and posts a check to the main thread, using the connectivity test and the last load
 * result kept in adErrorCode. The shared isRunning flag stops pollers in onPause, and onResume
 * sets it again and starts a new one.
 */
package com.lordario.myfiles.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.Util.SpacesItemMargin;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.AlbumAdapter;
import com.lordario.myfiles.pojo.Album_Pojo;

import java.util.List;

public class Photo_Activity extends BaseActivity {
    public List<Album_Pojo> albumList;
    public RecyclerView recycler_view;
    public AlbumAdapter albumAdapter;
    public Toolbar toolbar;
    public int spacingInPixels;
    public Util util;
    public SearchView search_view;
    public MyFilesPreference myFilesPreference;
    /**
     * Static, so it is shared by every instance. It is read from the preference in onCreate and
     * compared case-insensitively in onPostExecute.
     */
    public static String sort_type;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and the poller's checks may change mAdView.
     */
    public Handler mHandler = new Handler();
    /**
     * Read by poller threads and written by onPause and onResume. After it turns false, a poller
     * may still post one more check before its loop test ends it.
     */
    public boolean isRunning = true;
    /**
     * Zero means no failure, and a positive value is the code from the last failed ad load, which
     * hides the banner. Being static, it carries across instances.
     */
    public static int adErrorCode=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        myFilesPreference=new MyFilesPreference(this);
        sort_type=myFilesPreference.getSorting();
        toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        recycler_view = findViewById(R.id.recyclerview);
        util = new Util(Photo_Activity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_images));
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recycler_view.setHasFixedSize(true);
        recycler_view.addItemDecoration(new SpacesItemMargin(spacingInPixels));
        GridLayoutManager gridlayout = new GridLayoutManager(getApplicationContext(), 2);
        recycler_view.setLayoutManager(gridlayout);
        asyncTaskRunner = new AsyncTaskRunner();
        // albumList is still null here and doInBackground ignores its arguments. The task fills
        // the field itself, and the list is used in onPostExecute on the main thread.
        asyncTaskRunner.execute(albumList);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // A load that succeeds clears an earlier failure code.
                adErrorCode = 0;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // onAdLoaded sets it back to zero.
                adErrorCode=i;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
        // Poll every second and show the ad only when online and it loaded without error
        new Thread(new Runnable() {
            public void run() {
                // Each pass sleeps one second, then posts a check. With no network the banner is
                // GONE; with a network it is GONE after a failed load (adErrorCode above zero) and
                // VISIBLE otherwise.
                while (isRunning) {
                    try {

                        // An interrupt during the sleep is swallowed by the catch, and the loop
                        // goes on while isRunning holds.
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            public void run() {
                                if(Util.checkInternet(Photo_Activity.this)) {
                                    if(adErrorCode>0) {
                                        mAdView.setVisibility(View.GONE);
                                    } else {
                                        mAdView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mAdView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    public class AsyncTaskRunner extends AsyncTask<List, String, String> {
        /**
         * Built along with the task, so the field is already set when onPreExecute shows it and
         * when onDestroy dismisses it.
         */
        public ProgressDialog progressDialog = new ProgressDialog(Photo_Activity.this,R.style.CustomDialog);

        private AsyncTaskRunner() {
        }

        @Override
        public String doInBackground(List... lists) {
            // Runs off the main thread. The result is written to the activity field rather than
            // returned, and is read only in onPostExecute.
            albumList = util.getAllImages();
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            albumAdapter = new AlbumAdapter(Photo_Activity.this, albumList,
                    new AlbumAdapter.ClickListener() {
                        @Override
                        public void onItemClickListener(Album_Pojo album_pojo) {
                            Intent intent = new Intent(Photo_Activity.this, PhotoView_Activity.class);
                            // The album object travels as an extra under the key album, so
                            // Album_Pojo has to be a type an Intent can carry.
                            intent.putExtra("album", album_pojo);
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    });
            // Example: a stored value of Date matches date case-insensitively and orders by date,
            // while an unknown value takes the same ascending sort as ascend.
            if(sort_type.equalsIgnoreCase("ascend")){
                albumAdapter.sortFilter();
            } else if(sort_type.equalsIgnoreCase("descend")) {
                albumAdapter.sortDescFilter();
            } else if(sort_type.equalsIgnoreCase("date")) {
                albumAdapter.sortDateFilter();
            } else{
                albumAdapter.sortFilter();
            }
            recycler_view.setAdapter(albumAdapter);
            // Dismissed only after the adapter is attached, so the spinner covers both loading and
            // sorting.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... text) {
        }
    }

    @Override
    public void onBackPressed(){
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String hint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_album);
        getMenuInflater().inflate(R.menu.search, menu);
        search_view = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search_view.setQueryHint(hint);
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the default SearchView handling, since
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Nothing is listed to filter until the load hands over the adapter.
                if (albumAdapter != null) albumAdapter.filter(s);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A list load still running is dropped with its progress dialog.
        asyncTaskRunner.cancel(false);
        asyncTaskRunner.progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the pollers until onResume starts another.
        isRunning = false;
        // The ad view is paused here alongside stopping the pollers, and onResume resumes it.
        mAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning=true;
        if(mAdView!=null) {
            // INVISIBLE keeps the banner's space in the layout but hides it until the new poller's
            // first check, about a second later, picks VISIBLE or GONE.
            mAdView.setVisibility(View.INVISIBLE);
            mAdView.resume();
        }
        // Same one-second check as the poller started in onCreate. Because onResume follows
        // onCreate, both pollers run from the first start until onPause clears the flag.
        new Thread(new Runnable() {
            public void run() {
                while(isRunning) {
                    try {

                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            public void run() {
                                if(Util.checkInternet(Photo_Activity.this)) {
                                    if(adErrorCode>0) {
                                        mAdView.setVisibility(View.GONE);
                                    } else {
                                        mAdView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mAdView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch(Exception ignored){
                    }
                }
            }
        }).start();
    }
}

/*
 * Lists the installed apps that lack the system flag, with search, a saved sort order and a banner
 * ad. onCreate starts an AsyncTaskRunner that builds userPackageList on a worker thread behind a
 * spinner. On the main thread it then wraps the list in an AppAdapter, sorts it by sort_type and
 * attaches it to the RecyclerView. A tap stores the chosen PackageInfo in the MyFilesApp
 * application object, then opens ApkInfo_Activity. Threads started in onCreate and onResume check
 * connectivity and adErrorCode every second and post banner visibility changes through mHandler
 * until onPause clears isRunning.
 */
package com.lordario.myfiles.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.MyFilesApp;
import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.AppAdapter;

import java.util.ArrayList;
import java.util.List;

public class App_Activity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recycler_view;
    public List<PackageInfo> userPackageList;
    public PackageManager packageManager;
    public AppAdapter appAdapter;
    public SearchView search_view;
    public Util util;
    /**
     * Static copy of the saved sort preference, read once in onCreate and applied in
     * onPostExecute.
     */
    public static String sort_type;
    public MyFilesPreference myFilesPreference;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    /**
     * Static last ad failure code. Any value above 0 hides the banner even while online.
     */
    public static int adErrorCode;
    /**
     * Created on the main thread, so posted runnables run there and may change mAdView.
     */
    public Handler mHandler = new Handler();
    /**
     * Keeps the visibility-polling threads started in onCreate and onResume running until onPause.
     */
    public boolean isRunning = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity);

        toolbar = findViewById(R.id.toolbar);
        recycler_view = findViewById(R.id.recyclerview);
        mAdView = findViewById(R.id.adView);

        // One column, so the grid behaves as a vertical list.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        util = new Util(this);
        myFilesPreference = new MyFilesPreference(this);
        sort_type = myFilesPreference.getSorting();
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_list));

        // The argument is not read. The task fills userPackageList itself.
        asyncTaskRunner = new AsyncTaskRunner();
        asyncTaskRunner.execute(userPackageList);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        mAdView.loadAd(adRequest);

        // Set an AdListener for the Banner Ads
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Stored so the polling threads can hide the banner after a failed load.
                adErrorCode = errorCode;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                // A load that succeeds clears an earlier failure code.
                adErrorCode = 0;
            }

            @Override
            public void onAdOpened() {
            }
        });

        // Sleeps on the worker thread and posts each tick's decision to the main thread, where
        // views may be changed. Online with no error shows the banner; otherwise it is GONE. Since
        // onResume follows onCreate, a second loop also runs, and both end together because they
        // read the same isRunning.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Util.checkInternet(App_Activity.this)) {
                                    if (adErrorCode > 0) {
                                        mAdView.setVisibility(View.GONE);
                                    } else {
                                        mAdView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mAdView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The hint is the search label, a space, then the app list label.
        String searchHint = getResources().getString(R.string.app_search) +" "+ getResources().getString(R.string.app_list);
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        search_view = (SearchView) myActionMenuItem.getActionView();
        search_view.setQueryHint(searchHint);
        // Starts collapsed to the search icon.
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // false leaves submit to SearchView's default handling; filtering already happens
                // on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke. Returning true marks the change as handled.
                // Nothing is listed to filter until the load hands over the adapter.
                if (appAdapter != null) appAdapter.filter(s);
                return true;

            }

        });
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and closes the screen the same way back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results travel through the outer fields userPackageList and packageManager, not through the
     * String result, which is always null.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {
        /**
         * Built together with the runner, on the main thread in onCreate, so onDestroy can dismiss
         * it through this field.
         */
        public ProgressDialog progressDialog = new ProgressDialog(App_Activity.this, R.style.CustomDialog);

        /**
         * Private, yet the enclosing activity can still call it because this is an inner class.
         */
        private AsyncTaskRunner() {
        }

        @Override
        public String doInBackground(List... params) {
            packageManager = getPackageManager();
            // GET_PERMISSIONS makes each returned PackageInfo carry the permissions its app
            // requests.
            List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            userPackageList = new ArrayList<PackageInfo>();
            for (PackageInfo pi : packageList) {

                // Keeps apps without FLAG_SYSTEM; of a user-installed app and a preinstalled
                // system app, only the user app stays.
                if (!util.isSystemPackage(pi)) {
                    userPackageList.add(pi);
                }
            }

            return null;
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

        @Override
        public void onPostExecute(String result) {

            // execution of result of Long time consuming operation
            appAdapter = new AppAdapter(App_Activity.this, userPackageList, packageManager, new AppAdapter.ClickListener() {
                @Override
                public void onItemClickListener(PackageInfo content) {

                    ((MyFilesApp) getApplicationContext()).setPackageInfo(content);
                    Intent intent = new Intent(App_Activity.this, ApkInfo_Activity.class);
                    startActivity(intent);
                }
            });

            // Compared case-insensitively; any value other than ascend, descend or date falls back
            // to ascending.
            if (sort_type.equalsIgnoreCase("ascend")) {
                appAdapter.sortFilter();
            } else if (sort_type.equalsIgnoreCase("descend")) {
                appAdapter.sortDescFilter();
            } else if (sort_type.equalsIgnoreCase("date")) {
                appAdapter.sortDateFilter();
            } else {
                appAdapter.sortFilter();
            }
            recycler_view.setAdapter(appAdapter);
            // Dismissed after the adapter is attached, so the list is in place when the spinner
            // goes.
            progressDialog.dismiss();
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
        // Pauses the banner's own ad activity along with the pollers.
        mAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the new thread starts, so its loop does not exit at once.
        isRunning = true;

        if (mAdView != null) {
            // INVISIBLE keeps the banner's space but hides it until the first poll, about a second
            // later, picks VISIBLE or GONE.
            mAdView.setVisibility(View.INVISIBLE);
            mAdView.resume();
        }
        // Same one-second visibility loop as in onCreate.
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning){
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Util.checkInternet(App_Activity.this)){
                                    if (adErrorCode>0){
                                        mAdView.setVisibility(View.GONE);
                                    }else {
                                        mAdView.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    mAdView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }catch (Exception e){
                    }
                }
            }
        });
        thread.start();
    }
}

/*
 * Lists archive files found by scanning storage in a three-column grid, and lets the user open,
 * share, inspect or delete them, one at a time from a per-item popup or several at once through a
 * contextual action mode. onCreate starts AsyncTaskRunner: its background step fills pdf_list from
 * two storage roots, and its main-thread step builds ZipAdapter over that list, sorts it by the
 * saved preference, wires the listeners and copies the sorted result into historyArrayList.
 * refreshAdapter rebuilds the adapter's shown list from historyArrayList, so every deletion has to
 * remove the item from historyArrayList as well as pdf_list. Bulk delete and share record their
 * choice in activity_selected and wait for CustomAlertDialog to call onPositiveClick. A background
 * thread checks the banner's visibility once a second until onDestroy stops it.
 */
package com.lordario.myfiles.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.CustomAlertDialog;
import com.lordario.myfiles.Util.CustomList;
import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.Util.RecyclerItemClickListener;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.ZipAdapter;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Zip_Activity extends BaseActivity implements CustomAlertDialog.AlertDialogListener {
    public RecyclerView recycler_view;
    /**
     * Filled by the background scan and handed to ZipAdapter when the scan completes; deletions
     * remove items from it by object.
     */
    public CustomList pdf_list = new CustomList();
    /**
     * First scan root; the external storage directory is scanned second and both results are
     * appended without merging.
     */
    public File file = new File("/storage");
    public CheckBox chkbox;
    public CustomAlertDialog alertDialogHelper;
    public Util util;
    /**
     * Read once when the activity is constructed, so the scan uses this snapshot of the mount
     * state.
     */
    public final String state = Environment.getExternalStorageState();
    public ZipAdapter zipAdapter;

    public Menu context_menu;
    public boolean isMultiSelect = false;
    /**
     * Replaced by a fresh list when a long press starts multi-select and when the action mode
     * ends; refreshAdapter points the adapter's userSelectedList at whichever list is current.
     */
    public List<Pdf_Pojo> multiselect_list = new ArrayList<>();
    public Toolbar toolbar;
    public MyFilesPreference myFilesPreference;
    /**
     * Loaded from preferences in onCreate and read once in onPostExecute to choose the initial
     * sort order.
     */
    public static String sort_type;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    public Handler mHandler = new Handler();
    /**
     * Loop condition for the banner polling thread; onDestroy sets it to false.
     */
    public boolean isRunning = true;
    /**
     * Raw map from adapter position (an autoboxed Integer) to file path; the popup delete stores
     * exactly one entry before deleteFile runs.
     */
    public final HashMap selectedFileHashMap = new HashMap<>();
    public int selectedFilePosition;
    /**
     * Holds the error code of the last failed ad request. Any positive value hides the banner and
     * a code of 0 leaves it visible. A later successful load sets it back to 0.
     */
    public static int adErrorCode;
    public SearchView search_view;
    /**
     * Sorted copy of the full scan; refreshAdapter copies from it, so removing an item here is
     * what keeps that item from reappearing.
     */
    public List<Pdf_Pojo> historyArrayList = new ArrayList<>();
    /**
     * Holds "delete" or "share", set just before the confirmation dialog so onPositiveClick knows
     * which branch to take.
     */
    public static String activity_selected;
    /**
     * Content URIs for a bulk share; cleared before each new selection is converted so URIs from
     * an earlier share don't accumulate.
     */
    public static ArrayList<Uri> pdfUriArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zip_activity);
        myFilesPreference = new MyFilesPreference(Zip_Activity.this);
        sort_type = myFilesPreference.getSorting();

        chkbox = findViewById(R.id.chk_bok);
        alertDialogHelper = new CustomAlertDialog(this);
        toolbar = findViewById(R.id.toolbar);

        mAdView = findViewById(R.id.adView);

        recycler_view = findViewById(R.id.recyclerview);
        // Three columns per row.
        recycler_view.setLayoutManager(new GridLayoutManager(Zip_Activity.this, 3));
        util = new Util(Zip_Activity.this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_zip));

        // onPreExecute runs on the main thread during execute, so the spinner is up before any ad
        // setup runs.
        asyncTaskRunner = new Zip_Activity.AsyncTaskRunner();  //progress bar
        // doInBackground ignores this argument and works on the pdf_list field directly.
        asyncTaskRunner.execute(pdf_list);


        //admob check
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adErrorCode = errorCode;

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }


            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adErrorCode = 0;


            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }


        });


        // Every second, show the banner only when online and the last ad request did not fail
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exceptions, interrupts included, are swallowed and the loop keeps running; only
                // clearing isRunning ends it.
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        // mHandler was created on the main thread with the activity, so the posted
                        // runnable touches mAdView on the UI thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // No connection hides the banner; otherwise it is hidden only
                                // while the last ad request's error code is positive.
                                if (Util.checkInternet(Zip_Activity.this)) {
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
        }).start();
    }//oncreate

    //check admon over
    @Override
    public void onBackPressed() {
        // Finishes the screen directly, whether or not a search or selection is active.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hint is the localized search word followed by the localized archive label.
        String searchHint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_zip);
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        search_view = (SearchView) search.getActionView();
        search_view.setQueryHint(searchHint);

        // Starts collapsed to its icon.
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, once the scan has finished and built zipAdapter.
                if (zipAdapter != null) zipAdapter.filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens per keystroke.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow finishes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    //multi selection
    public ActionMode mActionMode;

    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework the menu was not changed.
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected a toast is shown and the action mode stays open.
                    if (multiselect_list.size() == 0) {

                        Toast.makeText(Zip_Activity.this, getResources().getString(R.string.clear_zip_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        // Set before the dialog opens, because onPositiveClick reads it only when
                        // the user confirms.
                        activity_selected = "delete";
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new),
                                getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;
                case R.id.action_share:

                    if (multiselect_list.size() == 0) {

                        Toast.makeText(Zip_Activity.this, getResources().getString(R.string.clear_zip_alert_share), Toast.LENGTH_SHORT).show();
                    } else {

                        pdfUriArray.clear();
                        activity_selected = "share";


                        for (int i = 0; i < multiselect_list.size(); i++) {
                            // Parsing and then taking String.valueOf returns the same string, so
                            // File receives the stored path; getUriForFile throws
                            // IllegalArgumentException for a file outside the provider's
                            // configured paths.
                            Uri pdfUri = Uri.parse(multiselect_list.get(i).getFilePath());

                            File shareFile = new File(String.valueOf(pdfUri));
                            pdfUri = FileProvider.getUriForFile(Zip_Activity.this,
                                    "com.lordario.myfiles.Util.provider", shareFile);
                            pdfUriArray.add(pdfUri);
                        }

                        // The request code 1 comes back as from in onPositiveClick, which does not
                        // read it.
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new_2),
                                getResources().getString(R.string.share), getResources().getString(R.string.cancel), 1, false);


                    }


                    return true;


                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all multi-select state; refreshAdapter then shows the full history list again
            // with an empty selection.
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            refreshAdapter();
        }
    };


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        // Runs super first, then stops the background work tied to this screen.
        super.onDestroy();
        // Ends the banner poller, which would otherwise keep this screen alive.
        isRunning = false;
        // A list load still running is dropped with its progress dialog.
        asyncTaskRunner.cancel(false);
        asyncTaskRunner.progressDialog.dismiss();
    }

    //confirm diallog
    @Override
    public void onPositiveClick(int from) {
        // An empty selection does nothing, and the action mode stays open.
        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {
                for (int i = 0; i < multiselect_list.size(); i++) {
                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));
                    // Only files whose delete returns true leave the lists; a failed delete leaves
                    // the item listed with no message.
                    boolean isDeleted = new File(multiselect_list.get(i).getFilePath()).delete();
                    if (isDeleted) {
                        Pdf_Pojo pojo = multiselect_list.get(i);
                        // Removes the same object from both lists so a later refreshAdapter, which
                        // copies historyArrayList, won't show it again.
                        pdf_list.remove(pojo);
                        historyArrayList.remove(multiselect_list.get(i));
                        zipAdapter.notifyDataSetChanged();
                    }

                }
            } else if (activity_selected.equalsIgnoreCase("share")) {
                // Sharing requires a network connection; without one a notice dialog is shown and
                // nothing is sent.
                boolean isConnected = Util.checkInternet(Zip_Activity.this);
                if (isConnected) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("application/pdf");
                    // pdfUriArray is then cleared and rebuilt below, and the second put under the
                    // same key replaces this extra.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUriArray);
                    pdfUriArray.clear();


                    // Only names containing ".rar" or ".zip" are added. Each setDataAndType
                    // overwrites the last, so with a.zip then b.rar selected the intent carries
                    // b's URI and "application/rar".
                    for (int i = 0; i < multiselect_list.size(); i++) {
                        if (multiselect_list.get(i).getFileName().contains(".rar")) {
                            Uri contactUri = Uri.parse(multiselect_list.get(i).getFilePath());
                            final File shareFile = new File(String.valueOf(contactUri));
                            contactUri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", shareFile);

                            pdfUriArray.add(contactUri);
                            shareIntent.setDataAndType(contactUri, "application/rar");
                        } else if (multiselect_list.get(i).getFileName().contains(".zip")) {
                            Uri contactUri = Uri.parse(multiselect_list.get(i).getFilePath());
                            final File shareFile = new File(String.valueOf(contactUri));
                            contactUri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", shareFile);
                            pdfUriArray.add(contactUri);
                            shareIntent.setDataAndType(contactUri, "application/zip");
                        }

                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUriArray);

                    try {
                        // The chooser lets the user pick a target; no matching app throws
                        // ActivityNotFoundException, which is caught below.
                        startActivity(Intent.createChooser(shareIntent, "Share Zip!"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(Zip_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Non-cancelable, so it closes only through its Ok button.
                    final android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(Zip_Activity.this);
                    adb.setMessage("Please Check Internet Connection");
                    adb.setCancelable(false);
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            adb.setCancelable(true);

                        }
                    });
                    adb.show();
                }

            }

            // Finishing the mode runs onDestroyActionMode, which clears the selection and redraws
            // from historyArrayList.
            if (mActionMode != null) {
                mActionMode.finish();

            }
        }
    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }


    /**
     * Scans storage off the main thread and builds the grid's adapter on the main thread; the
     * generic parameter and result types are not used.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {


        /**
         * Created with the runner, so onDestroy can dismiss it whether or not the task finished.
         */
        public ProgressDialog progressDialog = new ProgressDialog(Zip_Activity.this, R.style.CustomDialog);

        /**
         * Private, but the enclosing activity can still construct it.
         */
        private AsyncTaskRunner() {
        }

        @Override
        public void onPreExecute() {

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            progressDialog.show();
        }

        @Override
        public String doInBackground(List... lists) {
            // Cleared on the background thread before refilling, so a rerun does not duplicate
            // entries.
            pdf_list.clear();


            // Scans only when storage is mounted, read-write or read-only; otherwise the list
            // stays empty.
            if (Environment.MEDIA_MOUNTED.equals(state) ||
                    Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                pdf_list.addAll(util.getAllZip(file));
                pdf_list.addAll(util.getAllZip(Environment.getExternalStorageDirectory()));

            }
            // The result is unused; onPostExecute reads pdf_list directly.
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            // Runs on the main thread once the scan finishes, so views and the adapter can be
            // built here.
            progressDialog.dismiss();
            zipAdapter = new ZipAdapter(Zip_Activity.this, pdf_list, multiselect_list,
                    new ZipAdapter.ClickListener() {

                        @Override
                        public void onItemClickListener(Pdf_Pojo mediaInfo) {
                            // A tap on an item opens it in a viewer through a content URI with
                            // read permission granted.
                            Uri pdfUri = Uri.parse(mediaInfo.getFilePath());

                            File pdfFile = new File(String.valueOf(pdfUri));
                            pdfUri = FileProvider.getUriForFile(Zip_Activity.this, "com.lordario.myfiles.Util.provider", pdfFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // The MIME type is set only for ".rar" or ".zip" names; any other name
                            // leaves just the URI from the constructor.
                            if (mediaInfo.getFileName().contains(".rar")) {
                                intent.setDataAndType(pdfUri, "application/rar");
                            } else if (mediaInfo.getFileName().contains(".zip")) {
                                intent.setDataAndType(pdfUri, "application/zip");
                            }

                            try {
                                startActivity(intent);

                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(Zip_Activity.this, "No Application found to open file", Toast.LENGTH_SHORT).show();

                            }
                        }
                    },
                    new ZipAdapter.ShowMoreClickListener() {
                        @Override
                        public void onItemMoreClickListener(final Pdf_Pojo mediainfo, final int position, View view) {

                            PopupMenu popupMenu = new PopupMenu(Zip_Activity.this, view);
                            popupMenu.inflate(R.menu.pop_up_doc);
                            popupMenu.show();
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.share:
                                            // A single-file share, which also requires a network
                                            // connection.
                                            boolean isConnected = Util.checkInternet(Zip_Activity.this);
                                            if (isConnected) {
                                                Uri pdfUri = Uri.parse(mediainfo.getFilePath());

                                                File pdfFile = new File(String.valueOf(pdfUri));
                                                pdfUri = FileProvider.getUriForFile(Zip_Activity.this, "com.lordario.myfiles.Util.provider", pdfFile);
                                                // ACTION_SEND carries one URI in EXTRA_STREAM, with
                                                // the type chosen from the file name.
                                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                                                if (mediainfo.getFileName().contains(".rar")) {
                                                    shareIntent.setDataAndType(pdfUri, "application/rar");

                                                } else if (mediainfo.getFileName().contains(".zip")) {
                                                    shareIntent.setDataAndType(pdfUri, "application/zip");
                                                }

                                                shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                                                try {
                                                    startActivity(Intent.createChooser(shareIntent, "Share Zip!"));
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(Zip_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                final android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(Zip_Activity.this);
                                                adb.setMessage("Please Check Internet Connection");
                                                adb.setCancelable(false);
                                                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        adb.setCancelable(true);

                                                    }
                                                });
                                                adb.show();
                                            }

                                            return true;
                                        case R.id.detail:

                                            // Shows the name, path, size and date dialog for this
                                            // item.
                                            showFileDetails(mediainfo.getFileName(), mediainfo.getFilePath());
                                            return true;
                                        case R.id.delete:

                                            // Records only the file the popup refers to. deleteFile
                                            // then asks for confirmation before deleting.
                                            selectedFileHashMap.clear();
                                            // The key is the adapter position, later used as an
                                            // index into zipAdapter.mediainfo when the delete is
                                            // confirmed.
                                            selectedFileHashMap.put(position, mediainfo.getFilePath());
                                            selectedFilePosition = position;
                                            deleteFile();
                                            return true;
                                        default:
                                            return false;
                                    }
                                }
                            });

                        }
                    });

            // Applies the saved order; "ascend" and any unknown value both use ascending order.
            if (sort_type.equalsIgnoreCase("ascend")) {
                zipAdapter.sortFilter();
            } else if (sort_type.equalsIgnoreCase("descend")) {
                zipAdapter.sortDescFilter();
            } else if (sort_type.equalsIgnoreCase("date")) {
                zipAdapter.sortDateFilter();
            } else {
                zipAdapter.sortFilter();
            }


            // Outside multi-select a tap here does nothing; inside it, the tapped item's selection
            // is toggled.
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(Zip_Activity.this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isMultiSelect)
                        multi_select(position);

                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // A long press shows the select-all checkbox and, on the first press, opens
                    // the action mode with a fresh selection list.
                    chkbox.setVisibility(View.VISIBLE);
                    Log.d("Delete_99", "Position_2 " + position);
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<Pdf_Pojo>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }

                    // Also toggles the pressed item, so a long press on an already selected item
                    // deselects it.
                    multi_select(position);

                }
            }));

            // Select-all and clear-all go through the adapter; the title shows multiselect_list's
            // size right after the call.
            chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chkbox.isChecked()) {
                        zipAdapter.addAll();
                        mActionMode.setTitle("" + multiselect_list.size());

                        refreshAdapter();
                    } else {
                        zipAdapter.clearAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    }
                }
            });

            // A snapshot of the full, already sorted scan, which refreshAdapter shows again.
            historyArrayList.clear();
            // Copied after sorting, so refreshAdapter shows items in the same order.
            historyArrayList.addAll(pdf_list);

            // The adapter is attached only here, after sorting and listener setup.
            recycler_view.setAdapter(zipAdapter);

        }

        @Override
        public void onProgressUpdate(String... values) {

        }


    }//asynctask over

    /**
     * Shows a confirm dialog and, on Ok, deletes every file in selectedFileHashMap and removes it
     * from the adapter, pdf_list and historyArrayList.
     */
    public final void deleteFile() {


        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        View promptsView = li.inflate(R.layout.custom_delete_file_dialog, null, false);
        alertDialogBuilderUserInput.setView(promptsView);

        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
        Button btn_ok = promptsView.findViewById(R.id.btn_okay);
        Button btn_cancel = promptsView.findViewById(R.id.btn_cancel);
        TextView lblDeleteFiles = promptsView.findViewById(R.id.id_lbl_delete_files);

        // Exactly one entry picks the singular message; any other count picks the plural one.
        if (selectedFileHashMap.size() == 1) {
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    for (Object key : selectedFileHashMap.keySet()) {
                        // position is a primitive int, so mediainfo.remove(position) removes by
                        // index, while map.remove(position) autoboxes it to an Integer key.
                        // Example: popup on position 4 stores {4: path}, and a successful delete
                        // removes the fifth shown item.
                        int position = Integer.parseInt(key.toString());
                        // A failed delete keeps its entry until the next popup delete replaces it.
                        if (new File((String) selectedFileHashMap.get(position)).delete()) {

                            selectedFileHashMap.remove(position);
                            Pdf_Pojo pojo = zipAdapter.mediainfo.remove(position);
                            pdf_list.remove(pojo);
                            historyArrayList.remove(pojo);
                            zipAdapter.notifyDataSetChanged();

                            selectedFileHashMap.remove(selectedFilePosition);

                        }


                    }


                    // Reached only when no exception occurs; after an exception the stack trace is
                    // printed and the dialog stays open.
                    alertDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves selectedFileHashMap as it is.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Toggles the item at this position of the adapter's shown list. It is ignored unless an action mode
     * is open. With zero items selected the title is empty rather than "0".
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // The item is taken by position from the adapter's shown list, and contains and remove
            // match it by equals.
            if (multiselect_list.contains(zipAdapter.mediainfo.get(position)))
                multiselect_list.remove(zipAdapter.mediainfo.get(position));
            else
                multiselect_list.add(zipAdapter.mediainfo.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            // Redraws so the adapter picks up the changed selection.
            refreshAdapter();

        }

    }//MULTI SELECT OVER

    /**
     * Gives the adapter a new copy of historyArrayList, so later index-based removals from
     * mediainfo never change historyArrayList itself.
     */
    public void refreshAdapter() {
        List<Pdf_Pojo> selectAllList = new ArrayList<>();
        selectAllList.addAll(historyArrayList);

        // Assigns the adapter's public fields directly, then redraws the whole grid.
        zipAdapter.userSelectedList = multiselect_list;
        zipAdapter.mediainfo = selectAllList;
        zipAdapter.notifyDataSetChanged();
    }

    /**
     * Shows name, path, size or item count, and timestamp for one file in a dialog.
     */
    @SuppressLint("SetTextI18n")
    public final void showFileDetails(String fileName, String filePath) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View promptsView = inflater.inflate(R.layout.custom_file_details_dialog, null, false);
        dialogBuilder.setView(promptsView);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The dialog is shown before the findViewById calls, because an AlertDialog installs its
        // content view only when it is first shown.
        alertDialog.show();
        final TextView lblFileName = alertDialog.findViewById(R.id.id_name);
        final TextView lblFilePath = alertDialog.findViewById(R.id.id_path);
        final TextView lblSize = alertDialog.findViewById(R.id.id_size);
        final TextView lblCreateAt = alertDialog.findViewById(R.id.id_create_at);
        lblFileName.setText("Name :" + fileName);
        lblFilePath.setText("Path :" + filePath);
        File file = new File(filePath);
        if (file.isDirectory()) {
            // A directory shows how many entries list() returns instead of a size.
            lblSize.setText("items :" + file.list().length);
        } else {
            // Integer division truncates: 1,572,864 bytes is 1536 KB, which is at least 1024, so
            // it shows "1 MB"; 1000 bytes shows "0 KB".
            long sizeInKb = file.length() / 1024;
            if (sizeInKb >= 1024) {
                lblSize.setText("Size :" + sizeInKb / 1024 + " MB");
            } else {
                lblSize.setText("Size :" + sizeInKb + " KB");
            }
        }


        // Shows the last-modified time; a missing file gives 0, the epoch.
        lblCreateAt.setText("Created on :" + new Date(file.lastModified()).toString());
        Button btnOK = alertDialog.findViewById(R.id.btn_okay);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the labels before dismissing the dialog.
                lblFileName.setText("");
                lblFilePath.setText("");
                lblSize.setText("");
                lblCreateAt.setText("");
                alertDialog.dismiss();
            }
        });
    }


}

/*
 * Lists every PDF found under /storage and under the external storage directory in a three-column
 * grid. Each item can be opened, inspected, deleted or shared, and a multi-select action mode
 * handles bulk delete or share. onCreate starts an AsyncTask that fills pdf_list off the UI
 * thread; onPostExecute then builds the PdfAdapter, sorts it by the saved preference, wires the
 * touch and select-all listeners, and snapshots the list into historyArrayList. Because
 * refreshAdapter rebuilds the adapter's list from that snapshot whenever the selection changes, a
 * deletion has to remove the item from the adapter list, pdf_list and historyArrayList together.
 * Bulk actions go through CustomAlertDialog: the action-mode menu sets activity_selected (and
 * pdfUriArray for share), and onPositiveClick acts on them, while a background thread shows or
 * hides the banner ad once a second.
 */
package com.lordario.myfiles.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lordario.myfiles.adapter.PdfAdapter;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Pdf_Activity extends BaseActivity implements CustomAlertDialog.AlertDialogListener {

    /**
     * Holds "delete" or "share". The action-mode menu sets it just before showing the confirm
     * dialog, and onPositiveClick reads it to pick the bulk action; being static, it is shared by
     * every instance.
     */
    public static String activity_selected;
    /**
     * Content URIs for the current multi-select share, rebuilt from multiselect_list each time
     * Share is picked and read by onPositiveClick.
     */
    public static ArrayList<Uri> pdfUriArray = new ArrayList<Uri>();
    /**
     * Sort preference read in onCreate and applied in onPostExecute: "ascend", "descend" or
     * "date", matched ignoring case, with any other value sorting ascending.
     */
    public static String sort_type;

    public Toolbar toolbar;
    public Util util;
    /**
     * First scan root; the external storage directory is scanned after it as a second root.
     */
    public File file = new File("/storage");
    /**
     * Raw map from adapter position (an Integer key) to file path, filled by the popup Delete
     * action and consumed by deleteFile.
     */
    public final HashMap selectedFileHashMap = new HashMap<>();
    public CheckBox chkbox;
    public Menu context_menu;
    public MyFilesPreference myFilesPreference;
    public CustomList pdf_list = new CustomList();
    /**
     * Captured once when the activity object is built; doInBackground scans only if this reads
     * mounted or mounted read-only.
     */
    public final String state = Environment.getExternalStorageState();
    public PdfAdapter pdf_adapter;
    public RecyclerView recycler_view;
    /**
     * Position of the item last chosen through the popup Delete; deleteFile also removes this key
     * from the map.
     */
    public int selectedFilePosition;
    public SearchView search_view;
    public ActionMode mActionMode;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    public CustomAlertDialog alertDialogHelper;
    /**
     * Last banner load error code, reset to 0 when an ad loads. The poller hides the banner while
     * it is above zero, and being static it outlives a single instance.
     */
    public static int adErrorCode;
    /**
     * Created while the activity is being built on the main thread, so runnables posted from the
     * poller thread change the ad view on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Loop flag for the banner poller; onDestroy clears it.
     */
    public boolean isRunning = true;
    /**
     * Items picked in action mode. It is replaced with a fresh list when selection starts or ends,
     * and refreshAdapter hands it to the adapter.
     */
    public List<Pdf_Pojo> multiselect_list = new ArrayList<>();
    public boolean isMultiSelect = false;
    /**
     * Edited alongside pdf_list on every delete, so refreshAdapter never brings back a deleted
     * file.
     */
    public List<Pdf_Pojo> historyArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
        myFilesPreference = new MyFilesPreference(this);
        sort_type = myFilesPreference.getSorting();
        chkbox = findViewById(R.id.chk_bok);
        alertDialogHelper = new CustomAlertDialog(this);
        toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        recycler_view = findViewById(R.id.recyclerview);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        util = new Util(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_pdf));
        // pdf_adapter stays null until this task's onPostExecute runs, so everything that touches
        // the adapter is registered there or checks for null first.
        asyncTaskRunner = new AsyncTaskRunner();
        asyncTaskRunner.execute(pdf_list);
        /*Setup Banner Ad implementation*/
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Stored for the poller, which hides the banner while this is positive.
                adErrorCode = errorCode;
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adErrorCode = 0;
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
        });
        // Runs for the activity's lifetime, sleeping a second per pass. The thread only posts
        // work; every visibility change runs on the main thread through mHandler.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isRunning) {

                    try {
                        // An interrupted sleep lands in the empty catch, and the loop keeps going
                        // while isRunning is true.
                        Thread.sleep(1000);//1000ms
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The banner is visible only when online and the last load did not
                                // fail; offline hides it whatever the error code.
                                if (Util.checkInternet(Pdf_Activity.this)) {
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
                    } catch (Exception ignored) {
                    }
                }
            }


        });
        t.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String searchHint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_pdf);
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        search_view = (SearchView) searchItem.getActionView();
        search_view.setQueryHint(searchHint);
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Nothing is listed to filter until the load hands over the adapter.
                if (pdf_adapter != null) pdf_adapter.filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each keystroke above.
                return false;
            }

        });
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the banner poller, which would otherwise keep this screen alive.
        isRunning = false;
        // A list load still running is dropped with its progress dialog.
        asyncTaskRunner.cancel(false);
        asyncTaskRunner.progressDialog.dismiss();
    }

    /**
     * Loads the PDF list: the spinner dialog brackets the work, doInBackground fills pdf_list off
     * the UI thread, and onPostExecute builds the adapter on the main thread. The List argument
     * passed to execute is not read; the task works on the pdf_list field and returns null.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {

        /**
         * Built with the task so onDestroy can reach and dismiss it through asyncTaskRunner.
         */
        public ProgressDialog progressDialog = new ProgressDialog(Pdf_Activity.this, R.style.CustomDialog);

        private AsyncTaskRunner() {
        }

        @SuppressWarnings("WrongThread")
        @Override
        public String doInBackground(List... params) {
            // Emptied first so a run starts from an empty list instead of appending to earlier
            // results.
            pdf_list.clear();
            // These are the string values of the mounted and mounted-read-only states; in any
            // other state nothing is scanned and the grid stays empty.
            if ("mounted".equals(state) || "mounted_ro".equals(state)){
                pdf_list.addAll(util.getAllPdf(file));
                // Both roots are appended one after the other into the same list.
                pdf_list.addAll(util.getAllPdf(Environment.getExternalStorageDirectory()));
            }

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // The adapter gets the live pdf_list and the current selection list, plus click
            // handlers for opening an item and for its overflow menu.
            pdf_adapter = new PdfAdapter(Pdf_Activity.this, pdf_list,multiselect_list, new PdfAdapter.ClickListener() {
                @Override
                public void onItemClickListener(Pdf_Pojo pdfPojo) {
                    Uri apkURI = Uri.parse(pdfPojo.getFilePath());
                    File apk = new File(String.valueOf(apkURI));
                    // The stored path is wrapped in a File and turned into a content URI through
                    // this FileProvider authority; getUriForFile throws if the path lies outside
                    // the provider's configured roots.
                    Uri apkUri = FileProvider.getUriForFile(Pdf_Activity.this, "com.lordario.myfiles.Util.provider", apk);
                    Intent objIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                    // The read grant lets the receiving viewer open the content URI without
                    // storage permission of its own.
                    objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Sets the PDF MIME type so only PDF handlers are offered; setDataAndType sets
                    // the data again together with the type.
                    objIntent.setDataAndType(apkUri, "application/pdf");
                    try {
                        startActivity(objIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(Pdf_Activity.this, "No Application found to open file", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new PdfAdapter.ShowMoreClickListener() {
                @Override
                public void onItemMoreClickListener(final Pdf_Pojo mediainfo, final int position, View view) {
                    PopupMenu popup = new PopupMenu(Pdf_Activity.this, view);
                    popup.inflate(R.menu.pop_up_doc);
                    popup.show();
                    // The listener is attached right after show(), before the user can tap an
                    // item, so no click is missed.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem items) {
                            switch (items.getItemId()) {

                                case R.id.detail:

                                    // The details dialog reads the file at this path afresh, so it
                                    // reflects the file's current size and time.
                                    showFileDetails(mediainfo.getFileName(), mediainfo.getFilePath());

                                    return true;
                                case R.id.delete:
                                    // The map holds only this item: the key is the adapter position
                                    // and the value is the file path; deleteFile reads both.
                                    selectedFileHashMap.clear();
                                    selectedFileHashMap.put(position, mediainfo.getFilePath());
                                    selectedFilePosition = position;
                                    deleteFile();
                                    return true;

                                case R.id.share:
                                    // Sharing a single file goes ahead only when
                                    // Util.checkInternet passes. Otherwise a non-cancelable dialog
                                    // asks the user to check the connection, and its Ok button
                                    // closes it.
                                    if (Util.checkInternet(Pdf_Activity.this)) {
                                        Uri apkURI = Uri.parse(mediainfo.getFilePath());

                                        File apk = new File(String.valueOf(apkURI));

                                        Uri apkUri = FileProvider.getUriForFile(Pdf_Activity.this, "com.lordario.myfiles.Util.provider", apk);
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        shareIntent.setDataAndType(apkUri, "application/pdf");
                                        // ACTION_SEND receivers read the file from EXTRA_STREAM;
                                        // the grant flags above cover that URI.
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                                        try {
                                            startActivity(Intent.createChooser(shareIntent, "Share Pdf!"));
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Pdf_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        final AlertDialog.Builder adb = new AlertDialog.Builder(Pdf_Activity.this);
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
                                default:
                            }
                            // Menu ids not handled above fall through to false so the event is not
                            // consumed.
                            return false;
                        }
                    });
                }
            });
            // Example: a saved value of "DATE" matches the date branch because the comparison
            // ignores case, while an empty or unknown value takes the final branch and sorts
            // ascending like "ascend".
            if (sort_type.equalsIgnoreCase("ascend")) {
                pdf_adapter.sortFilter();
            } else if (sort_type.equalsIgnoreCase("descend")) {
                pdf_adapter.sortDescFilter();
            } else if (sort_type.equalsIgnoreCase("date")) {
                pdf_adapter.sortDateFilter();
            } else {
                pdf_adapter.sortFilter();
            }

            // Registered only once the adapter exists, because both callbacks index into
            // pdf_adapter.mediainfo through multi_select.
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(Pdf_Activity.this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A plain tap changes the selection only in multi-select mode; outside it this
                    // listener does nothing.
                    if (isMultiSelect) {

                        multi_select(position);
                    }

                }

                @Override
                public void onItemLongClick(View view, int position) {

                    // The select-all checkbox appears only once multi-select starts;
                    // onDestroyActionMode hides and unchecks it.
                    chkbox.setVisibility(View.VISIBLE);
                    Log.d("Delete_99", "Position_2 " + position);

                    // The first long press starts multi-select with a fresh selection list and the
                    // contextual action bar. Later long presses only toggle. multi_select does
                    // nothing while mActionMode is null, so action mode must start before that
                    // call.
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }

                    multi_select(position);

                }
            }));
            chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the adapter's addAll or clearAll, the action bar title shows the new
                    // selection count and the grid is rebuilt with the selection.
                    if (chkbox.isChecked()) {
                        pdf_adapter.addAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    } else {
                        pdf_adapter.clearAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    }
                }
            });
            // Unfiltered snapshot of the scan. refreshAdapter rebuilds the adapter's data from it.
            historyArrayList.clear();
            historyArrayList.addAll(pdf_list);
            // The adapter is attached last, after historyArrayList is filled, so a refresh
            // triggered by the first interaction already sees the full list.
            recycler_view.setAdapter(pdf_adapter);
        }


        @Override
        public void onProgressUpdate(String... text) {

        }
    }

    @SuppressLint("SetTextI18n")
    public final void showFileDetails(String filename, String filePath) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_file_details_dialog, null, false);
        dialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog fileDetailsDialog = dialogBuilder.create();
        fileDetailsDialog.show();
        // These lookups come after show(), once the dialog has set up its content view from the
        // inflated layout.
        final TextView lblFileName = fileDetailsDialog.findViewById(R.id.id_name);
        final TextView lblFilePath = fileDetailsDialog.findViewById(R.id.id_path);
        final TextView lblSize = fileDetailsDialog.findViewById(R.id.id_size);
        final TextView lblCreateAt = fileDetailsDialog.findViewById(R.id.id_create_at);
        lblFileName.setText("Name :" + filename);
        lblFilePath.setText("Path :" + filePath);
        File f = new File(filePath);
        // For a directory the number of entries is shown instead of a byte size.
        if (f.isDirectory()) {
            lblSize.setText("items :" + f.list().length);
        } else {
            // Integer division truncates at each step. For example, 1,572,864 bytes gives 1536 KB,
            // which is at least 1024 and so shows "1 MB", while 512,000 bytes gives 500 KB and
            // shows "500 KB".
            long fileSizeInKB = f.length() / 1024;
            if (fileSizeInKB >= 1024) {
                long fileSizeInMb = fileSizeInKB / 1024;
                lblSize.setText("Size :" + fileSizeInMb + " MB");
            } else {
                lblSize.setText("Size :" + fileSizeInKB + " KB");
            }
        }
        // The label says created, but the value is the file's last-modified time; for a missing
        // file lastModified returns 0, which prints as the epoch.
        lblCreateAt.setText("Created on :" + new Date(f.lastModified()).toString());
        Button okButton = fileDetailsDialog.findViewById(R.id.btn_okay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblFileName.setText("");
                lblFilePath.setText("");
                lblSize.setText("");
                lblCreateAt.setText("");
                fileDetailsDialog.dismiss();
            }
        });
    }

    /**
     * Confirms and deletes the files in selectedFileHashMap. The prompt uses the single-file text
     * when the map has exactly one entry and the multiple-file text otherwise, including when it
     * is empty.
     */
    public final void deleteFile() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_delete_file_dialog, null, false);
        dialogBuilder.setView(layout);
        final androidx.appcompat.app.AlertDialog custom_alert_dialog = dialogBuilder.create();
        custom_alert_dialog.show();
        // Looked up on the inflated layout itself, which the dialog shows, so these views can be
        // found from the layout directly.
        Button ok_button = layout.findViewById(R.id.btn_okay);
        Button cancel_button = layout.findViewById(R.id.btn_cancel);
        TextView lbl_sure_to_delete = layout.findViewById(R.id.id_lbl_delete_files);
        if (selectedFileHashMap.size() == 1) {
            lbl_sure_to_delete.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            lbl_sure_to_delete.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }

        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    for (Object key : selectedFileHashMap.keySet()) {

                        // Keys are boxed Integers stored by the popup; going through toString
                        // turns each back into an int for indexing. get(pos) and remove(pos) box
                        // it again and so act by key.
                        int pos = Integer.parseInt(key.toString());

                        String filePath = (String) selectedFileHashMap.get(pos);
                        File delete = new File(filePath);
                        // Only a successful delete updates the lists; a file that cannot be
                        // deleted keeps its map entry and stays on screen.
                        if (delete.delete()) {
                            selectedFileHashMap.remove(pos);

                            // The stored position is the item's in the list the adapter shows.
                            Pdf_Pojo mediaItemToRemove = pdf_adapter.mediainfo.remove(pos);
                            // remove(int) on the adapter's list removes by index and returns the
                            // item, which is then removed from pdf_list and historyArrayList by
                            // equality.
                            pdf_list.remove(mediaItemToRemove);
                            historyArrayList.remove(mediaItemToRemove);
                            pdf_adapter.notifyDataSetChanged();
                            // Also drops the key remembered by the popup; on the single-item popup
                            // path this is the same key just removed.
                            selectedFileHashMap.remove(selectedFilePosition);
                        }
                    }
                    // The dialog closes only when the loop finishes; an exception is printed and
                    // the dialog stays open.
                    custom_alert_dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_alert_dialog.dismiss();
            }
        });
    }

    @Override
    public void onPositiveClick(int from) {

        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {
                for (int i = 0; i < multiselect_list.size(); i++) {
                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));
                    File delete = new File(multiselect_list.get(i).getFilePath());
                    // Successful deletes leave pdf_list and historyArrayList. The adapter's own
                    // list is not edited here; the action-mode finish below leads to
                    // refreshAdapter, which rebuilds it from historyArrayList without the deleted
                    // files.
                    if (delete.delete()) {
                        Pdf_Pojo mediaItemToRemove = multiselect_list.get(i);
                        pdf_list.remove(mediaItemToRemove);
                        historyArrayList.remove(multiselect_list.get(i));
                        pdf_adapter.notifyDataSetChanged();

                    }
                }
            } else if (activity_selected.equalsIgnoreCase("share")) {
                // A bulk share also requires Util.checkInternet, and it sends the URIs prepared in
                // onActionItemClicked.
                if (Util.checkInternet(this)) {
                    // ACTION_SEND_MULTIPLE takes a list of URIs in EXTRA_STREAM, built from
                    // pdfUriArray, with the generic PDF type for all of them.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("application/pdf");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUriArray);
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share Pdf!"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    final AlertDialog.Builder adb = new AlertDialog.Builder(this);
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
            // Finishing action mode runs onDestroyActionMode, which clears the selection and
            // rebuilds the grid.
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
     * Drives the contextual action bar for multi-select: it inflates the delete and share menu,
     * prepares bulk actions for confirmation, and resets the selection state when the mode ends.
     */
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            // Kept so the contextual menu can be reached after creation.
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // An empty selection only shows a toast; no dialog opens and activity_selected
                    // keeps its old value.
                    if (multiselect_list.size() == 0) {

                        Toast.makeText(Pdf_Activity.this, getResources().getString(R.string.clear_pdf_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        // Set before the dialog is shown because onPositiveClick reads it when the
                        // user confirms.
                        activity_selected = "delete";
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new), getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;
                case R.id.action_share:
                    if (multiselect_list.size() == 0) {

                        Toast.makeText(Pdf_Activity.this, getResources().getString(R.string.clear_pdf_alert_share), Toast.LENGTH_SHORT).show();
                    } else {
                        // Cleared so URIs from an earlier share do not carry over into this one.
                        pdfUriArray.clear();
                        activity_selected = "share";

                        // Each selected path becomes a FileProvider content URI, the same way as
                        // for the single-file share.
                        for (int i = 0; i < multiselect_list.size(); i++) {
                            Uri apkURI = Uri.parse(multiselect_list.get(i).getFilePath());
                            File apk = new File(String.valueOf(apkURI));

                            Uri apkUri = FileProvider.getUriForFile(Pdf_Activity.this, "com.lordario.myfiles.Util.provider", apk);
                            pdfUriArray.add(apkUri);
                        }
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new_2), getResources().getString(R.string.share), getResources().getString(R.string.cancel), 1, false);
                        // share selected shares
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }

        // Runs however the mode ends, whether from onPositiveClick, the back key or the close
        // button. It hides the checkbox, leaves multi-select and passes an empty selection to the
        // adapter.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<Pdf_Pojo>();
            refreshAdapter();
        }
    };

    /**
     * Toggles one position in the selection while action mode is active and updates the bar title.
     * The position must index pdf_adapter.mediainfo.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // Toggles the item at this position in the list the adapter shows. contains and remove
            // rely on Pdf_Pojo equality.
            if (multiselect_list.contains(pdf_adapter.mediainfo.get(position)))
                multiselect_list.remove(pdf_adapter.mediainfo.get(position));
            else
                multiselect_list.add(pdf_adapter.mediainfo.get(position));

            // For example, selecting two items and deselecting one shows "1"; deselecting the last
            // shows an empty title while the mode stays open.
            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            // Pushes the changed selection to the adapter so the checked state is redrawn.
            refreshAdapter();

        }
    }

    /**
     * Gives the adapter the current selection list and replaces its displayed list with a fresh
     * copy of historyArrayList. Whatever the adapter was showing, such as a search-filtered list,
     * becomes the full list again.
     */
    public void refreshAdapter() {
        pdf_adapter.userSelectedList = multiselect_list;
        pdf_adapter.mediainfo = new ArrayList<>();
        pdf_adapter.mediainfo.addAll(historyArrayList);
        pdf_adapter.notifyDataSetChanged();
    }
}

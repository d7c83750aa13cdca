/*
 * Finds text, Word, Excel and PowerPoint files on device storage and shows them in a three-column
 * grid where the user can open, share, inspect or delete them, one at a time from an item popup or
 * several at once in a multi-select action mode. onCreate starts AsyncTaskRunner, which fills
 * pdf_list on a background thread behind a progress dialog; its onPostExecute then builds the
 * DocAdapter, sorts it by the saved preference, wires the touch and select-all listeners and
 * copies pdf_list into historyArrayList. Selection lives in multiselect_list, isMultiSelect and
 * mActionMode, and refreshAdapter pushes a fresh copy of historyArrayList and the current
 * selection into the adapter. Deleting or sharing a selection goes through CustomAlertDialog and
 * comes back in onPositiveClick, keyed by activity_selected, while a single delete is staged in
 * selectedFileHashMap for deleteFile. A background thread wakes once a second and sets the
 * banner's visibility on the main thread.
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
import android.view.MenuInflater;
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
import com.lordario.myfiles.adapter.DocAdapter;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Doc_Activity extends BaseActivity implements CustomAlertDialog.AlertDialogListener {
    /**
     * Read from the preference in onCreate before the load starts, and consulted once in
     * onPostExecute: "ascend", "descend" and "date" pick a sort, and any other value falls back to
     * ascending.
     */
    public static String sort_type;
    /**
     * Static, so one list is shared by all instances; the multi-share branch clears it and refills
     * it with one content URI per recognised file.
     */
    public static ArrayList<Uri> pdfUriArray = new ArrayList<>();
    /**
     * The full result of the storage scan, filled on the background thread and handed to the
     * adapter; deletions remove entries from it.
     */
    public CustomList pdf_list = new CustomList();
    public Toolbar toolbar;
    public DocAdapter docAdapter;
    public MyFilesPreference myFilesPreference;
    /**
     * Scanned first in doInBackground, before the external storage directory.
     */
    public File file = new File("/storage");
    public RecyclerView recycler_view;
    public Util util;
    /**
     * Captured once when the activity is constructed; the scan runs only if this reads as mounted
     * or mounted read-only.
     */
    public final String state = Environment.getExternalStorageState();

    public CheckBox chkbox;
    public CustomAlertDialog alertDialogHelper;
    /**
     * Static; set to "delete" or "share" by the action-mode menu just before the confirm dialog
     * opens, and read by onPositiveClick to decide what a confirmation does.
     */
    public static String activity_selected;
    public int selectedFilePosition;
    /**
     * Raw map from adapter position to file path for the single-file delete path; deleteFile reads
     * it and its size picks the dialog's wording.
     */
    public final HashMap selectedFileHashMap = new HashMap();
    public SearchView search_view;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it touch
     * views on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Loop flag for the banner poller thread; onDestroy sets it to false.
     */
    public boolean isRunning = true;
    /**
     * Static; holds the last load failure code and is reset to 0 on success, and any positive
     * value keeps the banner hidden.
     */
    public static int adErrorCode;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    /**
     * Kept from onCreateActionMode so the action-mode menu can be reached later.
     */
    public Menu context_menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docs_activity);
        myFilesPreference = new MyFilesPreference(this);
        // Must be read before the task runs, because onPostExecute uses it to sort.
        sort_type = myFilesPreference.getSorting();

        chkbox = findViewById(R.id.chk_bok);
        alertDialogHelper = new CustomAlertDialog(this);
        toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        recycler_view = findViewById(R.id.recyclerview);
        // Three columns per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));

        util = new Util(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_doc));
        asyncTaskRunner = new AsyncTaskRunner();
        // The task runs once per activity instance; its onPostExecute creates docAdapter, so
        // docAdapter is null until the load finishes.
        asyncTaskRunner.execute(pdf_list);

        // The SDK is initialised before the first request is made.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load that succeeds clears an earlier failure code.
                adErrorCode = 0;

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The poller reads this on its next tick and hides the banner.
                adErrorCode = i;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        // Every second, posts a check to the main thread: the banner shows only when there is a
        // connection and adErrorCode is not positive. For example, connected with code 3 hides it,
        // connected with code 0 shows it, and offline always hides it.
        new Thread(new Runnable() {
            public void run() {
                while (isRunning) {
                    try {
                        // An interrupt during the sleep is swallowed and the loop keeps going
                        // while isRunning stays true.
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Util.checkInternet(Doc_Activity.this)) {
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

        }).start();
    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly rather than using the default back handling.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The hint joins two string resources with a space.
        String searchHint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_doc);
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        search_view = (SearchView) searchItem.getActionView();
        search_view.setQueryHint(searchHint);
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the load finishes docAdapter is null, so typing then has no effect.
                if (docAdapter != null) docAdapter.filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (itemId == android.R.id.home) {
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


    @Override
    public void onPositiveClick(int from) {
        // Runs when the user confirms the CustomAlertDialog opened from the action-mode menu; with
        // an empty selection it does nothing, and the action mode is left open.
        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {
                for (int i = 0; i < multiselect_list.size(); i++) {
                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));
                    // Each selected file is deleted from disk. Only a successful delete removes it
                    // from pdf_list and historyArrayList, so a file that could not be deleted
                    // stays listed.
                    boolean deleted = new File(multiselect_list.get(i).getFilePath()).delete();
                    if (deleted) {
                        Pdf_Pojo mediaInfo = multiselect_list.get(i);
                        pdf_list.remove(mediaInfo);
                        historyArrayList.remove(multiselect_list.get(i));
                        docAdapter.notifyDataSetChanged();
                    }
                }
            } else if (activity_selected.equalsIgnoreCase("share")) {
                // Sharing goes ahead only when a connection is reported; otherwise a dialog is
                // shown and nothing is sent.
                if (Util.checkInternet(this)) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    sendIntent.setType("application/pdf");
                    // The stream extra is set again after the loop, so the intent carries the URIs
                    // built for this selection.
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUriArray);
                    pdfUriArray.clear();
                    // Files are matched by substrings of their names, checked in the order txt,
                    // doc, xls, ppt. A name matching none of them adds no URI. Each setDataAndType
                    // replaces the intent's data and type, so the last recognised file decides
                    // them: selecting a.txt then b.xls sends both URIs with type
                    // application/vnd.ms-excel.
                    for (int i = 0; i < multiselect_list.size(); i++) {
                        if (multiselect_list.get(i).getFileName().contains(".txt")) {
                            Uri uri = Uri.parse(multiselect_list.get(i).getFilePath());
                            // The path becomes a content URI under this provider authority, and
                            // the grant flags let the receiving app open it.
                            uri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                            pdfUriArray.add(uri);
                            sendIntent.setDataAndType(uri, "text/plain");
                        } else if (multiselect_list.get(i).getFileName().contains(".doc") || multiselect_list.get(i).getFileName().contains(".docx")) {
                            Uri uri = Uri.parse(multiselect_list.get(i).getFilePath());
                            uri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                            pdfUriArray.add(uri);
                            sendIntent.setDataAndType(uri, "application/msword");
                        } else if (multiselect_list.get(i).getFileName().contains(".xls") || multiselect_list.get(i).getFileName().contains(".xlsx")) {
                            Uri uri = Uri.parse(multiselect_list.get(i).getFilePath());
                            uri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                            pdfUriArray.add(uri);
                            sendIntent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (multiselect_list.get(i).getFileName().contains(".ppt") || multiselect_list.get(i).getFileName().contains(".pptx")) {
                            Uri uri = Uri.parse(multiselect_list.get(i).getFilePath());
                            uri = FileProvider.getUriForFile(this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                            pdfUriArray.add(uri);
                            sendIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }

                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUriArray);
                    try {
                        // The chooser asks which app receives the files; if no app can take them,
                        // a toast is shown instead.
                        startActivity(Intent.createChooser(sendIntent, "Share Doc!"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setMessage("Please Check Internet Connection");
                    adb.setCancelable(false);
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            adb.setCancelable(true);
                        }
                    });
                    adb.show();
                }
            }
            // Finishing the mode runs onDestroyActionMode, which clears the selection and rebuilds
            // the adapter from historyArrayList, so deleted items leave the grid.
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
    }

    /**
     * Cancelling the confirm dialog changes nothing; the selection and action mode stay.
     */
    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    /**
     * Scans storage off the main thread and then, back on it, builds and wires the grid.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {
        /**
         * Created together with the task in onCreate, so onDestroy can dismiss it whether or not
         * the load has finished.
         */
        public ProgressDialog progressDialog = new ProgressDialog(Doc_Activity.this, R.style.CustomDialog);

        private AsyncTaskRunner() {
        }

        @Override
        public String doInBackground(List... lists) {
            // The list is cleared first so each run builds it from scratch.
            pdf_list.clear();
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                pdf_list.addAll(util.getAllDoc(file));
                // Results from the external storage directory are appended after those found under
                // the first root.
                pdf_list.addAll(util.getAllDoc(Environment.getExternalStorageDirectory()));
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // The adapter shares pdf_list and the current selection list; refreshAdapter later
            // swaps in new list objects.
            docAdapter = new DocAdapter(Doc_Activity.this, pdf_list, multiselect_list, new DocAdapter.ClickListener() {
                @Override
                public void onItemClickListener(Pdf_Pojo mediaInfo) {
                    // A tap opens the file in a viewer picked by a MIME type guessed from its
                    // name.
                    Uri uri = Uri.parse(mediaInfo.getFilePath());
                    uri = FileProvider.getUriForFile(Doc_Activity.this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The name is tested by substring, so "report.docx" already matches ".doc" and
                    // gets application/msword; a name matching none keeps the URI with no explicit
                    // type.
                    if (mediaInfo.getFileName().contains(".txt")) {
                        intent.setDataAndType(uri, "text/plain");
                    } else if (mediaInfo.getFileName().contains(".doc") || mediaInfo.getFileName().contains(".docx")) {
                        intent.setDataAndType(uri, "application/msword");
                    } else if (mediaInfo.getFileName().contains(".xls") || mediaInfo.getFileName().contains(".xlsx")) {
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (mediaInfo.getFileName().contains(".ppt") || mediaInfo.getFileName().contains(".pptx")) {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }

                    try {
                        // If no installed app handles the intent, a toast reports it instead.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(Doc_Activity.this, "No Application found to open file", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new DocAdapter.ShowMoreClickListener() {
                @Override
                public void onItemMoreClickListener(final Pdf_Pojo mediaInfo, final int position, final View itemView) {
                    PopupMenu popup = new PopupMenu(Doc_Activity.this, itemView);
                    popup.inflate(R.menu.pop_up_doc);
                    // The popup is shown before its listener is set; clicks are delivered later on
                    // the main thread, so none are missed.
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.delete) {
                                // The item's position and path are staged alone in the map that
                                // deleteFile reads, so an entry left by a cancelled delete goes.
                                // The file is deleted only after the user confirms there.
                                selectedFileHashMap.clear();
                                selectedFileHashMap.put(position, mediaInfo.getFilePath());
                                // Recorded alongside the map entry; deleteFile also removes this
                                // key once a delete succeeds.
                                selectedFilePosition = position;

                                deleteFile();
                                return true;
                            } else if (itemId == R.id.detail) {
                                // Opens a dialog with the file's name, path, size and date.
                                showFileDetails(mediaInfo.getFileName(), mediaInfo.getFilePath());
                                return true;
                            } else if (itemId == R.id.share) {
                                // Like the multi-share branch, a single share runs only when a
                                // connection is reported.
                                if (Util.checkInternet(Doc_Activity.this)) {
                                    Uri uri = Uri.parse(mediaInfo.getFilePath());
                                    uri = FileProvider.getUriForFile(Doc_Activity.this, "com.lordario.myfiles.Util.provider", new File(String.valueOf(uri)));
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                    if (mediaInfo.getFileName().contains(".txt")) {
                                        shareIntent.setDataAndType(uri, "text/plain");
                                    } else if (mediaInfo.getFileName().contains(".doc") || mediaInfo.getFileName().contains(".docx")) {
                                        shareIntent.setDataAndType(uri, "application/msword");
                                    } else if (mediaInfo.getFileName().contains(".xls") || mediaInfo.getFileName().contains(".xlsx")) {
                                        shareIntent.setDataAndType(uri, "application/vnd.ms-excel");
                                    } else if (mediaInfo.getFileName().contains(".ppt") || mediaInfo.getFileName().contains(".pptx")) {
                                        shareIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                    }
                                    // Sends one file as the stream, with the type picked by the
                                    // same name tests used for opening.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    try {
                                        startActivity(Intent.createChooser(shareIntent, "Share Doc!"));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Doc_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AlertDialog.Builder adb = new AlertDialog.Builder(Doc_Activity.this);
                                    adb.setMessage("Please Check Internet Connection");
                                    adb.setCancelable(false);
                                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            adb.setCancelable(true);
                                        }
                                    });
                                    adb.show();
                                }
                                return true;
                            }
                            // Items other than delete, details and share are left unhandled.
                            return false;
                        }
                    });
                }
            });

            // The saved sort is applied once, right after the adapter is built.
            if (sort_type.equalsIgnoreCase("ascend")) {
                docAdapter.sortFilter();
            } else if (sort_type.equalsIgnoreCase("descend")) {
                docAdapter.sortDescFilter();
            } else if (sort_type.equalsIgnoreCase("date")) {
                docAdapter.sortDateFilter();
            } else {
                docAdapter.sortFilter();
            }
            // Added in onPostExecute, which runs once per task.
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(Doc_Activity.this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Outside multi-select a tap does nothing here.
                    if (isMultiSelect)
                        multi_select(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // The first long press shows the select-all box, starts a fresh selection and
                    // opens the action mode; later long presses only toggle the pressed item.
                    chkbox.setVisibility(View.VISIBLE);
                    Log.d("Delete_99", "Position_2 " + position);
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<Pdf_Pojo>();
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
                public void onClick(View v) {

                    // Checking the box selects all through the adapter and unchecking clears all;
                    // either way the title then shows multiselect_list's size and the adapter is
                    // rebuilt.
                    if (chkbox.isChecked()) {
                        docAdapter.addAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    } else {
                        docAdapter.clearAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    }


                }
            });


            // historyArrayList is the snapshot, in pdf_list's sorted order, that refreshAdapter copies
            // into the adapter.
            historyArrayList.clear();
            // Taken after sorting, so it keeps the adapter's sorted order only if the sort
            // reordered pdf_list itself.
            historyArrayList.addAll(pdf_list);
            recycler_view.setAdapter(docAdapter);
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the scan starts, so the spinner is up while storage
            // is read.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... values) {

        }
    }

    @SuppressLint("SetTextI18n")
    public final void showFileDetails(String fileName, String filePath) {
        // Builds a details dialog with labels for name, path, size and modification date.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View customDialogView = inflater.inflate(R.layout.custom_file_details_dialog, null, false);
        alertDialogBuilder.setView(customDialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog is shown before its views are looked up, because they exist only once its
        // content is created.
        alertDialog.show();
        final TextView lblFileName, lblFilePath, lblSize, lblCreateAt;
        Button btnOkay;

        lblFileName = alertDialog.findViewById(R.id.id_name);
        lblFilePath = alertDialog.findViewById(R.id.id_path);
        lblSize = alertDialog.findViewById(R.id.id_size);
        lblCreateAt = alertDialog.findViewById(R.id.id_create_at);

        lblFileName.setText("Name :" + fileName);
        lblFilePath.setText("Path :" + filePath);

        File file = new File(filePath);
        // For a directory the entry count is shown in place of a byte size.
        if (file.isDirectory()) {
            long length = file.list().length;
            lblSize.setText("items" + " :" + length);
        } else {
            // Integer division rounds down twice: 3,500,000 bytes give 3417 KB and then 3 MB,
            // 500,000 bytes give 488 KB, and anything under 1024 bytes shows 0 KB.
            long length_kb = file.length() / 1024;
            if (length_kb >= 1024) {
                long length_Mb = length_kb / 1024;
                lblSize.setText("Size" + " :" + length_Mb + " MB");
            } else {
                lblSize.setText("Size" + " :" + length_kb + " KB");
            }
        }
        // The date shown is the file's last-modified time; a path that does not exist yields 0,
        // which prints the epoch.
        long lastModified = file.lastModified();
        lblCreateAt.setText("Created on" + " :" + (new Date(lastModified).toString()));
        btnOkay = alertDialog.findViewById(R.id.btn_okay);

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are blanked before the dialog is dismissed.
                lblFileName.setText("");
                lblFilePath.setText("");
                lblSize.setText("");
                lblCreateAt.setText("");
                alertDialog.dismiss();
            }
        });

    }

    public final void deleteFile() {
        // Asks the user to confirm deleting the entries staged in selectedFileHashMap, and on
        // confirmation deletes them from disk and from every list that holds them.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View customDialogView = inflater.inflate(R.layout.custom_delete_file_dialog, null, false);
        alertDialogBuilder.setView(customDialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Button btnOkay, btnCancel;
        final TextView lblDeleteFiles;
        btnOkay = customDialogView.findViewById(R.id.btn_okay);
        btnCancel = customDialogView.findViewById(R.id.btn_cancel);
        lblDeleteFiles = customDialogView.findViewById(R.id.id_lbl_delete_files);

        // One staged entry gets the single-file wording; any other count, zero included, gets the
        // plural wording.
        if (selectedFileHashMap.size() == 1) {
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File deleteFile;
                try {
                    // Keys are boxed adapter positions, parsed back to int through toString
                    // because the map is raw. A delete that fails leaves its entry and its grid
                    // item in place. An exception is printed and skips the dismiss, so the dialog
                    // stays open.
                    for (Object k : selectedFileHashMap.keySet()) {
                        int file_position = Integer.parseInt(k.toString());
                        String filePath = (String) selectedFileHashMap.get(file_position);
                        deleteFile = new File(filePath);
                        boolean deleted = deleteFile.delete();
                        if (deleted) {
                            selectedFileHashMap.remove(file_position);
                            // The position indexes the adapter's list as it stood when the popup
                            // was opened.
                            Pdf_Pojo mediaItemToRemove = docAdapter.mediainfo.remove(file_position);
                            // The removed object is also taken out of pdf_list and
                            // historyArrayList, so later refreshes do not bring it back.
                            pdf_list.remove(mediaItemToRemove);
                            historyArrayList.remove(mediaItemToRemove);
                            docAdapter.notifyDataSetChanged();
                            // Also clears the key recorded in selectedFilePosition, which the
                            // popup set to the same position.
                            selectedFileHashMap.remove(selectedFilePosition);
                        }
                    }
                    alertDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog leaves the staged entry in the map.
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Non-null only between startActionMode on a long press and onDestroyActionMode.
     */
    public ActionMode mActionMode;
    /**
     * Replaced by a new list on the first long press and when the action mode ends; refreshAdapter
     * points the adapter at the current object.
     */
    public List<Pdf_Pojo> multiselect_list = new ArrayList<>();
    public boolean isMultiSelect = false;
    /**
     * Snapshot of the loaded list that refreshAdapter copies into the adapter; deletions remove
     * entries from it so they do not reappear.
     */
    public List<Pdf_Pojo> historyArrayList = new ArrayList<>();
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed on prepare.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate the menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            // Stored for later use outside the callback.
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                // An empty selection only shows a toast; otherwise "delete" is recorded and the
                // confirm dialog opens, whose positive button leads to onPositiveClick.
                case R.id.action_delete:

                    if (multiselect_list.size() == 0) {
                        Toast.makeText(Doc_Activity.this, getResources().getString(R.string.clear_doc_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        activity_selected = "delete";
                        alertDialogHelper.showAlertDialog(
                                "",
                                getResources().getString(R.string.clear_history_new),
                                getResources().getString(R.string.delete),
                                getResources().getString(R.string.cancel),
                                1,
                                false);
                    }

                    return true;
                case R.id.action_share:

                    // Same flow as delete, with "share" recorded for onPositiveClick.
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(Doc_Activity.this, getResources().getString(R.string.clear_doc_alert_share), Toast.LENGTH_SHORT).show();
                    } else {
                        activity_selected = "share";

                        alertDialogHelper.showAlertDialog(
                                "",
                                getResources().getString(R.string.clear_history_new_2),
                                getResources().getString(R.string.share),
                                getResources().getString(R.string.cancel),
                                1,
                                false);
                    }

                    return true;
                default:
                    // Other items are not handled here.
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs when the mode is closed by the user or by finish in onPositiveClick; it hides
            // the select-all box, leaves multi-select and rebuilds the adapter with an empty
            // selection.
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<Pdf_Pojo>();
            refreshAdapter();
        }
    };


    /**
     * Toggles the item at this position of the adapter's shown list in the selection. It does nothing when
     * no action mode is active. The title shows the count, or is blank at zero.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // Looks the item up in the adapter's current list, so position must index that list.
            if (multiselect_list.contains(docAdapter.mediainfo.get(position)))
                multiselect_list.remove(docAdapter.mediainfo.get(position));
            else
                multiselect_list.add(docAdapter.mediainfo.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            // Rebuilds the adapter so the selection marks and any deletions show.
            refreshAdapter();

        }
    }

    public void refreshAdapter() {
        // A fresh copy of historyArrayList is given to the adapter, so changes the adapter makes
        // to its own list do not reach the snapshot; the current selection list is handed over
        // too.
        List<Pdf_Pojo> mediaInfoList = new ArrayList<>();
        mediaInfoList.addAll(historyArrayList);
        docAdapter.userSelectedList = multiselect_list;
        docAdapter.mediainfo = mediaInfoList;
        docAdapter.notifyDataSetChanged();


    }

}

/*
 * Lists the device's audio files in a three-column grid and lets the user open, share, inspect or
 * delete them. onCreate starts AsyncTaskRunner, whose background step fills mediaInfo;
 * onPostExecute then builds the AudioAdapter, applies the saved sort order and wires the click,
 * long-press and select-all handlers. A long press starts a contextual action mode whose delete
 * and share actions ask for confirmation through CustomAlertDialog, and the answer comes back in
 * onPositiveClick. historyArrayList holds the full list and multiselect_list holds the chosen
 * items, and refreshAdapter pushes copies of both into the adapter after every change. A
 * background thread polls once a second and posts to the main thread to show or hide the banner
 * ad.
 */
package com.lordario.myfiles.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.CustomAlertDialog;
import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.Util.RecyclerItemClickListener;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.AudioAdapter;
import com.lordario.myfiles.pojo.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MusicActivity extends BaseActivity implements CustomAlertDialog.AlertDialogListener {
    /**
     * Set to "delete" or "share" by the action mode just before the confirmation dialog opens;
     * onPositiveClick branches on it. Being static, it is shared by every instance of the screen.
     */
    public static String activity_selected;
    /**
     * Read from preferences in onCreate and applied once in onPostExecute; any value other than
     * "descend" or "date" gives ascending order.
     */
    public static String sort_type;
    /**
     * Content URIs for a multi-item share, rebuilt from multiselect_list each time the share
     * action is pressed and read later by onPositiveClick.
     */
    public static ArrayList<Uri> musicUriArray = new ArrayList<>();
    public RecyclerView recycler_view;
    public SearchView search_view;
    public AudioAdapter audioAdapter;
    public Menu context_menu;
    public ActionMode mActionMode;
    /**
     * The items picked in multi-select mode. It is replaced by a fresh list when the mode starts
     * and ends, so code holding the old reference must be refreshed through refreshAdapter.
     */
    public List<MediaInfo> multiselect_list = new ArrayList<>();
    /**
     * Null until doInBackground stores the loaded songs; nothing reads it before onPostExecute.
     */
    public List<MediaInfo> mediaInfo;
    public Util util;
    public Toolbar toolbar;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;
    public CheckBox chkbox;
    /**
     * Maps an adapter position to a file path for the single-file delete started from the popup
     * menu.
     */
    public final HashMap selectedFileHashMap = new HashMap();
    /**
     * Created with the activity on the main thread, so runnables posted to it run where views may
     * be touched.
     */
    public Handler mHandler = new Handler();
    /**
     * Loop flag for the banner poller; onDestroy clears it to end the thread.
     */
    public boolean isRunning = true;
    /**
     * Static, so an ad failure code seen by one instance also affects the banner of any later
     * instance until an ad loads.
     */
    public static int adErrorCode;
    public boolean isMultiSelect = false;
    public MyFilesPreference myFilesPreference;
    /**
     * The full loaded list, filled in onPostExecute and trimmed on delete; refreshAdapter copies
     * it into the adapter.
     */
    public List<MediaInfo> historyArrayList = new ArrayList<>();
    public CustomAlertDialog alertDialogHelper;
    /**
     * Position of the item whose popup delete was chosen, used as a map key by deleteFile.
     */
    public int selectedFilePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity);
        myFilesPreference = new MyFilesPreference(this);
        sort_type = myFilesPreference.getSorting();
        toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        chkbox = findViewById(R.id.chk_bok);
        recycler_view = findViewById(R.id.recyclerview);
        alertDialogHelper = new CustomAlertDialog(this);
        // Set a GridLayoutManager with default vertical orientation and 3 number of columns
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        util = new Util(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_music));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The runner must exist before onDestroy runs, since onDestroy cancels it and dismisses
        // its dialog.
        asyncTaskRunner = new AsyncTaskRunner();
        // mediaInfo is still null here; doInBackground ignores its parameters and fills the field
        // itself.
        asyncTaskRunner.execute(mediaInfo);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Any positive value keeps the banner hidden by the poll below until an ad loads.
                adErrorCode = i;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                // A load that succeeds clears an earlier failure code.
                adErrorCode = 0;

            }
        });

        // The loop sleeps one second per pass and hands the visibility check to mHandler, because
        // views can only be changed on the main thread. Any exception is swallowed so the loop
        // keeps going until isRunning is cleared.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {

                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Without a connection the banner is hidden; with one, it is
                                // hidden only while a load failure has left a positive code in
                                // adErrorCode.
                                if (Util.checkInternet(MusicActivity.this)) {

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
        // Leaves the screen directly instead of going through the default back handling.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The hint joins the search label and the music title with a space.
        String hint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_music);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        search_view = (SearchView) searchMenuItem.getActionView();
        search_view.setQueryHint(hint);
        search_view.setIconified(true);
        // Filtering happens on every text change; submit returns false so the SearchView keeps its
        // default behaviour.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Nothing is listed to filter until the load hands over the adapter.
                if (audioAdapter != null) audioAdapter.filter(s);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// get the id of the selected menu item
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, the same as the back key.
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
        // The dialog is dismissed here as well because a cancelled task does not run
        // onPostExecute, which would otherwise close it.
        asyncTaskRunner.progressDialog.dismiss();
    }

    @Override
    public void onPositiveClick(int from) {

        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {
                // For each selected item the file is deleted first; only if that succeeds is its
                // media-library row removed and the item dropped from historyArrayList. A file
                // that cannot be deleted stays listed and is skipped without a message.
                for (int i = 0; i < multiselect_list.size(); i++) {

                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));

                    File file_path = new File(multiselect_list.get(i).getData());
                    boolean isDeleted = file_path.delete();
                    if (isDeleted == true) {
                        MediaInfo historyModel = multiselect_list.get(i);
                        // Remove from Phone
                        ContentResolver contentResolver = getContentResolver();
                        // Images' _ID and DATA are the shared _id and _data columns from
                        // MediaStore.MediaColumns, so they also name the columns of the audio
                        // table queried below.
                        String _id = MediaStore.Images.ImageColumns._ID;
                        String _data = MediaStore.Images.ImageColumns.DATA; // Name of the column containing the filename.
                        String _data_files[] = {_id};
                        String _data_files_where = _data + "=?";
                        String _data_files_whereArgs[] = {historyModel.getData()};
                        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        // Looks up the audio row whose _data path equals the deleted file, then
                        // deletes that row by id so the media library stops listing the file.
                        Cursor cursor = contentResolver.query(uri, _data_files, _data_files_where, _data_files_whereArgs, null);
                        if (cursor.moveToFirst()) {
                            @SuppressLint("Range") long id = cursor.getLong(cursor.getColumnIndexOrThrow(_id));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(deleteUri, null, null);
                        }
                        cursor.close();
                        historyArrayList.remove(multiselect_list.get(i));
                        audioAdapter.notifyDataSetChanged();

                    }
                }
            } else if (activity_selected.equalsIgnoreCase("share")) {
                // Sharing the selection requires a connection; without one, an alert is shown and
                // nothing is sent.
                boolean isInternet = Util.checkInternet(this);
                if (isInternet == true) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("audio/*");
                    // musicUriArray was filled with FileProvider URIs when the share action was
                    // pressed, before this dialog appeared.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, musicUriArray);
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share Music!"));
                    } catch (ActivityNotFoundException i) {
                        i.printStackTrace();
                        Toast.makeText(this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    final AlertDialog.Builder adb = new AlertDialog.Builder(this);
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
            if (mActionMode != null) {
                // Ending the mode runs onDestroyActionMode, which clears the selection and calls
                // refreshAdapter, so deleted items disappear from the grid.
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
     * Loads the song list off the main thread. The List parameter and the progress and result
     * types go unused; doInBackground returns null and the result comes back through the mediaInfo
     * field.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {

        /**
         * Built with the task, so it exists even if onDestroy runs before onPreExecute.
         */
        public ProgressDialog progressDialog = new ProgressDialog(MusicActivity.this, R.style.CustomDialog);

        private AsyncTaskRunner() {
        }

        @Override
        public String doInBackground(List... params) {
            // Runs on a worker thread. The field is read on the main thread only in onPostExecute,
            // after this step has finished.
            mediaInfo = util.getAllSongs();
            return null;
        }

        @Override
        public void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.progress_dialog_wait));
            // Shown before loading starts; onPostExecute or onDestroy dismisses it.
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... text) {
        }

        @Override
        public void onPostExecute(String result) {

            // The adapter gets the loaded list and the selection list, plus one listener for a
            // plain tap and one for the "more" button.
            audioAdapter = new AudioAdapter(MusicActivity.this, mediaInfo, multiselect_list, new AudioAdapter.ClickListener() {
                @Override
                public void onItemClickListener(MediaInfo mediaInfo) {
                    // For a plain path, parsing it as a Uri and turning it back into a string
                    // gives the same path, so mFile points at the song. getUriForFile throws
                    // IllegalArgumentException if that file lies outside the paths configured for
                    // the provider.
                    Uri imageUri = Uri.parse(mediaInfo.getData());
                    File mFile = new File(String.valueOf(imageUri));
                    Uri mURI = FileProvider.getUriForFile(MusicActivity.this, "com.lordario.myfiles.Util.provider", mFile);
                    Intent nextScreen = new Intent(Intent.ACTION_VIEW, mURI);
                    // The read grant lets the chosen player open the content URI without storage
                    // access of its own.
                    nextScreen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    nextScreen.setDataAndType(mURI, "audio/*");
                    try {
                        startActivity(nextScreen);
                    } catch (ActivityNotFoundException i) {
                        i.printStackTrace();
                        Toast.makeText(MusicActivity.this, "No Application found to open file", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AudioAdapter.ShowMoreClickListener() {
                @Override
                public void onItemMoreClickListener(MediaInfo mediaInfo, int position, View v) {
                    // The popup offers delete, details and share for the single item whose button
                    // was pressed.
                    PopupMenu popupMenu = new PopupMenu(MusicActivity.this, v);
                    popupMenu.inflate(R.menu.pop_up_doc);
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @SuppressLint("NonConstantResourceId")
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.delete) {
                                // The map is keyed by adapter position and holds only this item;
                                // deleteFile reads it when its OK button is pressed.
                                selectedFileHashMap.clear();
                                selectedFileHashMap.put(position, mediaInfo.getData());
                                selectedFilePosition = position;
                                deleteFile();
                                return true;
                            } else if (itemId == R.id.detail) {
                                showFileDetails(mediaInfo.getTitle(), mediaInfo.getData());
                                return true;
                            } else if (itemId == R.id.share) {
                                // The single-item share follows the same steps as a tap, wraps the
                                // URI in ACTION_SEND, and also requires a connection.
                                boolean isInternet = Util.checkInternet(MusicActivity.this);
                                if (isInternet == true) {
                                    Uri imageUri = Uri.parse(mediaInfo.getData());
                                    File mFile = new File(String.valueOf(imageUri));
                                    Uri mURI = FileProvider.getUriForFile(MusicActivity.this, "com.lordario.myfiles.Util.provider", mFile);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    shareIntent.setDataAndType(mURI, "audio/*");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, mURI);
                                    try {
                                        startActivity(Intent.createChooser(shareIntent, "Share Music!"));
                                    } catch (ActivityNotFoundException i) {
                                        i.printStackTrace();
                                        Toast.makeText(MusicActivity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    final AlertDialog.Builder adb = new AlertDialog.Builder(MusicActivity.this);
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
                            return false;
                        }
                    });
                }
            });
            // Picks the adapter's sort from sort_type. For example "date" calls sortDateFilter,
            // while a missing or unknown value such as "size" falls back to sortFilter.
            if (sort_type.equalsIgnoreCase("ascend")) {
                audioAdapter.sortFilter();
            } else if (sort_type.equalsIgnoreCase("descend")) {
                audioAdapter.sortDescFilter();
            } else if (sort_type.equalsIgnoreCase("date")) {
                audioAdapter.sortDateFilter();
            } else {
                audioAdapter.sortFilter();
            }
            progressDialog.dismiss();
            // Plain taps only change the selection while multi-select is on; outside it, the
            // adapter's click listener opens the file.
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(MusicActivity.this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isMultiSelect) {
                        multi_select(position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // A long press shows the select-all box and, on the first press, starts the
                    // action mode with an empty selection before adding this item.
                    chkbox.setVisibility(View.VISIBLE);

                    Log.d("Delete_99", "Position_2 " + position);

                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<MediaInfo>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }
                    multi_select(position);
                }

            }));
            // The box appears only during multi-select, so mActionMode is set when it is clicked.
            // Checking it selects every item through the adapter, and unchecking clears them all;
            // the title then shows the new count.
            chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chkbox.isChecked()) {
                        audioAdapter.addAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    } else {
                        audioAdapter.clearAll();
                        mActionMode.setTitle("" + multiselect_list.size());
                        refreshAdapter();
                    }
                }
            });

            // historyArrayList is the full list that refreshAdapter hands to the adapter.
            historyArrayList.clear();
            historyArrayList.addAll(mediaInfo);
            // The adapter is attached last, after the sort and the full-list copy are in place.
            recycler_view.setAdapter(audioAdapter);
        }

    }

    /**
     * Drives the contextual bar shown during multi-select, whose delete and share actions lead to
     * the confirmation dialog.
     */
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            // Keeps the inflated menu for later use by the activity.
            context_menu = menu;
            return true;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // An empty selection only shows a toast. Otherwise the action is recorded in
                    // activity_selected and the confirmation dialog opens; the work happens in
                    // onPositiveClick.
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(MusicActivity.this, getResources().getString(R.string.clear_history_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        activity_selected = "delete";
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new), getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;
                case R.id.action_share:
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(MusicActivity.this, getResources().getString(R.string.clear_history_alert_share), Toast.LENGTH_SHORT).show();
                    } else {
                        // The URIs are built now, before the dialog opens, so onPositiveClick can
                        // send them as they are.
                        musicUriArray.clear();
                        activity_selected = "share";
                        for (int i = 0; i < multiselect_list.size(); i++) {
                            Uri imageUri = Uri.parse(multiselect_list.get(i).getData());
                            File mFile = new File(String.valueOf(imageUri));
                            Uri mURI = FileProvider.getUriForFile(MusicActivity.this, "com.lordario.myfiles.Util.provider", mFile);
                            musicUriArray.add(mURI);
                        }
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new_2), getResources().getString(R.string.share), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all multi-select state whether the mode ended by a confirmed action or by the
            // user closing it, then redraws without any item marked.
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<MediaInfo>();
            refreshAdapter();

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // The menu never changes after creation, so there is nothing to update.
            return false;
        }
    };

    @SuppressLint("SetTextI18n")
    public final void showFileDetails(String name, String path) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                (LAYOUT_INFLATER_SERVICE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final View customView = layoutInflater.inflate(R.layout.custom_file_details_dialog, null, false);
        builder.setView(customView);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final TextView lbl_name = alertDialog.findViewById(R.id.id_name);
        final TextView lbl_path = alertDialog.findViewById(R.id.id_path);
        final TextView lbl_size = alertDialog.findViewById(R.id.id_size);
        final TextView lbl_createAt = alertDialog.findViewById(R.id.id_create_at);

        lbl_name.setText("Name :" + name);
        lbl_path.setText("Path :" + path);

        File f = new File(path);

        if (f.isDirectory()) {
            // A directory reports its entry count instead of a size.
            lbl_size.setText("items :" + f.list().length);
        } else {
            long size_byte = f.length();
            // Integer division truncates at each step. For example, 5,500,000 bytes gives 5371 KB
            // and then 5 MB, 900,000 bytes gives 878 KB, and files under 1024 bytes show 0 KB.
            long size_kb = size_byte / 1024;

            if (size_kb >= 1024) {
                lbl_size.setText("Size :" + size_kb / 1024 + " MB");
            } else {
                lbl_size.setText("Size :" + size_kb + " KB");
            }

        }
        // The date shown is the last-modified time in the default time zone. For a path that does
        // not exist, lastModified returns 0, which gives the epoch.
        lbl_createAt.setText("Created on :" + new Date(f.lastModified()).toString());
        final Button btn_ok = alertDialog.findViewById(R.id.btn_okay);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are cleared before the dialog closes.
                lbl_name.setText("");
                lbl_path.setText("");
                lbl_size.setText("");
                lbl_createAt.setText("");
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows the delete confirmation for the entries in selectedFileHashMap. The popup path puts
     * exactly one entry there, which picks the single-file message.
     */
    public final void deleteFile() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                (LAYOUT_INFLATER_SERVICE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final View customView = layoutInflater.inflate(R.layout.custom_delete_file_dialog, null, false);
        builder.setView(customView);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Button btn_ok = customView.findViewById(R.id.btn_okay);
        final Button btn_cancel = customView.findViewById(R.id.btn_cancel);

        final TextView lbl_message = customView.findViewById(R.id.id_lbl_delete_files);

        if (selectedFileHashMap.size() == 1) {
            lbl_message.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            lbl_message.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View v) {
                try {

                        // Each key is an adapter position and each value the path stored by the
                        // popup menu's delete item. Only entries whose file was actually deleted
                        // are removed from the map and from the lists.
                        for (Object key : selectedFileHashMap.keySet()) {

                            // Keys are stored as boxed Integers, so parsing their text gives back
                            // the position.
                            int pos = Integer.parseInt(key.toString());
                            File f = new File((String) selectedFileHashMap.get(pos));

                            if (f.delete()) {
                                selectedFileHashMap.remove(pos);

                                // pos indexes the list the adapter currently shows. The same item
                                // is then removed from mediaInfo and historyArrayList by equality,
                                // so the full list and later refreshes agree.
                                MediaInfo mediaItem = audioAdapter.mediainfo.remove(pos);

                                // Remove from Phone
                                ContentResolver contentResolver = getContentResolver();
                                String _id = MediaStore.Images.ImageColumns._ID;
                                String _data = MediaStore.Images.ImageColumns.DATA; // Name of the column containing the filename.

                                String _data_files[] = {_id};
                                String _data_files_where = _data + "=?";
                                String _data_files_whereArgs[] = {mediaItem.getData()};
                                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                                // The same path-based lookup onPositiveClick uses to remove the
                                // media-library row for the deleted file.
                                Cursor cursor = contentResolver.query(uri, _data_files, _data_files_where, _data_files_whereArgs, null);
                                if (cursor.moveToFirst()) {
                                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(_id));
                                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                                    contentResolver.delete(deleteUri, null, null);
                                }
                                cursor.close();
                                mediaInfo.remove(mediaItem);
                                historyArrayList.remove(mediaItem);
                                audioAdapter.notifyDataSetChanged();
                                selectedFileHashMap.remove(Integer.valueOf(selectedFilePosition));
                            }

                    }

                    // Reached only when the loop ends normally; if an exception is caught, it is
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
                alertDialog.dismiss();
            }
        });

    }

    public void multi_select(int position) {
        if (mActionMode != null) {

            // The position indexes the list the adapter shows. Pressing a selected item again
            // deselects it.
            if (multiselect_list.contains(audioAdapter.mediainfo.get(position))) {
                multiselect_list.remove(audioAdapter.mediainfo.get(position));
            } else {
                multiselect_list.add(audioAdapter.mediainfo.get(position));
            }

            // The title shows the count, for example "3", and is blank once the last item is
            // deselected.
            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size());


            } else {
                mActionMode.setTitle("");
            }

            // Redraws so the adapter marks the current selection.
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        // The adapter gets a copy, so changes it makes to its own list leave historyArrayList as
        // it is.
        List<MediaInfo> historyTempList = new ArrayList<>();
        historyTempList.addAll(historyArrayList);
        // The adapter gets the selection list itself, not a copy, so it sees later additions until
        // the list is replaced.
        audioAdapter.userSelectedList = multiselect_list;
        audioAdapter.mediainfo = historyTempList;
        audioAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the videos returned by Util.getAllVideos in a three-column grid, with search, opening,
 * sharing, details and deletion of files. AsyncTaskRunner loads the list off the main thread and,
 * in onPostExecute, builds VideoAdapter_New, the touch and checkbox listeners, and the
 * historyArrayList copy that refreshAdapter de-duplicates by title. A long press starts a
 * contextual action mode in which taps toggle items in multiselect_list. Delete or share then goes
 * through a CustomAlertDialog, and onPositiveClick reads activity_selected to know which action
 * was confirmed. Deleting removes the file on disk first and then its MediaStore row matched by
 * path. A background thread wakes every second to show or hide the ad banner from connectivity and
 * the last ad load result.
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
import com.lordario.myfiles.adapter.VideoAdapter_New;
import com.lordario.myfiles.pojo.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the dialog listener so that the confirmation for a multi-select delete or share
 * reports back through onPositiveClick.
 */
public class VideoActivityNew extends BaseActivity implements CustomAlertDialog.AlertDialogListener {
    /**
     * Full list from the loader, null until doInBackground assigns it, and the list the adapter is
     * first built with.
     */
    public List<VideoInfo> mediaInfo;
    public Toolbar toolbar;
    public SearchView search_view;
    public RecyclerView recycler_view;
    /**
     * Stays null until the loader's onPostExecute creates it; the search listener checks for that
     * before filtering.
     */
    public VideoAdapter_New audioAdapter;
    /**
     * Menu of the current action mode, assigned in onCreateActionMode.
     */
    public Menu context_menu;
    public Util util;
    public MyFilesPreference myFilesPreference;
    /**
     * Items picked while the action mode is open; a fresh list is made when a long press starts
     * the mode and when the mode ends, and refreshAdapter hands the current list to the adapter as
     * userSelectedList.
     */
    public List<VideoInfo> multiselect_list = new ArrayList<>();
    /**
     * Raw map from adapter position (boxed Integer) to file path, filled with a single entry by
     * the popup's delete item and read by deleteFile once the user confirms.
     */
    public final HashMap selectedFileHashMap = new HashMap();
    public int selectedFilePosition;
    /**
     * Created along with the activity on the main thread, so runnables posted from the poller
     * thread run where view visibility may be changed.
     */
    public Handler mHandler = new Handler();
    /**
     * Loop condition of the banner poller thread; onDestroy sets it to false to end that loop.
     */
    public boolean isRunning = true;
    public AdView mAdView;
    public AsyncTaskRunner asyncTaskRunner;

    /**
     * Static, so shared by every instance: holds the last code from onAdFailedToLoad and goes back
     * to 0 when an ad loads.
     */
    public static int adErrorCode;
    /**
     * Either "delete" or "share", set just before the confirmation dialog is shown and compared
     * case-insensitively in onPositiveClick.
     */
    public static String activity_selected;

    public CustomAlertDialog alertDialogHelper;
    public CheckBox chkbox;
    /**
     * True from the first long press until the action mode ends; while true a plain tap toggles
     * selection instead of doing nothing.
     */
    public boolean isMultiSelect = false;
    public ActionMode mActionMode;


    /**
     * Content URIs for a multi-share, cleared and rebuilt each time share is chosen in the action
     * mode, then sent as EXTRA_STREAM.
     */
    public static ArrayList<Uri> musicUriArray = new ArrayList<>();

    /**
     * Copy of the loaded list that refreshAdapter de-duplicates; both delete paths remove from it
     * so a deleted item does not come back on the next refresh.
     */
    public List<VideoInfo> historyArrayList = new ArrayList<>();

    /**
     * Sets up views and the grid, starts the loader, requests a banner and starts the poller; list
     * contents only appear later, when onPostExecute attaches the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity);

        myFilesPreference = new MyFilesPreference(this);
        myFilesPreference.getSorting();
        toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        chkbox = findViewById(R.id.chk_bok);
        recycler_view = findViewById(R.id.recyclerview);
        alertDialogHelper = new CustomAlertDialog(this);
        // Three cells per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(VideoActivityNew.this, 3);
        recycler_view.setLayoutManager(mLayoutManager);
        util = new Util(VideoActivityNew.this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_video));
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        asyncTaskRunner = new AsyncTaskRunner();
        // mediaInfo is still null here, so the argument carries null; doInBackground ignores its
        // arguments and assigns the field itself.
        asyncTaskRunner.execute(mediaInfo);

        // Initializes the Mobile Ads SDK with the app id before the banner request below.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // A stored code above 0 makes the poller hide the banner on its next pass.
            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
                adErrorCode = i;
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            // Resetting to 0 lets the poller show the banner again while the device is online.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adErrorCode = 0;
            }

        });


        // Poller: after each one-second sleep it posts a check to the main thread, so the banner
        // tracks connectivity changes within about a second; the first check happens about one
        // second after creation.
        new Thread(new Runnable() {
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //update screen with new data
                                boolean isInternetConnected = Util.checkInternet(VideoActivityNew.this);

                                // The banner is visible only when online and no failure code is
                                // stored; for example, online with adErrorCode 3 hides it, and
                                // going offline hides it whatever the code.
                                if (isInternetConnected) {
                                    // Starts at 0, so while online the banner is shown before any
                                    // load result arrives.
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

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, whatever dialog or action mode state it is in.
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Hint is the search word and the video title joined by one space.
        String searchHint = getResources().getString(R.string.app_search) + " " + getResources().getString(R.string.app_video);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        search_view = (SearchView) searchItem.getActionView();
        search_view.setQueryHint(searchHint);
        // Starts collapsed to its icon in the toolbar.
        search_view.setIconified(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is left to SearchView's default handling; filtering happens on every text
                // change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is delegated to the adapter, once the loader task has built it.
                if (audioAdapter != null) audioAdapter.filter(newText);
                // Reports the change as handled even before the adapter exists.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen the same way as back.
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
     * Started by the first long press in onPostExecute; its menu drives delete and share of the
     * whole selection.
     */
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // Supplies the action_delete and action_share items handled in onActionItemClicked.
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // No changes to the menu on later prepares.
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing picked a toast is shown instead of the confirmation dialog.
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(VideoActivityNew.this, getResources().getString(R.string.clear_history_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        // Must be set before the dialog is shown, because onPositiveClick reads it
                        // to pick the action.
                        activity_selected = "delete";
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new),
                                getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;


                case R.id.action_share:
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(VideoActivityNew.this, getResources().getString(R.string.clear_history_alert_share), Toast.LENGTH_SHORT).show();
                    } else {
                        // Emptied first so URIs from an earlier share are not sent again.
                        musicUriArray.clear();
                        activity_selected = "share";
                        for (int i = 0; i < multiselect_list.size(); i++) {
                            Uri contentUri;
                            // The path is parsed and turned back into a string to build the File;
                            // FileProvider then maps it to a content URI under the given
                            // authority, and getUriForFile throws IllegalArgumentException for a
                            // file outside the provider's configured paths.
                            Uri pathUri = Uri.parse(multiselect_list.get(i).getData());
                            File file = new File(String.valueOf(pathUri));
                            contentUri = FileProvider.getUriForFile(VideoActivityNew.this, "com.lordario.myfiles.Util.provider", file);
                            musicUriArray.add(contentUri);
                        }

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
            // Resets the select-all checkbox, the mode and the selection, then rebuilds the shown
            // list from historyArrayList.
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<VideoInfo>();
            refreshAdapter();
        }

    };


    @Override
    public void onPositiveClick(int from) {

        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {

                for (int i = 0; i < multiselect_list.size(); i++) {

                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));
                    // The file on disk is deleted first; only when that succeeds is its MediaStore
                    // row and history entry removed, so a failed delete leaves the item listed.
                    if ((new File(multiselect_list.get(i).getData())).delete()) {

                        VideoInfo searchFor = multiselect_list.get(i);
                        Cursor cur = null;
                        final String[] selectionArgs = new String[]{searchFor.getData()};
                        final String[] projection = {MediaStore.Video.Media._ID};
                        // The MediaStore row is found by its DATA path, bound as a selection
                        // argument.
                        final String selection = MediaStore.Video.Media.DATA + " = ?";
                        ContentResolver contentResolver = getContentResolver();
                        cur = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                        // When no row has that path, nothing is removed from MediaStore.
                        if (cur.moveToFirst()) {
                            int videoIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            long id = cur.getLong(videoIndex);
                            final Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(uri, null, null);
                        }
                        cur.close();

                        // Only history changes here; the grid is rebuilt from it when
                        // mActionMode.finish below triggers onDestroyActionMode and
                        // refreshAdapter.
                        historyArrayList.remove(multiselect_list.get(i));
                        audioAdapter.notifyDataSetChanged();
                    }
                }
            } else if (activity_selected.equalsIgnoreCase("share")) {
                // Sharing is offered only while online; otherwise a notice is shown and nothing is
                // sent.
                boolean isInternetConnected = Util.checkInternet(this);
                if (isInternetConnected) {
                    final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // Grants the receiving app access to the content URIs in the stream extra.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setType("video/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, musicUriArray);
                    try {
                        startActivity(Intent.createChooser(intent, "Share Video!"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(VideoActivityNew.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Cannot be dismissed by back or an outside tap; the Ok button closes it.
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

            // Ending the mode clears the selection and refreshes the grid, after either action.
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
     * Does nothing unless an action mode is active. The position indexes the list the adapter
     * shows, and a second call for the same item removes it again.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // contains and remove rely on VideoInfo equality; picking positions 2 and 5 gives
            // title "2", and tapping 2 again drops it and gives "1".
            if (multiselect_list.contains(audioAdapter.mediainfo.get(position)))
                multiselect_list.remove(audioAdapter.mediainfo.get(position));
            else
                multiselect_list.add(audioAdapter.mediainfo.get(position));

            // An empty selection shows a blank title rather than "0".
            if (multiselect_list.size() > 0)
                mActionMode.setTitle(multiselect_list.size() + "");
            else mActionMode.setTitle("");

            // Also passes the current selection list to the adapter so it can mark picked items.
            refreshAdapter();

        }
    }


    @SuppressLint("SetTextI18n")
    public final void showFileDetails(String name, String path) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View layout = inflater.inflate(R.layout.custom_file_details_dialog, null, false);
        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog fileDetailsDialog = builder.create();
        // The dialog is shown first because its content views are only in place after show, so the
        // lookups below depend on that order.
        fileDetailsDialog.show();

        final TextView lbl_file_name = fileDetailsDialog.findViewById(R.id.id_name);
        final TextView lbl_file_path = fileDetailsDialog.findViewById(R.id.id_path);
        final TextView lbl_file_size = fileDetailsDialog.findViewById(R.id.id_size);
        final TextView lbl_file_created_at = fileDetailsDialog.findViewById(R.id.id_create_at);
        Button btn_okay = fileDetailsDialog.findViewById(R.id.btn_okay);


        lbl_file_name.setText("Name :" + name);
        lbl_file_path.setText("Path :" + path);

        File file = new File(path);
        // A directory shows its entry count instead of a size.
        if (file.isDirectory()) {
            int total_items = file.list().length;
            lbl_file_size.setText("items :" + total_items);
        } else {
            // Bytes become whole KB by integer division, and 1024 KB or more become whole MB:
            // 5,500,000 bytes gives 5371 KB and so "5 MB", while 800,000 bytes gives "781 KB";
            // under 1024 bytes shows "0 KB".
            long length = file.length() / 1024;
            if (length >= 1024) {
                long file_size = length / 1024;
                lbl_file_size.setText("Size :" + file_size + " MB");
            } else {
                lbl_file_size.setText("Size :" + length + " KB");
            }

        }

        // Uses the last-modified time under the "Created on" label; File.lastModified returns 0
        // for a missing file, which prints as the epoch.
        String date = new Date(file.lastModified()).toString();
        lbl_file_created_at.setText("Created on :" + date);

        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are cleared before the dialog is dismissed.
                lbl_file_name.setText("");
                lbl_file_path.setText("");
                lbl_file_size.setText("");
                lbl_file_created_at.setText("");
                fileDetailsDialog.dismiss();
            }
        });


    }

    /**
     * Confirms and performs deletion of the entries in selectedFileHashMap, which the popup's
     * delete item fills with one position and its path.
     */
    public final void deleteFile() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View layout = inflater.inflate(R.layout.custom_delete_file_dialog, null, false);
        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog fileDeleteDialog = builder.create();
        fileDeleteDialog.show();

        // Views are looked up on the inflated layout itself, so they are available without going
        // through the dialog.
        Button btn_okay = layout.findViewById(R.id.btn_okay);
        Button btn_cancel = layout.findViewById(R.id.btn_cancel);
        TextView lbl_delete_files = layout.findViewById(R.id.id_lbl_delete_files);

        // The popup path puts exactly one entry in the map, so the single-file text is what it
        // shows.
        if (selectedFileHashMap.size() == 1) {
            lbl_delete_files.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            lbl_delete_files.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }

        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The raw key set holds boxed positions, read back as ints through toString
                    // and parseInt.
                    final Set setKeys = (Set) selectedFileHashMap.keySet();
                    Iterator iterator = setKeys.iterator();
                    while (iterator.hasNext()) {
                        final int key = Integer.parseInt(iterator.next().toString());
                        // As in onPositiveClick, MediaStore and the lists are only touched after
                        // the file itself is deleted.
                        if ((new File((String) selectedFileHashMap.get(key))).delete()) {
                            selectedFileHashMap.remove(key);

                            // The key is the item's position in the list the adapter shows.
                            VideoInfo searchFor = audioAdapter.mediainfo.remove(key);
                            Cursor cur = null;
                            final String[] projection = {MediaStore.Video.Media._ID};
                            final String[] selectionArgs = new String[]{searchFor.getData()};
                            final String selection = MediaStore.Video.Media.DATA + " = ?";
                            ContentResolver contentResolver = getContentResolver();
                            // Same path lookup as the multi-select delete, removing the MediaStore
                            // row when one matches.
                            cur = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                            if (cur.moveToFirst()) {
                                int videoIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                                long id = cur.getLong(videoIndex);
                                final Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                contentResolver.delete(uri, null, null);
                            }
                            cur.close();

                            // Removing from mediaInfo and historyArrayList keeps the item from
                            // returning on a later refreshAdapter.
                            mediaInfo.remove(searchFor);
                            historyArrayList.remove(searchFor);
                            audioAdapter.notifyDataSetChanged();
                            // The int is boxed to Integer, so this removes by map key.
                            selectedFileHashMap.remove(selectedFilePosition);
                        }
                    }
                    // The dialog closes only when the loop finishes; an exception is printed and
                    // leaves it open.
                    fileDeleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDeleteDialog.dismiss();
            }
        });


    }

    /**
     * Rebuilds the adapter's list from historyArrayList, keeping the first item for each title,
     * and passes it the current selection.
     */
    public void refreshAdapter() {
        List<VideoInfo> filtered_list = new ArrayList<>();

        // keep only the first entry for each title
        Set<String> listOfName = new HashSet<String>();

        // HashSet.add returns false for a title already seen, so titles A, B, A give [A, B].
        for (VideoInfo ele : historyArrayList) {
            if (listOfName.add(ele.getTitle())) {
                filtered_list.add(ele);
            }
        }

        audioAdapter.userSelectedList = multiselect_list;
        // Replaces whatever list the adapter was showing with the de-duplicated history.
        audioAdapter.mediainfo = filtered_list;
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the video query on a worker thread and builds all list UI when it completes; created in
     * onCreate and cancelled in onDestroy.
     */
    public class AsyncTaskRunner extends AsyncTask<List, String, String> {
        /**
         * Made with the activity as context; shown in onPreExecute and dismissed in onPostExecute
         * and again in onDestroy.
         */
        public ProgressDialog progressDialog = new ProgressDialog(VideoActivityNew.this, R.style.CustomDialog);

        /**
         * Private, so instances are created only inside the activity.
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
        public String doInBackground(List... objects) {
            // AsyncTask makes this field write visible to onPostExecute on the main thread; after
            // cancel(), onPostExecute is not called.
            mediaInfo = util.getAllVideos();
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            // Built from the full loaded list, so duplicate titles are shown until the first
            // refreshAdapter.
            audioAdapter = new VideoAdapter_New(VideoActivityNew.this, mediaInfo, multiselect_list, new VideoAdapter_New.ClickListener() {
                @Override
                public void onItemClickListener(VideoInfo item) {
                    Uri myUri = null;

                    // Same path to File to content URI conversion as sharing, so the viewer app
                    // reads the file through the provider with a read grant.
                    Uri contentUri = Uri.parse(item.getData());
                    File file = new File(String.valueOf(contentUri));
                    myUri = FileProvider.getUriForFile(VideoActivityNew.this, "com.lordario.myfiles.Util.provider", file);

                    final Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    myIntent.setDataAndType(myUri, "video/*");
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(VideoActivityNew.this, "No Application found to open file", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new VideoAdapter_New.ShowMoreClickListener() {
                @Override
                public void onItemMoreClickListener(final VideoInfo mediaInfo, final int position, View view) {

                    PopupMenu popup = new PopupMenu(VideoActivityNew.this, view);
                    popup.inflate(R.menu.pop_up_doc);
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.delete:
                                    // Records position to path as the map's only entry and
                                    // remembers the position. deleteFile then reads both once the
                                    // user confirms.
                                    selectedFileHashMap.clear();
                                    // position is boxed to an Integer key, which deleteFile parses
                                    // back.
                                    selectedFileHashMap.put(position, mediaInfo.getData());
                                    selectedFilePosition = position;
                                    deleteFile();
                                    return true;
                                case R.id.share:


                                    // Single share needs a connection as well.
                                    boolean isInternetConnected = Util.checkInternet(VideoActivityNew.this);

                                    if (isInternetConnected) {
                                        Uri contentUri;
                                        Uri pathUri = Uri.parse(mediaInfo.getData());
                                        File file = new File(String.valueOf(pathUri));
                                        contentUri = FileProvider.getUriForFile(VideoActivityNew.this, "com.lordario.myfiles.Util.provider", file);

                                        // One file goes as a single EXTRA_STREAM with read and
                                        // write grants.
                                        final Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.setDataAndType(contentUri, "video/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                        try {
                                            startActivity(Intent.createChooser(intent, "Share Video!"));
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                            Toast.makeText(VideoActivityNew.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        final AlertDialog.Builder adb = new AlertDialog.Builder(VideoActivityNew.this);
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

                                    // The item's title is shown as the name.
                                    showFileDetails(mediaInfo.getTitle(), mediaInfo.getData());
                                    return true;
                                default:
                                    break;
                            }
                            // Reached for unknown menu items, reporting the click as not handled.
                            return false;
                        }
                    });

                }
            });

            // Dismissed once the adapter exists, before the listeners and the adapter are
            // attached.
            progressDialog.dismiss();
            // Handles taps and long presses by position; ordinary taps open files through the
            // adapter's ClickListener, and this tap handler acts only in multi-select.
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(VideoActivityNew.this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    if (isMultiSelect) {
                        multi_select(position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                    chkbox.setVisibility(View.VISIBLE);

                    Log.d("Delete_99", "Position_2 " + position);

                    // Only the first long press starts a fresh selection and the action mode;
                    // later long presses just toggle their item.
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<VideoInfo>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            // startActionMode calls onCreateActionMode, and the mode it returns is
                            // what multi_select checks for.
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }
                    multi_select(position);

                }
            }));


            // Select-all checkbox, visible after a long press; the title shows the size of
            // multiselect_list after the adapter's addAll or clearAll.
            chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chkbox.isChecked()) {
                        audioAdapter.addAll();
                        // Relies on the action mode being open, which the long press that shows
                        // the checkbox starts.
                        mActionMode.setTitle(multiselect_list.size() + "");
                        refreshAdapter();
                    } else {
                        audioAdapter.clearAll();
                        mActionMode.setTitle(multiselect_list.size() + "");
                        refreshAdapter();
                    }
                }
            });

            // historyArrayList is filled only after the adapter exists. It is the source that
            // refreshAdapter de-duplicates.
            historyArrayList.clear();
            // Copies the loaded list so history and adapter hold separate lists.
            historyArrayList.addAll(mediaInfo);
            // Attached last; until this point the grid is empty.
            recycler_view.setAdapter(audioAdapter);
        }

        @Override
        public void onProgressUpdate(String... text) {
        }
    }

}

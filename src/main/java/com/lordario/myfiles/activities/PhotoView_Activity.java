/*
 * Shows one album's photos in a two-column grid and lets the user open, inspect, share and delete
 * them, either one at a time from a popup menu on each item or in batches through a contextual
 * action mode. onCreate reads the Album_Pojo from the "album" extra and builds one Photo_Pojo per
 * image path into photoList_obj, which is handed to PhotoViewAdapter. historyArrayList keeps those
 * same objects, and refreshAdapter rebuilds the adapter's list from it after each selection
 * change. A long press starts the action mode, and later taps toggle items through multi_select.
 * The action items record the pending action in activity_selected and ask for confirmation through
 * CustomAlertDialog, whose positive button leads to onPositiveClick.
 */
package com.lordario.myfiles.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.CustomAlertDialog;
import com.lordario.myfiles.Util.RecyclerItemClickListener;
import com.lordario.myfiles.Util.SpacesItemMargin;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.PhotoViewAdapter;
import com.lordario.myfiles.pojo.Album_Pojo;
import com.lordario.myfiles.pojo.Photo_Pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CustomAlertDialog.AlertDialogListener so the batch confirmation dialog reports back
 * here; only the positive callback does anything.
 */
public class PhotoView_Activity extends BaseActivity implements CustomAlertDialog.AlertDialogListener {

    public int spacingInPixels;
    public Album_Pojo model = new Album_Pojo();
    /**
     * Static, so it is shared across instances and outlives the activity; onCreate clears it and
     * puts the album from the intent at index 0, the only index the code reads.
     */
    public static ArrayList<Album_Pojo> imageAlbum_obj = new ArrayList<>();
    /**
     * Static list built in onCreate from the album's paths; it is the list the adapter is
     * constructed with.
     */
    public static ArrayList<Photo_Pojo> photoList_obj = new ArrayList<>();
    public PhotoViewAdapter photoViewAdapter;
    public CustomAlertDialog alertDialogHelper;
    public Toolbar toolbar;
    public RecyclerView recycler_view;
    public TextView text_title, text_count;
    /**
     * FileProvider URIs for the pending batch share, filled by the action mode's share item before
     * the confirmation dialog and sent by onPositiveClick.
     */
    public static ArrayList<Uri> imageUriArray = new ArrayList<>();

    /**
     * Adapter position of the photo last staged from the popup's delete item; deleteFile's confirm
     * handler removes this key from selectedFileHashMap.
     */
    public int selectedFilePosition;
    /**
     * Pending batch action, "delete" or "share", set just before the confirmation dialog is shown
     * and compared case-insensitively in onPositiveClick.
     */
    public static String activity_selected;

    /**
     * Runs the confirmed batch action, and does nothing when the selection is empty. Finishing the
     * action mode at the end triggers onDestroyActionMode, which clears the selection and rebuilds
     * the grid.
     */
    @Override
    public void onPositiveClick(int from) {
        if (multiselect_list.size() > 0) {
            if (activity_selected.equalsIgnoreCase("delete")) {
                for (int i = 0; i < multiselect_list.size(); i++) {

                    // Deleting Files
                    Log.d("Delete_99", "Hello " + multiselect_list.get(i));

                    File fdelete = new File(multiselect_list.get(i).getPath());
                    Log.d("Delete_99", "File Name " + fdelete);
                    // The MediaStore row and list entries are removed only when File.delete()
                    // succeeds, so a photo whose file could not be deleted stays in the grid.
                    if (fdelete.delete()) {

                        // remove the MediaStore entry
                        Photo_Pojo item = multiselect_list.get(i);
                        // Finds the MediaStore row whose DATA column equals the deleted path; if
                        // no row matches, the cursor is empty and nothing more is deleted.
                        String[] projection = new String[]{MediaStore.Images.Media._ID};
                        // Match on the file path
                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{item.getPath()};
                        // Query for the ID of the media matching the file path
                        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver contentResolver = getContentResolver();
                        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                        if (c.moveToFirst()) {
                            // We found the ID. Deleting the item via the content provider will also remove the file
                            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(deleteUri, null, null);
                        }
                        c.close();

                        // The item is removed by equals() from the full list that refreshAdapter
                        // shows again, and its path from the album a tap hands to Zoom_Activity.
                        // Items in multiselect_list are the same objects as historyArrayList's.
                        historyArrayList.remove(multiselect_list.get(i));
                        // Index 0 is the album loaded in onCreate, so its path list stays in step
                        // with the grid.
                        imageAlbum_obj.get(0).getAl_imagepath().remove(item.getPath());
                        // Only notifies the adapter; its list is rebuilt from historyArrayList
                        // when finishing the action mode calls refreshAdapter.
                        photoViewAdapter.notifyDataSetChanged();

                    }
                }

            } else if (activity_selected.equalsIgnoreCase("share")) {
                //Shares The Image
                if (Util.checkInternet(PhotoView_Activity.this)) {
                    // ACTION_SEND_MULTIPLE with a list under EXTRA_STREAM sends every selected
                    // image at once, and the read grant lets the receiving app open the
                    // FileProvider URIs.
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intentShareFile.setType("image/*");
                    intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                    try {
                        startActivity(Intent.createChooser(intentShareFile, "Share Photo!"));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(PhotoView_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Reached when Util.checkInternet returns false; nothing is shared, and the
                    // user must start the share again.
                    final AlertDialog.Builder adb = new AlertDialog.Builder(PhotoView_Activity.this);
                    adb.setMessage("Please Check Internet Connection");
                    adb.setCancelable(false);
                    // Tapping Ok dismisses the dialog, as AlertDialog buttons do by default.
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            adb.setCancelable(true);
                        }
                    });
                    adb.show();
                }
            }
            // Guarded because the action mode may already have ended.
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
     * Order matters here. The static lists are cleared and refilled before the adapter is built,
     * and historyArrayList is filled just before setAdapter, so refreshAdapter and the delete
     * paths work on the same Photo_Pojo objects the adapter shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoview_activity);

        toolbar = findViewById(R.id.toolbar);
        text_title = findViewById(R.id.title);
        text_count = findViewById(R.id.title_size);
        chkbox = findViewById(R.id.chk_bok);
        alertDialogHelper = new CustomAlertDialog(PhotoView_Activity.this);
        ImageView imv_share = findViewById(R.id.img_share);

        recycler_view = findViewById(R.id.recyclerview);
        new Util(PhotoView_Activity.this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The static lists keep their contents from an earlier launch; clearing them first stops a
        // new album from being appended to the old one.
        try {
            // Checking for NULL
            imageAlbum_obj.clear();
            photoList_obj.clear();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The activity expects an Album_Pojo under "album"; model is dereferenced right away with
        // no null check.
        model = (Album_Pojo) getIntent().getSerializableExtra("album");
        imageAlbum_obj.add(model);
        text_title.setText(model.getStr_folder());
        // For example, an album with 12 paths shows "12 Photos".
        text_count.setText(model.getAl_imagepath().size() + " Photos");

        Log.d("AlbumListing:", "Hello_1 " + model);
        Log.d("AlbumListing:", "Hello_2 " + imageAlbum_obj);

        // Creates one unselected Photo_Pojo per path, in album order, so grid position i
        // corresponds to path i of imageAlbum_obj.get(0).
        for (int i = 0; i < imageAlbum_obj.get(0).getAl_imagepath().size(); i++) {
            Photo_Pojo page = new Photo_Pojo();
            page.setPath(imageAlbum_obj.get(0).getAl_imagepath().get(i));
            page.setSelected(false);
            photoList_obj.add(page);
        }

        //RecyclerView Grid Layout
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recycler_view.setHasFixedSize(true);
        recycler_view.addItemDecoration(new SpacesItemMargin(spacingInPixels));
        // Uses a span count of 2, so 5 photos fill three rows, with one cell in the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // 2 column grid
        recycler_view.setLayoutManager(gridLayoutManager);

        // The adapter receives multiselect_list here, but that field is replaced by new lists
        // later, so refreshAdapter passes the current list through userSelectedList.
        photoViewAdapter = new PhotoViewAdapter(PhotoView_Activity.this, photoList_obj, multiselect_list, new PhotoViewAdapter.ShowClickListener() {
            @Override
            public void onItemClickListener(Photo_Pojo photoPojo, final int pos) {
                // Zoom_Activity receives the whole album list along with the tapped position and
                // path.
                Intent intent = new Intent(PhotoView_Activity.this, Zoom_Activity.class);
                intent.putExtra("obj", imageAlbum_obj);
                intent.putExtra("position", pos);
                intent.putExtra("obj_img", photoPojo.getPath());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, new PhotoViewAdapter.ShowMoreClickListener() {
            @Override
            public void onItemMoreClickListener(final Photo_Pojo mediaInfo, final int position, View view) {
                // Builds a fresh popup anchored to the tapped item's view each time its more
                // button is clicked.
                final PopupMenu popupMenu = new PopupMenu(PhotoView_Activity.this, view);
                popupMenu.inflate(R.menu.pop_up_doc);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.detail:
                                //show file details
                                showFileDetails(mediaInfo);
                                return true;

                            case R.id.share:

                                if (Util.checkInternet(PhotoView_Activity.this)) {

                                    //Shares The Image
                                    Uri imageUri = Uri.parse(mediaInfo.getPath());
                                    File file = new File(String.valueOf(imageUri));
                                    Uri imgUri = FileProvider.getUriForFile(PhotoView_Activity.this, "com.lordario.myfiles.Util.provider", file);
                                    // Shares a single image through ACTION_SEND; the URI is set as
                                    // both the data and EXTRA_STREAM.
                                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intentShareFile.setDataAndType(imgUri, "image/*");
                                    intentShareFile.putExtra(Intent.EXTRA_STREAM, imgUri);
                                    try {
                                        startActivity(Intent.createChooser(intentShareFile, "Share Photo!"));
                                    } catch (ActivityNotFoundException ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(PhotoView_Activity.this, "No Application found to share file", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    final AlertDialog.Builder adb = new AlertDialog.Builder(PhotoView_Activity.this);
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

                            case R.id.delete:
                                // Stages only this photo, dropping any cancelled one.
                                selectedFileHashMap.clear();
                                // The key is the adapter position and the value the path.
                                // deleteFile reads the map size to choose its wording, which is
                                // the single-file wording here.
                                selectedFileHashMap.put(position, mediaInfo.getPath());
                                selectedFilePosition = position;
                                deleteFile(mediaInfo);
                                return true;

                        }
                        // Any other menu id is reported as unhandled.
                        return false;
                    }

                });
            }
        });

        // Plain taps open the zoom view through the adapter's ShowClickListener, so this listener
        // acts on taps only while multi-select is on.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (isMultiSelect) {
                    Log.d("Delete_99", "Position_200 " + position);
                    //if multiple selection is enabled then select item on single click else perform normal click on item.
                    multi_select(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Shows the select-all checkbox, which onDestroyActionMode hides again.
                chkbox.setVisibility(View.VISIBLE);
                Log.d("Delete_99", "Position_1 " + position);

                if (!isMultiSelect) {
                    // Starts a fresh selection list each time multi-select begins; the adapter
                    // sees it only through refreshAdapter, which multi_select calls right after.
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                multi_select(position);
            }
        }));

        // The select-all checkbox is shown only by a long press, which starts the action mode, so
        // mActionMode is used here without a null check. The title shows the selection count after
        // the adapter's addAll or clearAll.
        chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chkbox.isChecked()) {
                    photoViewAdapter.addAll();
                    mActionMode.setTitle("" + multiselect_list.size());
                    refreshAdapter();

                } else {
                    photoViewAdapter.clearAll();
                    mActionMode.setTitle("" + multiselect_list.size());
                    refreshAdapter();
                }
            }
        });

        // historyArrayList holds the same Photo_Pojo objects as the adapter, so a selection made
        // from the adapter's list can be removed from it by equals().
        historyArrayList.clear();
        historyArrayList.addAll(photoList_obj);
        // The adapter is attached last, once historyArrayList mirrors its list.
        recycler_view.setAdapter(photoViewAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid after returning, for example from Zoom_Activity.
        photoViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a dialog with the path, name, size and modification time. The views are looked up on
     * the dialog only after show(), because the dialog installs its content view then.
     */
    @SuppressLint("SetTextI18n")
    public final void showFileDetails(Photo_Pojo mediaModel) {
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(PhotoView_Activity.this);
        // Inflate the file details layout
        final View dialogView = layoutInflater.inflate(R.layout.custom_file_details_dialog, null, false);
        // Set the layout on the dialog builder
        alertDialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        final TextView lblFileName = alertDialog.findViewById(R.id.id_name);
        final TextView lblFilePath = alertDialog.findViewById(R.id.id_path);
        final TextView lblSize = alertDialog.findViewById(R.id.id_size);
        final TextView lblCreateAt = alertDialog.findViewById(R.id.id_create_at);

        lblFilePath.setText("Path :" + mediaModel.getPath());

        File imgFile = new File(mediaModel.getPath());
        // A directory shows its entry count instead of a size, and its name label is left unset.
        if (imgFile.isDirectory()) {
            //show items
            int fileCount = imgFile.list().length;
            lblSize.setText("items :" + fileCount);
        } else {
            //show single file
            lblFileName.setText("Name :" + imgFile.getName());
            // Integer division truncates at each step: 900,000 bytes gives 878 KB, and 1,572,864
            // bytes gives 1536 KB, which is at least 1024 and so shows as 1 MB.
            long fileSize = imgFile.length() / 1024; //in kb
            if (fileSize >= 1024) {
                long sizeInMb = fileSize / 1024;
                lblSize.setText("Size :" + sizeInMb + " MB");
            } else {
                lblSize.setText("Size :" + fileSize + " KB");
            }
        }
        // File.lastModified() returns 0 for a missing file, which Date shows as the epoch.
        long lastModified = imgFile.lastModified();
        Date date = new Date(lastModified);
        lblCreateAt.setText("Created on :" + date.toString());

        Button btnOkay = alertDialog.findViewById(R.id.btn_okay);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //code to dismiss dialog to go back to previous screen
                lblFileName.setText("");
                lblFilePath.setText("");
                lblSize.setText("");
                lblCreateAt.setText("");
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Raw map from adapter position (Integer) to path (String); the popup's delete item clears it
     * and stages a single entry in it.
     */
    public final HashMap selectedFileHashMap = new HashMap<>();

    /**
     * Asks for confirmation and then deletes the photos staged in selectedFileHashMap, removing
     * each one's MediaStore row and list entries.
     */
    public final void deleteFile(final Photo_Pojo photo_model) {
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(PhotoView_Activity.this);
        final View dialogView = layoutInflater.inflate(R.layout.custom_delete_file_dialog, null, false);
        alertDialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The buttons are found on the inflated dialogView, which the dialog uses as its content.
        Button btnOkay = dialogView.findViewById(R.id.btn_okay);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        TextView lblDeleteFiles = dialogView.findViewById(R.id.id_lbl_delete_files);
        if (selectedFileHashMap.size() == 1) {
            //single logic
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_single_file));
        } else {
            //multiple logic
            lblDeleteFiles.setText(getResources().getString(R.string.lbl_delete_multiple_files));
        }


        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //delete selected file
                try {
                    for (Object keyObject : selectedFileHashMap.keySet()) {
                        // The key is rebuilt from its string form, and get(key) autoboxes it back
                        // to an Integer, so the lookup matches the Integer the popup stored.
                        int key = Integer.parseInt(keyObject.toString());
                        File file = new File((String) selectedFileHashMap.get(key));
                        // An entry counts as deleted when delete() succeeds or when length() is 0,
                        // which File.length() also returns for a path that no longer exists.
                        if (file.delete() || file.length() == 0) {
                            selectedFileHashMap.remove(key);

                            // remove the MediaStore entry
                            String[] projection = new String[]{MediaStore.Images.Media._ID};
                            // Match on the file path
                            String selection = MediaStore.Images.Media.DATA + " = ?";
                            String[] selectionArgs = new String[]{photo_model.getPath()};
                            // Query for the ID of the media matching the file path
                            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            ContentResolver contentResolver = getContentResolver();
                            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                            if (c.moveToFirst()) {
                                // We found the ID. Deleting the item via the content provider will also remove the file
                                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                contentResolver.delete(deleteUri, null, null);
                            }
                            c.close();


                            // Removes the photo by equals() from every list that holds it: the
                            // original list, the master copy used by refreshAdapter, the adapter's
                            // current list, and the album paths passed to Zoom_Activity.
                            photoList_obj.remove(photo_model);
                            historyArrayList.remove(photo_model);
                            photoViewAdapter.img_model_list.remove(photo_model);
                            imageAlbum_obj.get(0).getAl_imagepath().remove(photo_model.getPath());
                            photoViewAdapter.notifyDataSetChanged();

                            selectedFileHashMap.remove(selectedFilePosition);
                        }
                    }
                    // If anything above throws, the exception is printed and the dialog stays
                    // open.
                    alertDialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // Cancel only closes the dialog; the staged entry stays until the next popup delete clears
        // the map.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Non-null only while the contextual action mode is active; multi_select does nothing
     * otherwise.
     */
    public ActionMode mActionMode;
    public Menu context_menu;
    public CheckBox chkbox;
    /**
     * Holds the selected objects, taken from the adapter's img_model_list, so they are the same
     * instances as those in historyArrayList.
     */
    public List<Photo_Pojo> multiselect_list = new ArrayList<>();
    public boolean isMultiSelect = false;
    /**
     * Master copy of the photos still shown; refreshAdapter copies it into the adapter on each
     * refresh.
     */
    public List<Photo_Pojo> historyArrayList = new ArrayList<>();

    /**
     * Drives the batch toolbar; both action items ask for confirmation, and the work itself
     * happens in onPositiveClick.
     */
    public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:

                    // An empty selection only shows a toast, and no dialog is opened.
                    if (multiselect_list.size() == 0) {
                        Toast.makeText(PhotoView_Activity.this, getResources().getString(R.string.clear_image_alert), Toast.LENGTH_SHORT).show();
                    } else {

                        activity_selected = "delete";
                        // The user's confirmation returns through onPositiveClick, which reads
                        // activity_selected to decide what to do.
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new), getResources().getString(R.string.delete), getResources().getString(R.string.cancel), 1, false);

                    }
                    return true;

                case R.id.action_share:

                    if (multiselect_list.size() == 0) {
                        Toast.makeText(PhotoView_Activity.this, getResources().getString(R.string.clear_image_alert_share), Toast.LENGTH_SHORT).show();
                    } else {
                        // The URIs are built now, before the dialog opens, so onPositiveClick only
                        // has to send them; clearing first drops URIs left from an earlier batch.
                        imageUriArray.clear();
                        activity_selected = "share";
                        for (int i = 0; i < multiselect_list.size(); i++) {
                            Uri imageUri = Uri.parse(multiselect_list.get(i).getPath());
                            File file = new File(String.valueOf(imageUri));
                            Uri imgUri = FileProvider.getUriForFile(PhotoView_Activity.this, "com.lordario.myfiles.Util.provider", file);
                            imageUriArray.add(imgUri);
                        }
                        alertDialogHelper.showAlertDialog("", getResources().getString(R.string.clear_history_new_2), getResources().getString(R.string.share), getResources().getString(R.string.cancel), 1, false);
                    }
                    return true;

                default:
                    return false;
            }
        }

        // Runs whenever the mode ends, whether through onPositiveClick or the user closing it. It
        // resets the checkbox, the flags and the selection, and refreshAdapter then redraws the
        // grid with nothing highlighted.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            chkbox.setChecked(false);
            chkbox.setVisibility(View.GONE);
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            refreshAdapter();

        }
    };

    /**
     * Toggles the item at a grid position and shows the count as the title. For example, selecting
     * positions 0 and 3 gives "2", tapping 3 again gives "1", and tapping 0 gives an empty title.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // Looks up the item in the adapter's current list, which refreshAdapter rebuilt from
            // historyArrayList, so positions match the grid after deletions too.
            if (multiselect_list.contains(photoViewAdapter.img_model_list.get(position))) {
                multiselect_list.remove(photoViewAdapter.img_model_list.get(position));
            } else {
                multiselect_list.add(photoViewAdapter.img_model_list.get(position));
            }

            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size());
            } else {
                mActionMode.setTitle("");
            }
            refreshAdapter();
        }
    }

    /**
     * Gives the adapter a fresh copy of historyArrayList, so later removals from either list don't
     * affect the other. It also passes the current multiselect_list, since that field may have
     * been replaced.
     */
    public void refreshAdapter() {
        List<Photo_Pojo> img_model_list = new ArrayList<>();
        img_model_list.addAll(historyArrayList);
        photoViewAdapter.userSelectedList = multiselect_list;
        photoViewAdapter.img_model_list = img_model_list;
        photoViewAdapter.notifyDataSetChanged();

    }

}

/*
 * Gathers media and file listings for the app's screens and shows a network-alert dialog. The
 * audio, video and image methods query the MediaStore through the stored Context's content
 * resolver and copy rows into model objects. The image method also groups rows into one album per
 * bucket folder. The four file scans walk a directory tree recursively and all add to the one
 * shared pdf_info list, so each call returns that accumulated list. getList builds seven fixed
 * category tiles from string and drawable resources. checkInternet and customDialogNet serve
 * callers that react to connectivity.
 */
package com.lordario.myfiles.Util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.Album_Pojo;
import com.lordario.myfiles.pojo.MediaInfo;
import com.lordario.myfiles.pojo.Pdf_Pojo;
import com.lordario.myfiles.pojo.VideoInfo;
import com.lordario.myfiles.pojo.ViewPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each list field is rebuilt or appended by its own method. The exception is image_obj, which is
 * static and so shared by every instance.
 */
public class Util {

    /**
     * Used for the content resolver, resources, system services and the dialog builder;
     * App_Activity passes itself here.
     */
    public Context context;
    public List<MediaInfo> media_info;
    public List<VideoInfo> video_info;
    public List<ViewPojo> view_info;
    /**
     * Shared result list of getAllPdf, getAllDoc, getAllZip and getAllText. It is created once per
     * instance and nothing here clears it, so matches from every scan on the same instance collect
     * in it.
     */
    public List<Pdf_Pojo> pdf_info = new ArrayList<>();
    /**
     * Scratch flag of getAllImages: true when the current row's folder already has an album in
     * image_obj.
     */
    public boolean boolean_folder;
    /**
     * Static, so every Util instance shares it. Each getAllImages call clears and refills it, and
     * a list returned earlier is this same object, so it changes too.
     */
    public static List<Album_Pojo> image_obj = new ArrayList<>();

    public Util(Context context) {

        this.context = context;
    }

    /**
     * Reads only rows flagged IS_MUSIC = 1, ordered by title case-insensitively, so "apple" comes
     * before "Banana".
     */
    public List<MediaInfo> getAllSongs() {
        media_info = new ArrayList<MediaInfo>();
        MediaInfo medinfo;
        media_info.clear();

        String[] searchValues = new String[]{"1"};
        String[] PROJECTION = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION
                , MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};

        // Column positions follow PROJECTION: 0 title, 1 id, 2 duration, 3 file path, 4 album id,
        // 5 date added. The getString indexes below depend on that order.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore.Audio.Media.IS_MUSIC + "=?", searchValues, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
        // Loops getCount times and calls moveToNext before each read, since a fresh cursor sits
        // before the first row.
        for (int i = 0; i < c.getCount(); i++) {
            medinfo = new MediaInfo();
            c.moveToNext();
            medinfo.setTitle(c.getString(0));
            medinfo.setId(c.getString(1));
            medinfo.setDuration(c.getString(2));
            medinfo.setData(c.getString(3));
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            final Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, Long.parseLong(c.getString(4)));
            medinfo.setUri(albumArtUri);
            // The setter named datemodified receives the DATE_ADDED column.
            medinfo.setDatemodified(c.getString(5));
            media_info.add(medinfo);
        }
        c.close();

        return media_info;
    }

    /**
     * Lists every video row with no selection and no sort order, so rows come in the provider's
     * order.
     */
    public List<VideoInfo> getAllVideos() {
        video_info = new ArrayList<VideoInfo>();
        VideoInfo vidinfo;
        video_info.clear();
        String[] PROJECTION = new String[]{
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.DATE_MODIFIED    };

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,PROJECTION, null, null, null);
        try {
            // The do-while reads a row before checking moveToNext. With an empty cursor the first
            // getString throws, the catch absorbs it, and the method returns an empty list.
            cursor.moveToFirst();
            do{
                vidinfo = new VideoInfo();
                vidinfo.setTitle(cursor.getString(0));
                vidinfo.setId(cursor.getString(1));
                vidinfo.setDuration(cursor.getString(2));
                vidinfo.setData(cursor.getString(3));
                // Index 5 is DATE_MODIFIED, the sixth PROJECTION entry.
                vidinfo.setDateModified(cursor.getString(5));
                video_info.add(vidinfo);
            }while (cursor.moveToNext());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Closed here, so an empty result or a failed row does not leave it open.
        if (cursor != null) cursor.close();
        return video_info;
    }

    /**
     * Returns seven tiles in a fixed order: music, video, images, apps, PDF, documents, archives.
     * Each tile pairs a string-resource label with a drawable id.
     */
    public List<ViewPojo> getList() {
        view_info = new ArrayList<>();
        view_info.clear();

        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_music), R.drawable.ic_music_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_video), R.drawable.ic_video_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_images), R.drawable.ic_photo_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_list), R.drawable.ic_app_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_pdf), R.drawable.ic_pdf_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_doc), R.drawable.ic_word_layer_02));
        view_info.add(new ViewPojo(context.getResources().getString(R.string.app_zip), R.drawable.ic_zip_layer_02));

        return view_info;
    }


    /**
     * Groups every image by its bucket display name into Album_Pojo entries, each holding that
     * folder's file paths. The albums are then sorted by folder name.
     */
    public List<Album_Pojo> getAllImages() {
        image_obj.clear();
        int int_position = 0;
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name,dt;
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};

        // Newest DATE_TAKEN comes first. Within each album, the first path and the stored date
        // therefore come from its most recently taken image.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        cursor = context.getApplicationContext().getContentResolver().query(uri, projection, null,
                null, orderBy);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        dt = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

        while (cursor.moveToNext()){
            absolutePathOfImage = cursor.getString(column_index_data);

            boolean_folder = false;
            // Linear search for an album with the same folder name; break keeps int_position at
            // the match. With n albums, each row costs up to n string compares.
            for (int i = 0; i < image_obj.size(); i++) {
                if (image_obj.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name))) {
                    boolean_folder = true;
                    int_position = i;
                    break;

                } else {
                    boolean_folder = false;


                }

            }


            // Copies the album's existing paths into a new list, appends this path and swaps the
            // list in, e.g. [a, b] becomes [a, b, c].
            if (boolean_folder) {

                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(image_obj.get(int_position).getAl_imagepath());
                al_path.add(absolutePathOfImage);
                image_obj.get(int_position).setAl_imagepath(al_path);

            } else {
                // The first image of a new folder starts an album, and the album's date is taken
                // from this row only.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(absolutePathOfImage);
                Album_Pojo obj_model = new Album_Pojo();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);
                obj_model.setDateModified(cursor.getString(dt));

                image_obj.add(obj_model);
            }
        }
        cursor.close();
        // String.compareTo is case-sensitive, so "Zoo" sorts before "camera" because uppercase
        // letters order first.
        Collections.sort(image_obj, new Comparator<Album_Pojo>() {
            @Override
            public int compare(Album_Pojo f1, Album_Pojo f2) {
                return f1.str_folder.compareTo(f2.str_folder);
            }
        });
        return image_obj;
    }


    /**
     * Tests only the FLAG_SYSTEM bit of the application flags; other bits set alongside it don't
     * change the result.
     */
    public boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Depth-first scan of dir. The recursive call's return value is ignored because every level
     * adds to the same pdf_info list.
     */
    public List<Pdf_Pojo>getAllPdf(File dir) {
        String pdfPattern = ".pdf";
        // listFiles gives null when dir is not a directory or can't be read, which the check below
        // turns into no matches.
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            for (File aListFile : listFile) {
                if (aListFile != null) {
                    if (aListFile.isDirectory()) {
                        getAllPdf(aListFile);
                    } else {
                        // endsWith is case-sensitive, so report.pdf matches but REPORT.PDF does
                        // not.
                        if (aListFile.getName().endsWith(pdfPattern)) {
                            // Stores the name, path, absolute path and last-modified time as epoch
                            // milliseconds in string form.
                            Pdf_Pojo pojo_val = new Pdf_Pojo(aListFile.getName(), aListFile.getPath(), aListFile.getAbsolutePath(), String.valueOf(aListFile.lastModified()));

                            pdf_info.add(pojo_val);
                        }
                    }
                }
            }
        }
        return pdf_info;
    }

    /**
     * Same recursive walk as getAllPdf, keeping text, Word, Excel and PowerPoint extensions in
     * pdf_info.
     */
    public List<Pdf_Pojo>getAllDoc(File dir) {
        String txtPattern = ".txt";
        String docPattern = ".doc";
        String docxPattern = ".docx";
        String xlsPattern = ".xls";
        String xlsxPattern = ".xlsx";
        String pptPattern = ".ppt";
        String pptxPattern = ".pptx";

        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File aListFile : listFile) {
                if (aListFile != null) {
                    if (aListFile.isDirectory()) {
                        getAllDoc(aListFile);
                    } else {
                        // .doc and .docx are both listed because endsWith(".doc") does not match a
                        // name ending in .docx. Matching stays case-sensitive here too.
                        if (aListFile.getName().endsWith(txtPattern) ||
                                aListFile.getName().endsWith(docPattern) ||
                                aListFile.getName().endsWith(docxPattern) ||
                                aListFile.getName().endsWith(xlsPattern) ||
                                aListFile.getName().endsWith(xlsxPattern) ||
                                aListFile.getName().endsWith(pptPattern) ||
                                aListFile.getName().endsWith(pptxPattern)
                                ) {
                            Pdf_Pojo pojo_val = new Pdf_Pojo(aListFile.getName(), aListFile.getPath(), aListFile.getAbsolutePath(), String.valueOf(aListFile.lastModified()));
                            pdf_info.add(pojo_val);
                        }
                    }
                }
            }
        }
        return pdf_info;
    }

    /**
     * Same recursive walk, keeping names ending in .zip or .rar.
     */
    public List<Pdf_Pojo>getAllZip(File dir) {
        String zipPattern = ".zip";
        String rarPattern = ".rar";
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File aListFile : listFile) {
                if (aListFile != null) {
                    if (aListFile.isDirectory()) {
                        getAllZip(aListFile);
                    } else {
                        if (aListFile.getName().endsWith(zipPattern) || aListFile.getName().endsWith(rarPattern)) {
                            Pdf_Pojo pojo_val = new Pdf_Pojo(aListFile.getName(), aListFile.getPath(), aListFile.getAbsolutePath(), String.valueOf(aListFile.lastModified()));
                            pdf_info.add(pojo_val);
                        }
                    }
                }
            }
        }
        return pdf_info;
    }

    /**
     * Same walk for .txt names, but it uses the three-argument Pdf_Pojo constructor, so no
     * modified time is stored.
     */
    public List<Pdf_Pojo>getAllText(File dir) {
        String txtPattern = ".txt";
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            for (File aListFile : listFile) {
                if (aListFile != null) {
                    if (aListFile.isDirectory()) {
                        getAllText(aListFile);
                    } else {
                        if (aListFile.getName().endsWith(txtPattern)) {
                            Pdf_Pojo pojo_val = new Pdf_Pojo(aListFile.getName(), aListFile.getPath(), aListFile.getAbsolutePath());
                            pdf_info.add(pojo_val);
                        }
                    }
                }
            }
        }
        return pdf_info;
    }
    /**
     * Static. It returns true only if an active network exists and reports itself both available
     * and connected.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() !=null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shows the custom_alert_net layout as a dialog; its buttonOk dismisses it.
     */
    public void customDialogNet(){
        LayoutInflater layoutInflaterAndroid = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View mView = layoutInflaterAndroid.inflate(R.layout.custom_alert_net, null, false);
        Button mButton = mView.findViewById(R.id.buttonOk);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
        alertDialogBuilderUserInput.setView(mView);

        final AlertDialog mAlertDialog = alertDialogBuilderUserInput.create();
        mAlertDialog.getWindow().getAttributes().dimAmount = 0; //0 for no dim to 1 for full dim
        mAlertDialog.getWindow().setAttributes(mAlertDialog.getWindow().getAttributes());
        // Removes the dim, asks for blur behind, sets the DialogAnimation style and a transparent
        // background, so only the inflated layout's own shapes show.
        mAlertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.show();
        // Attaching the listener after show() still works because the button belongs to the view
        // already inflated above.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }
}

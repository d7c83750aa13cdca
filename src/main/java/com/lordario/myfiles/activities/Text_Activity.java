/*
 * Lists text files found on shared storage in a three-column grid and opens a tapped one in
 * another app. The constructor fixes the list, the /storage root and the storage state once.
 * onCreate then runs a background task that refills the list from /storage and the external
 * storage directory when storage is available, and onPostExecute wraps the list in a TextAdapter.
 * A tap turns the stored path into a FileProvider URI and sends a view intent that grants read
 * access, with a toast when no app can handle it.
 */
package com.lordario.myfiles.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.CustomList;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.TextAdapter;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.io.File;
import java.util.List;

public class Text_Activity extends BaseActivity {
    public CustomList pdf_list;
    public RecyclerView recycler_view;
    public TextAdapter textAdapter;
    public AsyncTaskRunner asyncTaskRunner;
    public Toolbar toolbar;
    public File file;
    /**
     * Captured once at construction, so the load does not see a mount change made after the
     * activity is created.
     */
    public final String state;
    public Util util;
    public Text_Activity(){
        pdf_list=new CustomList();
        // The first root searched; the external storage directory is searched after it.
        file=new File("/storage");
        state= Environment.getExternalStorageState();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zip_activity);

        toolbar = findViewById(R.id.toolbar);
        recycler_view = findViewById(R.id.recyclerview);
        GridLayoutManager gridlayout = new GridLayoutManager(Text_Activity.this, 3);
        recycler_view.setLayoutManager(gridlayout);
        util=new Util(Text_Activity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_text));
        asyncTaskRunner = new AsyncTaskRunner();
        // doInBackground does not read this argument and fills the pdf_list field directly.
        asyncTaskRunner.execute(pdf_list);
    }

    public class AsyncTaskRunner extends AsyncTask<List, String, String> {

        public ProgressDialog progressDialog;

        private AsyncTaskRunner() {
        }

        @Override
        public void onPreExecute() {
            // Shown on the main thread before the load. It is kept in the field so that both
            // onPostExecute and onDestroy can dismiss it.
            progressDialog = ProgressDialog
                    .show(Text_Activity.this, getResources().getString(R.string.progress_dialog), getResources().getString(R.string.progress_dialog_wait));
        }

        @Override
        public String doInBackground(List... lists) {
            // Cleared first so a rerun does not add to the last result. If storage is neither
            // mounted nor read-only, the list stays empty and the grid shows nothing.
            pdf_list.clear();

            if ((Environment.MEDIA_MOUNTED.equals(state))
                    || (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))) {
                pdf_list.addAll(util.getAllText(file));
                // Results from both roots are appended in order, /storage first, and no step
                // removes repeats.
                pdf_list.addAll(util.getAllText(Environment.getExternalStorageDirectory()));
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();  //dismiss dialog
            textAdapter = new TextAdapter(Text_Activity.this, pdf_list, new TextAdapter.ClickListener() {
                @Override
                public void onItemClickListener(Pdf_Pojo pojo) {
                    Uri uri=Uri.parse(pojo.getFilePath());
                    // The path string goes through Uri and back to a File before FileProvider maps
                    // it to a content URI. getUriForFile throws IllegalArgumentException if the
                    // file lies outside the provider's configured paths.
                    File selectedFile = new File(String.valueOf(uri));
                    Uri file_uri = FileProvider.getUriForFile(Text_Activity.this, "com.lordario.myfiles.Util.provider", selectedFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW, file_uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Only names containing .rar or .zip get an explicit type. Any other file
                    // keeps the URI from the constructor with no type, leaving the choice of
                    // viewer to the system.
                    if(pojo.getFileName().contains(".rar")){
                        intent.setDataAndType(file_uri,"application/rar");
                    }else if(pojo.getFileName().contains(".zip")){
                        intent.setDataAndType(file_uri,"text/plain");
                    }
                    // With no matching app, startActivity throws ActivityNotFoundException, which
                    // is caught so the tap only shows a toast.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(Text_Activity.this, "No Application found to open file", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            recycler_view.setAdapter(textAdapter);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A list load still running is dropped with its progress dialog.
        asyncTaskRunner.cancel(false);
        asyncTaskRunner.progressDialog.dismiss();
    }
}

package com.lordario.myfiles.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lordario.myfiles.R;
import com.lordario.myfiles.adapter.ViewPagerAdapter;
import com.lordario.myfiles.pojo.Album_Pojo;

import java.util.ArrayList;

/**
 * Shows the photos of the album in "obj" full screen, one zoomable page each, starting at the
 * photo at "position".
 */
public class Zoom_Activity extends BaseActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_activity);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PhotoView_Activity sends the list holding only the album shown, so the first one is it.
        ArrayList<Album_Pojo> albums = (ArrayList<Album_Pojo>) getIntent().getSerializableExtra("obj");
        Album_Pojo album = albums.get(0);
        getSupportActionBar().setTitle(album.getStr_folder());
        viewPagerAdapter = new ViewPagerAdapter(this, album.getAl_imagepath());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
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
}

/*
 * Pages through strings that Glide loads, showing each in a zoomable PhotoView. instantiateItem
 * inflates a page, adds it to the container and returns the page view itself as the key.
 * isViewFromObject matches that key by identity and destroyItem removes it. All three rely on the
 * root of swipe_layer being a RelativeLayout.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.lordario.myfiles.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    public ArrayList<String> arrayList;

    public ViewPagerAdapter(Context context,ArrayList<String> arrayList) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        int s;
        if (arrayList != null) {
            s=arrayList.size();
        }
        else {
            s=0;
        }
        return s;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.swipe_layer, container, false);
        PhotoView imageView = itemView.findViewById(R.id.imageView);

        RequestOptions requestOptions;
        // The colorBlack resource fills the page while loading or on failure; dontAnimate and
        // dontTransform hand the image to PhotoView without a fade or a Glide scaling
        // transformation.
        requestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlack)))
                .error(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlack)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(arrayList.get(position))
                .into(imageView);

        // The page must be added here; ViewPager does not attach the returned object itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}

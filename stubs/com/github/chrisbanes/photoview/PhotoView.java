// Stand-in for PhotoView 2.x, which no registry here serves: the class the app names, handing on
// to PhotoView 1.2.4 from Maven Central, an ImageView that zooms with a pinch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.lordario.myfiles.Util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given space, in pixels, on every side of each item.
 */
public class SpacesItemMargin extends RecyclerView.ItemDecoration {
    public int space;

    public SpacesItemMargin(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}

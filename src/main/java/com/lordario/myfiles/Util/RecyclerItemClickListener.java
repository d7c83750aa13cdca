/*
 * Turns raw touches on a RecyclerView into item taps and long presses. The RecyclerView hands each
 * touch to onInterceptTouchEvent, which feeds it to a GestureDetector. The detector's callbacks
 * find the child view under the touch point and call the stored listener with that child and its
 * adapter position.
 */
package com.lordario.myfiles.Util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on an item as onItemClick and a long press as onItemLongClick, with the item's
 * adapter position. It only watches the touches, so the item's own click listener still runs.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener mListener;
    public GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder returns null when the touch lands between or outside the
                // items, so no callback fires then.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child
                    // that is being removed or not yet bound, and the listener receives that value
                    // as it is.
                    mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // This return value only becomes the result of GestureDetector.onTouchEvent, and
                // onInterceptTouchEvent ignores that result.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the touch stream with the RecyclerView, so it still scrolls.
        // Because nothing is intercepted, the empty onTouchEvent below is never reached for this
        // listener.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

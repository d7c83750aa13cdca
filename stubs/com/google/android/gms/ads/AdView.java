// Stand-in for Google Mobile Ads' banner view, which no registry here serves: a plain View that
// serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever loaded, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** No ad server is reached. */
    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }
}

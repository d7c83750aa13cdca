/*
 * Lists audio items with a title, a circular Glide thumbnail and a "show more" button, and marks
 * rows whose item is in userSelectedList, a list shared with the caller. The rows display the
 * caller's mediainfo list. filter refills it from filerList, a copy taken at construction, the
 * sorts reorder it, and addAll and clearAll replace the selection. After each change,
 * notifyDataSetChanged rebinds every row so the marks follow the selection. Taps on the row and on
 * the button go to two separate listeners.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {

     public Context context;
     public List<MediaInfo> mediainfo;
     public ClickListener mEventListener;
     public ShowMoreClickListener showMoreClickListener;
     /**
      * The constructor replaces this initializer with the caller's list, so selection changes made
      * here and by the caller are seen by both.
      */
     public List<MediaInfo> userSelectedList = new ArrayList<>();
    public List<MediaInfo> filerList;


    public AudioAdapter(Context context, List<MediaInfo> mediainfo, List<MediaInfo> userSelectedList, ClickListener clickListener, ShowMoreClickListener showMoreClickListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.userSelectedList = userSelectedList;
        this.mEventListener = clickListener;
        this.showMoreClickListener = showMoreClickListener;
        filerList = new ArrayList<>();
        filerList.addAll(mediainfo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.audio_layer , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      holder.bind(mediainfo.get(position), mEventListener, position);

    }

    @Override
    public int getItemCount() {
        return mediainfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
         public TextView text_chapters;
         public ImageView musicimg, showmore;
         public FrameLayout frameLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            text_chapters = itemView.findViewById(R.id.txt_chapters);
            musicimg = itemView.findViewById(R.id.music_img);
            showmore = itemView.findViewById(R.id.showmore);
            LinearLayout fileItemPanel = itemView.findViewById(R.id.linear_layer);
            RelativeLayout fileItemPanel1 = itemView.findViewById(R.id.relative_layer);
            frameLayout = itemView.findViewById(R.id.frame_layer);
            // When the layout uses marquee ellipsizing, a TextView scrolls its text only while
            // selected, so this lets long titles scroll.
            text_chapters.setSelected(true);
        }

        public void bind(MediaInfo item, ClickListener listener, int position) {

             String name = item.getTitle();
            text_chapters.setText(name);

            // imageUri stays null if getUri throws. Glide then shows ic_music, which is set as
            // both the placeholder and the error image.
            Uri imageUri = null;
            try {
                imageUri = (item.getUri());

            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_music)
                    .circleCrop()
                    .error(R.mipmap.ic_music);

            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load(imageUri)
                    .into(musicimg);

            // Both listeners are set again on each bind, so a recycled row reports its current
            // item and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });

            // The position captured here is the index at bind time. It matches mediainfo only
            // while every change to the list is followed by a notify call that rebinds the rows.
            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreClickListener.onItemMoreClickListener(item, position , itemView);
                }
            });

            // These are reset before the selection check because a recycled row may still carry
            // the tint or check mark of the item it showed before.
            musicimg.setAlpha(1f);
            frameLayout.setForeground(null);
            // The check relies on MediaInfo equality through contains. mediainfo.get(position) is
            // the same object that was passed in as item.
            if (userSelectedList.contains(mediainfo.get(position))) {
                Log.d("Delete_99" , "Position_2 " + position);
                // On Marshmallow and newer, a selected row gets a grey multiply tint and a check
                // drawable in the frame's foreground. Older versions get a white frame background
                // with the same tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    musicimg.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    frameLayout.setForeground(context.getResources().getDrawable(R.drawable.ic_baseline_check_10_pink));
                } else {
                    frameLayout.setBackgroundColor(ContextCompat.getColor(context , R.color.colorWhite));
                    musicimg.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                // Unselected rows lose the tint. On older versions the frame background goes back
                // to colorGrey5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    musicimg.setColorFilter(null);
                    musicimg.setAlpha(1f);
                    frameLayout.setForeground(null);
                } else {
                    frameLayout.setBackgroundColor(ContextCompat.getColor(context , R.color.colorGrey5));
                    musicimg.setColorFilter(null);
                    musicimg.setAlpha(1f);
                }
            }
        }
    }

    public interface ClickListener{
        void onItemClickListener(MediaInfo item);
    }

    public interface ShowMoreClickListener{
        void onItemMoreClickListener(MediaInfo item, int pos, View v);
    }


    /**
     * Matches the query as a case-insensitive substring of the title, checked against filerList,
     * so "love" keeps "Lovely Day". An empty query restores every item in construction order,
     * which undoes any sort.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mediainfo.clear();
        if (charText.length() == 0) {
            mediainfo.addAll(filerList);
        } else {
            for (MediaInfo lg : filerList) {
                if (lg.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mediainfo.add(lg);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts by title with case-sensitive String.compareTo, so uppercase initials come before
     * lowercase ones.
     */
    public void sortFilter(){
        Collections.sort(mediainfo, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo a, MediaInfo b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Gives the reverse of sortFilter's title order by swapping the arguments.
     */
    public void sortDescFilter(){
        Collections.sort(mediainfo, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo a, MediaInfo b) {
                return b.getTitle().compareTo(a.getTitle());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Puts the newest first because o2 is compared against o1.
     */
    public void sortDateFilter(){
        Collections.sort(mediainfo, new Comparator<MediaInfo>() {
            public int compare(MediaInfo o1, MediaInfo o2) {
                return o2.getDatemodified().compareTo(o1.getDatemodified());            }
        });
        notifyDataSetChanged();
    }

    /**
     * Selects exactly the items currently shown, so after a filter only the matching items are
     * selected. The shown items are copied before the clear, so the refill still works if
     * userSelectedList and mediainfo are the same list object.
     */
    public void addAll() {
        List<MediaInfo> allSongsList = new ArrayList<>();
        allSongsList.addAll(mediainfo);
        userSelectedList.clear();
        userSelectedList.addAll(allSongsList);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared selection, so a caller holding the same list also sees it empty. The
     * rebind then removes every mark.
     */
    public void clearAll() {
        userSelectedList.clear();
        notifyDataSetChanged();
    }
}

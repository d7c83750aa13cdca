/*
 * Shows videos as cards with a thumbnail loaded by Glide, a title and a more button. It supports
 * search by title, sorting by title or date, and multi-selection. mediainfo is the caller's list
 * and is cleared, refilled or sorted in place, while filerList keeps the copy taken at
 * construction that filter searches. Selection is the caller-owned userSelectedList: bind reads it
 * to draw each card, and addAll and clearAll change it before redrawing. Item taps go to
 * ClickListener; more-button taps go to ShowMoreClickListener with the item, its position and the
 * whole card view.
 */
package com.lordario.myfiles.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.RoundedCornersTransformation;
import com.lordario.myfiles.pojo.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public Context context;
    public List<VideoInfo> mediainfo;
    public ClickListener mEventListener;
    public ShowMoreClickListener showMoreClickListener;
    /**
     * The constructor replaces this initial list with the caller's, so selections made here are
     * seen by the caller.
     */
    public List<VideoInfo> userSelectedList = new ArrayList<>();
    public List<VideoInfo> filerList;

    public VideoAdapter(Context context, List<VideoInfo> mediainfo, List<VideoInfo> userSelectedList, ClickListener clickListener, ShowMoreClickListener clickMoreListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.userSelectedList = userSelectedList;
        this.mEventListener = clickListener;
        this.showMoreClickListener = clickMoreListener;

        // A copy is required because filter clears mediainfo before refilling it from this list.
        filerList = new ArrayList<VideoInfo>();
        filerList.addAll(mediainfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text_chapters;
        public ImageView musicimg, showmore;
        public FrameLayout frameLayout;

        public ViewHolder(@NonNull View v) {
            super(v);
            text_chapters = v.findViewById(R.id.txt_chapters);
            musicimg = v.findViewById(R.id.music_img);
            showmore = v.findViewById(R.id.showmore);

            LinearLayout linearLayer = v.findViewById(R.id.linear_layer);
            RelativeLayout relativeLayer = v.findViewById(R.id.relative_layer_video);
            frameLayout = v.findViewById(R.id.frame_layer);
            CardView cardView = v.findViewById(R.id.card_view);
            // Selecting the title lets it marquee-scroll, when the layout turns that on.
            text_chapters.setSelected(true);
        }

        /**
         * Fills a card in this order: title, thumbnail, click handlers, then the selection look.
         * position is only forwarded to the more-button listener.
         */
        @SuppressLint("NewApi")
        public void bind(final VideoInfo mediapojo, final ClickListener clickListener, int position) {

            String uri = mediapojo.getTitle();
            text_chapters.setText(uri);


            // The options are rebuilt on every bind: center-crop first, then
            // RoundedCornersTransformation with CornerType.TOP. The video player icon is shown
            // while the thumbnail loads and if the load fails.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(10, 0,
                            RoundedCornersTransformation.CornerType.TOP)))
                    .placeholder(R.mipmap.ic_video_player)
                    .error(R.mipmap.ic_video_player);

            RequestManager manager = Glide.with(context);
            manager.applyDefaultRequestOptions(options);
            // The options become the manager's defaults before load, and whatever getData()
            // returns is the source Glide loads into the thumbnail.
            manager.load(mediapojo.getData()).into(musicimg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    clickListener.onItemClickListener(mediapojo);

                }
            });

            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreClickListener.onItemMoreClickListener(mediapojo,position,itemView);
                }
            });

                // Resetting alpha and foreground before the branch clears whatever a recycled card
                // showed for its previous item.
                musicimg.setAlpha((float) 1);
                frameLayout.setForeground(null);

                // Checks the bound item itself against the selection, using equals. Grey 123 in
                // multiply mode keeps about 48% of each colour channel (123/255). On M and later a
                // pink check is drawn over the card; below M the frame background turns white
                // instead.
                if (userSelectedList.contains(mediapojo)) {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        musicimg.setColorFilter(Color.rgb(123,123,123), PorterDuff.Mode.MULTIPLY);

                        frameLayout.setForeground(context.getResources().getDrawable(R.drawable.ic_baseline_check_10_pink));

                    }
                    else {
                        frameLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorWhite));
                        musicimg.setColorFilter(Color.rgb(123,123,123), PorterDuff.Mode.MULTIPLY);

                    }
                }

                else {

                    // For an unselected card on M and later, the check foreground is removed;
                    // below M the grey background marks the card as unselected.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        musicimg.setColorFilter(null);
                        musicimg.setAlpha((float) 1);
                        frameLayout.setForeground(null);
                    }

                    else {
                        frameLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGrey5));
                        musicimg.setColorFilter(null);
                        musicimg.setAlpha((float) 1);

                    }
                }
            }
        }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.video_layer, parent, false);
        VideoAdapter.ViewHolder vh = new VideoAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int position) {

        holder.bind(mediainfo.get(position), mEventListener, position);

    }

    @Override
    public int getItemCount() {
        return mediainfo.size();
    }

    public interface ClickListener {
        void onItemClickListener(VideoInfo item);
    }

    public interface ShowMoreClickListener {
        void onItemMoreClickListener(VideoInfo item, int position,View view);
    }

    /**
     * Matches a substring of the title, ignoring case in the default locale. For example, the
     * query "Trip" keeps "Summer Trip" because "summer trip" contains "trip". An empty query puts
     * back every item from filerList.
     */
    public void filter(String newText) {
        newText = newText.toLowerCase(Locale.getDefault());
        mediainfo.clear();
        if (newText.length() == 0) {
            mediainfo.addAll(filerList);
        } else {
            for (VideoInfo post : filerList) {
                if (post.getTitle().toLowerCase(Locale.getDefault()).contains(newText)) {
                    mediainfo.add(post);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts ascending by title with String.compareTo, which is case-sensitive: "Zebra" comes
     * before "apple" because uppercase letters have lower codes.
     */
    public void sortFilter() {
        Collections.sort(mediainfo, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * The arguments are swapped, so titles come out in descending order.
     */
    public void sortDescFilter() {
        Collections.sort(mediainfo, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o2.getTitle().compareTo(o1.getTitle());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Sorts descending by getDateModified, so the larger value is placed first.
     */
    public void sortDateFilter() {
        Collections.sort(mediainfo, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o2.getDateModified().compareTo(o1.getDateModified());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Selects every video currently listed, so after a filter only the matches are selected.
     * Copying first keeps the items even if userSelectedList and mediainfo were one list.
     */
    public void addAll() {
        List<VideoInfo> list=new ArrayList<>();
        list.addAll(mediainfo);
        userSelectedList.clear();
        userSelectedList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the shared selection and redraws every card unselected.
     */
    public void clearAll() {
        userSelectedList.clear();
        notifyDataSetChanged();
    }

}

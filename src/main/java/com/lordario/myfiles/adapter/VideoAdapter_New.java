/*
 * Shows VideoInfo items as cards with a title and a Glide thumbnail, and highlights every item
 * found in a selection list. The adapter holds the caller's own list objects. mediainfo is the
 * shown list; filter clears it and refills it from the filerList snapshot taken in the
 * constructor. addAll and clearAll rewrite the shared selection list in place, so the caller sees
 * the same contents. Row taps go to ClickListener and taps on the more icon go to
 * ShowMoreClickListener; both are wired again on each bind.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.RoundedCornersTransformation;
import com.lordario.myfiles.pojo.VideoInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

    public class VideoAdapter_New extends RecyclerView.Adapter<VideoAdapter_New.ViewHolder> {
    /**
     * Backing list for positions and the item count; it is the constructor's argument object, so
     * filter changes the caller's list too.
     */
    public List<VideoInfo> mediainfo;
    // unfiltered copy used by filter()
    public List<VideoInfo> filerList;
    public Context context;
    public ClickListener mEventListener;
    /**
     * Replaced by the constructor argument; an item counts as selected when contains finds it,
     * which relies on VideoInfo equality.
     */
    public List<VideoInfo> userSelectedList = new ArrayList<>();
    public ShowMoreClickListener showMoreClickListener;


    /**
     * Receives the item, the position it was bound at and the whole row view rather than the icon.
     */
    public interface ShowMoreClickListener {
    void onItemMoreClickListener(VideoInfo item,int position, View view);
}


        public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView text_chapters;
        public ImageView musicimg;
        public ImageView showmore;
        public RelativeLayout relativeLayout;
        public CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);

            text_chapters = itemView.findViewById(R.id.txt_chapters);
            musicimg = itemView.findViewById(R.id.music_img);
            showmore = itemView.findViewById(R.id.showmore);
            LinearLayout linearLayout=itemView.findViewById(R.id.linear_layer);
            relativeLayout=itemView.findViewById(R.id.relative_layer_video);
            cardView=itemView.findViewById(R.id.card_view);

            // A TextView runs a marquee only while selected, so this lets a long title scroll when
            // the layout enables marquee ellipsizing.
            text_chapters.setSelected(true);
        }


        public void bind(final VideoInfo item, final ClickListener listener, int position) {

            String fileName = item.getTitle();
            text_chapters.setText(fileName);


                try {
                    item.getUri();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            RequestOptions requestOptions = new RequestOptions();
            // Center crop fills the card first, then the project transformation rounds the top
            // corners of the cropped bitmap.
            requestOptions = requestOptions.transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.TOP)));

            requestOptions.placeholder(R.mipmap.ic_video_player);
            requestOptions.error(R.mipmap.ic_video_player);

            // Loading with into() on the same ImageView cancels any earlier request for it, so a
            // recycled holder does not later show the previous item's thumbnail.
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getData())
                    .into(musicimg);


            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreClickListener.onItemMoreClickListener(item, position, itemView);
                }
            });



            // Both listeners are set on every bind so a recycled holder reports the item it now
            // shows, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });


            // Both branches set background and foreground, so a holder that drew a selected item
            // at position 3 and is rebound to an unselected one at 7 goes back to the plain
            // background with no foreground drawable.
            if (userSelectedList.contains(mediainfo.get(position))) {
                Log.d("Delete_99","Position_2 "+position);
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));


                cardView.setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));

            }
            else{
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGrey5));

                cardView.setForeground(null);
            }
        }

    }


    /**
     * filerList copies mediainfo at this moment; items added to the caller's list later are not in
     * it and vanish after the next filter.
     */
    public VideoAdapter_New(Context context, List<VideoInfo> mediainfo,List<VideoInfo> userSelectedList, ClickListener mEventListener,ShowMoreClickListener showMoreClickListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.userSelectedList=userSelectedList;
        this.mEventListener = mEventListener;
        this.showMoreClickListener = showMoreClickListener;

        this.filerList = new ArrayList<VideoInfo>();
        this.filerList.addAll(this.mediainfo);
    }

    @Override
        public VideoAdapter_New.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_layer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
        public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        holder.bind(mediainfo.get(position), mEventListener, position);
    }

    @Override
    public int getItemCount() {
        return mediainfo.size();
    }

    /**
     * Query and titles are lowercased with the default locale, so "CAT" matches "my cat clip". An
     * empty query restores the full snapshot, and each call rebuilds from filerList rather than
     * narrowing the current list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mediainfo.clear();
        if (charText.length() == 0) {
            mediainfo.addAll(filerList);
        } else {
            for (VideoInfo wp : filerList) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mediainfo.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    // selects every item, keeping only the first item of each title
    public void addAll(){
        List<VideoInfo> finalList = new ArrayList<>();

        Set<String> indexSet = new HashSet<>();

        // HashSet.add returns false for a title already seen, so titles A, B, A select the first A
        // and B only.
        for (VideoInfo obj : mediainfo) {
            if (indexSet.add(obj.getTitle())) {
                finalList.add(obj);
            }
        }
        // Cleared and refilled rather than reassigned, so a caller holding the same list object
        // sees the new selection.
        this.userSelectedList.clear();
        this.userSelectedList.addAll(finalList);
        notifyDataSetChanged();
    }
    public void clearAll(){

        this.userSelectedList.clear();
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onItemClickListener(VideoInfo image);
    }
}

/*
 * Lists Pdf_Pojo entries in the audio_layer row with the file name and the same icon for every
 * entry, and marks each entry found in the shared selection list. mediainfo and userSelectedList
 * are the caller's own list objects. filter rebuilds mediainfo from the filerList snapshot made in
 * the constructor, the three sort methods reorder mediainfo in place, and addAll and clearAll
 * rewrite the selection list in place. A sort is lost on the next filter because filter refills
 * from the unsorted snapshot. Row taps go to ClickListener and taps on the more icon go to
 * ShowMoreClickListener.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ZipAdapter extends RecyclerView.Adapter<ZipAdapter.ViewHolder> {
    public List<Pdf_Pojo> mediainfo;
    // unfiltered copy used by filter()
    public List<Pdf_Pojo> filerList;
    public Context context;
    public ClickListener mEventListener;
    /**
     * Replaced by the constructor argument; selection is tested with contains, so it depends on
     * Pdf_Pojo equality.
     */
    public List<Pdf_Pojo> userSelectedList = new ArrayList<>();
    public ShowMoreClickListener showMoreClickListener;


    public interface ShowMoreClickListener {
    void onItemMoreClickListener(Pdf_Pojo item,int position, View view);
}


    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView text_chapters;
        public ImageView musicimg;
        public ImageView showmore;
        public FrameLayout frameLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            text_chapters = itemView.findViewById(R.id.txt_chapters);
            musicimg = itemView.findViewById(R.id.music_img);
            showmore = itemView.findViewById(R.id.showmore);
            LinearLayout linearLayout=itemView.findViewById(R.id.linear_layer);
            RelativeLayout relativeLayout=itemView.findViewById(R.id.relative_layer);
            frameLayout=itemView.findViewById(R.id.frame_layer);

            text_chapters.setSelected(true);
        }


        public void bind(final Pdf_Pojo item, final ClickListener listener, int position) {

            String fileName = item.getFileName();
            text_chapters.setText(fileName);


                try {
                    Uri fileUri = Uri.parse(item.getFilePath());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Every row shows this one icon resource; nothing is read from the file for it.
            musicimg.setImageResource(R.mipmap.ic_zip_layer_2);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });

            // Unlike the row handler, this passes the tapped icon view rather than the whole row
            // as the view argument.
            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreClickListener.onItemMoreClickListener(item, position, v);
                }
            });



            // foreground is only available on FrameLayout below API 23, so older devices get a background colour instead
            if (userSelectedList.contains(mediainfo.get(position))) {

                if(Build.VERSION.SDK_INT>=23){
                    // Multiplying by grey 123 scales each colour channel to about 123/255 ≈ 0.48,
                    // darkening the icon while the foreground drawable sits on top.
                    musicimg.setColorFilter(Color.rgb(123,123,123), PorterDuff.Mode.MULTIPLY);

                    frameLayout.setForeground(context.getResources().getDrawable(R.drawable.ic_baseline_check_10_pink));

                }else {

                    frameLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorWhite));
                    musicimg.setColorFilter(Color.rgb(123,123,123), PorterDuff.Mode.MULTIPLY);

                }



            }
            else{

                // Each branch clears the tint, alpha and foreground or background the selected
                // branch may have set, so a recycled holder loses the previous item's selected
                // look.
                if(Build.VERSION.SDK_INT>=23) {
                    musicimg.setColorFilter(null);
                    musicimg.setAlpha(1f);
                    frameLayout.setForeground(null);

                }else {
                    frameLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGrey5));

                    musicimg.setColorFilter(null);
                    musicimg.setAlpha(1f);
                }

            }
        }

    }


    /**
     * filerList copies mediainfo now; it is the source for every later filter and keeps the
     * constructor's order.
     */
    public ZipAdapter(Context context, List<Pdf_Pojo> mediainfo,List<Pdf_Pojo> userSelectedList, ClickListener mEventListener,ShowMoreClickListener showMoreClickListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.userSelectedList=userSelectedList;
        this.mEventListener = mEventListener;
        this.showMoreClickListener = showMoreClickListener;

        this.filerList = new ArrayList<Pdf_Pojo>();
        this.filerList.addAll(this.mediainfo);
    }

    @Override
    public ZipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_layer, parent, false);
        ZipAdapter.ViewHolder viewHolder = new ZipAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final @NonNull ZipAdapter.ViewHolder holder, final int position) {
        holder.bind(mediainfo.get(position), mEventListener, position);
    }

    @Override
    public int getItemCount() {
        return mediainfo.size();
    }

    /**
     * An empty query restores the whole snapshot; otherwise file names are matched
     * case-insensitively under the default locale, so "ZIP" keeps "backup.zip". Each call starts
     * from filerList, so it widens as well as narrows and drops any earlier sort.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mediainfo.clear();
        if (charText.length() == 0) {
            mediainfo.addAll(filerList);
        } else {
            for (Pdf_Pojo wp : filerList) {
                if (wp.getFileName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mediainfo.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * String compareTo orders by character code, so uppercase names come before lowercase ones:
     * "Zeta" sorts ahead of "alpha".
     */
    public void sortFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo csp1, Pdf_Pojo csp2)
            {
                String CompareStringOne = csp1.getFileName();
                String CompareStringTwo = csp2.getFileName();
                int CompareResult = CompareStringOne.compareTo(CompareStringTwo);
                return CompareResult;
            }
        });
        notifyDataSetChanged();
    }
    /**
     * The arguments are swapped relative to sortFilter, giving the reverse order.
     */
    public void sortDescFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo csp1, Pdf_Pojo csp2)
            {
                String CompareStringOne = csp1.getFileName();
                String CompareStringTwo = csp2.getFileName();
                int CompareResult = CompareStringTwo.compareTo(CompareStringOne);
                return CompareResult;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Descending by the getDateModified strings, compared character by character rather than as
     * numbers, so "9" comes before "10".
     */
    public void sortDateFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo csp1, Pdf_Pojo csp2)
            {
                String CompareStringOne = csp1.getDateModified();
                String CompareStringTwo = csp2.getDateModified();
                int CompareResult = CompareStringTwo.compareTo(CompareStringOne);
                return CompareResult;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Selects every row currently shown, after any filter, with no de-duplication by name. Copying
     * into finalList before clearing keeps the items even if the caller passed one list object as
     * both mediainfo and the selection.
     */
    public void addAll(){

        List<Pdf_Pojo> finalList = new ArrayList<>();

        finalList.addAll(this.mediainfo);

        this.userSelectedList.clear();
        this.userSelectedList.addAll(finalList);
        notifyDataSetChanged();
    }
    public void clearAll(){

        this.userSelectedList.clear();
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onItemClickListener(Pdf_Pojo image);
    }
}

/*
 * Shows PDF entries as rows with a fixed icon, a file name and a "more" button, and lets the user
 * search, sort and select them. The adapter works directly on mediainfo, which is the caller's own
 * list. filter and the sort methods reorder or refill that list in place, then call
 * notifyDataSetChanged so every row is redrawn. Selection is kept in userSelectedList, which also
 * belongs to the caller. bind shades a row when its item is in that list, and addAll and clearAll
 * fill or empty it.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    public Context context;
    public List<Pdf_Pojo> mediainfo;
    public ClickListener mEventListener;
    public ShowMoreClickListener showMoreClickListener;
    /**
     * The constructor overwrites this initializer with its argument, so the adapter and the caller
     * share one selection list.
     */
    public List<Pdf_Pojo> userSelectedList = new ArrayList<>();
    /**
     * Holds a copy of mediainfo taken at construction; filter rebuilds mediainfo from it.
     */
    public List<Pdf_Pojo> filerList;

    public PdfAdapter(Context context, List<Pdf_Pojo> mediainfo, List<Pdf_Pojo> userSelectedList, ClickListener clickListener, ShowMoreClickListener clickMoreListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.userSelectedList=userSelectedList;
        this.mEventListener = clickListener;
        this.showMoreClickListener=clickMoreListener;

        // A separate copy is needed because filter clears mediainfo before refilling it, so
        // searching mediainfo itself would find nothing.
        filerList = new ArrayList<Pdf_Pojo>();
        filerList.addAll(mediainfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text_chapters;
        public ImageView musicimg, showmore;
        public FrameLayout frameLayout;

        public ViewHolder(View layerview) {
            super(layerview);
            text_chapters = layerview.findViewById(R.id.txt_chapters);
            musicimg = layerview.findViewById(R.id.music_img);
            showmore = layerview.findViewById(R.id.showmore);

            LinearLayout linearLayer = layerview.findViewById(R.id.linear_layer);
            RelativeLayout relativeLayer = layerview.findViewById(R.id.relative_layer);
            frameLayout = layerview.findViewById(R.id.frame_layer);
            // Putting the TextView in the selected state lets a long name marquee-scroll, when the
            // layout turns marquee on.
            text_chapters.setSelected(true);
        }

        /**
         * Fills one row in this order: name, fixed PDF icon, click handlers, then the selected or
         * unselected look. position is forwarded to the more-button listener together with the
         * whole row view.
         */
        public void bind(final Pdf_Pojo mediapojo, final ClickListener clickListener, int position) {
            String uri = mediapojo.getFileName();
            text_chapters.setText(uri);

            try {
                Uri uri1 = Uri.parse(mediapojo.getFilePath());
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            musicimg.setImageResource(R.mipmap.ic_pdf_layer);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClickListener(mediapojo);
                }
            });

            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreClickListener.onItemMoreClickListener(mediapojo,position,itemView);
                }
            });

            // Membership is tested with the item's equals. A selected row gets a multiply filter
            // with grey 123, which keeps about 48% of each colour channel (123/255) and darkens
            // the icon. On M and later a pink check drawable becomes the frame's foreground; below
            // M the frame background turns white instead.
            if (userSelectedList.contains(mediainfo.get(position))) {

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

                // Unselected rows clear the filter, the alpha and the foreground, so a recycled
                // holder drops the selected look of its previous item. Below M the grey background
                // marks a row as unselected.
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

    @Override
    public PdfAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_layer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfAdapter.ViewHolder holder, int position) {
        holder.bind(mediainfo.get(position), mEventListener, position);
    }

    @Override
    public int getItemCount() {
        return mediainfo.size();
    }

    public interface ClickListener {
        void onItemClickListener(Pdf_Pojo item);
    }

    public interface ShowMoreClickListener {
        void onItemMoreClickListener(Pdf_Pojo item, int position,View view);
    }

    /**
     * Lower-cases the query and each name with the default locale, so matching ignores case. For
     * example, the query "REP" keeps both "report.pdf" and "Monthly_Rep.pdf". An empty query puts
     * back every item from filerList.
     */
    public void filter(String newText) {
        newText = newText.toLowerCase(Locale.getDefault());
        mediainfo.clear();
        if (newText.length() == 0) {
            mediainfo.addAll(filerList);
        } else {
            for (Pdf_Pojo post : filerList) {
                if (post.getFileName().toLowerCase(Locale.getDefault()).contains(newText)) {
                    mediainfo.add(post);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts ascending by file name using String.compareTo, which compares character codes and is
     * therefore case-sensitive. "Zoo.pdf" comes before "apple.pdf" because 'Z' is 90 and 'a' is
     * 97.
     */
    public void sortFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo o1, Pdf_Pojo o2) {
                return o1.getFileName().compareTo(o2.getFileName());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Uses the same comparison with the arguments swapped, which gives descending name order.
     */
    public void sortDescFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo o1, Pdf_Pojo o2) {
                return o2.getFileName().compareTo(o1.getFileName());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Comparing o2 against o1 puts larger getDateModified values first.
     */
    public void sortDateFilter() {
        Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
            @Override
            public int compare(Pdf_Pojo o1, Pdf_Pojo o2) {
                return o2.getDateModified().compareTo(o1.getDateModified());
            }
        });
        notifyDataSetChanged();
    }


    /**
     * Marks every item currently shown as selected, so after a filter only the matching items are
     * selected. Copying mediainfo before clearing userSelectedList keeps the items even if both
     * names referred to one list.
     */
    public void addAll() {
        List<Pdf_Pojo> list=new ArrayList<>();
        list.addAll(mediainfo);

        userSelectedList.clear();
        userSelectedList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Empties the shared selection and redraws, so every row goes back to the unselected look.
     */
    public void clearAll() {
        userSelectedList.clear();
        notifyDataSetChanged();
    }
}

/*
 * Turns a list of document records into rows that show the file name and a type icon picked from
 * the name, and highlights rows whose record is in the selection list. Row taps go to
 * ClickListener. The more button goes to ShowMoreClickListener with the record, its bind-time
 * position and the row view. filter, the three sorts, addAll and clearAll change either the shown
 * list or the selection in place, then call notifyDataSetChanged so every row's highlight is
 * recomputed.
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

/**
 * Lists document files with multi-selection. It reuses audio_layer, so txt_chapters holds the file
 * name and music_img the type icon. userSelectedList is shared with the caller. mediainfo holds the
 * rows shown; filerList is the construction-time copy used by filter().
 */
public class DocAdapter extends RecyclerView.Adapter<DocAdapter.ViewHolder> {

     public Context context;
     public List<Pdf_Pojo> mediainfo;
     /**
      * The constructor replaces this initializer with the caller's list, so both sides see the
      * same selection.
      */
     public List<Pdf_Pojo> userSelectedList = new ArrayList<>();
     public ClickListener mEventListener;
    public ShowMoreClickListener showMoreClickListener;
     public List<Pdf_Pojo> filerList;

     public DocAdapter(Context context, List<Pdf_Pojo> mediainfo, List<Pdf_Pojo> userSelectedList, ClickListener clickListener, ShowMoreClickListener showMoreClickListener) {
          this.context = context;
          this.mediainfo = mediainfo;
          this.userSelectedList = userSelectedList;
          this.mEventListener = clickListener;
          this.showMoreClickListener = showMoreClickListener;
          filerList = new ArrayList<>();
          // filerList must be a separate copy, because filter begins by clearing mediainfo and
          // would otherwise empty its own source.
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
               // When the layout uses marquee ellipsizing, the file name scrolls only while the
               // TextView is selected.
               text_chapters.setSelected(true);
          }

          public void bind(Pdf_Pojo item, ClickListener listener, int position) {

               String name = item.getFileName();
               text_chapters.setText(name);

               try {
                    Uri.parse(item.getFilePath());
               } catch (Exception e) {
                    e.printStackTrace();
               }

               // The checks use contains, not an end-of-name test, and run in order.
               // "notes.txt.bak" gets the text icon, and "report.docx" matches ".doc" before the
               // "docx" test is reached. A name that matches none of them leaves musicimg
               // unchanged.
               if(item.getFileName().contains(".txt"))
               {
                    musicimg.setImageResource(R.mipmap.ic_text_layer_2);
               }
               else if(item.getFileName().contains(".doc") || item.getFileName().contains("docx"))
               {
                    musicimg.setImageResource(R.mipmap.ic_word_layer);
               }
               else if(item.getFileName().contains(".xls") || item.getFileName().contains("xlsx"))
               {
                    musicimg.setImageResource(R.mipmap.ic_excel_layer);
               }
               else if(item.getFileName().contains(".ppt") || item.getFileName().contains("pptx"))
               {
                    musicimg.setImageResource(R.mipmap.ic_ppt_layer);
               }

               // The listener is replaced on each bind, so a recycled row reports the record it
               // currently shows.
               itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         listener.onItemClickListener(item);
                    }
               });

               showmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // position is the index at bind time. Any change to mediainfo must be
                         // followed by a notify call so rows rebind.
                         showMoreClickListener.onItemMoreClickListener(item, position , itemView);
                    }
               });


               // The check relies on Pdf_Pojo equality through contains. The tint is not reset
               // beforehand, so each branch sets or clears it itself.
               if (userSelectedList.contains(mediainfo.get(position))) {
                    // On Marshmallow and newer, a selected row gets a grey multiply tint and a
                    // check drawable in the frame's foreground. Older versions get a white frame
                    // background with the same tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                         musicimg.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                         frameLayout.setForeground(context.getResources().getDrawable(R.drawable.ic_baseline_check_10_pink));
                    } else {
                         frameLayout.setBackgroundColor(ContextCompat.getColor(context , R.color.colorWhite));
                         musicimg.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    }
               } else {
                    // Unselected rows clear the tint and restore full alpha. On older versions the
                    // frame background goes back to colorGrey5.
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
          void onItemClickListener(Pdf_Pojo item);
     }

     public interface ShowMoreClickListener{
          void onItemMoreClickListener(Pdf_Pojo item, int position , View view);
     }


     /**
      * Matches the query as a case-insensitive substring of the file name, checked against
      * filerList, so "budget" keeps "Budget.xlsx". An empty query restores every file in
      * construction order, which drops any sort.
      */
     public void filter(String charText) {
          charText = charText.toLowerCase(Locale.getDefault());
          mediainfo.clear();
          if (charText.length() == 0) {
               mediainfo.addAll(filerList);
          } else {
               for (Pdf_Pojo lg : filerList) {
                    if (lg.getFileName().toLowerCase(Locale.getDefault()).contains(charText)) {
                         mediainfo.add(lg);
                    }
               }
          }
          notifyDataSetChanged();
     }

     /**
      * Sorts by file name with case-sensitive String.compareTo, so "Report.pdf" comes before
      * "notes.txt".
      */
     public void sortFilter(){
          Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
               @Override
               public int compare(Pdf_Pojo a, Pdf_Pojo b) {
                    return a.getFileName().compareTo(b.getFileName());
               }
          });
          notifyDataSetChanged();
     }

     /**
      * Gives the reverse of sortFilter's name order by swapping the arguments.
      */
     public void sortDescFilter(){
          Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
               @Override
               public int compare(Pdf_Pojo a, Pdf_Pojo b) {
                    return b.getFileName().compareTo(a.getFileName());
               }
          });
          notifyDataSetChanged();
     }

     /**
      * Puts the most recently modified file first because o2 is compared against o1.
      */
     public void sortDateFilter(){
          Collections.sort(mediainfo, new Comparator<Pdf_Pojo>() {
               public int compare(Pdf_Pojo o1, Pdf_Pojo o2) {
                    return o2.getDateModified().compareTo(o1.getDateModified());            }
          });
          notifyDataSetChanged();
     }

     /**
      * Selects only the files currently shown, replacing earlier selections. The copy guards
      * against userSelectedList and mediainfo being the same list.
      */
     public void addAll() {
          List<Pdf_Pojo> allSongsList = new ArrayList<>();
          allSongsList.addAll(mediainfo);
          userSelectedList.clear();
          userSelectedList.addAll(allSongsList);
          notifyDataSetChanged();
     }

     /**
      * Empties the shared selection in place, so the caller's list is emptied too. The rebind then
      * clears every highlight.
      */
     public void clearAll() {
          userSelectedList.clear();
          notifyDataSetChanged();
     }
}

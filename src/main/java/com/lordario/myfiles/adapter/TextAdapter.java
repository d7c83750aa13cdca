/*
 * Lists text files as rows with a fixed text icon and the file name, and reports each row tap to
 * ClickListener with the tapped item. The adapter reads mediainfo, the caller's list, by position,
 * and that list's size gives the row count. It has no selection, search or sort.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    public Context context;
    public List<Pdf_Pojo> mediainfo;
    public ClickListener mEventListener;

    public TextAdapter(Context context, List<Pdf_Pojo> mediainfo, ClickListener clickListener) {
        this.context = context;
        this.mediainfo = mediainfo;
        this.mEventListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text_chapters;
        public ImageView musicimg;

        public ViewHolder(View layerview) {
            super(layerview);
            text_chapters = layerview.findViewById(R.id.txt_chapters);
            musicimg = layerview.findViewById(R.id.music_img);
            // The selected state lets a marquee-enabled TextView scroll a long name.
            text_chapters.setSelected(true);
        }

        /**
         * Sets the name and icon and replaces the row's click handler, so a reused holder reports
         * only the item it was bound to last.
         */
        public void bind(final Pdf_Pojo mediapojo, final ClickListener clickListener) {

            String uri = mediapojo.getFileName();
            text_chapters.setText(uri);

            try {
                Uri uri1 = Uri.parse(mediapojo.getFilePath());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            musicimg.setImageResource(R.mipmap.ic_text_layer_2);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    clickListener.onItemClickListener(mediapojo);

                }
            });

        }
    }

    @Override
    public TextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the audio_layer row layout; the ViewHolder looks up txt_chapters and music_img in
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.audio_layer, parent, false);
        return new TextAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextAdapter.ViewHolder holder, int position) {
        holder.bind(mediainfo.get(position), mEventListener);
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so the caller must call a notify method for changes
        // to that list to appear.
        return mediainfo.size();
    }

    public interface ClickListener {
        void onItemClickListener(Pdf_Pojo item);
    }
}

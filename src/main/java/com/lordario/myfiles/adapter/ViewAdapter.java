/*
 * Shows ViewPojo entries as a text label and an image from a drawable resource id, and forwards a
 * tap on a row to ClickListener with that row's item. The list is kept by reference and only read,
 * so the caller must notify the adapter after changing it.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.ViewPojo;

import java.util.List;

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {

    public List<ViewPojo> items;
    public Context context;
    public ClickListener mEventListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text_chapters;
        public ImageView musicimg;


        public ViewHolder(View itemView) {
            super(itemView);

            text_chapters = itemView.findViewById(R.id.txt_chapters);
            musicimg = itemView.findViewById(R.id.music_img);

            text_chapters.setSelected(true);
        }


        public void bind(final ViewPojo item, final  ClickListener listener) {

            String fileName = item.getText();
            text_chapters.setText(fileName);


            // getImages supplies a resource id, so the image comes straight from app resources
            // with no loading step.
            musicimg.setImageResource(item.getImages());


            // Reset on every bind so a recycled row reports the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });

        }

    }

    public ViewAdapter(Context context, List<ViewPojo> items, ClickListener mEventListener) {
        this.context = context;
        this.items = items;
        this.mEventListener = mEventListener;

    }

    @Override
    public ViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row uses content_main, which must contain txt_chapters and music_img for the
        // holder's lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.content_main, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewAdapter.ViewHolder holder, final int position) {
        holder.bind(items.get(position), mEventListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClickListener(ViewPojo image);
    }
}

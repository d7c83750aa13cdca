/*
 * Shows album rows in a RecyclerView, each with its folder name, a photo count and a cover image
 * loaded through Glide, and passes row taps to a ClickListener. The list handed to the constructor
 * is the one displayed, and filter and the sort methods change it in place. filerList keeps a copy
 * taken at construction, and filter rebuilds the shown list from that copy. Every method that
 * changes the list ends with notifyDataSetChanged, so all rows rebind.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordario.myfiles.R;
import com.lordario.myfiles.pojo.Album_Pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public Context context;

    /**
     * The caller's own list is displayed directly, so clearing or reordering it here also changes
     * it for the caller.
     */
    public List<Album_Pojo> album_pojo;

    /**
     * onBindViewHolder sets this just before bind runs, so inside bind it names the same album as
     * the item argument.
     */
    public Album_Pojo albumModel;
    public ClickListener mEventListener;
    public List<Album_Pojo> filerList;

    public AlbumAdapter(Context context, List<Album_Pojo> album_pojo, ClickListener clickListener) {
        this.context = context;
        this.album_pojo = album_pojo;
        this.mEventListener = clickListener;
        filerList = new ArrayList<>();
        // This must be a separate copy: filter starts with album_pojo.clear(), which would also
        // empty the source if both fields held the same list. Albums added to the caller's list
        // later are never found by filter.
        filerList.addAll(album_pojo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.album_layer , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // This must stay before the bind call, because bind reads the photo count and cover path
        // from albumModel, not from item.
        albumModel = album_pojo.get(position);
        holder.bind(album_pojo.get(position), mEventListener);

    }

    @Override
    public int getItemCount() {
        return album_pojo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title , title_num;
        public ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_id);
            title_num = itemView.findViewById(R.id.title_num);
            img = itemView.findViewById(R.id.img_id);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.linear_layer);
        }

        public void bind(Album_Pojo item, ClickListener listener) {


            String str_folder = item.getStr_folder();

            title.setText(str_folder);
            // The concatenation happens inside valueOf, so three paths give "3 Photos".
            title_num.setText(String.valueOf(albumModel.getAl_imagepath().size() + " Photos"));

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_photo_layer)
                    .error(R.mipmap.ic_photo_layer);

            // The first path is the cover, so every album needs at least one image path or get(0)
            // throws IndexOutOfBoundsException.
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load(albumModel.getAl_imagepath().get(0))
                    .into(img);
            // The listener is replaced on each bind, so a recycled row reports the album it shows
            // now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });
        }
    }

    public interface ClickListener {
        void onItemClickListener(Album_Pojo item);
    }


    /**
     * Rebuilds the shown list from the snapshot with a case-insensitive substring match on the
     * folder name, so "cam" keeps "Camera". An empty query restores every album in construction
     * order, which undoes any earlier sort.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        album_pojo.clear();
        if (charText.length() == 0) {
            album_pojo.addAll(filerList);
        } else {
            for (Album_Pojo lg : filerList) {
                if (lg.getStr_folder().toLowerCase(Locale.getDefault()).contains(charText)) {
                    album_pojo.add(lg);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sorts ascending with String.compareTo, which is case-sensitive, so "Zoo" comes before
     * "apple" because uppercase letters have lower code points. Only the shown list is reordered;
     * filerList is not.
     */
    public void sortFilter(){
        Collections.sort(album_pojo, new Comparator<Album_Pojo>() {
            @Override
            public int compare(Album_Pojo a, Album_Pojo b) {
                return a.getStr_folder().compareTo(b.getStr_folder());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Gives the reverse of sortFilter's order by swapping the arguments.
     */
    public void sortDescFilter(){
        Collections.sort(album_pojo, new Comparator<Album_Pojo>() {
            @Override
            public int compare(Album_Pojo a, Album_Pojo b) {
                return b.getStr_folder().compareTo(a.getStr_folder());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Puts the newest first because o2 is compared against o1.
     */
    public void sortDateFilter(){
        Collections.sort(album_pojo, new Comparator<Album_Pojo>() {
            public int compare(Album_Pojo o1, Album_Pojo o2) {
                return o2.getDateModified().compareTo(o1.getDateModified());            }
        });
        notifyDataSetChanged();
    }
}

/*
 * Binds photos into list cells: each cell loads the image at its path with Glide, shows the file
 * name, and marks selection with a grey filter and, on M and later, a pink check foreground. A tap
 * on the cell goes to ShowClickListener, and a tap on the more icon goes to ShowMoreClickListener;
 * both receive the item and its adapter position. Selection is the caller-owned userSelectedList,
 * which addAll and clearAll fill or empty before redrawing every cell.
 */
package com.lordario.myfiles.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.RoundedCornersTransformation;
import com.lordario.myfiles.pojo.Photo_Pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewAdapter extends RecyclerView.Adapter<PhotoViewAdapter.ViewHolder> {

    public Context context;
    public List<Photo_Pojo> img_model_list;
    /**
     * Holds the item bound most recently; each call to onBindViewHolder overwrites it.
     */
    public Photo_Pojo photomodel;
    public ShowClickListener showClickListener;
    public ShowMoreClickListener mEventMoreListener;
    /**
     * The constructor replaces this initializer with the caller's list, so the adapter and the
     * caller share one selection.
     */
    public List<Photo_Pojo> userSelectedList = new ArrayList<>();

    public PhotoViewAdapter(Context context, ArrayList<Photo_Pojo> img_model_list, List<Photo_Pojo> userSelectedList, ShowClickListener clickListener, ShowMoreClickListener clickMoreListener) {
        this.context = context;
        this.img_model_list = img_model_list;
        this.userSelectedList=userSelectedList;
        this.showClickListener=clickListener;
        this.mEventMoreListener = clickMoreListener;
    }

    @NonNull
    @Override
    public PhotoViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.photoview_layer, parent, false);
        PhotoViewAdapter.ViewHolder vh = new PhotoViewAdapter.ViewHolder(v);
        return vh;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final PhotoViewAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        photomodel = img_model_list.get(position);

        // The options are rebuilt on every bind. Center-crop runs first, then the
        // RoundedCornersTransformation with CornerType.TOP. A grey colour drawable is shown while
        // the image loads and if the load fails.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(30, 0,
                        RoundedCornersTransformation.CornerType.TOP)))
                .placeholder(new ColorDrawable(ContextCompat.getColor(context,R.color.colorGrey2)))
                .error(new ColorDrawable(ContextCompat.getColor(context,R.color.colorGrey2)));


        // The options are set as this request manager's defaults before load is called, so this
        // load picks them up.
        RequestManager manager = Glide.with(context);
        manager.applyDefaultRequestOptions(options);
        manager.load(photomodel.getPath()).into(holder.img);

        // The title is the last path segment; for example, "/storage/DCIM/a.jpg" shows "a.jpg".
        holder.title.setText(new File(photomodel.getPath()).getName());
        // Alpha and foreground are reset first, so a recycled cell starts out unselected before
        // the check below.
        holder.img.setAlpha((float) 1);
        // View.setForeground exists from API 23; below it the grey filter alone marks selection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.relative_lay.setForeground(null);
        }

        // This listener passes the tapped more icon as the view. The item is read from
        // img_model_list at click time, using the position given to this bind.
        holder.showmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEventMoreListener.onItemMoreClickListener(img_model_list.get(position),position,view);

            }
        });

            // Membership follows Photo_Pojo's equals. The multiply filter with grey 123 keeps
            // about 48% of each colour channel (123/255).
            if (userSelectedList.contains(img_model_list.get(position))) {

                Log.d("Delete_99","Position_2 "+position);

                // Grey out the image and show the check mark

                holder.img.setColorFilter(Color.rgb(123,123,123), PorterDuff.Mode.MULTIPLY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.relative_lay.setForeground(context.getResources().getDrawable(R.drawable.ic_baseline_check_pink_96));
                }

            }

            else {

                // Clears the filter and, on M and later, the foreground, so a reused cell loses
                // any earlier selection mark.
                holder.img.setColorFilter(null);
                holder.img.setAlpha((float) 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.relative_lay.setForeground(null);
                }

            }


        // The tap target is relative_lay rather than the whole itemView. The listener receives the
        // item and the bound position.
        holder.relative_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClickListener.onItemClickListener(img_model_list.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return img_model_list.size();
    }

    public interface ShowClickListener {
        void onItemClickListener(Photo_Pojo model, int position);
    }

    public interface ShowMoreClickListener {
        void onItemMoreClickListener(Photo_Pojo item, int position,View view);
    }

    /**
     * Copies img_model_list before clearing userSelectedList, so the items survive even if both
     * names referred to one list. Every cell is then redrawn as selected.
     */
    public void addAll() {
        List<Photo_Pojo> list=new ArrayList<>();
        list.addAll(img_model_list);

        userSelectedList.clear();
        userSelectedList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Empties the shared selection; every cell is redrawn unselected.
     */
    public void clearAll() {
        userSelectedList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img, showmore;
        public RelativeLayout relative_lay;
        public TextView title;

        public ViewHolder(@NonNull View v) {
            super(v);
            img = v.findViewById(R.id.img_sel_id);
            showmore=v.findViewById(R.id.showmore);
            relative_lay=v.findViewById(R.id.relative_lay);
            RelativeLayout relativeLayerImage=v.findViewById(R.id.relative_layer_image);
            LinearLayout linearLayer=v.findViewById(R.id.linear_layer);
            title=v.findViewById(R.id.txt_chapters);
        }
    }
}

/*
 * Lists installed packages as rows with an icon, a label and the package name, and passes row taps
 * to a ClickListener. The icon and label are resolved through the given PackageManager each time a
 * row binds. packageList is the caller's list, and filter and the sorts clear, refill and reorder
 * it in place. filerList is a snapshot taken at construction. Each of these methods calls
 * notifyDataSetChanged afterwards, so every row rebinds.
 */
package com.lordario.myfiles.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    public Context context;
    public List<PackageInfo> packageList;
    public PackageManager packageManager;
    public ClickListener mEventListener;
    public List<PackageInfo> filerList;

    public AppAdapter(Context context, List<PackageInfo> packageList, PackageManager packageManager, ClickListener clickListener) {

        this.context = context;
        this.packageList = packageList;
        this.packageManager = packageManager;
        this.mEventListener = clickListener;
        filerList = new ArrayList<>();
        // This is a separate copy, so the clear() at the start of filter cannot wipe it. Packages
        // added to the caller's list afterwards never come back through filter.
        filerList.addAll(packageList);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.app_layer , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(packageList.get(position), mEventListener);
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView app_name, textView_App_Package_Name;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            app_name = itemView.findViewById(R.id.appname);
            imageView = itemView.findViewById(R.id.imageview);
            textView_App_Package_Name = itemView.findViewById(R.id.package_name);
        }

        public void bind(PackageInfo item, ClickListener listener) {

            // The icon and label are looked up on every bind, on the calling thread, and are not
            // cached per package.
            Drawable icon = packageManager.getApplicationIcon(item.applicationInfo);
            String appName = packageManager.getApplicationLabel(item.applicationInfo).toString();
            String packageName = item.packageName;

            app_name.setText(appName);
            textView_App_Package_Name.setText(packageName);
            imageView.setImageDrawable(icon);

            // The listener is replaced on each bind, so a recycled row reports the package it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(item);
                }
            });


        }
    }

    public interface ClickListener {
        void onItemClickListener(PackageInfo item);
    }

    /**
     * Matches the lower-cased query as a substring of the package name, not of the visible label,
     * so "notes" keeps "com.example.notes" whatever its label is. An empty query puts back every
     * package in snapshot order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        packageList.clear();
        if (charText.length() == 0) {
            packageList.addAll(filerList);
        } else {
            for (PackageInfo lg : filerList) {
                if (lg.packageName.toLowerCase(Locale.getDefault()).contains(charText)) {
                    packageList.add(lg);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Orders packages by name with case-sensitive String.compareTo, so uppercase names sort before
     * lowercase ones.
     */
    public void sortFilter(){
        Collections.sort(packageList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return a.packageName.compareTo(b.packageName);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Gives the reverse of sortFilter's order by swapping the arguments.
     */
    public void sortDescFilter(){
        Collections.sort(packageList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return b.packageName.compareTo(a.packageName);
            }
        });
        notifyDataSetChanged();
    }

    public void sortDateFilter(){
        Collections.sort(packageList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                // Puts the most recently updated package first. If a is older the result is 1, so
                // for a=100 and b=200, b is placed ahead of a; equal times give 0. Comparing the
                // two long values avoids subtracting them and narrowing the result to an int.
                return (a.lastUpdateTime < b.lastUpdateTime) ? 1 : ((a.lastUpdateTime == b.lastUpdateTime) ? 0 : -1);
            }
        });
        notifyDataSetChanged();
    }
}

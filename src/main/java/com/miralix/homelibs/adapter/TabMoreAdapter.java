/*
 * Binds a list of tab names to cells inflated from item_home_tab_more, where only the name view is
 * clickable. The list is held by reference and replaced wholesale by addList, which redraws every
 * cell. Clicks go to one optional callback set through setCallback.
 */
package com.miralix.homelibs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.baselibs.model.HomeTabModel;
import com.miralix.homelibs.R;

import java.util.List;

/**
 * The home tab's "more" grid: one cell per tab name; a tapped cell reports its position, the
 * same index as in the tab strip.
 */
public class TabMoreAdapter extends RecyclerView.Adapter<TabMoreAdapter.TabHolder> {

    private Context mContext;
    private List<HomeTabModel.HomeTabItemName> mList;
    private TabClickedCallback callback;

    public TabMoreAdapter(Context context, List<HomeTabModel.HomeTabItemName> list) {
        mContext = context;
        mList = list;
    }

    public void setCallback(TabClickedCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void addList(List<HomeTabModel.HomeTabItemName> list) {
        // A null list is allowed and shows an empty grid, because getItemCount returns 0 for it.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_tab_more, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        // The position is captured at bind time, so if items move without a full notify, a click
        // reports the old index.
        final int index = position;
        holder.nameView.setText(mList.get(position).getName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Without a callback, taps are ignored.
                    callback.onTabClicked(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        TabHolder(View itemView) {
            super(itemView);
            // The click listener is set on this name view, so taps on the cell outside it do
            // nothing.
            nameView = itemView.findViewById(R.id.item_home_tab_more_name);
        }
    }

    public interface TabClickedCallback {
        void onTabClicked(int position);
    }
}

/*
 * Shows a list of keyword strings as rows in a RecyclerView and reports a tapped row's string to a
 * registered OnItemClicked listener. The adapter keeps a reference to the list it was given, or to
 * the last one passed to addList, rather than a copy. Its clear and addList calls therefore empty
 * lists the caller may still hold.
 */
package com.miralix.baselibs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralix.baselibs.R;

import java.util.List;

public class AssociateAdapter extends RecyclerView.Adapter<AssociateAdapter.AssociateHolder> {

    private Context mContext;
    private List<String> mList;
    private OnItemClicked clickListener;

    public AssociateAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        mList = list;
    }

    /**
     * Makes list the new backing list. If it is a different instance, the old one is emptied
     * first, so a list passed earlier ends up empty. Passing the current list again only refreshes
     * the rows.
     */
    public void addList(List<String> list) {
        if (mList != list) {
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClicked(OnItemClicked listener) {
        clickListener = listener;
    }

    @Override
    public AssociateHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_associate_layout, viewGroup, false);
        return new AssociateHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AssociateHolder associateHolder, final int position) {
        if (mList != null) {
            associateHolder.mContentView.setText(mList.get(position));
            associateHolder.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.associateClicked(mList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    public class AssociateHolder extends RecyclerView.ViewHolder {

        public TextView mContentView;
        public RelativeLayout mContentLayout;

        public AssociateHolder(View view) {
            super(view);
            mContentLayout = view.findViewById(R.id.item_associate_layout);
            mContentView = view.findViewById(R.id.item_associate_content);
        }
    }

    public interface OnItemClicked{
        void associateClicked(String keyWord);
    }
}

/*
 * Binds a list of ShareInfo items to rows showing an icon and a name, and reports a row tap to an
 * optional listener with the row's position and the item's share type. The list given to the
 * constructor is kept as is.
 */
package com.miralix.baselibs.commonui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.commonui.bean.ShareInfo;

import java.util.List;

/**
 *分享的公共适配器
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyViewHolder> {

    List<ShareInfo> shareList;
    public interface OnShareClickListener {
        void onClick(int position,String type);
    }
    private OnShareClickListener shareClickListener;
    public ShareAdapter(List<ShareInfo> shareInfos) {
        this.shareList = shareInfos;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_share_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Guards against a null or empty list before indexing into it.
        if (shareList != null && shareList.size() > 0) {
            final ShareInfo shareInfo = shareList.get(position);
            holder.shareIcon.setImageResource(shareInfo.getImgId());
            holder.shareName.setText(shareInfo.getName());
            // position is the value captured at bind time, while the listener field is read at
            // click time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickListener != null) {
                        shareClickListener.onClick(position,shareInfo.getShareType());
                    }
                }
            });
        }
    }

    public void setOnShareClickListener(OnShareClickListener onCommonClickListener) {
        this.shareClickListener = onCommonClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no row is ever bound for it.
        return shareList != null ? shareList.size() : 0;
    }

    /**
     * Looks up the icon and name once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView shareIcon;
        private TextView shareName;

        public MyViewHolder(View itemView) {
            super(itemView);
            shareIcon = (AppCompatImageView) itemView.findViewById(R.id.img_share);
            shareName = (TextView) itemView.findViewById(R.id.tvShare);
        }
    }

}

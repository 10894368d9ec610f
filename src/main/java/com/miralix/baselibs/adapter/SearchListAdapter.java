/*
 * Renders product search results from three sources in one RecyclerView, using the same row layout
 * for all of them. Each source keeps its own list, and searchType ("TB", "PDD" or "JD") picks
 * which list getItemCount counts and onBindViewHolder reads; any other value shows no rows.
 * Callers fill the lists through the add methods, which append and refresh, and empty them through
 * the clear methods. Tapping a row notifies the OnItemClicked listener with the item's id and
 * origin, then opens CommodityDetailActivity with the item serialized to JSON. The share icon
 * opens the same screen without notifying the listener.
 */
package com.miralix.baselibs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miralix.baselibs.R;
import com.miralix.baselibs.activity.CommodityDetailActivity;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.utils.FormatUtil;
import com.miralix.baselibs.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ItemHolder> {

    /**
     * Used for Glide loads, for reading string resources and for launching the detail screen.
     */
    private Context mContext;
    private List<SearchTbModel.CommodityItemBean> tbItems;
    private List<SearchJDModel.DataBean> jdItems;
    private List<SearchPddModel.DataBean> pddItems;

    /**
     * Must be non-null, because getItemCount and onBindViewHolder call equals on it. It is matched
     * case-sensitively against "TB", "PDD" and "JD".
     */
    private String searchType;

    private OnItemClicked itemClickListener;

    public SearchListAdapter(Context context, String type) {
        mContext = context;
        searchType = type;
        tbItems = new ArrayList<>();
        jdItems = new ArrayList<>();
        pddItems = new ArrayList<>();
    }

    /**
     * Does not refresh the view by itself. The RecyclerView keeps the old row count and rows until
     * a notify call, such as the one each add or clear method makes.
     */
    public void setSearchType(String type){
        searchType = type;
    }

    /**
     * Appends rather than replaces, so successive result pages accumulate, and clearTBList is
     * needed before starting a new search. The JD and PDD variants below work the same way on
     * their own lists.
     */
    public void addTBList(List<SearchTbModel.CommodityItemBean> list) {
        tbItems.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addJDList(List<SearchJDModel.DataBean> list) {
        jdItems.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addPDDList(List<SearchPddModel.DataBean> list) {
        pddItems.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addTBItem(SearchTbModel.CommodityItemBean item) {
        tbItems.add(item);
        this.notifyDataSetChanged();
    }

    public void addJDItem(SearchJDModel.DataBean item) {
        jdItems.add(item);
        this.notifyDataSetChanged();
    }

    public void addPDDItem(SearchPddModel.DataBean item) {
        pddItems.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Empties only the TB list. The other sources keep their items and reappear when searchType
     * switches back to them.
     */
    public void clearTBList() {
        tbItems.clear();
        this.notifyDataSetChanged();
    }

    public void clearJDList(){
        jdItems.clear();
        this.notifyDataSetChanged();
    }

    public void clearPDDList(){
        pddItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        // All three sources share this one layout, so there is a single view type.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search_detail_layout, viewGroup, false);
        return new ItemHolder(v);
    }

    /**
     * Binds one row for the current searchType. Holders are recycled across rows and across source
     * switches, so each visibility is set for both outcomes. A view left unset would keep the
     * state of whichever item used the holder before.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, final int position) {
        // TB row. position must lie within tbItems; the size check only guards against an empty
        // list.
        if (searchType.equals("TB")) {
            if (tbItems != null && tbItems.size() > 0) {
                // Row tap: serializes the item with GsonUtils, passes the result through
                // GsonUtils.compress, reports num_iid with a fixed origin label to the listener,
                // then opens the detail screen with the JSON and the id.
                itemHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(tbItems.get(position),false));
                        itemClickListener.itemClicked(tbItems.get(position).getNum_iid(), "天猫");
                        CommodityDetailActivity.launchActivity(mContext, json, tbItems.get(position).getNum_iid());
                    }
                });
                // For TB the badge follows the final price itself. A zk_final_price of "12.5"
                // shows it, while "10" or "9.9" hides it, since the test is strictly greater than
                // 10. The string must parse as a number or Double.valueOf throws.
                if (Double.valueOf(tbItems.get(position).getZk_final_price()) > 10.00) {
                    itemHolder.mLotteryView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mLotteryView.setVisibility(View.GONE);
                }
                Glide.with(mContext)
                        .load(tbItems.get(position).getPict_url())
                        .into(itemHolder.mCommodityImg);
                itemHolder.mOwnerView.setText("淘宝");
                itemHolder.mTitleView.setText(tbItems.get(position).getTitle());
                if (tbItems.get(position).isMatched()) {
                    itemHolder.mMatchedView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mMatchedView.setVisibility(View.GONE);
                }
                // A null or empty coupon amount hides the coupon area with INVISIBLE, which keeps
                // its space in the layout.
                if (!TextUtils.isEmpty(tbItems.get(position).getCoupon_amount())) {
                    itemHolder.mDiscountView.setText(String.format(mContext.getResources().getString(R.string.item_search_detail_coupon), tbItems.get(position).getCoupon_amount()));
                    itemHolder.mDiscountsLayout.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mDiscountsLayout.setVisibility(View.INVISIBLE);
                }
                itemHolder.mStoreView.setText(tbItems.get(position).getShop_title());
                itemHolder.mLocationView.setText(tbItems.get(position).getProvcity());
                // Set back to visible because PDD and JD rows hide this view, and this holder may
                // have served one of them.
                itemHolder.mLocationView.setVisibility(View.VISIBLE);
                // The reserve price fills the struck-through old price; zk_final_price fills the
                // current price below.
                itemHolder.mHistoryPrice.setText(String.format(mContext.getResources().getString(R.string.item_search_history_price), tbItems.get(position).getReserve_price()));
                // setFlags replaces the paint's whole flag set with the strike-through flag alone.
                itemHolder.mHistoryPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                itemHolder.mPriceView.setText(String.format(mContext.getResources().getString(R.string.item_search_price), tbItems.get(position).getZk_final_price()));
                itemHolder.mSalesView.setText(String.format(mContext.getResources().getString(R.string.item_search_sales), tbItems.get(position).getVolume()));
                // Opens the detail screen with the same JSON and id as a row tap, but does not
                // notify the listener.
                itemHolder.mListShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(tbItems.get(position),false));
                        CommodityDetailActivity.launchActivity(mContext, json, tbItems.get(position).getNum_iid());
                    }
                });
            }
        } else if (searchType.equals("PDD")) {
            // PDD row. The listener gets the sku id as text and cps_type as origin, and cps_type
            // is also shown as the owner label.
            if (pddItems != null && pddItems.size() > 0) {
                itemHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(pddItems.get(position),false));
                        itemClickListener.itemClicked(String.valueOf(pddItems.get(position).getSku_id()), pddItems.get(position).getCps_type());
                        CommodityDetailActivity.launchActivity(mContext,
                                json,
                                String.valueOf(pddItems.get(position).getSku_id()));
                    }
                });
                // A missing coupon or an empty coupon price counts as no lottery; a price that is
                // not a number throws in Double.valueOf.
                if (pddItems.get(position).getBa_coupon() != null && !TextUtils.isEmpty(pddItems.get(position).getBa_coupon().getPrice()) && Double.valueOf(pddItems.get(position).getBa_coupon().getPrice()) > 10.0) {
                    itemHolder.mLotteryView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mLotteryView.setVisibility(View.GONE);
                }
                Glide.with(mContext)
                        .load(pddItems.get(position).getProduct_image())
                        .into(itemHolder.mCommodityImg);
                itemHolder.mOwnerView.setText(pddItems.get(position).getCps_type());
                // Location and the matched badge are used only for TB items, so they are hidden
                // here.
                itemHolder.mLocationView.setVisibility(View.GONE);
                itemHolder.mMatchedView.setVisibility(View.GONE);
                itemHolder.mTitleView.setText(pddItems.get(position).getProduct_name());
                if (pddItems.get(position).getBa_coupon() != null
                        && !TextUtils.isEmpty(pddItems.get(position).getBa_coupon().getPrice())) {
                    itemHolder.mDiscountView.setText(String.format(mContext.getResources().getString(R.string.item_search_detail_coupon), pddItems.get(position).getBa_coupon().getPrice()));
                    itemHolder.mDiscountsLayout.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mDiscountsLayout.setVisibility(View.INVISIBLE);
                }

                itemHolder.mSalesView.setText(String.format(mContext.getResources().getString(R.string.item_search_sales), String.valueOf(pddItems.get(position).getGoods_sale_num())));

                itemHolder.mHistoryPrice.setText(String.format(mContext.getResources().getString(R.string.item_search_history_price), pddItems.get(position).getUnit_price()));
                itemHolder.mHistoryPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // With a coupon, the shown price is the unit price minus the coupon price, both
                // parsed as doubles. For example, unit 25.9 and coupon "10" give about 15.9, which
                // FormatUtil.formatPddPrice turns into text. Without a coupon, the unit price is
                // shown as it is.
                if (pddItems.get(position).getBa_coupon() != null
                        && !TextUtils.isEmpty(pddItems.get(position).getBa_coupon().getPrice())) {
                    double price = Double.valueOf(pddItems.get(position).getUnit_price()) - Double.valueOf(pddItems.get(position).getBa_coupon().getPrice());
                    itemHolder.mPriceView.setText(String.format(mContext.getResources().getString(R.string.item_search_price), FormatUtil.formatPddPrice(price)));
                } else {
                    itemHolder.mPriceView.setText(String.format(mContext.getResources().getString(R.string.item_search_price), String.valueOf(pddItems.get(position).getUnit_price())));
                }
                // getShop_info must be non-null for every PDD item, or binding throws.
                itemHolder.mStoreView.setText(pddItems.get(position).getShop_info().getShop_name());
                itemHolder.mListShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(pddItems.get(position),false));
                        CommodityDetailActivity.launchActivity(mContext, json, String.valueOf(pddItems.get(position).getSku_id()));
                    }
                });
            }
        } else if (searchType.equals("JD")) {
            // JD row, bound like the PDD row, except that getUnit_price is used directly as a
            // number instead of going through Double.valueOf.
            if (jdItems != null && jdItems.size() > 0) {
                itemHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(jdItems.get(position),false));
                        itemClickListener.itemClicked(String.valueOf(jdItems.get(position).getSku_id()), jdItems.get(position).getCps_type());
                        CommodityDetailActivity.launchActivity(mContext,
                                json,
                                String.valueOf(jdItems.get(position).getSku_id()));
                    }
                });
                // As for PDD, the badge depends on the coupon price here, not on the item price as
                // for TB.
                if (jdItems.get(position).getBa_coupon() != null && !TextUtils.isEmpty(jdItems.get(position).getBa_coupon().getPrice()) && Double.valueOf(jdItems.get(position).getBa_coupon().getPrice()) > 10.0) {
                    itemHolder.mLotteryView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mLotteryView.setVisibility(View.GONE);
                }
                Glide.with(mContext)
                        .load(jdItems.get(position).getProduct_image())
                        .into(itemHolder.mCommodityImg);
                itemHolder.mOwnerView.setText(jdItems.get(position).getCps_type());
                itemHolder.mLocationView.setVisibility(View.GONE);
                itemHolder.mMatchedView.setVisibility(View.GONE);
                itemHolder.mTitleView.setText(jdItems.get(position).getProduct_name());
                if (jdItems.get(position).getBa_coupon() != null
                        && !TextUtils.isEmpty(jdItems.get(position).getBa_coupon().getPrice())) {
                    itemHolder.mDiscountView.setText(String.format(mContext.getResources().getString(R.string.item_search_detail_coupon), jdItems.get(position).getBa_coupon().getPrice()));
                    itemHolder.mDiscountsLayout.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mDiscountsLayout.setVisibility(View.INVISIBLE);
                }

                itemHolder.mSalesView.setText(String.format(mContext.getResources().getString(R.string.item_search_sales), String.valueOf(jdItems.get(position).getGoods_sale_num())));

                itemHolder.mHistoryPrice.setText(String.format(mContext.getResources().getString(R.string.item_search_history_price), String.valueOf(jdItems.get(position).getUnit_price())));
                itemHolder.mHistoryPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (jdItems.get(position).getBa_coupon() != null
                        && !TextUtils.isEmpty(jdItems.get(position).getBa_coupon().getPrice())) {
                    // Example: a unit price of 99.0 and a coupon of "20" give 79.0 before
                    // FormatUtil.formatPddPrice formats it. The same formatter serves both PDD and
                    // JD.
                    double price = jdItems.get(position).getUnit_price() - Double.valueOf(jdItems.get(position).getBa_coupon().getPrice());
                    itemHolder.mPriceView.setText(String.format(mContext.getResources().getString(R.string.item_search_price), FormatUtil.formatPddPrice(price)));
                } else {
                    itemHolder.mPriceView.setText(String.format(mContext.getResources().getString(R.string.item_search_price), String.valueOf(jdItems.get(position).getUnit_price())));
                }
                // getShop_info must be non-null for every JD item, or binding throws.
                itemHolder.mStoreView.setText(jdItems.get(position).getShop_info().getShop_name());
                itemHolder.mListShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.compress(GsonUtils.toJson(jdItems.get(position),false));
                        CommodityDetailActivity.launchActivity(mContext, json, String.valueOf(jdItems.get(position).getSku_id()));
                    }
                });
            }
        }
    }

    /**
     * Returns the size of the list selected by searchType, so an empty list or an unrecognised
     * type gives 0 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (searchType.equals("TB")) {
            if (tbItems.size() > 0) {
                count = tbItems.size();
            }
        } else if (searchType.equals("JD")) {
            if (jdItems.size() > 0) {
                count = jdItems.size();
            }
        } else if (searchType.equals("PDD")) {
            if (pddItems.size() > 0) {
                count = pddItems.size();
            }
        }
        return count;
    }

    /**
     * Must be set before any row tap, since every row's click handler calls the listener without a
     * null check.
     */
    public void setOnItemClicked(OnItemClicked listener) {
        itemClickListener = listener;
    }


    /**
     * Looks up every row view by id once per inflated row so binding can reuse them. mListShare is
     * the share icon, and mLotteryView is the badge driven by the price threshold.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mItemLayout;
        public ImageView mCommodityImg, mMatchedView, mLotteryView;
        public TextView mTitleView, mSalesView, mPriceView, mHistoryPrice, mDiscountView;
        public RelativeLayout mDiscountsLayout;
        public ImageView mListShare;
        public TextView mOwnerView, mStoreView, mLocationView;

        public ItemHolder(View view) {
            super(view);
            mItemLayout = view.findViewById(R.id.item_search_list_layout);
            mCommodityImg = view.findViewById(R.id.item_search_list_commodity);
            mMatchedView = view.findViewById(R.id.item_search_list_matched);
            mLotteryView = view.findViewById(R.id.item_search_list_lottery);
            mTitleView = view.findViewById(R.id.item_search_list_title);
            mDiscountsLayout = view.findViewById(R.id.item_search_discounts_layout);
            mDiscountView = view.findViewById(R.id.item_search_list_discounts);
            mHistoryPrice = view.findViewById(R.id.item_search_list_price_history);
            mPriceView = view.findViewById(R.id.item_search_list_price);
            mOwnerView = view.findViewById(R.id.item_search_list_owner);
            mLocationView = view.findViewById(R.id.item_search_list_location);
            mStoreView = view.findViewById(R.id.item_search_list_store);
            mSalesView = view.findViewById(R.id.item_search_list_sales);
            mListShare = view.findViewById(R.id.item_search_list_share);
        }
    }

    /**
     * For TB, id is num_iid; for PDD and JD it is sku_id as text. origin is a fixed label for TB
     * and cps_type for the other two.
     */
    public interface OnItemClicked {
        void itemClicked(String id, String origin);
    }
}

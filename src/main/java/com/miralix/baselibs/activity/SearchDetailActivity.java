package com.miralix.baselibs.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.adapter.SearchListAdapter;
import com.miralix.baselibs.contract.SearchHomeContract;
import com.miralix.baselibs.model.SearchBannerModel;
import com.miralix.baselibs.model.SearchHotModel;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.presenter.SearchPresenter;
import com.miralix.statistics.wrapper.SearchAgentWrapper;

import java.util.List;

/**
 * Search results for one keyword: a tab each for Taobao, JD and PDD (Taobao first), each filled
 * once through SearchPresenter, and a coupon-only switch that searches the shown tab again. A row
 * opens CommodityDetailActivity (through SearchListAdapter) and is reported; the keyword box goes
 * back to SearchHomeActivity to change the words.
 */
public class SearchDetailActivity extends BaseActivity<SearchHomeContract.ISearchHomeView, SearchPresenter>
        implements SearchHomeContract.ISearchHomeView {

    private String keyword;
    private String searchType = "TB";
    private boolean withCoupon;
    private TextView keywordView, couponView, emptyView;
    private TextView[] tabViews;
    private static final String[] TYPES = {"TB", "JD", "PDD"};
    private SearchListAdapter listAdapter;

    public static void launchActivity(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchDetailActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void preShowActivity(Intent intent) {
        keyword = intent.getStringExtra("keyword");
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected SearchHomeContract.ISearchHomeView getPresenterView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_search_detail_layout;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.act_search_detail_back).setOnClickListener(this);
        keywordView = findViewById(R.id.act_search_detail_keyword);
        keywordView.setText(keyword);
        keywordView.setOnClickListener(this);
        couponView = findViewById(R.id.act_search_detail_coupon);
        couponView.setOnClickListener(this);
        emptyView = findViewById(R.id.act_search_detail_empty);
        tabViews = new TextView[]{findViewById(R.id.act_search_detail_tb), findViewById(R.id.act_search_detail_jd),
                findViewById(R.id.act_search_detail_pdd)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        tabViews[0].setSelected(true);
        listAdapter = new SearchListAdapter(this, searchType);
        listAdapter.setOnItemClicked(new SearchListAdapter.OnItemClicked() {
            @Override
            public void itemClicked(String id, String origin) {
                mPresenter.reportSearchClick("click", id, origin);
            }
        });
        RecyclerView listView = findViewById(R.id.act_search_detail_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void loadViewsData() {
        search();
    }

    private void search() {
        if ("JD".equals(searchType)) {
            mPresenter.getSearchJD(this, keyword, "", "", 1, withCoupon);
        } else if ("PDD".equals(searchType)) {
            mPresenter.getSearchPDD(this, keyword, "0", 1, withCoupon);
        } else {
            mPresenter.getSearchTB(this, keyword, "", 1, String.valueOf(withCoupon));
        }
    }

    private void selectType(String type) {
        searchType = type;
        for (int i = 0; i < TYPES.length; i++) {
            tabViews[i].setSelected(TYPES[i].equals(type));
        }
        listAdapter.setSearchType(type);
        listAdapter.notifyDataSetChanged();
        showEmpty(type);
        if (listAdapter.getItemCount() == 0) {
            search();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.act_search_detail_back) {
            finish();
        } else if (id == R.id.act_search_detail_keyword) {
            SearchAgentWrapper.onSearchListInputEvent(this);
            SearchHomeActivity.launchActivity(this, keyword);
            finish();
        } else if (id == R.id.act_search_detail_coupon) {
            SearchAgentWrapper.onSearchListCouponEvent(this);
            withCoupon = !withCoupon;
            couponView.setSelected(withCoupon);
            listAdapter.clearTBList();
            listAdapter.clearJDList();
            listAdapter.clearPDDList();
            search();
        } else {
            for (int i = 0; i < TYPES.length; i++) {
                if (v == tabViews[i] && !TYPES[i].equals(searchType)) {
                    SearchAgentWrapper.onSearchListOwnerEvent(this, TYPES[i]);
                    selectType(TYPES[i]);
                }
            }
        }
    }

    private void showEmpty(String type) {
        if (type.equals(searchType)) {
            emptyView.setVisibility(listAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSearchTB(SearchTbModel model) {
        if (model != null) {
            listAdapter.addTBList(model.getProduct_list());
        }
        showEmpty("TB");
    }

    @Override
    public void showSearchJD(SearchJDModel model) {
        if (model != null) {
            listAdapter.addJDList(model.getData());
        }
        showEmpty("JD");
    }

    @Override
    public void showSearchPDD(SearchPddModel model) {
        if (model != null) {
            listAdapter.addPDDList(model.getData());
        }
        showEmpty("PDD");
    }

    @Override
    public void initBanner(SearchBannerModel model) {
    }

    @Override
    public void initHotWord(SearchHotModel model) {
    }

    @Override
    public void associateSearch(List<String> associateList) {
    }

    @Override
    public void initTipHolder(String hotWord) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoadingText(String str) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {
    }
}

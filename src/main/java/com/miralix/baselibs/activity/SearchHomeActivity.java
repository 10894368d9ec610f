/*
 * Runs the search landing screen: a text box with live suggestions, a banner, up to ten hot words
 * and chips of locally stored search history. loadViewsData asks SearchPresenter for the hint
 * text, banner and hot words, and the presenter answers through initTipHolder, initBanner and
 * initHotWord; each typed change asks it for suggestions, which come back to associateSearch. A
 * query submitted from the keyboard or a suggestion opens SearchDetailActivity and is recorded
 * through SearchDaoManager. onResume rebuilds the history chips from that same store, so new
 * records appear on return. Hot-word and history chips open the detail screen without recording,
 * and the clear button empties the store.
 */
package com.miralix.baselibs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.miralix.baselibs.R;
import com.miralix.baselibs.adapter.AssociateAdapter;
import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.contract.SearchHomeContract;
import com.miralix.baselibs.manager.SearchDaoManager;
import com.miralix.baselibs.model.SearchBannerModel;
import com.miralix.baselibs.model.SearchHistoryModel;
import com.miralix.baselibs.model.SearchHotModel;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.presenter.SearchPresenter;
import com.miralix.baselibs.utils.GlideImageLoader;
import com.miralix.baselibs.utils.OSUtils;
import com.miralix.baselibs.utils.StringUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.baselibs.utils.Utils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.view.SearchStreamLayout;
import com.miralix.statistics.wrapper.SearchAgentWrapper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeActivity extends BaseActivity implements SearchHomeContract.ISearchHomeView,
        WeakHandler.IHandler{

    private View mStatusView;
    private EditText searchInput;
    private TextView clearView,cancelView;
    private SearchStreamLayout hotWordLayout,historyLayout;
    private Banner banner;

    private RecyclerView associateList;
    private AssociateAdapter associateAdapter;

    /**
     * Set from the "content" extra; initViews puts it into the input, which fires the text watcher
     * and so asks for suggestions at once.
     */
    private String searchContent;

    @Override
    protected Object getPresenterView() {
        return getSearchHomeView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static void launchActivity(Activity ctx){
        Intent intent = new Intent();
        intent.setClass(ctx, SearchHomeActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Same as the plain launcher but pre-fills the search box with content.
     */
    public static void launchActivity(Activity activity,String content){
        Intent intent = new Intent();
        intent.setClass(activity, SearchHomeActivity.class);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        searchContent = intent.getStringExtra("content");
    }

    @Override
    protected void initViews() {
        super.initViews();

        mStatusView = findViewById(R.id.act_search_status_view);
        searchInput = findViewById(R.id.act_search_home_holder);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; input that is empty after trimming
                // is consumed with no search, and other actions return false so default handling
                // runs.
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    String content = searchInput.getText().toString().trim();
                    if(!TextUtils.isEmpty(content)) {
                        SearchDetailActivity.launchActivity(SearchHomeActivity.this, content);

                        Utils.hideSoftInput(searchInput);

                        SearchDaoManager.getInstance(SearchHomeActivity.this).setSearchDaoData(content);

                        // Clearing the box fires afterTextChanged with empty text, which hides the
                        // suggestion list through associateSearch(null).
                        searchInput.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //联想搜索
                if (!TextUtils.isEmpty(editable.toString())){
                    ((SearchPresenter) mPresenter).getAssociateSearch(SearchHomeActivity.this,editable.toString().trim());
                }else{
                    associateSearch(null);
                }
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Records a statistics event each time the box gains focus; losing focus records
                // nothing.
                if (b){
                    SearchAgentWrapper.onSearchHomeInputEvent(SearchHomeActivity.this);
                }
            }
        });

        associateList = findViewById(R.id.act_search_home_associate_list);
        associateList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; associateSearch later fills or clears it and toggles the
        // list's visibility.
        List<String> stringList = new ArrayList<>();
        associateAdapter = new AssociateAdapter(this,stringList);
        associateAdapter.setOnItemClicked(new AssociateAdapter.OnItemClicked() {
            @Override
            public void associateClicked(String content) {
                if(!TextUtils.isEmpty(content)) {
                    SearchDetailActivity.launchActivity(SearchHomeActivity.this, content);
                    SearchDaoManager.getInstance(SearchHomeActivity.this).setSearchDaoData(content);

                    // This setText also triggers associateSearch(null) through the watcher; the
                    // explicit call below hides the list as well.
                    searchInput.setText("");

                    associateSearch(null);
                }
            }
        });
        associateList.setAdapter(associateAdapter);

        if (!TextUtils.isEmpty(searchContent)){
            searchInput.setText(searchContent);
        }

        cancelView = findViewById(R.id.act_search_home_cancel);
        cancelView.setOnClickListener(this);

        banner = findViewById(R.id.act_search_home_banner);

        hotWordLayout = findViewById(R.id.act_search_home_hot);
        historyLayout = findViewById(R.id.act_search_home_history);

        clearView = findViewById(R.id.act_search_home_clear);
        clearView.setOnClickListener(this);

        // The keyboard is raised as soon as the screen is set up, with focus on the search box.
        Utils.showSoftInput(this,searchInput);
    }

    @Override
    protected void loadViewsData() {
        super.loadViewsData();

        ((SearchPresenter) mPresenter).getSearchHolder(this);
        ((SearchPresenter) mPresenter).getBannerAD(this);
        ((SearchPresenter) mPresenter).getSearchHot(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so queries recorded before opening the detail screen appear
        // when the user comes back.
        loadSearchHistory();
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    protected SearchHomeContract.ISearchHomeView getSearchHomeView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_search_home_layout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if(mIsImmersionBarEnabled && !OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarView(mStatusView)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 1f)
                    .navigationBarWithKitkatEnable(false)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .init();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.act_search_home_cancel) {
            SearchAgentWrapper.onSearchHomeCancelEvent(this);
            Utils.hideSoftInput(searchInput);
            finish();
        } else if(id == R.id.act_search_home_clear) {//清除本地历史数据
            SearchAgentWrapper.onSearchHomeEmptyEvent(this);

            // A result of 0 counts as success: the chips are removed and the clear button hidden.
            // Any other value reloads history from the store so the chips match it, and shows an
            // error toast.
            int result = SearchDaoManager.getInstance(SearchHomeActivity.this).clearSearchDao();
            if (result == 0){
                historyLayout.removeAllViews();
                clearView.setVisibility(View.GONE);
            }else{
                loadSearchHistory();
                ToastUtils.showToast(SearchHomeActivity.this, "数据异常");
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoadingText(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void initTipHolder(String defaultText) {
        // Only non-empty text replaces the hint; otherwise the hint from the layout stays.
        if (!TextUtils.isEmpty(defaultText)){
            searchInput.setHint(defaultText);
        }
    }

    @Override
    public void initBanner(SearchBannerModel model) {
        final List<SearchBannerModel.DataItemBean.BannerBean> bannerList = model.getData().getBanner();
        List<String> picUrl = new ArrayList<>();
        // picUrl keeps the same order as bannerList, so a clicked position also indexes bannerList
        // to find the target URI.
        for (int i=0;i<bannerList.size();i++){
            picUrl.add(bannerList.get(i).getImage_uri());
        }
        // The banner gets a listener and starts only when at least one image exists; an empty list
        // leaves it untouched.
        if (picUrl.size() > 0){
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    SearchAgentWrapper.onSearchHomeBannerEvent(SearchHomeActivity.this,String.valueOf(position));
                    // Logs the clicked position and opens the banner's URI in HtmlActivity.
                    HtmlActivity.launchActivity(SearchHomeActivity.this,HtmlActivity.TYPE_NORMAL,"",bannerList.get(position).getUri(),0);
                }
            })
                    .setImages(picUrl)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .start();
        }
    }

    @Override
    public void showSearchTB(SearchTbModel tbModel) {
    }

    @Override
    public void showSearchPDD(SearchPddModel pddModel) {
    }

    @Override
    public void showSearchJD(SearchJDModel jdModel) {
    }

    @Override
    public void initHotWord(SearchHotModel hotModel) {
        if (hotModel != null){
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, and the same params object is shared by every
            // chip.
            params.leftMargin = 5;
            params.rightMargin = 5;
            params.topMargin = 5;
            params.bottomMargin = 5;

            // At most ten hot words are shown: 14 items give 10 chips, 3 give 3. Chips are
            // appended without clearing the layout first.
            int totalSize = hotModel.getData().size() > 10 ? 10 : hotModel.getData().size();
            for (int i=0;i<totalSize;i++){
                TextView wordView = new TextView(this);

                final String hotWord = ((SearchHotModel.ItemHotBean) hotModel.getData().get(i)).getHot_word();
                // The chip shows the text after StringUtil.get10SizeString, but a click searches
                // the full hot word.
                wordView.setText(StringUtil.get10SizeString(hotWord));
                wordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_search_hot_and_history));
                wordView.setTextColor(Color.parseColor("#454545"));
                wordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(hotWord)){
                            SearchAgentWrapper.onSearchHomeHotEvent(SearchHomeActivity.this);
                            SearchDetailActivity.launchActivity(SearchHomeActivity.this,hotWord);
                        }
                    }
                });

                hotWordLayout.addView(wordView,params);
            }
        }
    }

    @Override
    public void associateSearch(List<String> stringList) {
        // A non-empty list shows the suggestions and hands them to the adapter's addList; null or
        // an empty list hides the list and clears the adapter.
        if (stringList != null && stringList.size() > 0){
            associateList.setVisibility(View.VISIBLE);
            associateAdapter.addList(stringList);
        }else{
            associateList.setVisibility(View.GONE);
            associateAdapter.clear();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    private void loadSearchHistory(){
        final List<SearchHistoryModel> tmpList = SearchDaoManager.getInstance(this).getSearchRecordList();
        // The chips are rebuilt only when the store has records; with none, the layout is left as
        // it is.
        if (tmpList.size() > 0) {
            historyLayout.removeAllViews();

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            params.topMargin = 5;
            params.bottomMargin = 5;

            // Walks the records from last to first, so the last record in the returned list
            // becomes the first chip.
            for (int i = tmpList.size() - 1; i >= 0; i--) {
                TextView historyView = new TextView(this);

                final String historyWord = tmpList.get(i).getSearchContent();
                historyView.setText(StringUtil.get10SizeString(historyWord));
                historyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_search_hot_and_history));
                historyView.setTextColor(Color.parseColor("#454545"));
                historyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(historyWord)){
                            SearchAgentWrapper.onSearchHomeHistoryEvent(SearchHomeActivity.this);
                            SearchDetailActivity.launchActivity(SearchHomeActivity.this, historyWord);
                        }
                    }
                });

                historyLayout.addView(historyView,params);
                // The clear button becomes visible once at least one history chip is in the
                // layout.
                if (historyLayout.getChildCount() > 0 && clearView.getVisibility() == View.GONE) {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

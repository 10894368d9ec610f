/*
 * Builds two row lists that share one FlagClickListener. The first holds the first channel plus
 * the add-card and more-pay flag rows; the second, hidden at first, holds the other channels. A
 * tap reaches pay(), which creates the channel through ChannelFactory, keeps it so activity
 * results and destroy reach it, and starts it with the order read in onHostContentView. A bad
 * order, an unknown channel or an Alipay run that is not a cancel all leave through
 * handleChannelIntent to a new UmfResultPage. The static helpers let the listener classes change
 * the page's private state.
 */
package com.evrera.pay.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.ChannelUtil;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;
import com.evrera.pay.view.BasePage;

import java.util.List;

/**
 * Cashier page, shown when the "page" extra names it (UmfPay runs the headless PayPage). It lists
 * the channels this device can pay with: the first one at once, the others behind "更多支付方式".
 * A tap pays through that channel, and the result shows on {@link UmfResultPage}.
 */
public class PluginPage extends BasePage {

    /**
     * The same object as moreChannelList, kept as a View for the visibility toggles.
     */
    View moreChannelView;
    ChannelList channelList;
    ChannelList moreChannelList;
    /**
     * Set in createContentView; toggleMorePay changes its visibility, so toggling needs the view
     * built first.
     */
    private View morePayRow;
    /**
     * Null until onHostContentView, and it stays null when no request extra arrives; pay() hands
     * it to the channel as it is.
     */
    private UmfOrder order;
    /**
     * The channel of the latest tap; a new tap replaces it, and only this one gets activity
     * results and destroy.
     */
    private BaseChannel channel;
    /**
     * Set to true only by expandMoreCards and never cleared here; refreshCardList reads it.
     */
    private boolean cardsExpanded;

    public PluginPage(UmfPayActivity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        // One listener for both lists; it tells rows apart by their tags.
        FlagClickListener listener = new FlagClickListener(this);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ColorValues.bg);
        channelList = new ChannelList(getActivity(), this, listener);
        moreChannelList = new ChannelList(getActivity(), this, listener);
        moreChannelView = moreChannelList;
        List channels = ChannelUtil.getChannalsFromProductId(DicConstants.ProductId_Upay + ","
                + DicConstants.ProductId_Alipay + "," + DicConstants.ProductId_Wechat + ","
                + DicConstants.ProductId_SAMSUNG);
        // Channels arrive in ChannelUtil's order and index 0 is the visible one, so with three
        // channels one shows and two wait in the more list. With none, the visible list holds only
        // the two flag rows.
        for (int i = 0; i < channels.size(); i++) {
            ChannelModel model = (ChannelModel) channels.get(i);
            (i == 0 ? channelList : moreChannelList).addRow(model.getNickname(), model);
        }
        // String tags mark flag rows; they go after the first channel and get the flag text color
        // in addRow.
        channelList.addRow("添加银行卡", "Flag_Add_Card");
        morePayRow = channelList.addRow("更多支付方式", "Flag_More_Pay");
        root.addView(channelList);
        root.addView(moreChannelView);
        // Must come after morePayRow is assigned, since the toggle sets that row's visibility. The
        // page starts with the more list hidden and the more-pay row shown.
        closeMoreChannels();
        return root;
    }

    @Override
    public void onHostContentView() {
        // The merchant's request arrives as the Serializable "data" extra.
        UmfRequest request = (UmfRequest) getActivity().getIntent().getSerializableExtra("data");
        order = request == null ? null : UmfOrder.createOrder(request);
        // A missing request, or one with any of the five required fields empty, goes straight to
        // the result page with the parameter error code, and no channel is tried.
        if (order == null || !order.isValid()) {
            handleChannelIntent(this, DicConstants.getIntentForCode(null, DicConstants.CODE_PARAMS_ERROR, null));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the last channel started, if any.
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostDestroy() {
        if (channel != null) {
            channel.onHostDestroy();
        }
    }

    /**
     * Hides the extra channels and shows the more-pay row again.
     */
    void closeMoreChannels() {
        toggleMorePay(this, true);
    }

    private void pay(String channelName) {
        // Each call creates a new channel and drops the reference to the previous one.
        channel = ChannelFactory.createChannel(getActivity(), channelName);
        if (channel == null) {
            // An unknown name is reported under that name with the parameter error code, and the
            // page moves to the result page.
            handleChannelIntent(this, DicConstants.getIntentForCode(channelName, DicConstants.CODE_PARAMS_ERROR, null));
        } else {
            // The callback is set before requestInitPay, so results the channel reports while
            // starting still reach the page.
            channel.setChannelCallback(new ChannelResultListener(this));
            channel.requestInitPay(order);
        }
    }

    /**
     * Starts paying through channelName, as a tap on that channel's row would.
     */
    static void addCard(PluginPage page, String channelName, Object card) {
        page.pay(channelName);
    }

    /**
     * Only records the choice; the list changes when refreshCardList runs, so call that
     * afterwards.
     */
    static void expandMoreCards(PluginPage page) {
        page.cardsExpanded = true;
    }

    /**
     * Shows the more list when cardsExpanded is set, hides it otherwise.
     */
    static void refreshCardList(PluginPage page) {
        page.moreChannelView.setVisibility(page.cardsExpanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the more list and the more-pay row opposite. With close true the list is hidden and
     * the row shown; with false the row disappears once the list is open.
     */
    static void toggleMorePay(PluginPage page, boolean close) {
        page.moreChannelView.setVisibility(close ? View.GONE : View.VISIBLE);
        page.morePayRow.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    /**
     * Alipay tells only whether it could not run (not installed, failed to start, timed out): then
     * another channel may be picked. Otherwise the page cannot tell whether the user paid.
     */
    static void onAlipayResult(PluginPage page, boolean isCancel) {
        // A cancel leaves the user on the cashier with a toast, so another channel can be chosen.
        if (isCancel) {
            Toast.makeText(page.getActivity(), DicConstants.getResultMsgForCode(DicConstants.CODE_APP_UNAVAILABLE),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Any other outcome moves to the result page with the cancel code, tagged "alipay".
            handleChannelIntent(page, DicConstants.getIntentForCode("alipay", DicConstants.CODE_CANCEL, null));
        }
    }

    /**
     * Each call pushes a new result page. resultData must be set before the push, because
     * createContentView builds its message from it.
     */
    static void handleChannelIntent(PluginPage page, Intent intent) {
        UmfResultPage resultPage = new UmfResultPage(page.getActivity());
        resultPage.resultData = intent;
        page.getActivity().getPageController().pushPage(resultPage);
    }

    /**
     * Rows of channels and flags; each row's tag goes to FlagClickListener.
     */
    static final class ChannelList extends LinearLayout {

        private final PluginPage page;
        private final View.OnClickListener listener;

        ChannelList(Context context, PluginPage page, View.OnClickListener listener) {
            super(context);
            setOrientation(VERTICAL);
            this.page = page;
            this.listener = listener;
        }

        /**
         * Appends a tappable row with 16 dp padding on every side and returns it, so a flag row
         * can be kept and hidden later. String tags (flag rows) get more_ways_text, and channel
         * rows get a fixed opaque color.
         */
        View addRow(String text, Object tag) {
            TextView row = new TextView(getContext());
            int padding = ViewUtil.dip2px(16);
            row.setPadding(padding, padding, padding, padding);
            row.setText(text);
            row.setTextColor(tag instanceof String ? ColorValues.more_ways_text : 0xff333333);
            row.setBackgroundColor(0xffffffff);
            row.setTag(tag);
            row.setOnClickListener(listener);
            addView(row);
            return row;
        }

        void select(Object tag) {
            // Only for channel rows: the tag is cast to ChannelModel, so a flag row's String tag
            // would throw ClassCastException.
            page.pay(((ChannelModel) tag).getName());
        }
    }
}

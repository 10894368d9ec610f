/*
 * Dispatches clicks on the payment page by the tag on the clicked view. String flags add a card,
 * expand the card list or toggle more payment options, and a ChannelModel tag selects that
 * channel.
 */
package com.evrera.pay.plugin;

import android.view.View;

import com.evrera.pay.model.ChannelModel;

final class FlagClickListener implements View.OnClickListener {

    private PluginPage payPage;

    FlagClickListener(PluginPage payPage) {
        this.payPage = payPage;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            String flag = (String) tag;
            if ("Flag_Add_Card".equals(flag)) {
                PluginPage.addCard(payPage, "upay", null);
            } else if ("Flag_More_Card".equals(flag)) {
                PluginPage.expandMoreCards(payPage);
                PluginPage.refreshCardList(payPage);
            } else if ("Flag_More_Pay".equals(flag)) {
                PluginPage.toggleMorePay(payPage, false);
            } else if ("Flag_More_Pay".equals(flag)) {
                PluginPage.toggleMorePay(payPage, false);
            } else {
                // Any other string tag throws, while tags that are neither strings nor
                // ChannelModel are ignored.
                throw new IllegalArgumentException("未实现此类型 :" + flag);
            }

        } else if (tag instanceof ChannelModel) {
            // When the more-channels view is showing, the choice goes to that list and the view is
            // closed; otherwise the main channel list takes it.
            if (payPage.moreChannelView.getVisibility() == View.VISIBLE) {
                payPage.moreChannelList.select(tag);
                payPage.closeMoreChannels();
            } else {
                payPage.channelList.select(tag);
            }
        }
    }

}

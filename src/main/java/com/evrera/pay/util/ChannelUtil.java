/*
 * Turns the comma-separated product id string from a server response into the list of payment
 * channels this app can use. Ids are normalized first, and each is mapped to a ChannelModel. A
 * channel is kept only when its library class loads and its app package is installed; unknown or
 * unsupported ids are logged and skipped.
 */
package com.evrera.pay.util;

import android.text.TextUtils;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelUtil {

    private static final String TAG = ChannelUtil.class.getSimpleName();

    /**
     * The two H5 card ids collapse into a single upay id at the place of the first one. Other ids
     * pass through in order with duplicates kept, so "H5_CREDIT_PAY,X,H5_DEBIT_PAY" gives the upay
     * id, then "X".
     */
    private static List normalizeProductIds(String[] ids) {
        List<String> result = new ArrayList<String>();
        boolean flag = false;
        for (String item : ids) {
            if ("H5_CREDIT_PAY".equals(item)
                    || "H5_DEBIT_PAY".equals(item)) {
                if (!flag) {
                    // 只加入一次 upay.
                    flag = true;
                    result.add(DicConstants.ProductId_Upay);
                }
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 通过返回信息 productId 字段，获得渠道列表
     *
     * @param productIds 产品号
     * @return List&lt;ChannelModel&gt;
     */
    public static ArrayList getChannalsFromProductId(String productIds) {
        ArrayList<ChannelModel> channels = new ArrayList<>();
        // Null or empty input returns an empty list, never null.
        if (!TextUtils.isEmpty(productIds)) {
            for (String productId : (List<String>) normalizeProductIds(productIds.split(","))) {
                ChannelModel channel = DicConstants.createChannelModelFromProductId(productId);
                if (channel == null) {
                    UmfLog.e(TAG,productId + " : SDK不支持此产品号");
                    continue;
                }
                boolean isOk = isLibSupport(channel) && isAppSupport(channel);
                if (isOk) {
                    channels.add(channel);
                } else {
                    UmfLog.e(TAG,channel.getNickname() + " : 未添加对应jar包");
                }
            }
        }
        return channels;
    }

    public static boolean isAppSupport(ChannelModel channel) {
        // An empty package name means the channel needs no installed app.
        return TextUtils.isEmpty(channel.getAppPackageName()) ? true : PackageUtil.isPackageInstalled(channel.getAppPackageName());
    }

    public static boolean isLibSupport(ChannelModel channel) {
        // An empty library name means the channel needs no extra class on the classpath.
        return TextUtils.isEmpty(channel.getLibName()) ? true : PackageUtil.loadClass(channel.getLibName()) != null;
    }

}

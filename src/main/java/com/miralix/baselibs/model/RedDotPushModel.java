/*
 * Describes a red-dot (badge) push message and the code tables used to route it. Each SubType
 * constant pairs a numeric sub-type code with the category number of the entry point it badges,
 * and CategoryType supplies those numbers. matchCategory turns an incoming code into its category
 * by comparing it against SubType codes. The instance fields carry the push payload, and getType
 * exposes msgType as the type BasePushModel asks for. The static arrays group sub-type codes by
 * entry point.
 */
package com.miralix.baselibs.model;

import java.util.List;

public class RedDotPushModel extends BasePushModel {
    /**
     * Sentinel returned by matchCategory when a code matches none of the sub-types it tests; -1
     * lies outside the category numbers 1 to 4, so callers can tell it apart from a real category.
     */
    public static final int EMPTY_VALUE = -1;
    /**
     * Sub-type codes for the new-friend badge: only 1001.
     */
    private static int[] newFriendSubTypes = {SubType.SUB_TYPE_NEW_FRIEND.subType};
    /**
     * The four discover-entry codes 2002 to 2005; each of their SubType constants carries category
     * 2.
     */
    private static int[] discoverSubTypes = {SubType.SUB_TYPE_SHOPS.subType, SubType.SUB_TYPE_XILEZHONG.subType,
                                             SubType.SUB_TYPE_NEAR.subType, SubType.SUB_TYPE_GAME.subType
                                            };
    /**
     * Thirteen mine-entry codes, exactly 3001 through 3013, including 3007, which is declared as
     * PUSH_TYPE_SHARE; all of them carry category 3.
     */
    private static int[] mineSubTypes = {SubType.SUB_TYPE_SPACE.subType, SubType.SUB_TYPE_WALLET.subType,
                                         SubType.SUB_TYPE_CARDS.subType, SubType.SUB_TYPE_ORDERS.subType,
                                         SubType.SUB_TYPE_PRIZE.subType, SubType.SUB_TYPE_RECIPIENT_ADDRESS.subType,
                                         SubType.PUSH_TYPE_SHARE.subType, SubType.SUB_TYPE_SETTING.subType,
                                         SubType.SUB_TYPE_TIXIAN.subType, SubType.SUB_TYPE_MYTEAM.subType,
                                         SubType.SUB_TYPE_SELECT.subType, SubType.SUB_TYPE_FINANCIAL.subType,
                                         SubType.SUB_TYPE_BORROW.subType
                                        };

    /**
     * Message type returned by getType; this class declares no setter for it, so it is 0 until
     * something writes the field.
     */
    private int msgType;
    /**
     * Public payload fields, read and written directly; none is initialized, so errMsg, action,
     * status and info are null until assigned.
     */
    public int code;
    public String errMsg;
    public String action;
    public String status;
    public List<RedDotPushData> info;

    @Override
    public int getType() {
        return msgType;
    }


    /**
     * Maps a sub-type code to its entry category by testing it against twenty SubType codes in
     * order and returning the category of the first match, or EMPTY_VALUE if none match. Example:
     * 2003 equals SUB_TYPE_XILEZHONG's code, so the result is CATEGORY_TYPE_DISCOVER's 2. Only
     * codes tested here are mapped: 3002 (wallet) is not tested and yields -1, even though SubType
     * gives it category 3.
     */
    public static int matchCategory(int type) {
        if (type == SubType.SUB_TYPE_NEW_FRIEND.subType) {
            return SubType.SUB_TYPE_NEW_FRIEND.category;
        } else if (type == SubType.SUB_TYPE_ACCEPT_FRIEND.subType) {
            return SubType.SUB_TYPE_ACCEPT_FRIEND.category;
        } else if (type == SubType.SUB_TYPE_DELETE_FRIEND.subType) {
            return SubType.SUB_TYPE_DELETE_FRIEND.category;
        } else if (type == SubType.SUB_TYPE_ATTENTION.subType) {
            return SubType.SUB_TYPE_ATTENTION.category;
        } else if (type == SubType.SUB_TYPE_ROB_RED_PACKET.subType) {
            return SubType.SUB_TYPE_ROB_RED_PACKET.category;
        } else if (type == SubType.SUB_TYPE_SHOPS.subType) {
            return SubType.SUB_TYPE_SHOPS.category;
        } else if (type == SubType.SUB_TYPE_XILEZHONG.subType) {
            return SubType.SUB_TYPE_XILEZHONG.category;
        } else if (type == SubType.SUB_TYPE_NEAR.subType) {
            return SubType.SUB_TYPE_NEAR.category;
        } else if (type == SubType.SUB_TYPE_GAME.subType) {
            return SubType.SUB_TYPE_GAME.category;
        }else if (type == SubType.SUB_TYPE_JINNANG.subType) {
            // 2006 sits in the 2000 range yet maps to category 3 (mine), so the thousands digit
            // alone does not decide the category.
            return SubType.SUB_TYPE_JINNANG.category;
        } else if (type == SubType.SUB_TYPE_SPACE.subType) {
            return SubType.SUB_TYPE_SPACE.category;
        } else if (type == SubType.SUB_TYPE_ORDERS.subType) {
            return SubType.SUB_TYPE_ORDERS.category;
        } else if (type == SubType.SUB_TYPE_SETTING.subType) {
            return SubType.SUB_TYPE_SETTING.category;
        } else if (type == SubType.SUB_TYPE_IM_GROUP.subType) {
            return SubType.SUB_TYPE_IM_GROUP.category;
        } else if (type == SubType.SUB_TYPE_NEARBY_PERSONAL.subType) {
            return SubType.SUB_TYPE_NEARBY_PERSONAL.category;
        } else if (type == SubType.SUB_TYPE_MAKEMONEYZONE.subType) {
            return SubType.SUB_TYPE_MAKEMONEYZONE.category;
        } else if (type == SubType.SUB_TYPE_TVPHONE.subType) {
            return SubType.SUB_TYPE_TVPHONE.category;
        } else if (type == SubType.SUB_TYPE_YAOSERVICE.subType) {
            return SubType.SUB_TYPE_YAOSERVICE.category;
        } else if(type==SubType.SUB_TYPE_DISCIPLE.subType){
            return SubType.SUB_TYPE_DISCIPLE.category;
        }else if(type == SubType.SUB_TYPE_TIMEACCOUNT.subType){
            return SubType.SUB_TYPE_TIMEACCOUNT.category;
        }
        return RedDotPushModel.EMPTY_VALUE;
    }

    /**
     * Entry points that can show a badge; each number is what SubType.category stores and what
     * matchCategory returns.
     */
    public enum CategoryType {
        /**
         * 联系人入口红点
         */
        CATEGORY_TYPE_CONTACT(1),
        /**
         * 发现入口红点
         */

        CATEGORY_TYPE_DISCOVER(2),
        /**
         * 我的入口红点
         */
        CATEGORY_TYPE_MINE(3),
        /**
         * 消息入口红点
         */
        CATEGORY_TYPE_MESSAGE(4);

        public int category;
        CategoryType(int category) {
            this.category = category;
        }
    }

    /**
     * Each constant pairs a push sub-type code with the category number of its entry point. Codes
     * are matched by value, so every code must stay distinct for matchCategory to resolve to one
     * constant. Codes are grouped loosely by thousands, but the category field is what decides the
     * entry, e.g. 2001 is message and 2008 is mine.
     */
    public enum SubType {
        /**
         * 联系人，新朋友红点
         */
        SUB_TYPE_NEW_FRIEND(1001, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 通讯录，新朋友已同意红点
         */
        SUB_TYPE_ACCEPT_FRIEND(1002, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 通讯录，删除好友恢复为非好友的提醒消息
         */
        SUB_TYPE_DELETE_FRIEND(1003, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 通讯录，关注提醒
         */
        SUB_TYPE_ATTENTION(1004, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 抢红包推送红点
         */
        SUB_TYPE_ROB_RED_PACKET(2001, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 优惠卡商圈红点
         */
        SUB_TYPE_SHOPS(2002, CategoryType.CATEGORY_TYPE_DISCOVER.category),
        /**
         * 喜乐钟红点
         */
        SUB_TYPE_XILEZHONG(2003, CategoryType.CATEGORY_TYPE_DISCOVER.category),
        /**
         * 附近同城入口红点
         */
        SUB_TYPE_NEAR(2004, CategoryType.CATEGORY_TYPE_DISCOVER.category),
        /**
         * 娱乐游戏入口红点
         */
        SUB_TYPE_GAME(2005, CategoryType.CATEGORY_TYPE_DISCOVER.category),
        /**
         * 锦囊红点
         */
        SUB_TYPE_JINNANG(2006, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 餐汇红点
         */
        SUB_TYPE_MAKEMONEY(2007, CategoryType.CATEGORY_TYPE_DISCOVER.category),
        /**
         * 交易所红点
         */
        SUB_TYPE_TRADE(2008, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 个人空间红点
         */
        SUB_TYPE_SPACE(3001, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 钱包红点
         */
        SUB_TYPE_WALLET(3002, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 卡包红点
         */
        SUB_TYPE_CARDS(3003, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 提货订单红点
         */
        SUB_TYPE_ORDERS(3004, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 奖品红点
         */
        SUB_TYPE_PRIZE(3005, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 收货地址红点
         */
        SUB_TYPE_RECIPIENT_ADDRESS(3006, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 分享红点
         */
        PUSH_TYPE_SHARE(3007, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 设置红点
         */
        SUB_TYPE_SETTING(3008, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 聊天群红点
         */
        SUB_TYPE_IM_GROUP(4001, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 附近的人红点
         */
        SUB_TYPE_NEARBY_PERSONAL(4002, CategoryType.CATEGORY_TYPE_MESSAGE.category),
        /**
         * 提现红点
         */
        SUB_TYPE_TIXIAN(3009, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 我的队伍红点
         */
        SUB_TYPE_MYTEAM(3010, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 甄选入口红点
         */
        SUB_TYPE_SELECT(3011, CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 理财红点
         */
        SUB_TYPE_FINANCIAL(3012, CategoryType.CATEGORY_TYPE_MINE.category),

        /**
         * 赚钱中心
         */
        SUB_TYPE_MAKEMONEYZONE(3014,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 商品
         */
        SUB_TYPE_SHOP(3015,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 电话
         */
        SUB_TYPE_TVPHONE(3016,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 金种子
         */
        SUB_TYPE_GOLDSEED(3017,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 金融时间
         */
        SUB_TYPE_GOLDTIME(3018,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 钥服务
         */
        SUB_TYPE_YAOSERVICE(3019,CategoryType.CATEGORY_TYPE_MINE.category),

        /**
         * 门徒
         */
        SUB_TYPE_DISCIPLE(3020,CategoryType.CATEGORY_TYPE_MINE.category),
        /**
         * 时间账户
         */
        SUB_TYPE_TIMEACCOUNT(3021,CategoryType.CATEGORY_TYPE_MINE.category),

        /**
         * 最新借钱红点
         */
        SUB_TYPE_BORROW(3013, CategoryType.CATEGORY_TYPE_MINE.category);
        /**
         * Numeric code carried in the push and compared against by matchCategory.
         */
        public int subType;
        /**
         * CategoryType number copied in at construction, e.g. 4 for the message entry.
         */
        public int category;

        SubType(int subType, int category) {
            this.subType = subType;
            this.category = category;
        }
    }

}

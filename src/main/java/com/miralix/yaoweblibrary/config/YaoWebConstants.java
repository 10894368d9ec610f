/*
 * Defines the action names a web page can send to the native side, plus one registry,
 * webActionMap, that binds each registered name to the executor class that handles it. A caller
 * looks an incoming name up in webActionMap and gets back a Class, or null when the name has no
 * entry. The map is filled once, during static initialization of this class, from whatever the
 * name fields hold at that moment. Header key and value constants, a user agent string and a
 * configuration key sit alongside the action names; nothing here needs an instance.
 */
package com.miralix.yaoweblibrary.config;

import com.miralix.yaoweblibrary.exector.AppInvokeExecutor;
import com.miralix.yaoweblibrary.exector.AppLogoutExector;
import com.miralix.yaoweblibrary.exector.AppOpenExector;
import com.miralix.yaoweblibrary.exector.ApplyGroupPageExector;
import com.miralix.yaoweblibrary.exector.BindSuccessExector;
import com.miralix.yaoweblibrary.exector.CallNativeExector;
import com.miralix.yaoweblibrary.exector.CaptureTBFavoriteListExector;
import com.miralix.yaoweblibrary.exector.ChartToFriendExector;
import com.miralix.yaoweblibrary.exector.CleanBadgeExector;
import com.miralix.yaoweblibrary.exector.CloseH5Exector;
import com.miralix.yaoweblibrary.exector.CopyToClipboardExector;
import com.miralix.yaoweblibrary.exector.DecodeTokenExector;
import com.miralix.yaoweblibrary.exector.DownLoadImagesExector;
import com.miralix.yaoweblibrary.exector.DownloadAttrsExector;
import com.miralix.yaoweblibrary.exector.EncryptExector;
import com.miralix.yaoweblibrary.exector.GeVideoAdExector;
import com.miralix.yaoweblibrary.exector.GetAndroidDeviceInfoExector;
import com.miralix.yaoweblibrary.exector.GetAppDownload;
import com.miralix.yaoweblibrary.exector.GetAppInstall;
import com.miralix.yaoweblibrary.exector.GetBadgeExector;
import com.miralix.yaoweblibrary.exector.GetCpdDataExector;
import com.miralix.yaoweblibrary.exector.GetDeviceInfoExector;
import com.miralix.yaoweblibrary.exector.GetGeoExector;
import com.miralix.yaoweblibrary.exector.GetImageExector;
import com.miralix.yaoweblibrary.exector.GetImagesExector;
import com.miralix.yaoweblibrary.exector.GetIpExector;
import com.miralix.yaoweblibrary.exector.GetNetStatusExector;
import com.miralix.yaoweblibrary.exector.GetNewsColumnEdit;
import com.miralix.yaoweblibrary.exector.GetOpenNotificationExector;
import com.miralix.yaoweblibrary.exector.GetSignExector;
import com.miralix.yaoweblibrary.exector.GetSmallVideoExector;
import com.miralix.yaoweblibrary.exector.GetStimulateAdExector;
import com.miralix.yaoweblibrary.exector.GetUserInfoExector;
import com.miralix.yaoweblibrary.exector.GetVersionExector;
import com.miralix.yaoweblibrary.exector.GetVideoExector;
import com.miralix.yaoweblibrary.exector.GroupDetailPageExector;
import com.miralix.yaoweblibrary.exector.JumpTabExector;
import com.miralix.yaoweblibrary.exector.MeitiHaoPageExector;
import com.miralix.yaoweblibrary.exector.NewFriendsExector;
import com.miralix.yaoweblibrary.exector.OpenJdUrlExector;
import com.miralix.yaoweblibrary.exector.OpenLoginExector;
import com.miralix.yaoweblibrary.exector.OpenMallUrlExector;
import com.miralix.yaoweblibrary.exector.OpenSearchEcector;
import com.miralix.yaoweblibrary.exector.OpenTbMallUrlExector;
import com.miralix.yaoweblibrary.exector.OpenUrlExector;
import com.miralix.yaoweblibrary.exector.OpenWithSafariExector;
import com.miralix.yaoweblibrary.exector.PkUsersExector;
import com.miralix.yaoweblibrary.exector.PkWXFriendExector;
import com.miralix.yaoweblibrary.exector.PreviewImagesExector;
import com.miralix.yaoweblibrary.exector.PullTbOrderListExector;
import com.miralix.yaoweblibrary.exector.SaveVideoToAlbumExector;
import com.miralix.yaoweblibrary.exector.SendDaiFuMsgExector;
import com.miralix.yaoweblibrary.exector.SendPkMsgExector;
import com.miralix.yaoweblibrary.exector.SetBackTagExector;
import com.miralix.yaoweblibrary.exector.SetCircleViewStateExector;
import com.miralix.yaoweblibrary.exector.SetCloseTagExector;
import com.miralix.yaoweblibrary.exector.SetOrientationExector;
import com.miralix.yaoweblibrary.exector.SetSendMessageExector;
import com.miralix.yaoweblibrary.exector.ShareExector;
import com.miralix.yaoweblibrary.exector.ShareWXMiniExector;
import com.miralix.yaoweblibrary.exector.ShowAdExector;
import com.miralix.yaoweblibrary.exector.ShowCircleViewExector;
import com.miralix.yaoweblibrary.exector.SyntheticShareExector;
import com.miralix.yaoweblibrary.exector.TabRefreshExector;
import com.miralix.yaoweblibrary.exector.ThirdPayExector;
import com.miralix.yaoweblibrary.exector.TiXianExector;
import com.miralix.yaoweblibrary.exector.UnbindSuccessExector;
import com.miralix.yaoweblibrary.exector.UnionPayExector;
import com.miralix.yaoweblibrary.exector.VerifySuccessedExector;
import com.miralix.yaoweblibrary.exector.WechatAuthorizeExector;
import com.miralix.yaoweblibrary.exector.XMOpenCommodityDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, and the textual order of its static fields matters, because
 * webActionMap reads the non-final name fields that are declared above it.
 */
public class YaoWebConstants {

    /**
     * Action names the page sends. The string, not the field name, is what a lookup must match
     * exactly, case included, because HashMap compares String keys with equals.
     */
    public static final String OPE_URL = "open_url";
    public static final String GET_GEO = "get_geo";
    public static final String GET_USERINFO = "get_userinfo";
    public static final String GET_IP = "get_ip";
    /**
     * Unlike the final names above, this and the other non-final name fields can be reassigned at
     * runtime. Reassigning one after class initialization changes neither the key already stored
     * in webActionMap nor which executor that stored key reaches.
     */
    public static String DOWNLOAD_IMAGES = "download_images";
    public static String SET_ORIENTATION = "set_orientation";
    public static String OPEN_TB_TMALL_URL = "open_tb_tmall_url";
    public static String OPEN_JD_URL = "open_jd_url";
    public static String OPEN_WITH_SAFARI = "open_with_safari";
    public static String GET_STIMULATE_AD = "get_stimulate_ad";
    public static String GET_SMALL_VIDEO = "get_small_video";
    public static String GET_ANDROID_DEVICE_INFO = "get_android_device_info";
    public static String OPEN_MALL_URL = "open_mall_url";
    /**
     * None of the fish game names from here through FISH_GAME_EXIT gets an entry in webActionMap,
     * so a lookup of any of them there returns null.
     */
    public static String FISH_GAME_START = "fish_game_start";//捕鱼游戏开始
    public static String CAPTURE = "capture";//捕鱼
    public static String ACTIVITY_START = "activity_start";//活动开始
    public static String FISH_RECEIVE_WELFARE = "fish_receive_welfare";//领取福利
    public static String FISH_RELEASE_ENERGY = "fish_release_energy";//释放能量
    public static String EXCHANGE_FISH_COIN = "exchange_fish_coin";//兑换鱼币
    public static String RECEIVE_FISH_COIN = "receive_fish_coin";//领取鱼币
    public static String DIAMOND_MODE_CAPTURE = "diamond_mode_capture";//捕鱼 钻石模式
    public static String ROCKET_CAPTURE = "rocket_capture";//发射 大炮
    public static String FISH_GAME_OVER = "fish_game_over";//游戏结束
    public static String FISH_GAME_EXIT = "fish_game_exit";//关闭游戏
    public static final String GET_IMAGE = "get_image";
    public static final String GET_IMAGES = "get_images";
    public static final String GET_VIDEO = "get_video";
    public static final String TIXIAN = "tixian";
    public static final String PREVIEW_IMAGES = "preview_images";
    public static final String VERIFY_SUCCEED = "verify_succeed";
    public static final String INVITE_NEWFRIENDS = "invite_newfriends";
    public static final String GET_PK_USERS = "get_pk_users";
    public static final String CHAT_TOFRIEND = "chat_tofriend";
    public static final String SHARE = "share";
    public static final String SEND_PK_MSG = "send_pk_msg";
    public static final String CLOSE_H5 = "close_h5";
    public static final String CLEAN_BADGE = "clean_badge";
    public static final String SEND_DAIFU_MSG = "send_daifu_msg";
    public static final String PK_WX_FRIEND = "pk_wx_friend";
    public static final String COPY_TO_CLIPBOARD = "copy_to_clipboard";
    public static final String GET_BADGE = "get_badge";
    public static final String ENCRYPT = "encrypt";
    public static final String GET_VERSION = "get_version";
    public static final String SET_BACK_TAG = "set_back_tag";
    public static final String SHOWAD_FLOOR_AES_KEY = "AES_KEY_16_CHARS";
    /**
     * The string here is send_msg rather than set_send_message, so the field name and the wire
     * name differ; match against the string.
     */
    public static final String SET_SEND_MESSAGE = "send_msg";
    public static final String SET_CLOSE_TAG = "set_close_tag";
    public static String OPEN_MEITIHAO_PAGE = "open_meitihao_page";
    public static String SAVE_VIDEO_TO_ALBUM = "save_video_to_album";
    public static String DOWNLOAD_ATTRS = "download_attrs";
    public static String GET_DEVICE_INFO = "get_device_info";
    public static String OPEN_LOGIN = "open_login";
    public static String PULL_TAOBAO_ORDER_LIST = "pull_taobao_order_list";
    public static String SYNTHETIC_SHARE = "synthetic_share";
    public static String SHOW_AD = "show_ad";
    public static String OPEN_GROUPDETAIL_PAGE = "open_groupdetail_page";
    public static String OPEN_APPLYGROUP_PAGE = "open_applygroup_page";
    public static String UNION_PAY = "union_pay";
    public static String WECHAT_AUTHORIZE = "wechat_authorize";
    public static String BIND_SUCCESS = "bind_success";
    public static String UNBIND_SUCCESS = "unbind_success";
    /**
     * Header names and fixed values. The OS, channel and source keys each have a matching value
     * constant here. The id, secret, version and package name keys have no value constant in this
     * class.
     */
    public static final String APP_HEADER_ID_KEY = "apptvmid";
    public static final String APP_HEADER_SECRET_KEY = "apptoken";
    public static final String APP_HEADER_OS_KEY = "os";
    public static final String APP_HEADER_OS_VALUE = "Android";
    public static final String APP_HEADER_TVMCHANNEL_KEY = "tvmchannel";
    public static final String APP_HEADER_TVMCHANNEL_VALUE = "app";
    public static final String APP_HEADER_VERSION_KEY = "appversion";
    public static final String APP_HEADER_SOURCE_VALUE = "app";
    public static final String APP_HEADER_PACKAGENAME_KEY = "packagename";
    public static final String APP_HEADER_SOURCE_KEY = "source";

    /**
     * Further action names. These are non-final, so the reassignment note above applies to them as
     * well.
     */
    public static String CALL_NATIVE_MODULE = "call_native_module";
    public static String GET_SIGN = "get_sign";
    public static String DECODE_TOKEN = "decode_token";
    public static String THIRD_PARTY_PAY = "third_party_pay";
    public static String GET_NET_STATUS = "get_net_status";
    public static String SHOW_CIRCLEVIEW = "show_circleview";
    public static String SET_CIRCLEVIEW_STATE = "set_circleview_state";
    public static String NEWS_COLUMN_EDIT = "news_column_edit";
    public static String OPEN_NOTIFICATION = "open_notification";
    public static String APP_LOGOUT = "app_logout";
    public static String GET_VIDEO_AD = "get_video_ad";
    /**
     * Field name and string diverge here: GET_CBD_LIST carries get_app_list and is registered
     * below to GetCpdDataExector.
     */
    public static String GET_CBD_LIST = "get_app_list";
    public static String APP_DOWNLOAD = "app_download";
    public static String APP_INSTALL = "app_install";
    /**
     * APP_INVOKE carries app_install_detection, which is distinct from APP_INSTALL's app_install.
     * The two names therefore reach different executors, AppInvokeExecutor and GetAppInstall.
     */
    public static String APP_INVOKE = "app_install_detection";
    public static String APP_OPEN = "app_open";

    /**
     * These six names again differ from their field names; for example, APP_OPEN_SEARCH_COMMODITY
     * is open_search. All six are registered at the end of webActionMap.
     */
    public static String APP_OPEN_COMMODITY_DETAIL = "open_xmlife_product_detail";
    public static String APP_CAPTURE_TAOBAO_FAVORITE_LIST = "pull_taobao_favorite_list";
    public static String APP_TAB_REFRESH = "tab_refresh";
    public static String SHARE_WECHAT_MINI_APP = "share_to_wx_miniprogram";
    public static String APP_JUMP_TAB = "jump_tab";
    public static String APP_OPEN_SEARCH_COMMODITY = "open_search";


    /**
     * Built as an anonymous HashMap subclass whose instance initializer runs the puts below while
     * the class is being initialized. Final fields holding literals are compile-time constants and
     * are unaffected by order. A non-final name field moved below this declaration would still be
     * null here, and put would then store a null key, which HashMap accepts. The map is public,
     * mutable and unsynchronized. Its values are raw Class objects, so the compiler does not check
     * that an entry is an executor.
     */
    public static Map<String,Class> webActionMap = new HashMap<String,Class>(){
        {
            // Each put binds one wire name to one executor class. Putting an existing key again
            // replaces its previous class, so for any name the last put wins and the map holds a
            // single entry.
            put(GET_GEO, GetGeoExector.class);
            put(GET_USERINFO, GetUserInfoExector.class);
            put(GET_IP, GetIpExector.class);
            put(OPE_URL, OpenUrlExector.class);
            put(GET_IMAGE,GetImageExector.class);
            put(GET_IMAGES,GetImagesExector.class);
            put(GET_VIDEO,GetVideoExector.class);
            put(TIXIAN,TiXianExector.class);
            put(PREVIEW_IMAGES,PreviewImagesExector.class);
            put(VERIFY_SUCCEED,VerifySuccessedExector.class);
            put(INVITE_NEWFRIENDS,NewFriendsExector.class);
            put(GET_PK_USERS,PkUsersExector.class);
            put(CHAT_TOFRIEND,ChartToFriendExector.class);
            put(SHARE,ShareExector.class);
            put(SEND_PK_MSG,SendPkMsgExector.class);
            put(CLOSE_H5,CloseH5Exector.class);
            put(CLEAN_BADGE,CleanBadgeExector.class);
            put(SEND_DAIFU_MSG,SendDaiFuMsgExector.class);
            put(PK_WX_FRIEND,PkWXFriendExector.class);
            put(COPY_TO_CLIPBOARD,CopyToClipboardExector.class);
            put(GET_BADGE,GetBadgeExector.class);
            put(ENCRYPT,EncryptExector.class);
            put(GET_VERSION,GetVersionExector.class);
            put(SET_BACK_TAG,SetBackTagExector.class);
            put(SET_SEND_MESSAGE,SetSendMessageExector.class);
            put(SET_CLOSE_TAG,SetCloseTagExector.class);
            // From here on, entries use the qualified YaoWebConstants.NAME form. Inside this class
            // that refers to the same static field as the bare name, so both forms yield the same
            // key.
            put(YaoWebConstants.DOWNLOAD_IMAGES,DownLoadImagesExector.class);
            put(YaoWebConstants.SET_ORIENTATION,SetOrientationExector.class);
            put(YaoWebConstants.OPEN_TB_TMALL_URL, OpenTbMallUrlExector.class);
            put(YaoWebConstants.OPEN_JD_URL, OpenJdUrlExector.class);
            put(YaoWebConstants.OPEN_WITH_SAFARI, OpenWithSafariExector.class);
            put(YaoWebConstants.GET_STIMULATE_AD,GetStimulateAdExector.class);
            put(YaoWebConstants.GET_SMALL_VIDEO, GetSmallVideoExector.class);
            put(YaoWebConstants.GET_ANDROID_DEVICE_INFO, GetAndroidDeviceInfoExector.class);
            put(YaoWebConstants.OPEN_MALL_URL, OpenMallUrlExector.class);
            put(YaoWebConstants.OPEN_MEITIHAO_PAGE, MeitiHaoPageExector.class);
            put(YaoWebConstants.SAVE_VIDEO_TO_ALBUM, SaveVideoToAlbumExector.class);
            put(YaoWebConstants.DOWNLOAD_ATTRS, DownloadAttrsExector.class);
            put(GET_BADGE, GetBadgeExector.class);
            put(YaoWebConstants.GET_DEVICE_INFO, GetDeviceInfoExector.class);
            put(YaoWebConstants.OPEN_LOGIN, OpenLoginExector.class);
            put(YaoWebConstants.PULL_TAOBAO_ORDER_LIST, PullTbOrderListExector.class);
            put(YaoWebConstants.SYNTHETIC_SHARE, SyntheticShareExector.class);
            put(YaoWebConstants.SHOW_AD,ShowAdExector.class);
            put(YaoWebConstants.OPEN_GROUPDETAIL_PAGE,GroupDetailPageExector.class);
            put(YaoWebConstants.OPEN_APPLYGROUP_PAGE,ApplyGroupPageExector.class);
            put(YaoWebConstants.UNION_PAY,UnionPayExector.class);
            put(YaoWebConstants.WECHAT_AUTHORIZE,WechatAuthorizeExector.class);
            put(YaoWebConstants.BIND_SUCCESS,BindSuccessExector.class);
            put(YaoWebConstants.UNBIND_SUCCESS,UnbindSuccessExector.class);
            put(YaoWebConstants.CALL_NATIVE_MODULE,CallNativeExector.class);
            put(YaoWebConstants.GET_SIGN,GetSignExector.class);
            put(YaoWebConstants.DECODE_TOKEN,DecodeTokenExector.class);
            put(YaoWebConstants.THIRD_PARTY_PAY,ThirdPayExector.class);
            put(YaoWebConstants.GET_NET_STATUS,GetNetStatusExector.class);
            put(YaoWebConstants.SHOW_CIRCLEVIEW,ShowCircleViewExector.class);
            put(YaoWebConstants.SET_CIRCLEVIEW_STATE,SetCircleViewStateExector.class);
            put(YaoWebConstants.NEWS_COLUMN_EDIT, GetNewsColumnEdit.class);
            put(YaoWebConstants.OPEN_NOTIFICATION,GetOpenNotificationExector.class);
            put(YaoWebConstants.APP_LOGOUT,AppLogoutExector.class);
            put(YaoWebConstants.GET_VIDEO_AD, GeVideoAdExector.class);
            put(YaoWebConstants.GET_CBD_LIST, GetCpdDataExector.class);
            put(YaoWebConstants.APP_DOWNLOAD, GetAppDownload.class);
            put(YaoWebConstants.APP_INSTALL, GetAppInstall.class);
            put(YaoWebConstants.APP_INVOKE, AppInvokeExecutor.class);
            put(YaoWebConstants.APP_OPEN, AppOpenExector.class);
            put(YaoWebConstants.APP_OPEN_COMMODITY_DETAIL, XMOpenCommodityDetail.class);
            put(YaoWebConstants.APP_CAPTURE_TAOBAO_FAVORITE_LIST, CaptureTBFavoriteListExector.class);
            put(YaoWebConstants.SHARE_WECHAT_MINI_APP, ShareWXMiniExector.class);
            put(YaoWebConstants.APP_JUMP_TAB, JumpTabExector.class);
            put(YaoWebConstants.APP_TAB_REFRESH, TabRefreshExector.class);
            put(YaoWebConstants.APP_OPEN_SEARCH_COMMODITY, OpenSearchEcector.class);
        }
    };

    /**
     * A final String initialized with a literal is a compile-time constant. Classes that reference
     * it get the value inlined when they are compiled, so changing it requires recompiling those
     * callers as well.
     */
    public static final String USER_AGENT = "xmlife_app_Android";

    /**
     * Holds only the key name appSchemeConfig, not any configuration data. Like the other final
     * literals here, it is inlined into referencing classes at compile time.
     */
    public static final String APP_SHEME_CONFIG_DATA = "appSchemeConfig";

}

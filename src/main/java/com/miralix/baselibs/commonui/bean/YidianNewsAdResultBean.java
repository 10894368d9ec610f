/*
 * Holds one advertisement record as a flat set of private fields, each read and written only
 * through its own get/set pair, with no logic beyond storing and returning values. Nothing
 * validates, copies, converts or combines fields, so whatever a caller sets is exactly what a
 * later get returns, and the last set wins. Fields that were never set keep Java defaults: null
 * for strings, lists and nested types, 0 for int and long, and false for boolean. The nested types
 * declare no members, so the fields typed with them can only be null or point at an empty
 * instance. Accessors can be called in any order and any number of times, since none of them reads
 * or changes another field.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so whatever BaseBean declares is inherited here as well. This class adds only
 * fields and their accessors; it has no constructor of its own, so the default no-argument
 * constructor creates every instance with all fields at their defaults.
 */
public class YidianNewsAdResultBean extends BaseBean {

    /**
     * Field names mix camelCase, underscores and leading capitals. Each accessor repeats its field
     * name after get or set with the first letter capitalised, for example ads_channel_type with
     * getAds_channel_type. Renaming a field without renaming its accessors leaves the two out of
     * step.
     */
    private String actionName;
    private String ads_channel_type;
    private String iconUrl;
    /**
     * Typed with an empty nested class, so this field carries no information beyond whether it is
     * null or not. The same holds for every field below whose type is one of the nested classes.
     */
    private S15MonitorUrls s15MonitorUrls;
    /**
     * An int that is never set reads as 0, exactly like an explicit 0, so a caller cannot tell
     * "missing" from "zero". The same applies to every int field here.
     */
    private int position;
    private String mini_program_path;
    private String phonenumber;
    private String ads_channel_name;
    private String tag;
    private String dtype;
    /**
     * Starts as null. An empty list that is set stays an empty list and is not turned into null,
     * so callers reading it must handle both cases.
     */
    private List<String> image_urls;
    private StiMonitorUrls stiMonitorUrls;
    private String actionDesc;
    private String ads_flag;
    private ThirdMonitorUrls thirdMonitorUrls;
    private String cdate;
    private S30MonitorUrls s30MonitorUrls;
    private Subtitle_urls subtitle_urls;
    private String pn;
    private String deepLinkUrl;
    /**
     * Defaults to false until set. Its getter is getRemovable rather than isRemovable, a pattern
     * shared by the other boolean field, JsonToHistory.
     */
    private boolean removable;
    private String mini_program_id;
    private String logo_image;
    /**
     * Like image_urls, this holds whatever list reference was last set, with no copy and no check
     * on its elements. Null entries and duplicate URLs are kept as given.
     */
    private List<String> viewMonitorUrls;
    private int play_sound;
    private String template;
    private String categoryName;
    private List<String> clickMonitorUrls;
    private String ads_channel_image;
    private String formUrl;
    private int nearby_count;
    private Multi_subtitles multi_subtitles;
    private int show_share;
    private String eid;
    private Extra extra;
    private String key;
    /**
     * The leading capitals and the underscore carry into the accessors as setUI_type and
     * getUI_type.
     */
    private String UI_type;
    private String ex;
    private String videoUrl;
    private Tags tags;
    private String actionUrl;
    private int aid;
    private String tvmid;
    private String nurl;
    /**
     * The field starts with a lowercase s, but its accessors are setSNMonitorUrls and
     * getSNMonitorUrls. Search for both spellings when changing it.
     */
    private SNMonitorUrls sNMonitorUrls;
    private String share_url;
    private String tid;
    private String url;
    private int mtype;
    private int materialId;
    private Multi_titles multi_titles;
    private int display_flag;
    private String display_scope;
    private String ads_docid;
    private String itemid;
    private String pageid;
    private String panoramaUrl;
    private String cardPosElementString;
    private PlayMonitorUrls playMonitorUrls;
    private String impid;
    private String ctype;
    private String image;
    private String appName;
    private String ads_channel_id;
    private String ipv4;
    private S5MonitorUrls s5MonitorUrls;
    private FirstMonitorUrls firstMonitorUrls;
    private String download_url;
    private String searchid;
    private String adsfrom;
    private String source;
    private int imps;
    private int video_type;
    private String relatedDocId;
    private StdMonitorUrls stdMonitorUrls;
    private FidMonitorUrls fidMonitorUrls;
    private FiiMonitorUrls fiiMonitorUrls;
    /**
     * The field has the same name as its nested type. Java keeps type names and variable names
     * apart, so this compiles. In an expression inside this class, however, a bare MultiClickType
     * means the field, and the type has to be qualified to be reached there.
     */
    private MultiClickType MultiClickType;
    private String gif_url;
    private FinishMonitorUrls finishMonitorUrls;
    private String buttonDesc;
    private String dspname;
    /**
     * This is the only long field. The class applies no unit and no clock to it, and stores and
     * returns the number as given.
     */
    private long expireTime;
    private String summary;
    private String title;
    private Multi_headlines multi_headlines;
    private String buttonName;
    private String platform;
    private Multi_urls multi_urls;
    private DislikeReasons dislikeReasons;
    private String fromId;
    private Btm_image_urls btm_image_urls;
    private int displayProbability;
    private String actionIcon;
    private MidMonitorUrls midMonitorUrls;
    /**
     * The name begins with a capital letter, and the accessors setJsonToHistory and
     * getJsonToHistory reuse it unchanged. It defaults to false.
     */
    private boolean JsonToHistory;
    private int startAppStore;
    private int click_type;
    private String flag_color;
    /**
     * Declared last among the fields, but its accessors come first in the method list below, so
     * the order of the accessors does not follow the order of the fields.
     */
    private int adType;

    /**
     * Each nested class is a non-static inner class with no members. Creating one needs an
     * existing YidianNewsAdResultBean as its enclosing instance, for example outer.new
     * S15MonitorUrls(), and the new object holds no values of its own.
     */
    public class S15MonitorUrls {

    }

    public class ThirdMonitorUrls {

    }

    public class StiMonitorUrls {

    }

    public class Subtitle_urls {

    }

    public class Multi_subtitles {

    }

    /**
     * Empty like the other nested types. Any data meant to sit under extra would need fields
     * declared here before the bean could hold it.
     */
    public class Extra {

    }

    public class Tags {

    }

    public class SNMonitorUrls {

    }

    public class Multi_titles {

    }

    public class PlayMonitorUrls {

    }

    public class S5MonitorUrls {

    }

    public class FirstMonitorUrls {

    }

    public class StdMonitorUrls {

    }

    public class FidMonitorUrls {

    }

    public class FiiMonitorUrls {

    }

    /**
     * Shares its name with the field MultiClickType. References to this type inside the class have
     * to be written where a type is expected, such as in declarations.
     */
    public class MultiClickType {

    }

    public class FinishMonitorUrls {

    }

    public class Multi_headlines {

    }

    public class Multi_urls {

    }

    public class DislikeReasons {

    }

    public class Btm_image_urls {

    }

    public class MidMonitorUrls {

    }

    /**
     * Last of the empty nested types. Because they are inner classes, each instance keeps a
     * reference to the bean that created it.
     */
    public class S30MonitorUrls {

    }

    /**
     * Stores the value as given, with no range check, so 0, negative values and unknown codes are
     * all kept unchanged.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Accepts null and empty strings alike and stores them unchanged. No trimming or other
     * normalising takes place, which is also true of every other String setter here.
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setAds_channel_type(String ads_channel_type) {
        this.ads_channel_type = ads_channel_type;
    }

    public String getAds_channel_type() {
        return ads_channel_type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Accepts any S15MonitorUrls, including one created with a different bean as its enclosing
     * instance. The setter does not check which bean that is.
     */
    public void setS15MonitorUrls(S15MonitorUrls s15MonitorUrls) {
        this.s15MonitorUrls = s15MonitorUrls;
    }

    public S15MonitorUrls getS15MonitorUrls() {
        return s15MonitorUrls;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setMini_program_path(String mini_program_path) {
        this.mini_program_path = mini_program_path;
    }

    public String getMini_program_path() {
        return mini_program_path;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setAds_channel_name(String ads_channel_name) {
        this.ads_channel_name = ads_channel_name;
    }

    public String getAds_channel_name() {
        return ads_channel_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDtype() {
        return dtype;
    }

    /**
     * Keeps the caller's list reference rather than a copy. If the caller later adds to or clears
     * that list, getImage_urls shows the change.
     */
    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    /**
     * Returns the stored reference itself, or null if nothing was set. A caller that adds or
     * removes items through this result changes this bean's contents.
     */
    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setStiMonitorUrls(StiMonitorUrls stiMonitorUrls) {
        this.stiMonitorUrls = stiMonitorUrls;
    }

    public StiMonitorUrls getStiMonitorUrls() {
        return stiMonitorUrls;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setAds_flag(String ads_flag) {
        this.ads_flag = ads_flag;
    }

    public String getAds_flag() {
        return ads_flag;
    }

    public void setThirdMonitorUrls(ThirdMonitorUrls thirdMonitorUrls) {
        this.thirdMonitorUrls = thirdMonitorUrls;
    }

    public ThirdMonitorUrls getThirdMonitorUrls() {
        return thirdMonitorUrls;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getCdate() {
        return cdate;
    }

    public void setS30MonitorUrls(S30MonitorUrls s30MonitorUrls) {
        this.s30MonitorUrls = s30MonitorUrls;
    }

    public S30MonitorUrls getS30MonitorUrls() {
        return s30MonitorUrls;
    }

    public void setSubtitle_urls(Subtitle_urls subtitle_urls) {
        this.subtitle_urls = subtitle_urls;
    }

    public Subtitle_urls getSubtitle_urls() {
        return subtitle_urls;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getPn() {
        return pn;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /**
     * Returns false both when setRemovable(false) was called and when the field was never set.
     */
    public boolean getRemovable() {
        return removable;
    }

    public void setMini_program_id(String mini_program_id) {
        this.mini_program_id = mini_program_id;
    }

    public String getMini_program_id() {
        return mini_program_id;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }

    public String getLogo_image() {
        return logo_image;
    }

    /**
     * Follows the same sharing rule as setImage_urls: the list object passed in is the one that
     * getViewMonitorUrls later hands out.
     */
    public void setViewMonitorUrls(List<String> viewMonitorUrls) {
        this.viewMonitorUrls = viewMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public void setPlay_sound(int play_sound) {
        this.play_sound = play_sound;
    }

    public int getPlay_sound() {
        return play_sound;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Nothing stops a caller from passing the same list here and to setViewMonitorUrls. In that
     * case a change made through one getter shows up through the other.
     */
    public void setClickMonitorUrls(List<String> clickMonitorUrls) {
        this.clickMonitorUrls = clickMonitorUrls;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public void setAds_channel_image(String ads_channel_image) {
        this.ads_channel_image = ads_channel_image;
    }

    public String getAds_channel_image() {
        return ads_channel_image;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    /**
     * No lower bound is applied, so a negative count is stored as given.
     */
    public void setNearby_count(int nearby_count) {
        this.nearby_count = nearby_count;
    }

    public int getNearby_count() {
        return nearby_count;
    }

    public void setMulti_subtitles(Multi_subtitles multi_subtitles) {
        this.multi_subtitles = multi_subtitles;
    }

    public Multi_subtitles getMulti_subtitles() {
        return multi_subtitles;
    }

    public void setShow_share(int show_share) {
        this.show_share = show_share;
    }

    public int getShow_share() {
        return show_share;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The setter parameter is also named UI_type, so this.UI_type is needed to reach the field;
     * without it the assignment would set the parameter to itself.
     */
    public void setUI_type(String UI_type) {
        this.UI_type = UI_type;
    }

    public String getUI_type() {
        return UI_type;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getEx() {
        return ex;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public Tags getTags() {
        return tags;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getAid() {
        return aid;
    }

    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getTvmid() {
        return tvmid;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public String getNurl() {
        return nurl;
    }

    /**
     * The method name uses a capital S, while the field it writes starts with a lowercase s.
     */
    public void setSNMonitorUrls(SNMonitorUrls sNMonitorUrls) {
        this.sNMonitorUrls = sNMonitorUrls;
    }

    public SNMonitorUrls getSNMonitorUrls() {
        return sNMonitorUrls;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getMtype() {
        return mtype;
    }

    /**
     * Stored as an int. A number that does not fit in int has to be converted by the caller before
     * this call, because this method never sees the wider value.
     */
    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMulti_titles(Multi_titles multi_titles) {
        this.multi_titles = multi_titles;
    }

    public Multi_titles getMulti_titles() {
        return multi_titles;
    }

    public void setDisplay_flag(int display_flag) {
        this.display_flag = display_flag;
    }

    public int getDisplay_flag() {
        return display_flag;
    }

    public void setDisplay_scope(String display_scope) {
        this.display_scope = display_scope;
    }

    public String getDisplay_scope() {
        return display_scope;
    }

    public void setAds_docid(String ads_docid) {
        this.ads_docid = ads_docid;
    }

    public String getAds_docid() {
        return ads_docid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setCardPosElementString(String cardPosElementString) {
        this.cardPosElementString = cardPosElementString;
    }

    public String getCardPosElementString() {
        return cardPosElementString;
    }

    public void setPlayMonitorUrls(PlayMonitorUrls playMonitorUrls) {
        this.playMonitorUrls = playMonitorUrls;
    }

    public PlayMonitorUrls getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getImpid() {
        return impid;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCtype() {
        return ctype;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAds_channel_id(String ads_channel_id) {
        this.ads_channel_id = ads_channel_id;
    }

    public String getAds_channel_id() {
        return ads_channel_id;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setS5MonitorUrls(S5MonitorUrls s5MonitorUrls) {
        this.s5MonitorUrls = s5MonitorUrls;
    }

    public S5MonitorUrls getS5MonitorUrls() {
        return s5MonitorUrls;
    }

    public void setFirstMonitorUrls(FirstMonitorUrls firstMonitorUrls) {
        this.firstMonitorUrls = firstMonitorUrls;
    }

    public FirstMonitorUrls getFirstMonitorUrls() {
        return firstMonitorUrls;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public String getSearchid() {
        return searchid;
    }

    public void setAdsfrom(String adsfrom) {
        this.adsfrom = adsfrom;
    }

    public String getAdsfrom() {
        return adsfrom;
    }

    /**
     * Stores the string as given. Whatever source value a caller reads back is exactly the last
     * one set, or null.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setImps(int imps) {
        this.imps = imps;
    }

    public int getImps() {
        return imps;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setRelatedDocId(String relatedDocId) {
        this.relatedDocId = relatedDocId;
    }

    public String getRelatedDocId() {
        return relatedDocId;
    }

    public void setStdMonitorUrls(StdMonitorUrls stdMonitorUrls) {
        this.stdMonitorUrls = stdMonitorUrls;
    }

    public StdMonitorUrls getStdMonitorUrls() {
        return stdMonitorUrls;
    }

    public void setFidMonitorUrls(FidMonitorUrls fidMonitorUrls) {
        this.fidMonitorUrls = fidMonitorUrls;
    }

    public FidMonitorUrls getFidMonitorUrls() {
        return fidMonitorUrls;
    }

    public void setFiiMonitorUrls(FiiMonitorUrls fiiMonitorUrls) {
        this.fiiMonitorUrls = fiiMonitorUrls;
    }

    public FiiMonitorUrls getFiiMonitorUrls() {
        return fiiMonitorUrls;
    }

    /**
     * The parameter has the same name as both the field and the type. this.MultiClickType refers
     * to the field, and the bare name refers to the parameter.
     */
    public void setMultiClickType(MultiClickType MultiClickType) {
        this.MultiClickType = MultiClickType;
    }

    public MultiClickType getMultiClickType() {
        return MultiClickType;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setFinishMonitorUrls(FinishMonitorUrls finishMonitorUrls) {
        this.finishMonitorUrls = finishMonitorUrls;
    }

    public FinishMonitorUrls getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setDspname(String dspname) {
        this.dspname = dspname;
    }

    public String getDspname() {
        return dspname;
    }

    /**
     * No comparison with the current time happens here. A value that has already passed is stored
     * and returned like any other, so any expiry check has to be done by the caller.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMulti_headlines(Multi_headlines multi_headlines) {
        this.multi_headlines = multi_headlines;
    }

    public Multi_headlines getMulti_headlines() {
        return multi_headlines;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setMulti_urls(Multi_urls multi_urls) {
        this.multi_urls = multi_urls;
    }

    public Multi_urls getMulti_urls() {
        return multi_urls;
    }

    public void setDislikeReasons(DislikeReasons dislikeReasons) {
        this.dislikeReasons = dislikeReasons;
    }

    public DislikeReasons getDislikeReasons() {
        return dislikeReasons;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setBtm_image_urls(Btm_image_urls btm_image_urls) {
        this.btm_image_urls = btm_image_urls;
    }

    public Btm_image_urls getBtm_image_urls() {
        return btm_image_urls;
    }

    /**
     * No range check is applied, so a value outside any bound the caller expects is kept as given.
     * An unset value reads as 0.
     */
    public void setDisplayProbability(int displayProbability) {
        this.displayProbability = displayProbability;
    }

    public int getDisplayProbability() {
        return displayProbability;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public void setMidMonitorUrls(MidMonitorUrls midMonitorUrls) {
        this.midMonitorUrls = midMonitorUrls;
    }

    public MidMonitorUrls getMidMonitorUrls() {
        return midMonitorUrls;
    }

    /**
     * Stores the flag as given. It is independent of every other field, and setting it triggers
     * nothing.
     */
    public void setJsonToHistory(boolean JsonToHistory) {
        this.JsonToHistory = JsonToHistory;
    }

    public boolean getJsonToHistory() {
        return JsonToHistory;
    }

    public void setStartAppStore(int startAppStore) {
        this.startAppStore = startAppStore;
    }

    /**
     * Returns 0 when the value was never set, the same result as after setStartAppStore(0).
     */
    public int getStartAppStore() {
        return startAppStore;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public int getClick_type() {
        return click_type;
    }

    /**
     * Stores the string unchanged. The class does not parse its value or check its format.
     */
    public void setFlag_color(String flag_color) {
        this.flag_color = flag_color;
    }

    /**
     * Returns the last string set, or null if setFlag_color was never called.
     */
    public String getFlag_color() {
        return flag_color;
    }
}

/*
 * Models a nested configuration response: a status string and a Data tree whose fields group
 * placement sections. Each section holds identifier strings for one or more sources, and the
 * splash and interstitial sections also hold a priority string. Every nested type is a non-static
 * inner class extending BaseBean, so the whole tree is Serializable through that base. Creating a
 * nested instance directly takes an enclosing AdconfigBean, as in bean.new Data(). All types are
 * getter and setter holders except Interstitial_ad, whose creatAdConfig copies its fields into a
 * TvmInterstitialAdPara. Setters store values unchecked, so unset references stay null and unset
 * numbers stay zero, except where a field has an initializer.
 */
package com.miralix.baselibs.model;

import java.util.List;

public class AdconfigBean extends BaseBean{
	
	/**
	 * Kept as a raw String with no parsing, unlike the int status in HomePageIDModel.
	 */
	private String status ;
	/**
	 * Root of the nested tree; it stays null until setData is called, so callers must null-check
	 * it before reading any section.
	 */
	private Data data;
	
	public void setStatus(String status){
		this.status= status;
	}
	public String getStatus(){
		return this.status;
	}
	
	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return this.data;
	}
	
    /**
     * Two-string section (appid, placeid) used as the gdt entry of Splash_ad, Interstitial_ad and
     * News_ad; both fields start null.
     */
    public class Gdt extends BaseBean{

		private String appid;
		private String placeid;
		
		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}
		
		public void setPlaceid(String placeid){
			this.placeid = placeid;
		}
		public String getPlaceid(){
			return this.placeid;
		}
	}
	/**
	 * Same shape as Gdt, read by Splash_ad and Interstitial_ad; creatAdConfig copies both of its
	 * strings.
	 */
	public class Baidu extends BaseBean{

		private String appid;
		private String placeid;
		
		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}
		
		public void setPlaceid(String placeid){
			this.placeid = placeid;
		}
		public String getPlaceid(){
			return this.placeid;
		}
	}
	/**
	 * Carries only appid, which is why creatAdConfig copies a single value for this section.
	 */
	public class Adview extends BaseBean{

		private String appid;
		
		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}
	}
	
	/**
	 * Interstitial_ad keeps this under the field yitong, reached through getYiTong and setYiTong
	 * rather than accessors named after the field.
	 */
	public class YiTong extends BaseBean{

		/**
		 * Both fields start as empty strings rather than null, so the getters return a non-null
		 * value until a setter stores null.
		 */
		private String appid = "";
		private String placeid = "";

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getAppid() {
			return this.appid;
		}

		public void setPlaceid(String placeid) {
			this.placeid = placeid;
		}

		public String getPlaceid() {
			return this.placeid;
		}
	}
	
	/**
	 * Holds only placeid, initialised to an empty string so getPlaceid returns non-null until null
	 * is set.
	 */
	public class Ifly extends BaseBean{

		private String placeid = "";

		public void setPlaceid(String placeid) {
			this.placeid = placeid;
		}

		public String getPlaceid() {
			return this.placeid;
		}
	}
	
	/**
	 * Same appid and placeid pair as Gdt; in this file it is referenced only from Interstitial_ad.
	 */
	public class Yumi extends BaseBean{

		private String appid;
		private String placeid;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public void setPlaceid(String placeid) {
			this.placeid = placeid;
		}

		public String getPlaceid() {
			return placeid;
		}
	}
	
	/**
	 * Groups the placement sections of the response; each field is an independent nullable
	 * reference, and several share a type, such as four Interstitial_ad slots and two Banner_ad
	 * slots.
	 */
	public class Data extends BaseBean{

		private Splash_ad splash_ad;
		private Interstitial_ad interstitial_ad;
		private Danmu_ad danmu_ad;
		private News_ad news_ad;
		private News news;
		private News_rule news_rule;
		/**
		 * Banner_ad is a flat appid and placeid pair, unlike the multi-source Interstitial_ad.
		 */
		private Banner_ad live_banner_ad;
		private Banner_ad live_ring_ad;
		/**
		 * Not a placement; carries the two integer heights of RefreshConfig.
		 */
		private RefreshConfig refresh_config;
		private Interstitial_ad live_interstitial_ad;
		/**
		 * Read and written only through the getBuild_ and setBuild_ accessors below, so code that
		 * maps by field name and code that maps by accessor name see different property names for
		 * this slot.
		 */
		private Interstitial_ad floor_interstitial_ad;
		private Interstitial_ad seed_interstitial_ad;

		public Interstitial_ad getLive_interstitial_ad() {
			return live_interstitial_ad;
		}

		public void setLive_interstitial_ad(Interstitial_ad live_interstitial_ad) {
			this.live_interstitial_ad = live_interstitial_ad;
		}

		public Banner_ad getLive_ring_ad() {
			return live_ring_ad;
		}

		public void setLive_ring_ad(Banner_ad live_ring_ad) {
			this.live_ring_ad = live_ring_ad;
		}

		public Banner_ad getLive_banner_ad() {
			return live_banner_ad;
		}

		public void setLive_banner_ad(Banner_ad live_banner_ad) {
			this.live_banner_ad = live_banner_ad;
		}

		public RefreshConfig getRefresh_config() {
			return refresh_config;
		}

		public void setRefresh_config(RefreshConfig refresh_config) {
			this.refresh_config = refresh_config;
		}

		/**
		 * Returns floor_interstitial_ad; see that field for the differing names.
		 */
		public Interstitial_ad getBuild_interstitial_ad() {
			return floor_interstitial_ad;
		}

		public void setBuild_interstitial_ad(Interstitial_ad floor_interstitial_ad) {
			this.floor_interstitial_ad = floor_interstitial_ad;
		}


		public Interstitial_ad getSeed_interstitial_ad() {
			return seed_interstitial_ad;
		}

		public void setSeed_interstitial_ad(Interstitial_ad seed_interstitial_ad) {
			this.seed_interstitial_ad = seed_interstitial_ad;
		}


		public void setSplash_ad(Splash_ad splash_ad){
			this.splash_ad = splash_ad;
		}
		public Splash_ad getSplash_ad(){
			return this.splash_ad;
		}

		public void setInterstitial_ad(Interstitial_ad interstitial_ad){
			this.interstitial_ad = interstitial_ad;
		}
		public Interstitial_ad getInterstitial_ad(){
			return this.interstitial_ad;
		}

		public void setDanmu_ad(Danmu_ad danmu_ad){
			this.danmu_ad = danmu_ad;
		}
		public Danmu_ad getDanmu_ad(){
			return this.danmu_ad;
		}

		public void setNews_ad(News_ad news_ad){
			this.news_ad = news_ad;
		}
		public News_ad getNews_ad(){
			return this.news_ad;
		}

		public void setNews(News news){
			this.news = news;
		}
		public News getNews(){
			return this.news;
		}

		public void setNews_rule(News_rule news_rule){
			this.news_rule = news_rule;
		}
		public News_rule getNews_rule(){
			return this.news_rule;
		}
	}

	/**
	 * Splash section with three sources; priority is stored as an opaque String and nothing here
	 * parses it.
	 */
	public class Splash_ad extends BaseBean{

		private Baidu baidu;
		private Adview adview;
		private Gdt gdt;
		private String priority;
		public void setBaidu(Baidu baidu){
			this.baidu = baidu;
		}
		public Baidu getBaidu(){
			return this.baidu;
		}

		public void setAdview(Adview adview){
			this.adview = adview;
		}
		public Adview getAdview(){
			return this.adview;
		}

		public void setGdt(Gdt gdt){
			this.gdt = gdt;
		}
		public Gdt getGdt(){
			return this.gdt;
		}

		public void setPriority(String priority){
			this.priority = priority;
		}
		public String getPriority(){
			return this.priority;
		}
	}
	/**
	 * Flat appid and placeid pair, structurally identical to Danmu_ad but a distinct type.
	 */
	public class Banner_ad extends BaseBean{

		private String appid;
		private String placeid;

		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}

		public void setPlaceid(String placeid){
			this.placeid = placeid;
		}
		public String getPlaceid(){
			return this.placeid;
		}
	}
	/**
	 * Multi-source interstitial section with five optional source objects and a priority string;
	 * it is the only type in this file with behaviour beyond accessors.
	 */
	public class Interstitial_ad extends BaseBean{

		private Adview adview;
		private Baidu baidu;
		private Yumi yumi;
		private Gdt gdt;
		/**
		 * Accessed through getYiTong and setYiTong below.
		 */
		private YiTong yitong;
		private String priority;

		public void setBaidu(Baidu baidu){
			this.baidu = baidu;
		}
		public Baidu getBaidu(){
			return this.baidu;
		}

		public void setAdview(Adview adview){
			this.adview = adview;
		}
		public Adview getAdview(){
			return this.adview;
		}

		public void setYumi(Yumi yumi){
			this.yumi = yumi;
		}
		public Yumi getYumi(){
			return this.yumi;
		}
		public void setPriority(String priority){
			this.priority = priority;
		}
		public String getPriority(){
			return this.priority;
		}

		public Gdt getGdt() {
			return gdt;
		}
		public void setGdt(Gdt gdt) {
			this.gdt = gdt;
		}

		/**
		 * Fills para with this section's values and returns it, creating a new
		 * TvmInterstitialAdPara when para is null; a passed para is changed in place. For example,
		 * with para null, only gdt set to appid "a" and placeid "p", and priority "2", the result
		 * is a new para whose gdt sub-object holds "a" and "p" and whose priority is "2", while
		 * its other sub-objects keep whatever a new para starts with. If any step throws, the
		 * stack trace is printed and null is returned, even when a para was passed in.
		 */
		public TvmInterstitialAdPara creatAdConfig(TvmInterstitialAdPara para) {

			try {

				if (para == null) {
					para = new TvmInterstitialAdPara();
				}
				// Each source block runs only when that section is non-null, and it writes into
				// the sub-object para already holds; if one of para's getters returns null, the
				// resulting exception sends control to the catch.
				if (baidu != null) {// 百度广告
					para.getBaidu().setAppid(baidu.getAppid());
					para.getBaidu().setPlaceid(baidu.getPlaceid());
				}
				// Only appid is copied here because Adview has no placeid.
				if (adview != null) {
					para.getAdview().setAppid(adview.getAppid());

				}
				if (yumi != null) {
					para.getYumi().setAppid(yumi.getAppid());
					para.getYumi().setPlaceid(yumi.getPlaceid());
				}
				if (gdt != null) {// 广点通
					para.getGdt().setAppid(gdt.getAppid());
					para.getGdt().setPlaceid(gdt.getPlaceid());
				}
				if (yitong != null) {
					para.getYiTong().setAppid(yitong.getAppid());
					para.getYiTong().setPlaceid(yitong.getPlaceid());
				}
				// Runs unconditionally, so a null priority here overwrites any priority already
				// set on a passed-in para.
				para.setPriority(priority);
			} catch (Exception e) {
				e.printStackTrace();
				// Discards para after a failure, so callers get null rather than a partly copied
				// object and must check for it.
				para = null;
			}
			return para;
		}

		public YiTong getYiTong() {
			return yitong;
		}
		public void setYiTong(YiTong yitong) {
			this.yitong = yitong;
		}
	}
	/**
	 * Flat appid and placeid pair with no source nesting.
	 */
	public class Danmu_ad extends BaseBean{

		private String appid;
		private String placeid;

		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}

		public void setPlaceid(String placeid){
			this.placeid = placeid;
		}
		public String getPlaceid(){
			return this.placeid;
		}
	}
	/**
	 * Mixes a flat appid with a nested gdt section and three separately named placeid strings.
	 */
	public class News_ad extends BaseBean{

		private String appid;
		private Gdt gdt;
		private String placeid_1_small;
		private String placeid_3_small;
		private String placeid_1_big;
		/**
		 * Primitive int, so it reads 0 when never set; the accessors keep the same spelling as the
		 * field.
		 */
		private int peroid;

		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}

		public void setPlaceid_1_small(String placeid_1_small){
			this.placeid_1_small = placeid_1_small;
		}
		public String getPlaceid_1_small(){
			return this.placeid_1_small;
		}

		public void setPlaceid_3_small(String placeid_3_small){
			this.placeid_3_small = placeid_3_small;
		}
		public String getPlaceid_3_small(){
			return this.placeid_3_small;
		}

		public void setPlaceid_1_big(String placeid_1_big){
			this.placeid_1_big = placeid_1_big;
		}
		public String getPlaceid_1_big(){
			return this.placeid_1_big;
		}

		public void setPeroid(int peroid){
			this.peroid = peroid;
		}
		public int getPeroid(){
			return this.peroid;
		}

		public Gdt getGdt() {
			return gdt;
		}

		public void setGdt(Gdt gdt) {
			this.gdt = gdt;
		}
	}
	/**
	 * Pair of strings, appid and secret, stored as given.
	 */
	public class News extends BaseBean{

		private String appid;
		private String secret;

		public void setAppid(String appid){
			this.appid = appid;
		}
		public String getAppid(){
			return this.appid;
		}

		public void setSecret(String secret){
			this.secret = secret;
		}
		public String getSecret(){
			return this.secret;
		}
	}
	/**
	 * Rule settings made of two action lists, an int duration, two double rates and an action
	 * string; the lists are stored and returned by reference, so changes made through a returned
	 * list show in this bean.
	 */
	public class News_rule extends BaseBean{

		private List<Read_more_action> read_more_action;
		private List<Play_video_action> play_video_action;
		/**
		 * Primitive, so it reads 0 when never set; no unit is fixed by this code.
		 */
		private int duration;
		private double read_rate;
		private double play_rate;
		private String action;

		public void setDuration(int duration){
			this.duration = duration;
		}
		public int getDuration(){
			return this.duration;
		}

		/**
		 * The accessors are named ReadRate and PlayRate while the fields use underscores, so
		 * getter-based and field-based mappings see different names.
		 */
		public void setReadRate(double read_rate){
			this.read_rate = read_rate;
		}
		public double getReadRate(){
			return this.read_rate;
		}

		public void setPlayRate(double play_rate){
			this.play_rate = play_rate;
		}
		public double getPlayRate(){
			return this.play_rate;
		}

		public void setAction(String action){
			this.action = action;
		}
		public String getAction(){
			return this.action;
		}

		public void setRead_more_action(List<Read_more_action> read_more_action){
			this.read_more_action = read_more_action;
		}
		public List<Read_more_action> getRead_more_action(){
			return this.read_more_action;
		}

		public void setPlay_video_action(List<Play_video_action> play_video_action){
			this.play_video_action = play_video_action;
		}
		public List<Play_video_action> getPlay_video_action(){
			return this.play_video_action;
		}
	}
	/**
	 * Field-for-field identical to Play_video_action, but a distinct type, so the two News_rule
	 * lists are not interchangeable.
	 */
	public class Read_more_action extends BaseBean{

		private String name;
		private String type;
		private String event;

		public void setName(String name){
			this.name = name;
		}
		public String getName(){
			return this.name;
		}

		public void setType(String type){
			this.type = type;
		}
		public String getType(){
			return this.type;
		}

		public void setEvent(String event){
			this.event = event;
		}
		public String getEvent(){
			return this.event;
		}
	}
	/**
	 * Element type of the play_video_action list; see Read_more_action for the shared shape.
	 */
	public class Play_video_action extends BaseBean{

		private String name;
		private String type;
		private String event;

		public void setName(String name){
			this.name = name;
		}
		public String getName(){
			return this.name;
		}

		public void setType(String type){
			this.type = type;
		}
		public String getType(){
			return this.type;
		}

		public void setEvent(String event){
			this.event = event;
		}
		public String getEvent(){
			return this.event;
		}
	}

	/**
	 * Two int heights, each 0 when absent; no unit or range is enforced.
	 */
	public class RefreshConfig extends BaseBean{


		private int refresh_height ;
		private int open_height ;

		public int getRefresh_height() {
			return refresh_height;
		}
		public void setRefresh_height(int refresh_height) {
			this.refresh_height = refresh_height;
		}
		public int getOpen_height() {
			return open_height;
		}
		public void setOpen_height(int open_height) {
			this.open_height = open_height;
		}


	}
}

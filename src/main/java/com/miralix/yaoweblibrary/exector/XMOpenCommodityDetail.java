/*
 * Opens a commodity detail screen by calling startActivity on a YaoWebGetOutData instance created
 * by reflection. The call passes APP_OPEN_COMMODITY_DETAIL, -1, detail_url, and the sku id and
 * source from get_product_detail. Execute needs a web view, a live activity and a non-null class.
 * callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.BaseBean;
import com.miralix.yaoweblibrary.config.YaoWebConstants;

import java.lang.ref.SoftReference;

public class XMOpenCommodityDetail extends AbsBaseExector {
	public DetailModel get_product_detail;
	public String detail_url;
	public String coupon_url;
	
	/**
	 * Non-static inner class holding product data. Of its fields, execute reads only sku_id and
	 * from.
	 */
	public class DetailModel extends BaseBean {
		private String sku_id;
		private String from;
		private String unit_price;
		private Object ba_coupon;

		public String getSku_id() {
			return sku_id;
		}

		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}

		public String getFrom() {
			return from;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public String getUnit_price() {
			return unit_price;
		}

		public void setUnit_price(String unit_price) {
			this.unit_price = unit_price;
		}

		public Object getBa_coupon() {
			return ba_coupon;
		}

		public void setBa_coupon(Object ba_coupon) {
			this.ba_coupon = ba_coupon;
		}

	}

	@Override
	public void execute(String callbackData, YaoWebView.InnerWebView webView) {
		if (webView != null) {
			Class cls = getExectorClazz();
			// Only InstantiationException and IllegalAccessException are caught here. A null
			// get_product_detail, or an object that is not a YaoWebGetOutData, throws out of
			// execute to its caller.
			try {
				SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
				if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null
						&&  cls != null) {
					Object obj = cls.newInstance();
					((YaoWebGetOutData) obj).startActivity(fragmentActivitySoftReference.get(), YaoWebConstants.APP_OPEN_COMMODITY_DETAIL, -1, detail_url, get_product_detail.getSku_id(), get_product_detail.getFrom());
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void callback(String data) {

	}
}

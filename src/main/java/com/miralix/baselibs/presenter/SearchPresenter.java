/*
 * Backs the search home screen: it loads the search box hint, the banner, hot words and
 * typed-ahead suggestions, and runs product searches against three separate endpoints, each
 * posting its own JSON body. Every product search first reports the term through
 * reportSearchContent, so the report goes out even if the search itself fails. Search callbacks
 * collapse empty result lists and failures into the same null call on gh(), giving the view one
 * path for "no results". Reports are sent as a GET whose whole JSON payload is URL-encoded and
 * appended to the report address.
 */
package com.miralix.baselibs.presenter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.contract.SearchHomeContract;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.SearchBannerModel;
import com.miralix.baselibs.model.SearchHotModel;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenter<SearchHomeContract.ISearchHomeView> {
    /**
     * Reads the "placeholder" string from the top-level JSON reply and passes it to initTipHolder;
     * an empty reply or a missing field leaves the hint unchanged.
     */
    public void getSearchHolder(Context context) {
        String url = AppConstants.getSearchHolder();
        // 0 = GET
        StringRequest mStringRequest = new StringRequest(0, url, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                //初始化搜索框提示
                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    String holderStr = new JSONObject(response).getString("placeholder");
                    gh().initTipHolder(holderStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpError e) {
                //无法获取搜索词提示
            }
        });
        mStringRequest.execute();
    }

    public void getBannerAD(Context context) {
        // The page id is appended as a query parameter, and the request is a GET like the hint
        // call.
        String url = AppConstants.getSearchBanner() + "?page_id=" + AppConstants.APP_PAGE_ID;
        ModelRequest mModelRequest = new ModelRequest<SearchBannerModel>(0, url, new ModelRequestListener<SearchBannerModel>() {
            @Override
            public void onResponse(SearchBannerModel response) {
                // Only a non-null model with status 1 reaches initBanner. Failures are ignored
                // too, so the banner keeps its previous state.
                if (response == null || response.getStatus() != 1) {
                    return;
                }
                gh().initBanner(response);
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, SearchBannerModel response) {

            }

            @Override
            public void onAsyncResponse(SearchBannerModel result) {

            }
        });
        mModelRequest.execute();
    }

    public void getSearchHot(Context context) {
        String url = AppConstants.getSearchHotUrl();
        ModelRequest mModelRequest = new ModelRequest<SearchHotModel>(0, url, new ModelRequestListener<SearchHotModel>() {
            @Override
            public void onResponse(SearchHotModel response) {
                // Unlike the banner, no status is checked here: any non-null model is passed to
                // initHotWord.
                if (response == null) {
                    return;
                }
                gh().initHotWord(response);
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, SearchHotModel response) {
            }

            @Override
            public void onAsyncResponse(SearchHotModel result) {

            }
        });
        mModelRequest.execute();
    }

    /**
     * Example body for content "shoes", page 2, has_coupon "1" and an empty order:
     * {"content":"shoes","page":2,"has_coupon":"1"}, since order is added only when non-empty.
     */
    public void getSearchTB(Context context, String content, String order, int page, String has_coupon) {
        reportSearchContent("click", content);
        String url = AppConstants.getSearchTBResult();
        // 1 = POST
        ModelRequest mRequest = new ModelRequest<SearchTbModel>(1, url, new ModelRequestListener<SearchTbModel>() {
            @Override
            public void onResponse(SearchTbModel response) {
                if (response == null) {
                    return;
                }
                // A non-empty product list is shown. A null or empty list becomes
                // showSearchTB(null), the same call the failure path makes.
                if (response.getProduct_list() != null && response.getProduct_list().size() > 0) {
                    gh().showSearchTB(response);
                } else {
                    gh().showSearchTB(null);
                }
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, SearchTbModel response) {
                gh().showSearchTB(null);
            }

            @Override
            public void onAsyncResponse(SearchTbModel result) {

            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("page", page);
            object.put("has_coupon", has_coupon);
            if (!TextUtils.isEmpty(order)) {
                object.put("order", order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setJsonStr(object.toString());
        mRequest.execute();
    }

    /**
     * with_coupon goes out as the string "true" or "false", not a JSON boolean. A null sort_type
     * drops that key, because org.json's put removes a mapping for a null value.
     */
    public void getSearchPDD(Context context, String keyword, String sort_type, int page, boolean with_coupon) {
        reportSearchContent("click", keyword);
        String url = AppConstants.getSearchPDDResult();
        ModelRequest mRequest = new ModelRequest<SearchPddModel>(1, url, new ModelRequestListener<SearchPddModel>() {
            @Override
            public void onResponse(SearchPddModel response) {
                if (response == null) {
                    return;
                }
                // Same rule as getSearchTB: results are shown only when getData() has at least one
                // entry, otherwise showSearchPDD(null).
                if (response.getData() != null && response.getData().size() > 0) {
                    gh().showSearchPDD(response);
                } else {
                    gh().showSearchPDD(null);
                }
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, SearchPddModel response) {
                gh().showSearchPDD(null);
            }

            @Override
            public void onAsyncResponse(SearchPddModel result) {

            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("keyword", keyword);
            object.put("page", page);
            object.put("with_coupon", String.valueOf(with_coupon));
            object.put("sort_type", sort_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setJsonStr(object.toString());
        mRequest.execute();
    }

    /**
     * The page number is sent under pageIndex. sort is sent only together with a non-empty
     * sortName; otherwise both are left out and sort is ignored.
     */
    public void getSearchJD(Context context, String keyword, String sortName, String sort, int page, boolean isCoupon) {
        reportSearchContent("click", keyword);
        String url = AppConstants.getSearchJDResult();
        ModelRequest mRequest = new ModelRequest<SearchJDModel>(1, url, new ModelRequestListener<SearchJDModel>() {
            @Override
            public void onResponse(SearchJDModel response) {
                if (response == null) {
                    return;
                }
                // Empty or missing data and request failures both reach showSearchJD(null).
                if (response.getData() != null && response.getData().size() > 0) {
                    gh().showSearchJD(response);
                } else {
                    gh().showSearchJD(null);
                }
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, SearchJDModel response) {
                gh().showSearchJD(null);
            }

            @Override
            public void onAsyncResponse(SearchJDModel result) {

            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("keyword", keyword);
            object.put("pageIndex", page);
//            isCoupon为int类型，1为是，0为否
            if (isCoupon) {
                object.put("isCoupon", 1);
            } else {
                object.put("isCoupon", 0);
            }
            if (!TextUtils.isEmpty(sortName)) {
                object.put("sortName", sortName);
                object.put("sort", sort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setJsonStr(object.toString());
        mRequest.execute();
    }


    /**
     * Builds the report payload, then sends it as a GET with the response ignored. For action
     * "click" and text "tv" the payload is
     * {"action":"click","search_txt":"tv","behavior":"search","userinfo":{"id":<tvmid>}}; any
     * other action carries only action and userinfo, plus url for "all_click".
     */
    public void reportSearchContent(String action, String search_txt) {
        String url = "";
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            if (action.equals("click")) {
                object.put("search_txt", search_txt);
                object.put("behavior", "search");
            }
            JSONObject user = new JSONObject();
            // A cached user model must exist, because its tvmid is read for userinfo.id.
            user.put("id", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
            object.put("userinfo", user);
            if (action.equals("all_click")) {
                // The search text is joined into this link as it stands; it is escaped only once,
                // when the whole payload is encoded below.
                object.put("url", "http://assets.shop.example/Uploads/new_mall/search.html?tj_sk=" + search_txt);
            }
            // The JSON text is UTF-8 URL-encoded before being appended, so braces, quotes and any
            // non-ASCII search text survive in the query string; for example { becomes %7B.
            url = AppConstants.getSearchReport() + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest mRequest = new StringRequest(0, url, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                // The reply carries nothing the presenter uses; success and failure are both
                // ignored.
                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }
            }

            @Override
            public void onFailure(HttpError e) {
            }
        });
        mRequest.execute();
    }

    /**
     * Reports a click on a search result. The product id is sent under both product_id and sku_id,
     * with fixed source, behavior and page title fields, then encoded and sent the same way as
     * reportSearchContent.
     */
    public void reportSearchClick(String action, String product_id, String cps_type) {
        String url = "";
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("product_id", product_id);
            object.put("sku_id", product_id);
            object.put("cps_type", cps_type);
            JSONObject user = new JSONObject();
            // Like the content report, this needs a cached user model for userinfo.id.
            user.put("id", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
            object.put("userinfo", user);
            object.put("source", "app");
            object.put("behavior", "search");
            object.put("page_title", "全网搜索");
            url = AppConstants.getSearchReport() + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest mRequest = new StringRequest(0, url, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }
            }

            @Override
            public void onFailure(HttpError e) {
            }
        });
        mRequest.execute();
    }

    /**
     * Asks for suggestions by POSTing {"content": word} and hands the parsed words to
     * associateSearch.
     */
    public void getAssociateSearch(Context context, String word) {
        String url = AppConstants.getAssociateSearchUrl();
        StringRequest mRequest = new StringRequest(1, url, new StringRequesetListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                // An empty reply calls nothing on the view, while a failed request passes null.
                // The view therefore sees three outcomes: no call, null, or a possibly empty list.
                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }
                // The list is filled in reply order. If parsing fails midway, the words parsed so
                // far are still passed on, and a reply without a data array yields an empty list.
                List<String> list = new ArrayList<>();
                try {
                    // Example: {"data":[["tv"],["tv box"]]} becomes ["tv", "tv box"].
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // each entry is itself an array whose first element is the suggested word
                        JSONArray array1 = new JSONArray(array.get(i).toString());
                        list.add((String) array1.get(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gh().associateSearch(list);
            }

            @Override
            public void onFailure(HttpError e) {
                gh().associateSearch(null);
            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("content", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setJsonStr(object.toString());
        mRequest.execute();
    }


}

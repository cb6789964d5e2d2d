package com.valdenix.hcesdk.navigation;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Base;
import com.caltania.projectPCL.cms.models.Code;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.filter.BannerFilter;
import com.valdenix.hcesdk.util.DebugLog;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cms.BilingualValue;

/**
 * One CMS feed (post, code_maintenance, terms, banner, branch, reward, promotion or mission) kept
 * per language. It starts from the copy saved in preferences under "CMS_" + path, and load(domain)
 * fetches GET domain + path ?filter[appid]=... again. Banners and codes count only inside their
 * show period.
 */
public class CmsCache {

    public interface CacheListener {
        void onRetrieved();

        void onError();
    }

    private static RequestQueue queue;

    private final Context context;
    private final Class itemType;
    private final String path;
    private final CacheListener listener;
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final List<Base> itemsEn = new ArrayList<>();
    private final List<Base> itemsZh = new ArrayList<>();
    private String domain;
    private boolean retrieved;

    public CmsCache(Context context, Class itemType, String path, CacheListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.itemType = itemType;
        this.path = path;
        this.listener = listener;
        try {
            parse(SharedPrefsHelper.getString(this.context, "CMS_" + path));
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Fetches the feed from the given CMS base URL (which ends with "/").
     */
    public void load(String domain) {
        this.domain = domain;
        retrieved = false;
        fetch();
    }

    /**
     * Fetches again from the last domain; nothing happens before load.
     */
    public void retry() {
        if (domain != null) {
            fetch();
        }
    }

    public boolean isRetrieved() {
        return retrieved;
    }

    /**
     * The first item with this ref in each language (each side null when that language has none).
     */
    public LocalizedValue get(String ref) {
        LocalizedValue value = new LocalizedValue(itemType);
        value.setForLanguage("en", firstWithRef(itemsEn, ref));
        value.setForLanguage("zh", firstWithRef(itemsZh, ref));
        return value;
    }

    /**
     * Items of the current language that the filter matches with the key, in feed order.
     */
    public <T, K> List<T> filter(K key, BannerFilter<T, K> filter) {
        List<T> result = new ArrayList<>();
        for (Base item : forLanguage(LocaleUtils.getLanguage(context))) {
            if (filter.matches((T) item, key)) {
                result.add((T) item);
            }
        }
        return result;
    }

    /**
     * The first item in each language that the filter matches with the key.
     */
    public <T extends Base, K> BilingualValue<T> findPair(K key, BannerFilter<T, K> filter) {
        BilingualValue<T> pair = new BilingualValue<>((Class<T>) itemType);
        for (String lang : new String[]{"en", "zh"}) {
            for (Base item : forLanguage(lang)) {
                if (filter.matches((T) item, key)) {
                    pair.setForLanguage(lang, (T) item);
                    break;
                }
            }
        }
        return pair;
    }

    private Base firstWithRef(List<Base> items, String ref) {
        for (Base item : items) {
            if (isActive(item) && ref != null && ref.equals(item.getRef())) {
                return item;
            }
        }
        return null;
    }

    private List<Base> forLanguage(String lang) {
        List<Base> source = "en".equalsIgnoreCase(lang) ? itemsEn : itemsZh;
        List<Base> active = new ArrayList<>();
        for (Base item : source) {
            if (isActive(item)) {
                active.add(item);
            }
        }
        return active;
    }

    private boolean isActive(Base item) {
        if (item instanceof Banner) {
            return ((Banner) item).shouldShowInThisPeriod();
        }
        if (item instanceof Code) {
            return ((Code) item).shouldShowInThisPeriod();
        }
        return true;
    }

    /**
     * A non-empty JSON array replaces both language lists and is saved for the next start; an
     * empty body or array leaves the cache as it is.
     */
    private void parse(String json) throws Exception {
        if (json == null || json.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray(json);
        if (array.length() == 0) {
            return;
        }
        List<Base> en = new ArrayList<>();
        List<Base> zh = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Base item = (Base) mapper.readValue(array.get(i).toString(), itemType);
            if ("en".equals(item.getLang())) {
                en.add(item);
            } else if ("zh".equals(item.getLang())) {
                zh.add(item);
            }
        }
        SharedPrefsHelper.putString(context, "CMS_" + path, json);
        itemsEn.clear();
        itemsEn.addAll(en);
        itemsZh.clear();
        itemsZh.addAll(zh);
    }

    private void fetch() {
        String url = Uri.parse(domain + path).buildUpon()
                .appendQueryParameter("filter[appid]", context.getString(R.string.header_app_id).toLowerCase())
                .build().toString();
        StringRequest request = new StringRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Volley reads the body as ISO-8859-1 when the server names no charset.
                    parse(new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    retrieved = true;
                    listener.onRetrieved();
                } catch (Exception e) {
                    DebugLog.logException(e);
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logDebug("CMS", "feed " + path + " failed: " + error);
                listener.onError();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        request.setShouldCache(false);
        requestQueue(context).add(request);
    }

    private static synchronized RequestQueue requestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    // Read forms other callers use. "Items" are the current language's active items, in feed order.

    /** The current language's item with this ref, or null. */
    public Object getByKey(String ref) {
        return firstWithRef(forLanguage(LocaleUtils.getLanguage(context)), ref);
    }

    public Object findByRef(String ref) {
        return getByKey(ref);
    }

    public Object getByRef(String ref) {
        return getByKey(ref);
    }

    public Object getItem(String ref) {
        return getByKey(ref);
    }

    public Object getCurrentValue(String ref) {
        return getByKey(ref);
    }

    public Object getTermsByRef(String ref) {
        return getByKey(ref);
    }

    public Object getTermsCache(String ref) {
        return getByKey(ref);
    }

    public Object searchLocalizedByRef(String ref) {
        return getByKey(ref);
    }

    /** Both languages' items with this ref. */
    public LocalizedValue findByKey(String ref) {
        return get(ref);
    }

    public LocalizedValue getLocalizedValue(String ref) {
        return get(ref);
    }

    /** All items of the current language. */
    public <T> List<T> getAll() {
        return (List<T>) forLanguage(LocaleUtils.getLanguage(context));
    }

    public <T> List<T> getLocalizedData() {
        return getAll();
    }

    public <T> List<T> getPosts() {
        return getAll();
    }

    public <T> List<T> getTermsList() {
        return getAll();
    }

    /** The current language's items with this ref. */
    public <T> List<T> filterByRef(String ref) {
        List<T> result = new ArrayList<>();
        for (Base item : forLanguage(LocaleUtils.getLanguage(context))) {
            if (ref != null && ref.equals(item.getRef())) {
                result.add((T) item);
            }
        }
        return result;
    }

    public <T> List<T> getCodes(String ref) {
        return filterByRef(ref);
    }

    public <T> List<T> getCodesByRef(String ref) {
        return filterByRef(ref);
    }

    public <T> List<T> getPostsByRef(String ref) {
        return filterByRef(ref);
    }

    public <T extends Base, K> BilingualValue<T> getPostData(K key, BannerFilter<T, K> filter) {
        return findPair(key, filter);
    }

    public <T, K> List<T> getItems(K key, BannerFilter<T, K> filter) {
        return filter(key, filter);
    }

    /** The active items of that language ("en" or "zh"). */
    protected List<Base> itemsForLanguage(String lang) {
        return forLanguage(lang);
    }
}

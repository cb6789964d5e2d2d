/*
 * Fetches a JSON array of CMS items over HTTP with Volley, maps each element onto the configured
 * item type with Jackson, and keeps the results in two lists keyed "en" and "zh". The constructor
 * fills those lists from the body stored under "CMS_" + path, and a parse of a non-empty array
 * overwrites that stored body. No request is sent until setBaseUrl or refresh is called; both the
 * success body and the error body are parsed before the listener hears about it. Every reader goes
 * through getVisibleByLang, which builds new lists holding only items that isActive accepts, and
 * the per-locale readers pick one of them using LocaleUtils.
 */
package app.cms;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonParseException;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Base;
import com.caltania.projectPCL.cms.models.Code;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.NetworkManager;
import app.post.matching.Matcher;
import app.util.DebugLog;
import app.analytics.LocaleUtils;
import app.analytics.PrefsUtils;

/**
 * Generic repository that fetches data from the CMS and caches it per language.
 * Holds a reference to the context in order to retrieve latest data.
 */
public class CmsRepository<T extends Base> {

    /**
     * Callback for the outcome of each network fetch; it is never called for the cache load done
     * in the constructor.
     */
    public interface RetrieveListener {
        void onRetrieved();

        void onError();
    }

    /**
     * Used for preferences, string resources, locale lookup and the Volley queue; most methods
     * skip their work when it is null.
     */
    private Context context;
    /**
     * Passed to Jackson's readValueAs for every element, and compared by identity in isActive to
     * choose the Banner or Code date check.
     */
    private Class itemType;
    private RetrieveListener listener;
    /**
     * Taken from an ObjectMapper that ignores unknown properties, so parsers created from it carry
     * that mapper as their codec.
     */
    private JsonFactory jsonFactory;
    private String baseUrl;
    private String path;
    /**
     * Appended to the URL on each fetch after filter[appid], in HashMap iteration order.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Holds exactly the keys "en" and "zh" from construction on; parseResponse clears and refills
     * these same list objects rather than replacing them.
     */
    private HashMap<String, List<T>> itemsByLang = new HashMap<>();
    /**
     * Becomes true only inside a fetch callback that parsed a body; loading from the cache leaves
     * it false, and setBaseUrl resets it.
     */
    private boolean loaded = false;
    /**
     * Created on the first fetch and reused by later ones.
     */
    private RequestQueue requestQueue;


    /**
     * Seeds both language lists so that every later get("en") or get("zh") on itemsByLang returns
     * a list.
     */
    private CmsRepository() {
        itemsByLang.put("en", new ArrayList<>());
        itemsByLang.put("zh", new ArrayList<>());
    }

    /**
     * Loads any stored body right away, so the getters can return cached items before the first
     * network response arrives.
     */
    public CmsRepository(Context context, Class itemType, String path, RetrieveListener listener) {
        this();
        this.context = context;
        this.itemType = itemType;
        this.path = path;
        this.listener = listener;

        ObjectMapper om = new ObjectMapper();
        // With this off, extra fields in the CMS JSON are skipped instead of making readValueAs
        // throw.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jsonFactory = om.getFactory();

        loadFromCache();
    }

    /**
     * Returns the same freshly built maps as getVisibleByLang, so items outside their display
     * period are already removed.
     */
    public HashMap<String, List<T>> getAllByLang() {
        return getVisibleByLang();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Matches on exact ref equality; items with a null ref never match, and each language keeps
     * its first match.
     */
    public BilingualValue<T> findPairByRef(String ref) {
        return findFirstPair(ref, new Matcher<T, String>() {
            @Override
            public boolean matches(T item, String key) {
                return item.getRef() != null && item.getRef().equals(key);
            }
        });
    }

    /**
     * A null string, an empty string or an empty array leaves both the cache and the current lists
     * untouched. Each element is converted back to text and parsed on its own. Items with a null
     * lang, or a lang other than en or zh, are dropped.
     */
    private void parseResponse(String response) throws JSONException, IOException {
        if (response != null && !response.isEmpty()) {
            JSONArray responseJson = new JSONArray(response);
            if (responseJson.length() > 0) {
                // The raw body is stored before any element is parsed, and the lists are cleared
                // before refilling, so an exception partway through the loop leaves only the items
                // parsed up to that point.
                saveToCache(response);

                itemsByLang.get("en").clear();
                itemsByLang.get("zh").clear();
                for (int i = 0; i < responseJson.length(); i++) {
                    JsonParser parser = jsonFactory.createParser(responseJson.get(i).toString());
                    // readValueAs works because the parser's codec is the ObjectMapper that
                    // produced the factory; the unchecked cast relies on itemType matching T.
                    T item = (T) parser.readValueAs(itemType);
                    if (item.getLang() != null && itemsByLang.containsKey(item.getLang())) {
                        itemsByLang.get(item.getLang()).add(item);
                    }
                }
            }
        }
    }

    /**
     * Any exception from reading or parsing is logged and swallowed, so a bad stored body leaves
     * the lists as parseResponse left them.
     */
    private void loadFromCache() {
        if (context != null) {
            try {
                // Uses the same key as saveToCache, so each path has its own stored body.
                String items = PrefsUtils.getString2(context, "CMS_" + path);
                parseResponse(items);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * baseUrl and path are joined by plain concatenation, so any separator between them has to be
     * part of one of them.
     */
    private void fetchFromNetwork() {
        Uri uri = Uri.parse(baseUrl + path);
        Uri.Builder builder = uri.buildUpon();
        // The app id comes from a string resource and is lowercased before it is added as
        // filter[appid].
        builder.appendQueryParameter("filter[appid]", context.getString(R.string.header_app_id).toLowerCase());
        for (String key : queryParams.keySet()) {
            builder.appendQueryParameter(key, queryParams.get(key));
        }
        uri = builder.build();
        String url = uri.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        // Re-decode the body as UTF-8
                        response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        parseResponse(response);
                        // Set even when the body was an empty array, which parseResponse ignores
                        // and which leaves the earlier items in place.
                        loaded = true;
                        if (listener != null) {
                            listener.onRetrieved();
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                } catch (JSONException | NullPointerException | IOException e) {
                    DebugLog.logException(e);
                    if (listener != null) {
                        listener.onError();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The error body is parsed as content as well
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        byte[] data = error.networkResponse.data;
                        // Decoded straight from bytes as UTF-8, unlike the success path, which
                        // re-encodes a String it already has.
                        String json = new String(data, "UTF-8");
                        parseResponse(json);
                        loaded = true;
                        if (listener != null) {
                            listener.onRetrieved();
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                } catch (JSONException | JsonParseException| IOException e) {
                    DebugLog.logException(e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
                // Runs after the listener on every error response, including ones whose body
                // parsed.
                if (context != null) {
                    NetworkManager.getInstance(context).showSorryMessage();
                }
            }
        }) {
            // Replaces any policy passed in, including the default that Volley's Request
            // constructor sets, with a 60000 ms timeout, no retries and a backoff multiplier of 1.
            @Override
            public Request<?> setRetryPolicy(RetryPolicy p) {
                return super.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }

    private void saveToCache(String json) {
        if (context != null) {
            PrefsUtils.putString(context, "CMS_" + path, json);
        }
    }


    /**
     * Banner and Code items are shown only when shouldShowInThisPeriod returns true; items of any
     * other type are always active.
     */
    private boolean isActive(T item) {
        if (itemType == Banner.class) {
            if (((Banner) item).shouldShowInThisPeriod()) {
                return true;
            }
        } else if (itemType == Code.class) {
            if (((Code) item).shouldShowInThisPeriod()) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Works on the visible items of the current language; returns an empty list when no language
     * list is available, such as when context is null.
     */
    public <K> List<T> filterBy(K key, Matcher<T, K> matcher) {
        List<T> items = getForCurrentLanguage();
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (matcher.matches(item, key)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Keeps the stored item order, not the order of refs; repeated refs add nothing extra, and
     * null or empty refs give an empty list.
     */
    public List<T> getByRefs(String... refs) {
        List<T> items = getForCurrentLanguage();
        List<T> result = new ArrayList<>();
        if (items != null && refs != null && refs.length > 0) {
            List<String> refList = Arrays.asList(refs);
            for (T item : items) {
                if (item.getRef() != null && refList.contains(item.getRef())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Any lang other than "en", compared ignoring case, reads the zh list: "EN" gives en, while
     * "fr" gives zh.
     */
    public List<T> getByRefsForLang(String lang, String ...refs) {
        List<T> items;
        if (lang.equalsIgnoreCase("en")) {
            items = getAllByLang().get("en");
        } else {
            items = getAllByLang().get("zh");
        }
        List<T> result = new ArrayList<>();
        if (items != null && refs != null && refs.length > 0) {
            List<String> refList = Arrays.asList(refs);
            for (T item : items) {
                if (item.getRef() != null && refList.contains(item.getRef())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    // The look-look game screens read the current language's items under these names.
    public List<T> getItems() {
        return getForCurrentLanguage();
    }

    public List<T> getModels() {
        return getForCurrentLanguage();
    }

    /**
     * Returns null when context is null or the locale language is neither "en" nor "zh".
     */
    public List<T> getForCurrentLanguage() {
        if (context != null) {
            String lang = LocaleUtils.getLanguage2(context);
            switch (lang) {
                case "en":
                    return getAllByLang().get("en");
                case "zh":
                    return getAllByLang().get("zh");
            }
        }
        return null;
    }

    /**
     * Builds new lists on each call, so the caller may change the result without touching
     * itemsByLang, and isActive is checked again each time.
     */
    public HashMap<String, List<T>> getVisibleByLang() {
        HashMap<String, List<T>> items = new HashMap<>();
        List<T> visibleItemsEn = new ArrayList<>();
        List<T> visibleItemsZh = new ArrayList<>();
        List<T> itemsEn = itemsByLang.get("en");
        List<T> itemsZh = itemsByLang.get("zh");
        if (itemsEn != null) {
            for (T item : itemsEn) {
                if (isActive(item)) {
                    visibleItemsEn.add(item);
                }
            }
        }

        if (itemsZh != null) {
            for (T item : itemsZh) {
                if (isActive(item)) {
                    visibleItemsZh.add(item);
                }
            }
        }

        items.put("en", visibleItemsEn);
        items.put("zh", visibleItemsZh);


        return items;
    }

    /**
     * Sends a request right away without checking context first; it also sets the baseUrl that
     * refresh needs before it will fetch.
     */
    public void setBaseUrl(String url) {
        this.baseUrl = url;
        loaded = false;
        fetchFromNetwork();
    }

    public void refresh() {
        // Without a context or a base URL there is nothing to build the request from, so no
        // request is sent.
        if (context == null || baseUrl == null) {
            return;
        }
        fetchFromNetwork();
    }

    /**
     * Looks only at visible items; a language with no match is never set on the pair, so the pair
     * can hold one language, both, or neither.
     */
    public <K> BilingualValue<T> findFirstPair(K keyValue, Matcher<T, K> matcher) {
        BilingualValue<T> pair = new BilingualValue<>(itemType);
        for (T item : getAllByLang().get("en")) {
            if (matcher.matches(item, keyValue)) {
                pair.setForLanguage("en", item);
                break;
            }
        }

        for (T item : getAllByLang().get("zh")) {
            if (matcher.matches(item, keyValue)) {
                pair.setForLanguage("zh", item);
                break;
            }
        }

        return pair;
    }

    /**
     * Looks up both languages by ref and lets BilingualValue choose the item for the context's
     * locale.
     */
    public T getByRef(String ref) {
        if (context != null) {
            return findPairByRef(ref).forCurrentLocale(context);
        }
        return null;
    }


}

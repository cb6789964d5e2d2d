package com.valdenix.hcesdk.navigation;

import android.content.Context;

import com.caltania.projectPCL.cms.models.Base;

import java.util.ArrayList;
import java.util.List;

/** The code_maintenance feed's cache: codes can also be read for a given language. */
public class CodeCache extends CmsCache {

    public CodeCache(Context context, Class itemType, String path, CacheListener listener) {
        super(context, itemType, path, listener);
    }

    /** The active codes of that language ("en" or "zh") with this ref. */
    public <T> List<T> getCodesByLanguage(String language, String ref) {
        List<T> result = new ArrayList<>();
        for (Object item : itemsForLanguage(language)) {
            if (ref != null && ref.equals(((Base) item).getRef())) {
                result.add((T) item);
            }
        }
        return result;
    }
}

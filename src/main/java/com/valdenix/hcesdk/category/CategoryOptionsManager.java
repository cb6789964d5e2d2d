package com.valdenix.hcesdk.category;

import android.content.Context;

import com.valdenix.hcesdk.category2.PersonalCategoryOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the customer's spending-category options (PersonalCategoryOptions) for the session. The
 * account summary reads them to decide whether the category entry is shown, the category setting
 * screen builds its list from them, and the cache reset clears them.
 */
public final class CategoryOptionsManager {
    private static CategoryOptionsManager instance;
    private PersonalCategoryOptions personalCategoryOptions;

    private CategoryOptionsManager() {
    }

    public static synchronized CategoryOptionsManager getInstance() {
        if (instance == null) {
            instance = new CategoryOptionsManager();
        }
        return instance;
    }

    public static CategoryOptionsManager getInstance(Context context) {
        return getInstance();
    }

    public PersonalCategoryOptions getPersonalCategoryOptions() {
        return personalCategoryOptions;
    }

    public void setPersonalCategoryOptions(PersonalCategoryOptions options) {
        this.personalCategoryOptions = options;
    }

    /**
     * True when the held options belong to a selection period that has ended (categoryOptionEndDate,
     * "yyyy/MM/dd", before today), so what the screens show is out of date and must be reloaded.
     */
    public boolean needsReset() {
        if (personalCategoryOptions == null || personalCategoryOptions.getCategoryOptionEndDate() == null) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            Date end = format.parse(personalCategoryOptions.getCategoryOptionEndDate());
            Date today = format.parse(format.format(new Date()));
            return end != null && end.before(today);
        } catch (ParseException e) {
            return false;
        }
    }

    public void clear() {
        personalCategoryOptions = null;
    }
}

package com.valdenix.hcesdk.categorysetting;

/**
 * Outcome of a spending-category submission (SubmitSelectedCategoryResponse.resultCode): R0000 all
 * accounts saved, R0001 failed, R0002 saved for some accounts only (the failed ones are listed).
 */
public enum CategoryResult {
    R0000,
    R0001,
    R0002;

    /** Unknown or missing codes count as a failure. */
    public static CategoryResult parse(String code) {
        for (CategoryResult result : values()) {
            if (result.name().equalsIgnoreCase(code)) {
                return result;
            }
        }
        return R0001;
    }
}

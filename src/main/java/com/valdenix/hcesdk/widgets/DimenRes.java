/*
 * Holds four int ids of dimension resources, named from small to extra large, for lookup through
 * Android resources.
 */
package com.valdenix.hcesdk.widgets;

/**
 * Dimension resource ids.
 */
public abstract class DimenRes {

    public static final int dimenSmall = 2131100289;

    public static final int dimenMedium = 2131100290;

    public static final int dimenLarge = 2131100295;

    public static final int dimenXLarge = 2131100296;
}

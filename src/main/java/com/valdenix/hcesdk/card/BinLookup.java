/*
 * Maps a card number to a card brand and a range entry by reading its first six digits as an
 * integer and scanning a list of numeric ranges. Input is reduced to its digits, then its
 * six-character prefix is taken or zero-padded, and the first range whose bounds contain that
 * number is the match. Ranges held in the custom list are scanned before the fixed table built in
 * the static initializer, so list order decides which entry wins where ranges overlap. Brand
 * lookup falls back to CardBrand.Other, and the support check defers to the matched range's rules.
 */
package com.valdenix.hcesdk.card;

import com.valdenix.hcesdk.collections.CollectionUtils;
import com.valdenix.hcesdk.jvm.Intrinsics;
import com.valdenix.hcesdk.range.IntProgression;
import com.valdenix.hcesdk.range.IntRange;
import com.valdenix.hcesdk.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BinLookup {
    /**
     * Non-digits are stripped first, so spaced or dashed input works. For example, "4111 1111 1111
     * 1111" becomes "4111111111111111", its prefix 411111 falls in 400000..499999, and Visa is
     * returned. No match, or a matched range with a null brand, gives CardBrand.Other.INSTANCE.
     */
    public static final CardBrand findBrand(String cardNumber) {
        BinRange range = findRange(digitsOnly(cardNumber));
        if (range != null) {
            CardBrand brand = range.getBrand();
            if (brand != null) {
                return brand;
            }
        }
        return CardBrand.Other.INSTANCE;
    }

    // Custom ranges are checked before the built-in ones; the first match wins.
    public static final BinRange findRange(String cardNumber) {
        // Callers must pass digits only, because the prefix goes through Integer.parseInt and a
        // space or letter in the first six characters throws NumberFormatException. findBrand and
        // isSupported clean their input with digitsOnly before calling this.
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Iterator iterator = CollectionUtils.plus(customRanges, ranges).iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            IntProgression range = ((BinRange) element).getRange();
            int start = range.getFirst();
            int end = range.getLast();
            int bin = Integer.parseInt(getBin(cardNumber));
            // Both bounds are inclusive, so a range such as 676770..676770 matches exactly one
            // prefix. For example, prefix 601150 lies in both the Discover 601100..601199 entry
            // and the later Mastercard 560000..699999 entry; the Discover entry comes first and is
            // returned.
            if (start <= bin && bin <= end) {
                return (BinRange) element;
            }
        }
        // Reached when no entry contains the prefix, e.g. 100000, which is below every built-in
        // lower bound.
        return null;
    }

    /**
     * Unlike findBrand, an unmatched number gives false rather than a fallback. A matched one is
     * judged by that range's rules against the full digit string, not just the prefix.
     */
    public static final boolean isSupported(String cardNumber) {
        String digits = digitsOnly(cardNumber);
        BinRange range = findRange(digits);
        if (range == null) {
            return false;
        }
        return range.getRules().matches(digits);
    }

    /**
     * Longer input is cut to its first six characters, and shorter input is padded at the start
     * with '0'. So "4111" becomes "004111", which parses to 4111 and lies below every built-in
     * range.
     */
    public static final String getBin(String pan) {
        Intrinsics.checkNotNullParameter(pan, "pan");
        if (pan.length() < 6) {
            return StringUtils.padStart(pan, 6, '0');
        }
        return StringUtils.take(pan, 6);
    }

    /**
     * Keeps, in their original order, only the characters for which Character.isDigit is true. A
     * null value gives an empty string instead of throwing.
     */
    public static final String digitsOnly(String value) {
        if (value != null) {
            StringBuilder builder = new StringBuilder();
            int length = value.length();
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);
                if (Character.isDigit(c)) {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
        return "";
    }

    private static final IntRange cvcLengthRange;
    /**
     * Not final, and starts as an empty ArrayList; any entries it holds are scanned ahead of the
     * built-in table.
     */
    private static List customRanges;
    private static final List ranges;

    static {
        Object companion = IntRange.Companion;
        Integer cvcLength = 3;
        cvcLengthRange = new IntRange(3, 4);
        Integer amexLength = 15;
        SchemeRules rules = SchemeRules.STANDARD;
        RuleValidator validator = RuleValidator.DEFAULT;
        // Order matters because findRange returns the first containing entry. The narrower
        // Discover entries come before UnionPay 620000..629999, and both come before the broad
        // Mastercard 560000..699999 entry, so they keep their prefixes. Amex entries take a single
        // 15 and the list from IntRange(3, 4); the rest take a list from an IntRange and a single
        // cvcLength of 3.
        ranges = CollectionUtils.listOf(new BinRange[]{
            new BinRange(new IntRange(340000, 349999), CardBrand.Amex.INSTANCE, CollectionUtils.singletonList(amexLength), CollectionUtils.toList(new IntRange(3, 4)), rules.build(validator)),
            new BinRange(new IntRange(370000, 379999), CardBrand.Amex.INSTANCE, CollectionUtils.singletonList(amexLength), CollectionUtils.toList(new IntRange(3, 4)), rules.build(validator)),
            new BinRange(new IntRange(300000, 305999), CardBrand.DinersClub.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(309500, 309599), CardBrand.DinersClub.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(360000, 369999), CardBrand.DinersClub.INSTANCE, CollectionUtils.toList(new IntRange(14, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(380000, 399999), CardBrand.DinersClub.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(601100, 601199), CardBrand.Discover.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(622126, 622925), CardBrand.Discover.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(624000, 626999), CardBrand.Discover.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(628200, 628899), CardBrand.Discover.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(640000, 659999), CardBrand.Discover.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(352800, 358999), CardBrand.Jcb.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(620000, 629999), CardBrand.UnionPay.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(810000, 819999), CardBrand.UnionPay.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(222100, 272099), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 16)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(510000, 559999), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 16)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(500000, 509999), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(560000, 699999), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(675900, 675999), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(676770, 676770), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(676774, 676774), CardBrand.Mastercard.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator)),
            new BinRange(new IntRange(400000, 499999), CardBrand.Visa.INSTANCE, CollectionUtils.toList(new IntRange(16, 19)), CollectionUtils.singletonList(cvcLength), rules.build(validator))
        });
        customRanges = new ArrayList<>();
    }
}

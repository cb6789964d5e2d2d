/*
 * Makes parts of a SpannableString clickable, each link tied to a Terms entry looked up in the CMS
 * terms cache for the current language. A tap passes that Terms to the caller's listener.
 * buildTermsText wraps raw text and links four fixed term references wherever each term's title
 * appears. applyTermsLink links a caller-chosen substring to a single reference. Both add spans to
 * the SpannableString they are given.
 */
package com.valdenix.hcesdk.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.navigation.CmsRepository;

public abstract class TermsLinkHelper {

    public interface TermsClickListener {
        void onTermsClick(Terms term);
    }

    /**
     * The spannable passed in gets the span added and is returned as the same object. fullString
     * should hold the spannable's text, because span positions are worked out from fullString.
     */
    public static SpannableString applyTermsLink(
            Context context,
            String fullString,
            String updatedString,
            SpannableString spannable,
            String refKey,
            TermsClickListener listener) {

        linkTermByRef(context, fullString, updatedString, spannable, refKey, listener);
        return spannable;
    }

    public static SpannableString buildTermsText(Context context,
                                                 String raw,
                                                 TermsClickListener listener) {
        // Null text returns null.
        if (raw != null)  {
            SpannableString spannable = new SpannableString(raw);

            // Link specific terms
            linkTermByTitle(context, raw, spannable, Terms.Ref.REF_TERMS_DECLARATION.name(), listener);
            linkTermByTitle(context, raw, spannable, Terms.Ref.REF_TERMS_SECURITY_TIPS.name(), listener);
            linkTermByTitle(context, raw, spannable, Terms.Ref.REF_TERMS_CASH_ADVANCE.name(), listener);
            linkTermByTitle(context, raw, spannable, Terms.Ref.REF_TERMS_CARD_AGREEMENT.name(), listener);

            return spannable;
        }
        return null;
    }

    private static void linkTermByTitle(Context context,
                                        String fullText,
                                        SpannableString spannable,
                                        String ref,
                                        TermsClickListener listener) {

        // If there is no term for the current language, the lookup gives null and nothing is
        // linked.
        Terms term = (Terms) CmsRepository.getInstance(context).getTermsCache().get(ref).getForCurrentLanguage(context);

        if (term != null) {
            // Only the first occurrence of the title is linked. The span covers the title's full
            // length, with its end position exclusive.
            int start = fullText.indexOf(term.getTitle());
            if (start != -1) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onTermsClick(term);
                    }
                }, start, start + term.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void linkTermByRef(Context context,
                                      String fullString,
                                      String updatedString,
                                      SpannableString spannable,
                                      String refKey,
                                      TermsClickListener listener) {
        Terms term = (Terms) CmsRepository.getInstance(context).getTermsCache().get(refKey).getForCurrentLanguage(context);
        if (term != null) {
            // The linked range comes from updatedString, not from the term's title, so the
            // clickable text may differ from the title.
            int start = fullString.indexOf(updatedString);
            if (start != -1) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTermsClick(term);
                        }
                    }
                }, start, start + updatedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}

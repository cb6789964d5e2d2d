/*
 * Turns message text into a SpannableString in which the titles of known CMS terms documents
 * become clickable and pass the matching Terms object to a listener. Each helper looks the
 * document up in CmsCache by its reference name and quietly skips it when the lookup returns
 * nothing or the text is not found in the message. linkTerms builds a new string over four fixed
 * references, while linkPhrase adds one span for any phrase onto a string the caller already
 * holds.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import app.cms.CmsCache;

import com.caltania.projectPCL.cms.models.Terms;

public class TermsLinker {

    public interface OnTermClickListener {
        void onTermClick(Terms term);
    }

    private static void addTermSpan(
            Context context,
            String message,
            SpannableString ss,
            String termsRef,
            OnTermClickListener listener
    ) {
        Terms terms = CmsCache.getInstance(context).getTermsStore().getByRef(termsRef);
        if (terms != null) {
            // indexOf finds only the first occurrence and matches case-sensitively, so a title
            // that appears twice is linked only once.
            int termBegin = message.indexOf(terms.getTitle());
            if (termBegin != -1) {
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A null listener still produces a clickable span, but tapping it does
                        // nothing.
                        if (listener != null) {
                            listener.onTermClick(terms);
                        }
                    }
                }, termBegin, termBegin + terms.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void addPhraseSpan(
            Context context,
            String message,
            String phrase,
            SpannableString ss,
            String termsRef,
            OnTermClickListener listener
    ) {
        Terms terms = CmsCache.getInstance(context).getTermsStore().getByRef(termsRef);
        if (terms != null) {
            // The offset is taken from message but the span is set on ss, so both must hold the
            // same text for the link to land on the phrase.
            int termBegin = message.indexOf(phrase);
            if (termBegin != -1) {
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onTermClick(terms);
                        }
                    }
                }, termBegin, termBegin + phrase.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static SpannableString linkTerms(Context context, String message, OnTermClickListener listener) {
        if (message != null) {
            SpannableString ss = new SpannableString(message);

            addTermSpan(context, message, ss, Terms.Ref.REF_TERMS_DECLARATION.name(), listener);
            addTermSpan(context, message, ss, Terms.Ref.REF_TERMS_SECURITY_TIPS.name(), listener);
            addTermSpan(context, message, ss, Terms.Ref.REF_TERMS_CASH_ADVANCE.name(), listener);
            addTermSpan(context, message, ss, Terms.Ref.REF_TERMS_CARD_AGREEMENT.name(), listener);
            return ss;
        }

        return null;
    }

    public static SpannableString linkPhrase(
            Context context,
            String message,
            String phrase,
            SpannableString ss,
            String termsRef,
            OnTermClickListener listener
    ) {
        addPhraseSpan(context, message, phrase, ss, termsRef, listener);
        return ss;
    }
}

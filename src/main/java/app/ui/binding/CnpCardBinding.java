/*
 * Binds an already inflated view whose LinearLayout root contains views for a card's amount, face
 * image, number, status and title. There is no inflate method here, so the caller inflates the
 * layout and passes its root to bind. bind looks up the five children in order and either returns
 * an instance with every field set or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class CnpCardBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView cardAmountTv;

    @NonNull
    public final ImageView cardFaceIv;

    @NonNull
    public final TextView cardNoTv;

    @NonNull
    public final TextView cardStatusTv;

    @NonNull
    public final TextView cardTitleTv;

    private CnpCardBinding(@NonNull LinearLayout root, @NonNull TextView cardAmountTv,
            @NonNull ImageView cardFaceIv, @NonNull TextView cardNoTv,
            @NonNull TextView cardStatusTv, @NonNull TextView cardTitleTv) {
        this.root = root;
        this.cardAmountTv = cardAmountTv;
        this.cardFaceIv = cardFaceIv;
        this.cardNoTv = cardNoTv;
        this.cardStatusTv = cardStatusTv;
        this.cardTitleTv = cardTitleTv;
    }

    @NonNull
    public static CnpCardBinding bind(@NonNull View rootView) {
        // Keeps the last ID looked up, so after a break the message names the view that is
        // missing.
        int id;
        missingId: {
            id = R.id.cnpCardAmountTv;
            TextView cardAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardAmountTv == null) {
                break missingId;
            }

            // Typed as ImageView; a view of another class under cnpCardFaceIv throws
            // ClassCastException rather than being reported as missing.
            id = R.id.cnpCardFaceIv;
            ImageView cardFaceIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardFaceIv == null) {
                break missingId;
            }

            id = R.id.cnpCardNoTv;
            TextView cardNoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardNoTv == null) {
                break missingId;
            }

            id = R.id.cnpCardStatusTv;
            TextView cardStatusTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardStatusTv == null) {
                break missingId;
            }

            id = R.id.cnpCardTitleTv;
            TextView cardTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardTitleTv == null) {
                break missingId;
            }

            // The root cast requires rootView itself to be a LinearLayout, and it is checked only
            // after all five children are found.
            return new CnpCardBinding((LinearLayout) rootView, cardAmountTv, cardFaceIv, cardNoTv,
                    cardStatusTv, cardTitleTv);
        }
        // If cnpCardNoTv and cnpCardTitleTv are both absent, id is cnpCardNoTv here, because
        // lookups stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

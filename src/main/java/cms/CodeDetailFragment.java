/*
 * Shows the offer image of one Code as a single slider page. newInstance stores the Code in the
 * arguments, onCreate reads it back, onCreateView inflates the binding, and onViewCreated loads
 * the image into it. onDestroyView then drops the binding. The binding is only valid between
 * onCreateView and onDestroyView, because getBinding throws outside that window.
 */
package cms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.ui.binding.SliderDialogItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;

import java.util.Objects;

import kotlin.TuplesKt;

public final class CodeDetailFragment extends Fragment {

    public static final Companion companion = new Companion();
    private Code code;
    private SliderDialogItemBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public final CodeDetailFragment newInstance(Code code) {
            CodeDetailFragment fragment = new CodeDetailFragment();
            // The Code is stored under "item_code", the same key that onCreate reads with
            // getParcelable, so the two keys must stay in step.
            Bundle args = BundleKt.bundleOf(TuplesKt.to("item_code", code));
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = this.getContext();
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            Code code = this.code;
            Img offerImg;
            String url;
            // If the code or its offer image is null, url stays null and is still passed to
            // Glide's load.
            if (code != null && (offerImg = code.getOffer_img()) != null) {
                url = offerImg.getUrl();
            } else {
                url = null;
            }
            // getBinding is safe here because the fragment lifecycle runs onCreateView, which sets
            // the binding, before onViewCreated.
            requestManager.load(url).into(this.getBinding().ivSliderItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        // With no arguments, code stays null and onViewCreated then loads a null url.
        this.code = args != null ? (Code) args.getParcelable("item_code") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SliderDialogItemBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here means any getBinding call after the view is destroyed throws
        // instead of touching a stale view.
        this.binding = null;
    }

    private final SliderDialogItemBinding getBinding() {
        SliderDialogItemBinding binding = this.binding;
        // Throws NullPointerException when called before onCreateView or after onDestroyView.
        Objects.requireNonNull(binding);
        return binding;
    }
}

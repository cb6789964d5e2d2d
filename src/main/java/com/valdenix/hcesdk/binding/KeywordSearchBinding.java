/*
 * Looks up the five child views of the keyword search layout by id and keeps them, with the root,
 * in final fields. inflate creates the layout and hands it to bind, which stops at the first id
 * that cannot be found.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of layout keyword_search (the offer-platform keyword search sheet).
 */
public final class KeywordSearchBinding implements ViewBinding {
    private final View root;
    public final LinearLayout contentContainer;
    public final View cancelButton;
    public final View clearButton;
    public final View searchButton;
    public final EditText keywordInput;

    private KeywordSearchBinding(View root, LinearLayout contentContainer, View cancelButton,
            View clearButton, View searchButton, EditText keywordInput) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.cancelButton = cancelButton;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.keywordInput = keywordInput;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates against parent without attaching, so parent's layout params still apply, then adds
     * the root only when asked; a true flag needs a non-null parent.
     */
    public static KeywordSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyword_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KeywordSearchBinding bind(View root) {
        // The order of this array is the order used by the constructor call: index 0 is cast to
        // LinearLayout, index 4 to EditText, and indexes 1 to 3 stay plain Views, so reordering
        // ids moves views into the wrong fields.
        int[] ids = {R.id.contentContainer, R.id.cancelButton, R.id.clearButton, R.id.searchButton, R.id.keywordInput};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new KeywordSearchBinding(root, (LinearLayout) views[0], views[1], views[2], views[3], (EditText) views[4]);
    }
}

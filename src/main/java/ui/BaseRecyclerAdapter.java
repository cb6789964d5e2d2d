/*
 * Base RecyclerView adapter that holds the context, a LayoutInflater created from it once in the
 * constructor, and an AdapterCallback, and exposes them to subclasses. Subclasses still provide
 * view holder creation, binding and the item count.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import callback.AdapterCallback;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final AdapterCallback callback;

    public BaseRecyclerAdapter(Context context, AdapterCallback callback) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public AdapterCallback getCallback() {
        return callback;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}

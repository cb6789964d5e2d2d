package com.valdenix.hcesdk.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not available
 * for this build). Hand-written, ViewBinding style: views are looked up by id (and by the
 * "binding_N" tags data-binding layouts carry), LiveData fields observed through the lifecycle
 * owner mark the binding dirty, and a rebind runs executeBindings on the view's thread.
 * Only the members the app's generated binding classes and their callers use.
 */
public abstract class ViewDataBinding {
    private static DataBinderMapper mapper;

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final SparseArray<LiveData<?>> liveDataFields = new SparseArray<>();
    private final SparseArray<Observer<Object>> liveDataObservers = new SparseArray<>();
    private boolean rebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        lifecycleOwner = owner;
        // Re-attach the LiveData already registered to the new owner.
        for (int i = 0; i < liveDataFields.size(); i++) {
            int fieldId = liveDataFields.keyAt(i);
            LiveData<?> data = liveDataFields.valueAt(i);
            liveDataFields.removeAt(i);
            i--;
            unobserve(fieldId, data);
            updateLiveDataRegistration(fieldId, data);
        }
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        rebindPosted = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (rebindPosted) {
            return;
        }
        rebindPosted = true;
        root.post(this::executePendingBindings);
    }

    protected void setRootTag(View view) {
        // The real runtime tags the root with the binding; nothing here reads that tag.
    }

    protected void notifyPropertyChanged(int fieldId) {
        // No property-change callbacks are ever registered in this app.
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<?> old = liveDataFields.get(localFieldId);
        if (old == data) {
            return false;
        }
        if (old != null) {
            unobserve(localFieldId, old);
            liveDataFields.remove(localFieldId);
        }
        if (data != null) {
            liveDataFields.put(localFieldId, data);
            if (lifecycleOwner != null) {
                Observer<Object> observer = value -> {
                    if (onFieldChange(localFieldId, data, 0)) {
                        requestRebind();
                    }
                };
                liveDataObservers.put(localFieldId, observer);
                ((LiveData<Object>) data).observe(lifecycleOwner, observer);
            }
        }
        return true;
    }

    private void unobserve(int fieldId, LiveData<?> data) {
        Observer<Object> observer = liveDataObservers.get(fieldId);
        if (observer != null) {
            ((LiveData<Object>) data).removeObserver(observer);
            liveDataObservers.remove(fieldId);
        }
    }

    /**
     * Index 0 is the root; other slots come from the ids in viewsWithIds and from "binding_N"
     * tags. Includes are not used by the app's layouts.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] views = new Object[numBindings];
        mapViews(root, views, viewsWithIds, true);
        return views;
    }

    private static void mapViews(View view, Object[] views, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (isRoot) {
            views[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (index < views.length && views[index] == null) {
                views[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < views.length && views[index] == null) {
                views[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), views, viewsWithIds, false);
            }
        }
    }

    public static Object getDefaultComponent() {
        return null;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // inflate returned the parent; the new layout is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) getMapper().getDataBinder((BindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The app's layout-to-binding map, com.caltania.projectPCL.DataBinderMapperImpl, found by name
     * as the data-binding build's generated androidx.databinding.DataBinderMapperImpl does.
     */
    private static synchronized DataBinderMapper getMapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("com.caltania.projectPCL.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper in the build", e);
            }
        }
        return mapper;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    public static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    public static double safeUnbox(Double value) {
        return value == null ? 0d : value;
    }

    public static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }
}

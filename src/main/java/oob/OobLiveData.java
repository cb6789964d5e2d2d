/*
 * Exposes the current OOBTransactionInfo as LiveData by forwarding updates from its own
 * OobTransactionNotifier while it has an active observer. One shared instance is kept in a static
 * field and obtained through Companion.getOrCreate(). That call reuses the stored instance or
 * creates one on the first call. Code that pushes transactions must use this same instance's
 * getNotifier(), because each OobLiveData owns a separate notifier.
 */
package oob;

import androidx.lifecycle.LiveData;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OobLiveData extends LiveData<OOBTransactionInfo> {
    /**
     * Set by getOrCreate() or setInstance(). getInstance() returns null until one of them has run.
     */
    private static OobLiveData instance;

    public static final OobLiveDataFactory Companion = new OobLiveDataFactory(null);

    /**
     * onActive only registers the listener and does not read the notifier's current item. So
     * updates pushed while this LiveData is inactive are not replayed when it becomes active
     * again.
     */
    private final OobTransactionNotifier notifier = new OobTransactionNotifier();

    private final OobTransactionListener listener = new OobTransactionListener() {
        @Override
        public void onTransactionChanged(OOBTransactionInfo data) {
            // Throws if the notifier ever passes null.
            Intrinsics.checkNotNullParameter(data, "data");
            // Every update, including a DISMISS status change, is passed to postValue().
            OobLiveData.this.postValue(data);
        }
    };

    // Starts forwarding notifier updates
    @Override
    protected void onActive() {
        super.onActive();
        // Registration is paired with the removal in onInactive(). Dropping either call leaves the
        // notifier holding a stale listener or forwarding nothing.
        this.notifier.addListener(listener);
    }

    // Stops forwarding notifier updates
    @Override
    protected void onInactive() {
        super.onInactive();
        this.notifier.removeListener(this.listener);
    }

    // static getInstance/setInstance
    public static final OobLiveData getInstance() {
        return instance;
    }

    public static final void setInstance(OobLiveData oobLiveData) {
        instance = oobLiveData;
    }

    public final OobTransactionNotifier getNotifier() {
        return notifier;
    }

    public static final class OobLiveDataFactory {
        private OobLiveDataFactory() {}

        public final OobLiveData getOrCreate() {
            OobLiveData instance = OobLiveData.getInstance();
            if (instance != null) {
                OobLiveData existing = OobLiveData.getInstance();
                if (existing == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("oobGlobalLiveData");
                    existing = null;
                }
                instance = existing;
            } else {
                instance = new OobLiveData();
            }
            // The instance is written back in both branches, so every later call returns the same
            // object.
            OobLiveData.setInstance(instance);

            OobLiveData result = OobLiveData.getInstance();
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("oobGlobalLiveData");
                result = null;
            }
            return result;
        }

        public OobLiveDataFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

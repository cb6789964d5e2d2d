package oob;

import androidx.lifecycle.t_2;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

import re.g_2;
import re.m_2;

/**
 * Shared holder that relays notifier updates to its observers. Obtain it through
 * Companion.getOrCreate so every caller uses the same notifier.
 */
public final class OobLiveData extends t_2<OOBTransactionInfo> {
    private static OobLiveData instance;

    public static final OobLiveDataFactory Companion = new OobLiveDataFactory(null);

    private final OobTransactionNotifier notifier = new OobTransactionNotifier();

    private final OobTransactionListener listener = new OobTransactionListener() {
        @Override
        public void onTransactionChanged(OOBTransactionInfo data) {
            m_2.f(data, "data");
            // Every update, including a DISMISS status change, is passed to m().
            OobLiveData.this.m(data);
        }
    };

    // Starts forwarding notifier updates
    @Override
    protected void k() {
        super.k();
        // Registration is paired with the removal in l(). Dropping either call leaves the notifier
        // holding a stale listener or forwarding nothing.
        this.notifier.addListener(listener);
    }

    // Stops forwarding notifier updates
    @Override
    protected void l() {
        super.l();
        this.notifier.removeListener(this.listener);
    }

    // static getInstance/setInstance
    public static final OobLiveData getInstance() {
        return instance;
    }

    /**
     * Replacing the instance gives later callers a new notifier, and updates sent to the old one
     * no longer reach them.
     */
    public static final void setInstance(OobLiveData oobLiveData) {
        instance = oobLiveData;
    }

    public final OobTransactionNotifier getNotifier() {
        return notifier;
    }

    public static final class OobLiveDataFactory {
        private OobLiveDataFactory() {}

        /**
         * Returns the stored instance, creating and storing one on the first call. The value is
         * stored before it is read back.
         */
        public final OobLiveData getOrCreate() {
            OobLiveData instance = OobLiveData.getInstance();
            if (instance != null) {
                OobLiveData existing = OobLiveData.getInstance();
                if (existing == null) {
                    m_2.q("oobGlobalLiveData");
                    existing = null;
                }
                instance = existing;
            } else {
                instance = new OobLiveData();
            }
            OobLiveData.setInstance(instance);

            OobLiveData result = OobLiveData.getInstance();
            if (result == null) {
                m_2.q("oobGlobalLiveData");
                result = null;
            }
            return result;
        }

        public OobLiveDataFactory(g_2 $constructor_marker) {
            this();
        }
    }
}

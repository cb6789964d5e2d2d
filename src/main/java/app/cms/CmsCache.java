/*
 * Keeps one process-wide set of eight CmsRepository stores, one per CMS content type, and reports
 * when all of them have loaded. getInstance builds the stores once. Each store gets a listener
 * that logs success and rechecks overall completion, or on error hands the registered CmsCallback
 * a RetryAction that refreshes only the failing store. init must then be called with a base URL
 * and a callback; it records the callback and points every store at that URL. Screens read the
 * content through the store getters.
 */
package app.cms;

import android.content.Context;

import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Branch;
import com.caltania.projectPCL.cms.models.CMSMission;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.cms.models.Promotion;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.cms.models.Terms;

import app.util.DebugLog;

public class CmsCache {

    /* Interface
     * ---------------------------------------------------------------------------------------------
     */
    public interface RetryAction {
        /**
         * Invoked by the UI to refresh only the store whose failure produced this action.
         */
        void retry();
    }

    public interface CmsCallback {
        /**
         * Called from checkAllLoaded whenever a store reports success and all eight report
         * isLoaded. Nothing guards against repeats, so a later success that again finds all eight
         * loaded calls it again.
         */
        void onAllLoaded();

        /**
         * Receives one RetryAction per failure event; several failing stores produce several
         * separate calls.
         */
        void showError(RetryAction action);
    }

    /* Internal Variables
     * ---------------------------------------------------------------------------------------------
     */
    private static CmsCache instance;

    /* CMS Stores
     * -----------------------------------------------------------------------------------------
     */
    private CmsRepository<Post> postStore;
    /**
     * Each store is paired with a content name in the constructor, e.g. "code_maintenance" for
     * Code rather than the class name.
     */
    private CmsRepository<Code> codeStore;
    private CmsRepository<Terms> termsStore;
    private CmsRepository<Banner> bannerStore;
    private CmsRepository<Branch> branchStore;
    private CmsRepository<Reward> rewardStore;
    private CmsRepository<Promotion> promotionStore;
    private CmsRepository<CMSMission> missionStore;

    /* Callbacks
     * -----------------------------------------------------------------------------------------
     */
    private CmsCallback listener;

    /* Initialization
     * ---------------------------------------------------------------------------------------------
     */
    private CmsCache(Context context) {
        // Every onError dereferences listener, which is only set by init, so stores must not
        // report before init has supplied a callback.
        postStore = new CmsRepository<>(context, Post.class, "post",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    // Success logs the content type and then rechecks every store, because stores
                    // complete independently and in any order.
                    DebugLog.logMessage("CMS", "POST OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            // The retry refreshes only this store; the other seven keep their
                            // current state.
                            postStore.refresh();
                        }
                    });
                }
            });

        // Same pattern as the post store, with its own log tag and its own retry target.
        codeStore = new CmsRepository<>(context, Code.class, "code_maintenance",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "CODE OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            codeStore.refresh();
                        }
                    });
                }
            });

        termsStore = new CmsRepository<>(context, Terms.class, "terms",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "TERMS OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            termsStore.refresh();
                        }
                    });
                }
            });

        bannerStore = new CmsRepository<>(context, Banner.class, "banner",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "BANNER OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            bannerStore.refresh();
                        }
                    });
                }
            });

        branchStore = new CmsRepository<>(context, Branch.class, "branch",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "BRANCH OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            branchStore.refresh();
                        }
                    });
                }
            });

        rewardStore = new CmsRepository<>(context, Reward.class, "reward",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "REWARD OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            rewardStore.refresh();
                        }
                    });
                }
            });

        promotionStore = new CmsRepository<>(context, Promotion.class, "promotion",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "PROMOTION OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            promotionStore.refresh();
                        }
                    });
                }
            });

        missionStore = new CmsRepository<>(context, CMSMission.class, "mission",
            new CmsRepository.RetrieveListener() {
                @Override
                public void onRetrieved() {
                    DebugLog.logMessage("CMS", "MISSION OK");
                    checkAllLoaded();
                }

                @Override
                public void onError() {
                    listener.showError(new RetryAction() {
                        @Override
                        public void retry() {
                            missionStore.refresh();
                        }
                    });
                }
            });
    }

    /* Check all stores are loaded
     * ---------------------------------------------------------------------------------------------
     */
    private void checkAllLoaded() {
        // All eight stores must report isLoaded. A single unloaded store, e.g. a failed mission
        // fetch, keeps onAllLoaded from firing until that store later reports success.
        if (postStore.isLoaded() && codeStore.isLoaded() && termsStore.isLoaded() && bannerStore.isLoaded()
            && branchStore.isLoaded() && rewardStore.isLoaded() && promotionStore.isLoaded() && missionStore.isLoaded()) {
            listener.onAllLoaded();
        }
    }

    /* Public Methods
     * ---------------------------------------------------------------------------------------------
     */
    public static synchronized CmsCache getInstance(Context context) {
        // synchronized makes the null check and the creation atomic across threads, so only one
        // cache is built. The context from the first call is the one passed to every store;
        // contexts from later calls are ignored.
        if (instance == null) {
            instance = new CmsCache(context);
        }
        return instance;
    }

    /* Public Methods
     * ---------------------------------------------------------------------------------------------
     */
    public void init(String baseUrl, CmsCallback callback) {
        // A null or empty URL, or a null callback, returns without changing anything, so the
        // listener keeps its previous value (null before the first valid init).
        if (baseUrl == null || baseUrl.isEmpty() || callback == null) {
            return;
        }

        // A repeat init replaces the callback that receives every store's completion and error
        // events.
        listener = callback;

        // All stores share the same base URL; init itself does not call refresh on any store.
        postStore.setBaseUrl(baseUrl);
        codeStore.setBaseUrl(baseUrl);
        termsStore.setBaseUrl(baseUrl);
        bannerStore.setBaseUrl(baseUrl);
        branchStore.setBaseUrl(baseUrl);
        rewardStore.setBaseUrl(baseUrl);
        promotionStore.setBaseUrl(baseUrl);
        missionStore.setBaseUrl(baseUrl);

    }

    /* Getters
     * ---------------------------------------------------------------------------------------------
     */
    public CmsRepository<Banner> getBannerStore() {
        return bannerStore;
    }

    public CmsRepository<Branch> getBranchStore() {
        return branchStore;
    }

    public CmsRepository<Code> getCodeStore() {
        return codeStore;
    }

    public CmsRepository<CMSMission> getMissionStore() {
        return missionStore;
    }

    public CmsRepository<Post> getPostStore() {
        return postStore;
    }

    public CmsRepository<Promotion> getPromotionStore() {
        return promotionStore;
    }

    /** The reward feed (the look-look game screens' name for getRewardStore()). */
    public CmsRepository<Reward> getRewards() {
        return getRewardStore();
    }

    public CmsRepository<Reward> getRewardStore() {
        return rewardStore;
    }

    public CmsRepository<Terms> getTermsStore() {
        return termsStore;
    }
}

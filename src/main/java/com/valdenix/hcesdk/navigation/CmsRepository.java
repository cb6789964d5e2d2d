/*
 * Owns one cache per content kind and reports when all eight have loaded. init stores the listener
 * and starts each cache's load against the given domain. On success, each cache's callback logs
 * and rechecks whether every cache is retrieved, firing onReady when they are. On error, the
 * callback hands the listener a retry action bound to that cache. getInstance keeps one shared
 * repository built from the first Context it is given, and init must run before any cache can
 * report because both callbacks call the listener it sets.
 */
package com.valdenix.hcesdk.navigation;

import android.content.Context;

import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Branch;
import com.caltania.projectPCL.cms.models.CMSMission;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.cms.models.Promotion;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.util.DebugLog;

public class CmsRepository {
    /**
     * Created lazily by getInstance and never replaced once set.
     */
    private static CmsRepository instance = null;

    private CmsCache bannerCache;
    private CmsCache branchCache;
    private CodeCache codeCache;
    private CmsCache missionCache;
    private CmsCache postCache;
    private CmsCache promotionCache;
    private CmsCache rewardCache;
    private CmsCache termsCache;

    /**
     * Assigned only in init; every success and error callback below calls it.
     */
    private CmsListener listener;

    /**
     * Given to the listener when a load fails; execute calls retry on the cache that failed, so
     * the caller decides when and whether to retry.
     */
    public interface CmsRetryAction {
        void execute();
    }

    /**
     * onReady fires once all eight caches report retrieved; onRefreshRequested receives one action
     * per failure.
     */
    public interface CmsListener {
        void onReady();
        void onRefreshRequested(CmsRetryAction action);
    }

    /**
     * Only builds the caches and wires their callbacks; nothing is fetched until init calls load.
     * The retry actions read the cache fields when they run, so they reach the instance assigned
     * here.
     */
    private CmsRepository(Context context) {
        postCache = new CmsCache(context, Post.class, "post", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "POST OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        postCache.retry();
                    }
                });
            }
        });

        // The code cache has its own type, CodeCache, which is why its field and getter differ
        // from the others.
        codeCache = new CodeCache(context, Code.class, "code_maintenance", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "CODE OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        codeCache.retry();
                    }
                });
            }
        });

        termsCache = new CmsCache(context, Terms.class, "terms", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "TERMS OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        termsCache.retry();
                    }
                });
            }
        });

        bannerCache = new CmsCache(context, Banner.class, "banner", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "BANNER OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        bannerCache.retry();
                    }
                });
            }
        });

        branchCache = new CmsCache(context, Branch.class, "branch", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "BRANCH OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        branchCache.retry();
                    }
                });
            }
        });

        rewardCache = new CmsCache(context, Reward.class, "reward", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "REWARD OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        rewardCache.retry();
                    }
                });
            }
        });

        promotionCache = new CmsCache(context, Promotion.class, "promotion", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "PROMOTION OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        promotionCache.retry();
                    }
                });
            }
        });

        missionCache = new CmsCache(context, CMSMission.class, "mission", new CmsCache.CacheListener() {
            @Override
            public void onRetrieved() {
                DebugLog.logDebug("CMS", "MISSION OK");
                checkAllRetrieved();
            }

            @Override
            public void onError() {
                listener.onRefreshRequested(new CmsRetryAction() {
                    @Override
                    public void execute() {
                        missionCache.retry();
                    }
                });
            }
        });
    }

    /**
     * Runs after every single success, so the listener hears onReady on the first call that finds
     * all eight retrieved and again on any later call while that still holds.
     */
    private void checkAllRetrieved() {
        if (postCache.isRetrieved() &&
                codeCache.isRetrieved() &&
                termsCache.isRetrieved() &&
                bannerCache.isRetrieved() &&
                branchCache.isRetrieved() &&
                rewardCache.isRetrieved() &&
                promotionCache.isRetrieved() &&
                missionCache.isRetrieved()) {

            listener.onReady();
        }
    }

    /**
     * Synchronized so two first calls cannot build two repositories; the Context passed on any
     * later call is ignored.
     */
    public static synchronized CmsRepository getInstance(Context context) {
        if(instance == null){
            instance = new CmsRepository(context);
        }
        return instance;
    }

    public CmsCache getBannerCache() {
        return bannerCache;
    }

    public CmsCache getBranchCache() {
        return branchCache;
    }

    public CodeCache getCodeCache() {
        return codeCache;
    }

    /**
     * Returns the same object as getCodeCache.
     */
    public CodeCache getCodeStore() {
        return codeCache;
    }

    /**
     * Returns the same object as getTermsCache.
     */
    public CmsCache getTermsStore() {
        return getTermsCache();
    }

    public CmsCache getMissionCache() {
        return missionCache;
    }

    public CmsCache getPostCache() {
        return postCache;
    }

    public CmsCache getPromotionCache() {
        return promotionCache;
    }

    public CmsCache getRewardCache() {
        return rewardCache;
    }

    public CmsCache getTermsCache() {
        return termsCache;
    }

    /**
     * A null or empty domain, or a null listener, makes this a silent no-op: no listener is stored
     * and nothing loads. Calling it again replaces the listener and starts all eight loads again.
     */
    public void init(String cmsDomain, CmsListener listener) {
        if (cmsDomain == null || cmsDomain.isEmpty()) return;
        if (listener == null) return;

        this.listener = listener;
        postCache.load(cmsDomain);
        codeCache.load(cmsDomain);
        termsCache.load(cmsDomain);
        bannerCache.load(cmsDomain);
        branchCache.load(cmsDomain);
        rewardCache.load(cmsDomain);
        promotionCache.load(cmsDomain);
        missionCache.load(cmsDomain);
    }
}

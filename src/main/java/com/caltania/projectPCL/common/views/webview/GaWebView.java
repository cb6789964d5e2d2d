/*
 * A WebView that exposes an analytics bridge to page JavaScript under the name
 * AnalyticsWebInterface. When it is removed from its window, it calls
 * AnalyticsTracker.setUserProperties with the context it was built with.
 */
package com.caltania.projectPCL.common.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.events2.AnalyticsWebInterface;
import com.valdenix.hcesdk.util.DebugLog;

public class GaWebView extends WebView {
    private Context context;

    public GaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebInterface(context);
    }

    protected void initWebInterface(Context context) {
        this.context = context;
        addJavascriptInterface(new AnalyticsWebInterface(getContext()), "AnalyticsWebInterface");
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // context is set only inside initWebInterface. A subclass that overrides it without
        // calling super skips this call.
        if(context != null) {
            DebugLog.logDebug("", "reset UserId");
            AnalyticsTracker.setUserProperties(context);
        }
    }
}

/*
 * Shows the startup event that SplashActivity stored in GlobalResources, as plain text, inline
 * HTML or a loaded URL depending on its event type. finish is overridden to also open
 * MainMenuActivity. As a result, every exit used in this class, including the case with no event,
 * continues to the main menu.
 */
package com.caltania.projectPCL.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.PclWebView;
import com.caltania.projectPCL.main.models.StartupEvent;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.ui.ToolbarController;

public class StartupEventActivity extends PclBaseActivity {

    /**
     * super.finish runs first and the main menu is started afterwards; this happens on every
     * finish call in this class.
     */
    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final StartupEvent event = GlobalResources.getInstance().getStartupEvent();
        // With no event, the screen closes at once and, through finish, opens the main menu.
        if ( event == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_startup_event);
        showErrorMessage(event.getLocalizedTitle(this));

        // Closing is offered only when the event allows it: both the toolbar close button here and
        // the start button below depend on getAllowClose.
        if ( event.getAllowClose()) {
            presenter.showWhiteCloseButton(true, new ToolbarController.ToolbarCloseListener() {
                @Override
                public void onCloseClick() {
                    finish();
                }
            });
        }

        TextView text = (TextView) findViewById(R.id.textView);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        PclWebView webview = (PclWebView) findViewById(R.id.webView);
        Button btnStart = (Button) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String content = event.getLocalizedContent(this);
        StartupEvent.EventType eventType = StartupEvent.EventType.fromString(event.getEventType());
        // An unknown type string yields null. No content is then loaded, and the views keep the
        // visibility the layout gives them.
        if ( eventType != null ) {
            switch ( eventType ) {
                case T:
                    text.setText(content);
                    break;
                case H:
                    // With a null base URL, relative links in the HTML have no base to resolve
                    // against.
                    webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    break;
                case U:
                    webview.loadUrl(content);
                    break;
            }

            // Type T shows the scroll view with the text; H and U show the web view instead.
            webview.setVisibility( eventType == StartupEvent.EventType.T ? View.GONE : View.VISIBLE);
            scrollView.setVisibility( eventType == StartupEvent.EventType.T ? View.VISIBLE : View.GONE);
            btnStart.setVisibility( event.getAllowClose() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSheet(ScreenView.VIEW_STARTUP_EVENT);
    }

}

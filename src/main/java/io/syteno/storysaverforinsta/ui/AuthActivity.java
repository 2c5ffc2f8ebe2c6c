/*
 * Signs the user in through the Instagram web login page in a WebView and hands the resulting
 * session to the app. onCreate configures the WebView and loads the login page, and every link the
 * page follows goes through WebClient, which loads it itself and then checks the cookies. Once
 * they form a session cookie, they are stored through the app's CookieHelper, MainActivity starts
 * and this screen closes. A chrome client mirrors page loading on a progress bar, and Back steps
 * through web history before leaving.
 */
package io.syteno.storysaverforinsta.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.App;
import app.cache.CookieHelper;
import app.net.ServerSettings;
import io.syteno.storysaverforinsta.ui.reel.MainActivity;
import io.syteno.storysaverforinsta.util.InstagramUtils;

public class AuthActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    private CookieHelper mCookieManager;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar reappears when a new load starts below 100: progress 30 after a finished
            // page makes it visible at 30, and reaching 100 hides it again.
            if (progress < 100 && mProgressBar.getVisibility() == ProgressBar.GONE) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }
            mProgressBar.setProgress(progress);
            if (progress == 100) {
                mProgressBar.setVisibility(ProgressBar.GONE);
            }
        }
    };

    private class WebClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return overrideUrlLoading(view, request.getUrl().toString());
        }

        @Deprecated
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return overrideUrlLoading(view, url);
        }

        /**
         * Always returns true, so the WebView never navigates on its own; each URL is either
         * diverted or loaded explicitly here.
         */
        private boolean overrideUrlLoading(WebView view, String url) {
            try {
                // A link to the Instagram app's store page goes to the market instead of opening
                // inside the login view.
                if (url.contains("play.google.com/store/apps/details?id=com.instagram.android")) {
                    InstagramUtils.sendToMarket(getApplicationContext());
                }
                else {
                    view.loadUrl(url);

                    // Once the web login has produced a valid session cookie, take it over
                    String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
                    // loadUrl only starts the load, so the cookies read here are those already
                    // stored for this URL by earlier pages.
                    if (mCookieManager.isSessionCookie(cookies)) {
                        mCookieManager.setCookie(cookies);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // The pending load is stopped before the screen closes, so the login page
                        // does not keep loading after the session is handed over.
                        view.stopLoading();
                        finish();
                    }
                }
            } catch (Exception ex) {
                // Any failure while diverting or checking cookies only shows a short toast; the
                // URL is still reported as handled.
                Toast.makeText(AuthActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(AuthActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);

            builder.setPositiveButton(
                    getString(R.string.btn_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    }
            );

            builder.setNegativeButton(
                    getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    }
            );

            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AuthActivity.class);
    }

    @Deprecated
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_web);


        mCookieManager = App.getInstance().getCookieHelper();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebView = (WebView) findViewById(R.id.webview);

        mCookieManager.removeCookies(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT <= 18) {
            mWebView.getSettings().setSavePassword(false);
        }
        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(ServerSettings.url("https://www.instagram.com/accounts/login/"));
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's history, for example from a later login step back
        // to the first one, and closes the screen only when there is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // The WebView is detached from its parent before destroy(), the order destroy() expects.
        mWebView.destroy();
        super.onDestroy();
    }

}

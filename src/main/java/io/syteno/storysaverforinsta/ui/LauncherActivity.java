/*
 * Entry screen with no layout that opens the reel screen when a stored session cookie exists and
 * the login screen otherwise, then finishes itself.
 */
package io.syteno.storysaverforinsta.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import io.syteno.storysaverforinsta.App;
import app.cache.CookieHelper;
import io.syteno.storysaverforinsta.ui.reel.MainActivity;
import io.syteno.storysaverforinsta.ui.login.LoginActivity;

public class LauncherActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        CookieHelper cookieManager = App.getInstance().getCookieHelper();
        // The choice depends only on what an earlier login stored in the app's CookieHelper.
        if (cookieManager.isSessionCookie(cookieManager.getCookie())) {
            intent = MainActivity.Companion.createIntent(this);
        }
        else {
            intent = LoginActivity.Companion.createIntent(this);
        }

        startActivity(intent);
    }

    @Override
    protected void onPostResume() {
        // Finishing once resumed removes this screen from the back stack, so Back from the started
        // screen does not return here.
        super.onPostResume();
        finish();
    }

}

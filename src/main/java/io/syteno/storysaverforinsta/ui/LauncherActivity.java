package io.syteno.storysaverforinsta.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.syteno.storysaverforinsta.StorySaverApplication;
import io.syteno.storysaverforinsta.data.remote.CookieManager;
import io.syteno.storysaverforinsta.ui.reel.MainActivity;

public class LauncherActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        CookieManager cookieManager = StorySaverApplication.getInstance().getCookieManager();
        if (cookieManager.isValid()) {
            intent = MainActivity.getStartIntent(this);
        }
        else {
            intent = LoginActivity.getStartIntent(this);
        }

        startActivity(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        finish();
    }

}

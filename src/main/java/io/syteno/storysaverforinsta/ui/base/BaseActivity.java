/*
 * Base activity that wraps runtime permission calls so they work on every API level: before
 * Android 6.0 permissions are granted at install time, so requests are skipped and every
 * permission counts as held.
 */
package io.syteno.storysaverforinsta.ui.base;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On older versions nothing is requested, so no permission result callback follows.
            requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ||
                checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}

/*
 * Shows the about screen: an HTML page from the app's assets in a WebView, plus the installed
 * version as name and code.
 */
package com.talveno.hoipolloilogoi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class AboutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_about);

        WebView webView = findViewById(R.id.about_webView);
        // The page's file name comes from a string resource and is looked up under the about
        // folder of the assets.
        webView.loadUrl("file:///android_asset/about/" + getString(R.string.about_html));

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

            // Example: version name 1.2.4 with code 40 gives "1.2.4 (40)".
            String releaseString = versionName + " (" + versionCode + ")";
            TextView versionTextView = findViewById(R.id.version_textView);
            versionTextView.setText(releaseString);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout value and only a
            // stack trace is printed.
            e.printStackTrace();
        }
    }

}

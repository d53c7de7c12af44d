package com.jaldafen.juvenile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jaldafen.juvenile.R;

/**
 * Small helpers shared by the screens: connectivity, messages and dialogs, menu routing, links
 * and sharing.
 */
public class AppUtils {

    /**
     * How often an interstitial was shown; shared by SectionActivity and BookmarkedSectionActivity.
     */
    public static int interstitialCount = 0;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNoConnectionMessage(Activity activity) {
        Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    public static void showInternetRequiredDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Connect to the internet to load the chapters and sections the first time.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The chapter version this install holds is the app's own versionCode.
     */
    public static int getChapterVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void saveSectionRange(Context context, String sectionRange) {
        PrefsHelper.setStringValue(context, "SECTION_RANGE", sectionRange);
    }

    public static void closeDrawer(DrawerLayout drawer) {
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Opens the screen of a drawer or options menu item that the calling activity does not handle
     * itself.
     */
    public static void handleMenuItem(Activity activity, int id, LayoutInflater inflater) {
        if (id == R.id.nav_sections) {
            IntentHelper.openSectionList(activity);
        } else if (id == R.id.nav_bookmarks) {
            IntentHelper.openBookmarks(activity);
        } else if (id == R.id.nav_about_us) {
            IntentHelper.openAboutUs(activity);
        }
    }

    /**
     * "Don't show again" sets the never flag to 1, which stops MainActivity from showing it.
     */
    public static void showWelcomeDialog(final Activity activity, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_welcome, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.dialog_welcome_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_welcome_never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.setNeverFlagValue(activity, 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the dialer with the number the view shows.
     */
    public static void openLink(Activity activity, TextView view) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.getText())));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}

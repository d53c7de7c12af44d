/*
 * Starts the app's screens with the extras each one reads: two entry points into SectionActivity,
 * the section detail screen, the bookmarks list and the about page. Each method puts its extras in
 * a Bundle, attaches it to an explicit Intent and calls startActivity on the given context.
 * Callers and the receiving activities must agree on the key strings used here.
 */
package com.jaldafen.juvenile.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldafen.juvenile.activities.AboutUsActivity;
import com.jaldafen.juvenile.activities.BookmarkedSectionActivity;
import com.jaldafen.juvenile.activities.SectionActivity;
import com.jaldafen.juvenile.activities.SectionDetailActivity;

public class IntentHelper {

    public static void openSectionList(Context context) {
        final Intent intent = new Intent(context, SectionActivity.class);
        final Bundle bundle = new Bundle();
        // openChapter sets check to 2 and adds chapterId, and openBookmarks sets check to 1 for
        // its own activity.
        bundle.putInt("check", 1);
        bundle.putBoolean("checkForSearchIconSelected", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openChapter(Context context, int chapterId) {
        final Intent intent = new Intent(context, SectionActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("check", 2);
        bundle.putInt("chapterId", chapterId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openSectionDetail(Context context, int chapterNo, int position, Boolean isSearchSelected, int sectionId) {
        final Intent intent = new Intent(context, SectionDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("chapterNo", chapterNo);
        // The sectionId argument is stored under the key sectionNo, not sectionId.
        bundle.putInt("sectionNo", sectionId);
        bundle.putInt("positionOf", position);
        // isSearchSelected is a boxed Boolean, so passing null throws NullPointerException when
        // putBoolean unboxes it.
        bundle.putBoolean("isSearchSelected", isSearchSelected);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openBookmarks(Context context) {
        final Intent intent = new Intent(context, BookmarkedSectionActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("check", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openAboutUs(Context context) {
        final Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

}

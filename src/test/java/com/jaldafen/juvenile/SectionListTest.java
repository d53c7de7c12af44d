/*
 * Checks the chapter list, the all-sections list with its search, bookmarks, the about-us screen,
 * and up and back navigation. Each test begins from a MainActivity started with both stored flags
 * set and the sample chapters and sections seeded. fromMenu picks a drawer item and returns the
 * intent that MainActivity then started, and launch turns that intent into the next screen.
 * Screens are therefore reached through the app's own intents.
 */
package com.jaldafen.juvenile;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.activities.AboutUsActivity;
import com.jaldafen.juvenile.activities.BookmarkedSectionActivity;
import com.jaldafen.juvenile.activities.MainActivity;
import com.jaldafen.juvenile.activities.SectionActivity;
import com.jaldafen.juvenile.util.AppUtils;
import com.jaldafen.juvenile.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionListTest extends AppTest {

    /**
     * Set afresh before each test by startHome.
     */
    private MainActivity main;

    @Before
    public void startHome() throws Exception {
        // With both flags at 1 and data seeded before launch, the chapter list shows the 2 seeded
        // chapters.
        PrefsHelper.setFlagValue(app, 1);
        PrefsHelper.setNeverFlagValue(app, 1);
        seedChapters();
        seedSections();
        main = launch(MainActivity.class, null);
    }

    /**
     * getNextStartedActivity gives null if the item started no activity.
     */
    private Intent fromMenu(int itemId) {
        main.onNavigationItemSelected(new RoboMenuItem(itemId));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search of the view tree that returns the first SearchView found, or null if
     * there is none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedChapterListsItsSections() throws Exception {
        RecyclerView chapters = main.findViewById(R.id.chapter_list_item_rv);
        waitUntil(() -> chapters.getAdapter().getItemCount() == 2);
        row(chapters, 0).performClick();
        SectionActivity activity = launch(SectionActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView sections = activity.findViewById(R.id.recyclerView_sectionList);
        waitUntil(() -> sections.getAdapter().getItemCount() == 2);
        assertEquals("Chapter 1", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void allSectionsOpenFromTheMenuAndTheSearchFiltersByNameOrTitle() throws Exception {
        SectionActivity activity = launch(SectionActivity.class, fromMenu(R.id.nav_sections));
        RecyclerView sections = activity.findViewById(R.id.recyclerView_sectionList);
        waitUntil(() -> sections.getAdapter().getItemCount() == 3);
        // The search view may not exist right after launch, so the test waits until it appears in
        // the decor view.
        waitUntil(() -> searchView(activity.getWindow().getDecorView()) != null);
        SearchView search = searchView(activity.getWindow().getDecorView());
        // "MEANING" matches section 2's title and "section 3" matches a name, so the filter covers
        // both fields and ignores case. An empty query brings back all 3.
        search.setQuery("MEANING", false);
        waitUntil(() -> sections.getAdapter().getItemCount() == 1);
        assertEquals("Section 2", text(row(sections, 0), R.id.section_name_tv));
        search.setQuery("section 3", false);
        waitUntil(() -> "Section 3".equals(text(row(sections, 0), R.id.section_name_tv)));
        search.setQuery("", false);
        waitUntil(() -> sections.getAdapter().getItemCount() == 3);
    }

    @Test
    public void bookmarksListTheBookmarkedSectionsAndOpenOneById() throws Exception {
        BookmarkedSectionActivity activity = launch(BookmarkedSectionActivity.class, fromMenu(R.id.nav_bookmarks));
        RecyclerView bookmarks = activity.findViewById(R.id.rv_bookmarked_section_list);
        waitUntil(() -> bookmarks.getAdapter().getItemCount() == 1);
        row(bookmarks, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // A bookmark opens the detail screen with isSearchSelected true and section number 2, the
        // one seeded bookmark.
        assertTrue(detail.getBooleanExtra("isSearchSelected", false));
        assertEquals(2, detail.getIntExtra("sectionNo", 0));
    }

    @Test
    public void aboutUsUnderlinesTheNumbersAndDialsOne() throws Exception {
        AboutUsActivity about = launch(AboutUsActivity.class, fromMenu(R.id.nav_about_us));
        TextView number = about.findViewById(R.id.number2);
        // The number is underlined. Tapping it opens the dialer with a tel: URI of its text, which
        // dials nothing by itself.
        assertTrue((number.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        number.performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number.getText(), dial.getData().toString());
    }

    @Test
    public void upReturnsToTheParentAndBackPassesTheInterstitialCheck() throws Exception {
        SectionActivity sections = launch(SectionActivity.class, fromMenu(R.id.nav_sections));
        // NavUtils throws unless the manifest names a parent; the system takes the task up to it.
        sections.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(sections).getComponent().getClassName());

        BookmarkedSectionActivity bookmarks = launch(BookmarkedSectionActivity.class, fromMenu(R.id.nav_bookmarks));
        // Back finishes the screen and leaves AppUtils.interstitialCount at 0.
        bookmarks.onBackPressed();
        assertTrue(bookmarks.isFinishing());
        assertEquals(0, AppUtils.interstitialCount);
    }
}

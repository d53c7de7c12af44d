/*
 * Checks the section detail screen: opening it from a chapter's list or alone by section id, the
 * bookmark star, sharing, and adding, listing and deleting notes. Pages sit in a ViewPager and are
 * found with pageOf, which gives null until a page is built, so each test waits on it before
 * touching views. Database results are awaited through valueOf. A fixed one-second wait is used
 * where no later state can be polled.
 */
package com.jaldafen.juvenile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldafen.juvenile.activities.MainActivity;
import com.jaldafen.juvenile.activities.SectionActivity;
import com.jaldafen.juvenile.activities.SectionDetailActivity;
import com.jaldafen.juvenile.database.JuvenileNote;
import com.jaldafen.juvenile.util.IntentHelper;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionDetailTest extends AppTest {

    /**
     * Opens the detail screen with the search flag true, which shows only the section with that
     * id, and waits for its page.
     */
    private SectionDetailActivity openById(int sectionId) throws Exception {
        SectionDetailActivity detail = launch(SectionDetailActivity.class,
                sent(host -> IntentHelper.openSectionDetail(host, 0, 0, true, sectionId)));
        waitUntil(() -> pageOf(detail, sectionId) != null);
        return detail;
    }

    /**
     * Gives the drawable resource id the bookmark icon was created from, as recorded by its
     * shadow.
     */
    private static int starOf(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.bookmark_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTappedSectionOpensOnItsPageAmongItsChaptersSections() throws Exception {
        seedSections();
        SectionActivity list = launch(SectionActivity.class, sent(host -> IntentHelper.openChapter(host, 1)));
        RecyclerView rows = list.findViewById(R.id.recyclerView_sectionList);
        // Chapter 1 holds two of the three seeded sections.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 1).performClick();
        // Tapping the second row opens a two-page pager at index 1, so it holds the whole chapter
        // and starts at the tapped section.
        SectionDetailActivity detail = launch(SectionDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitUntil(() -> pageOf(detail, 2) != null);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Meaning of words", text(pageOf(detail, 2), R.id.short_description_tv));
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The check is that the detail screen's declared parent is MainActivity.
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(detail).getComponent().getClassName());
    }

    @Test
    public void aSectionOpenedFromSearchIsShownAloneById() throws Exception {
        seedSections();
        SectionDetailActivity detail = openById(3);
        assertEquals(1, detail.<ViewPager>findViewById(R.id.viewpager).getAdapter().getCount());
        assertEquals("Section 3", text(pageOf(detail, 3), R.id.section_tv));
        // Section 3 belongs to chapter 2, whose name becomes the action bar title.
        assertEquals("Chapter 2", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void theStarSavesTheBookmarkAndTakesItBack() throws Exception {
        seedSections();
        SectionDetailActivity detail = openById(1);
        View page = pageOf(detail, 1);
        // The outline star means not bookmarked. One tap shows the filled star and raises the
        // query result for argument 1 to 2 rows, so one seeded section was already bookmarked.
        assertEquals(R.drawable.outline_grade_black_36, starOf(page));
        page.findViewById(R.id.bookmark_icon).performClick();
        assertEquals(R.drawable.colored_baseline_star_border_black_36, starOf(page));
        valueOf(db.getSectionDao().getBookmarkedSections(1), sections -> sections.size() == 2);

        // The page is rebuilt after the bookmark changes, so the test waits for a new page object
        // and checks that the star survives. A second tap removes the bookmark again.
        waitUntil(() -> pageOf(detail, 1) != null && pageOf(detail, 1) != page);
        assertEquals(R.drawable.colored_baseline_star_border_black_36, starOf(pageOf(detail, 1)));
        pageOf(detail, 1).findViewById(R.id.bookmark_icon).performClick();
        valueOf(db.getSectionDao().getBookmarkedSections(1), sections -> sections.size() == 1);
    }

    @Test
    public void theShareIconSharesTheSectionsText() throws Exception {
        seedSections();
        SectionDetailActivity detail = openById(1);
        pageOf(detail, 1).findViewById(R.id.share_icon).performClick();
        // Sharing wraps a plain-text intent in a chooser. Its text joins chapter, section, short
        // title and details with newlines.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Chapter: 1\nSection 1\nShort title\nDetails one", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notesAreRefusedEmptyStoredWithDateAndTimeListedAndDeleted() throws Exception {
        seedSections();
        // With the search flag false, the pager holds chapter 1's sections, so it can later move
        // to the page for section 2.
        SectionDetailActivity detail = launch(SectionDetailActivity.class,
                sent(host -> IntentHelper.openSectionDetail(host, 1, 0, false, 1)));
        waitUntil(() -> pageOf(detail, 1) != null);
        detail.findViewById(R.id.details_activity_options).performClick();
        detail.findViewById(R.id.details_activity_add_note).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty note gives the error toast and keeps the dialog open.
        add.findViewById(R.id.dialog_add_note_submit).performClick();
        assertEquals(app.getString(R.string.error_empty_note), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.dialog_add_note)).setText("Read again");
        add.findViewById(R.id.dialog_add_note_submit).performClick();
        assertFalse(add.isShowing());
        List<JuvenileNote> notes = valueOf(db.getNoteDao().getNotesBySection(1), list -> list.size() == 1);
        assertEquals("Read again", notes.get(0).getNote());
        // The patterns check that the date is stored as two digits, a three-letter month and a
        // four-digit year, and the time as hh:mm with AM or PM.
        assertTrue(notes.get(0).getDate().matches("\\d{2} \\w{3} \\d{4}"));
        assertTrue(notes.get(0).getTime().matches("\\d{2}:\\d{2} [AP]M"));

        detail.findViewById(R.id.details_activity_view_note_text).performClick();
        Dialog view = ShadowDialog.getLatestDialog();
        RecyclerView list = view.findViewById(R.id.dialog_view_notes_rv);
        // The notes list has no adapter until its notes load.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Chapter 1", text(view.getWindow().getDecorView(), R.id.dialog_view_notes_section));
        assertEquals("Read again", text(row(list, 0), R.id.note_tv));
        row(list, 0).findViewById(R.id.note_delete_iv).performClick();
        valueOf(db.getNoteDao().getNotesBySection(1), List::isEmpty);
        // Deleting the last note shows the empty-list text view.
        waitUntil(() -> view.findViewById(R.id.dialog_view_notes_tv).getVisibility() == View.VISIBLE);

        // The next page's notes dialog lists that page's notes alone, also after a note is deleted.
        onDisk(() -> {
            db.getNoteDao().insertNote(new JuvenileNote(1, "On page one", "01 Jan 2026", "09:00 AM"));
            db.getNoteDao().insertNote(new JuvenileNote(2, "On page two", "01 Jan 2026", "09:00 AM"));
            return null;
        });
        // The dialog for section 1 is still open and picks up the one new section 1 note, so it
        // follows the table.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        view.findViewById(R.id.dialog_view_notes_close).performClick();
        // Page index 1 is section 2, and its notes dialog shows that section's note.
        detail.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        detail.findViewById(R.id.details_activity_view_note).performClick();
        RecyclerView next = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_view_notes_rv);
        waitUntil(() -> next.getAdapter() != null);
        assertEquals("On page two", text(row(next, 0), R.id.note_tv));
        row(next, 0).findViewById(R.id.note_delete_iv).performClick();
        long until = System.currentTimeMillis() + 1000;
        // After a second, the list must still be empty and must not refill with section 1's note.
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(0, next.getAdapter().getItemCount());
    }
}

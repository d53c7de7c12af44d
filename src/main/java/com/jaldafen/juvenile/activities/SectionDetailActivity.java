/*
 * Shows sections in a swipeable pager and lets the reader attach notes to the page on screen.
 * onCreate reads the intent extras. It then loads either the single section chosen from search or
 * every section of a chapter through a view model, and that view model's LiveData builds or
 * refreshes the SectionPagerAdapter. An options button toggles two more buttons that open an
 * add-note or a view-notes dialog. Every tap, including taps on dialog buttons, goes through the
 * one onClick switch. Notes are always read and written for
 * sections.get(viewPager.getCurrentItem()), so the pager must be filled before any note action.
 */
package com.jaldafen.juvenile.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.adapters.NotesAdapter;
import com.jaldafen.juvenile.adapters.SectionPagerAdapter;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileNote;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.viewmodel.ChapterSectionsViewModel;
import com.jaldafen.juvenile.viewmodel.ChapterSectionsViewModelFactory;
import com.jaldafen.juvenile.viewmodel.NotesViewModel;
import com.jaldafen.juvenile.viewmodel.NotesViewModelFactory;
import com.jaldafen.juvenile.viewmodel.SectionViewModel;
import com.jaldafen.juvenile.viewmodel.SectionViewModelFactory;
import com.jaldafen.juvenile.util.AppExecutors;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SectionDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and shared by the view model factories, the note insert and
     * NotesAdapter.
     */
    private AppDatabase database;
    /**
     * Backing list of the pager, replaced on each LiveData emission; indexed by the pager's
     * current item to find the section a note belongs to.
     */
    private List<Section> sections;
    private int chapterNo;
    private int sectionNo;
    /**
     * Page to show first, from the "positionOf" extra.
     */
    private int positionOf;
    private ViewPager viewPager;
    private SectionPagerAdapter sectionAdapter;
    /**
     * True when opened from search: sectionNo is then used as a section id for loadSection instead
     * of loading the whole chapter.
     */
    private Boolean searchSelected;

    //fabs animations
    private Animation fabOpenAnim, fabCloseAnim, rotateForwardAnim, rotateBackwardAnim;

    //dialogs
    private Dialog dialog;

    //fabs
    private FloatingActionButton optionsFab, addNoteFab, viewNoteFab;
    private TextView addNoteText, viewNoteText;

    /**
     * The first emission creates the adapter and jumps to positionOf. Later emissions only hand
     * the new list to the existing adapter, so a database change does not send the reader back to
     * the first page.
     */
    private void loadSections(AppDatabase database, int chNo) {
        ChapterSectionsViewModelFactory factory =
                new ChapterSectionsViewModelFactory(database, chNo);
        final ChapterSectionsViewModel sectionsViewModel =
                ViewModelProviders.of(this, factory).get(ChapterSectionsViewModel.class);

        sectionsViewModel.getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(List<Section> sections) {
                SectionDetailActivity.this.sections = sections;
                if (sectionAdapter == null) {
                    sectionAdapter = new SectionPagerAdapter(getSupportFragmentManager(), sections);

                    viewPager = findViewById(R.id.viewpager);

                    viewPager.setAdapter(sectionAdapter);
                    viewPager.setCurrentItem(positionOf);
                } else {
                    sectionAdapter.updateSections(sections);
                }
            }
        });
    }

    /**
     * Wraps the one section in a single-element list, so the pager has exactly one page. Each
     * emission rebuilds the adapter and sets the page again.
     */
    private void loadSection(AppDatabase database, int sectionId) {
        SectionViewModelFactory factory = new SectionViewModelFactory(database, sectionId);
        final SectionViewModel sectionViewModel =
                ViewModelProviders.of(this, factory).get(SectionViewModel.class);

        sectionViewModel.getSection().observe(this, new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                sections = new ArrayList<>();
                sections.add(section);

                sectionAdapter = new SectionPagerAdapter(getSupportFragmentManager(), sections);

                viewPager = findViewById(R.id.viewpager);

                viewPager.setAdapter(sectionAdapter);
                viewPager.setCurrentItem(positionOf);
            }
        });
    }

    /**
     * The dialog's width is set to MATCH_PARENT and its height to WRAP_CONTENT on a copy of its
     * window attributes, applied after show(). Only the two note layouts get their views and
     * listeners wired; any other id is shown bare.
     */
    private void openDialog(int layoutId) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (layoutId == R.layout.dialog_add_note) setupAddNoteDialog();
        else if (layoutId == R.layout.dialog_view_notes) setupViewNotesDialog();

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Loaded once in onCreate and reused each time the options menu toggles, so this must run
     * before the first tap.
     */
    private void initAnimations() {
        fabOpenAnim = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        rotateForwardAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotateBackwardAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);
    }

    private void setClickListeners() {
        optionsFab.setOnClickListener(this);
        addNoteFab.setOnClickListener(this);
        addNoteText.setOnClickListener(this);
        viewNoteFab.setOnClickListener(this);
        viewNoteText.setOnClickListener(this);
    }

    /**
     * The secondary buttons and labels become clickable only while the menu is open, so taps on
     * the hidden ones do nothing after hideFabMenu.
     */
    private void showFabMenu() {
        optionsFab.startAnimation(rotateForwardAnim);
        addNoteFab.startAnimation(fabOpenAnim);
        viewNoteFab.startAnimation(fabOpenAnim);

        addNoteText.setVisibility(View.VISIBLE);
        viewNoteText.setVisibility(View.VISIBLE);

        addNoteFab.setClickable(true);
        viewNoteFab.setClickable(true);
        addNoteText.setClickable(true);
        viewNoteText.setClickable(true);
    }

    private void hideFabMenu() {
        optionsFab.startAnimation(rotateBackwardAnim);
        addNoteFab.startAnimation(fabCloseAnim);
        viewNoteFab.startAnimation(fabCloseAnim);

        addNoteText.setVisibility(View.INVISIBLE);
        viewNoteText.setVisibility(View.INVISIBLE);

        addNoteFab.setClickable(false);
        viewNoteFab.setClickable(false);
        addNoteText.setClickable(false);
        viewNoteText.setClickable(false);
    }

    //-------------------------------dialogs implementation---------------------------------------

    private Boolean optionsOpen = false;
    /**
     * Rebound each time the add-note dialog opens and read on submit.
     */
    private EditText noteInput;

    private RecyclerView notesRecycler;
    private TextView emptyNotesText;

    /**
     * Both buttons send their taps to this activity's onClick.
     */
    private void setupAddNoteDialog() {
        noteInput = dialog.findViewById(R.id.dialog_add_note);
        View cancelBtn = dialog.findViewById(R.id.dialog_add_note_cancel);
        View submitBtn = dialog.findViewById(R.id.dialog_add_note_submit);

        //set listeners
        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    /**
     * Reads the current pager page for its title and notes, so the pager must already have an
     * adapter.
     */
    private void setupViewNotesDialog() {
        notesRecycler = dialog.findViewById(R.id.dialog_view_notes_rv);
        notesRecycler.setLayoutManager(new LinearLayoutManager(this));
        emptyNotesText = dialog.findViewById(R.id.dialog_view_notes_tv);

        View closeBtn = dialog.findViewById(R.id.dialog_view_notes_close);
        TextView sectionText = dialog.findViewById(R.id.dialog_view_notes_section);

        //set listeners
        closeBtn.setOnClickListener(this);

        //update views
        sectionText.setText(String.format("Chapter %s",
                sections.get(viewPager.getCurrentItem()).getChapterNo()));

        loadNotes();

    }

    /**
     * Holds the query of the last loadNotes call so that its observers can be removed before a new
     * one is attached.
     */
    private LiveData<List<JuvenileNote>> notes;

    /**
     * The adapter is cleared first so notes from an earlier section do not show while the new
     * query runs. Each call drops the observer of the previous call, so only the open dialog's
     * section fills the list.
     */
    private void loadNotes() {
        notesRecycler.setAdapter(null);

        //get notes of the current section
        NotesViewModelFactory factory = new NotesViewModelFactory(database);
        NotesViewModel viewModel = ViewModelProviders.of(this, factory).
                get(NotesViewModel.class);

        if (notes != null) notes.removeObservers(this);
        notes = viewModel.getNotes(sections.get(viewPager.getCurrentItem()).getId());
        notes.observe(this, new Observer<List<JuvenileNote>>() {
                    @Override
                    public void onChanged(List<JuvenileNote> sectionNotes) {
                        // A null or empty list shows the empty-notes text. Otherwise each emission
                        // installs a fresh NotesAdapter over the list.
                        if (sectionNotes != null && !sectionNotes.isEmpty()) {
                            NotesAdapter adapter = new NotesAdapter(getApplicationContext(),
                                    sectionNotes, database);
                            notesRecycler.setAdapter(adapter);
                        } else {
                            emptyNotesText.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    //---------------------------------Event Listeners Implementation---------------------------

    @Override
    public void onClick(View v) {
        // Zero means "open no dialog". The note buttons and their labels only pick a layout here,
        // and the dialog opens after the switch.
        int layoutId = 0;
        //Dialogs
        switch (v.getId()) {
            //fabs
            case R.id.details_activity_options:
                if (optionsOpen) {
                    hideFabMenu();
                } else {
                    showFabMenu();
                }
                optionsOpen = !optionsOpen;
                break;
            case R.id.details_activity_add_note:
            case R.id.details_activity_add_note_text:
                layoutId = R.layout.dialog_add_note;
                break;
            case R.id.details_activity_view_note:
            case R.id.details_activity_view_note_text:
                layoutId = R.layout.dialog_view_notes;
                break;

            //add note
            case R.id.dialog_add_note_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_add_note_submit:
                // An empty note shows a toast and breaks out, leaving the dialog open for another
                // try.
                if (noteInput.getText().toString().isEmpty()) {
                    Toast.makeText(this, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Timestamp, note text and current page are taken on the UI thread at the moment
                // of submit; only the insert runs on the disk thread.
                final Date date = Calendar.getInstance().getTime();
                final int sectionId = sections.get(viewPager.getCurrentItem()).getId();
                final String note = noteInput.getText().toString();

                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The date is stored as a two-digit day, short month name and four-digit
                        // year. The time is stored as a 12-hour hour and minute with an upper-case
                        // AM/PM marker, both in the device locale.
                        database.getNoteDao().insertNote(
                                new JuvenileNote(sectionId,
                                        note,
                                        String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", date),
                                        String.format(Locale.getDefault(), "%1$tI:%1$tM %1$Tp", date)));
                    }
                });

            // The submit case has no break and continues here, so the add-note dialog closes once
            // the insert is queued.
            case R.id.dialog_view_notes_close:
                dialog.dismiss();
                break;
        }
        if (layoutId != 0) openDialog(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Load ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //get intent extra
        Intent intent = getIntent();
        if (intent != null) {
            // getInt and getBoolean return 0 and false for absent keys, so a missing extra means
            // chapter 0, position 0 and chapter mode.
            chapterNo = intent.getExtras().getInt("chapterNo");
            sectionNo = intent.getExtras().getInt("sectionNo");
            positionOf = intent.getExtras().getInt("positionOf");

            searchSelected = intent.getExtras().getBoolean("isSearchSelected");
        }

        database = AppDatabase.getInstance(getApplicationContext());

        // Picks the single-section or whole-chapter loader; each attaches its own observer tied to
        // this activity's lifecycle.
        if (searchSelected) {
            loadSection(database, sectionNo);
        } else {
            loadSections(database, chapterNo);
        }

        //setup fabs
        optionsFab = findViewById(R.id.details_activity_options);
        addNoteFab = findViewById(R.id.details_activity_add_note);
        addNoteText = findViewById(R.id.details_activity_add_note_text);
        viewNoteFab = findViewById(R.id.details_activity_view_note);
        viewNoteText = findViewById(R.id.details_activity_view_note_text);

        // Animations are loaded before the listeners are attached, because the first options tap
        // uses them.
        initAnimations();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to this activity's declared parent in the same task. The result of super is
        // still returned.
        if (item.getItemId() == android.R.id.home) NavUtils.navigateUpFromSameTask(this);
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Lists sections in one of two modes chosen by the "check" extra: 1 shows all sections from
 * SectionListViewModel, and 2 shows one chapter's sections from a view model built with the
 * database and chapter number and titles the bar with that number. Both modes fill the same
 * adapter, which the search view filters as the user types; a row tap opens the detail screen with
 * a flag saying whether search was involved. Banner and interstitial ads load as on the bookmarked
 * screen, sharing its interstitial counter.
 */
package com.jaldafen.juvenile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.adapters.SectionListAdapter;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.viewmodel.ChapterSectionsViewModel;
import com.jaldafen.juvenile.viewmodel.ChapterSectionsViewModelFactory;
import com.jaldafen.juvenile.viewmodel.SectionListViewModel;
import com.jaldafen.juvenile.util.AppUtils;
import com.jaldafen.juvenile.util.IntentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class SectionActivity extends AppCompatActivity  implements SectionListAdapter.OnSectionClickListener {

    private SectionListAdapter sectionAdapter;
    /**
     * Set from the intent in mode 1 and to false in mode 2, then to true on any query change;
     * openSection passes its value at tap time to the detail screen.
     */
    private Boolean isForSearchActionSection;
    /**
     * Stays 0 when there is no intent; Bundle.getInt also gives 0 for a missing "check" key.
     */
    private int checkLoad;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * The factory passes the database and chapter number into the view model; ViewModelProviders
     * keeps one instance per activity, so later calls here return the one first created.
     */
    private void loadChapterSections(AppDatabase database, int chapterNo) {
        ChapterSectionsViewModelFactory factory = new ChapterSectionsViewModelFactory(database, chapterNo);
        final ChapterSectionsViewModel viewModel = ViewModelProviders.of(this, factory).get(ChapterSectionsViewModel.class);
        viewModel.getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(List<Section> sections) {
                Log.d(SectionActivity.class.getSimpleName(), "Updating list of tasks from LiveData in ViewModel");
                sectionAdapter.updateSections(sections);
            }
        });
    }

    /**
     * Uses the default factory, so this view model gets no database or chapter argument from here.
     */
    private void loadAllSections() {
        SectionListViewModel viewModel = ViewModelProviders.of(this).get(SectionListViewModel.class);
        viewModel.getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(List<Section> sections) {
                sectionAdapter.updateSections(sections);
            }
        });
    }

    @Override
    public void openSection(int chapterNo, int position, int sectionId) {
        IntentHelper.openSectionDetail(this, chapterNo, position, isForSearchActionSection, sectionId);
    }

    @Override
    public void onBackPressed() {
        // Shares AppUtils.interstitialCount with BookmarkedSectionActivity, so an ad shown on
        // either screen stops both from showing another while the count is 1.
        if (interstitialAd.isLoaded() && AppUtils.interstitialCount<1) {
            AppUtils.interstitialCount++;
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        RecyclerView recyclerView = findViewById(R.id.recyclerView_sectionList);
        sectionAdapter = new SectionListAdapter(this, this);

        Intent listIntent = getIntent();
        if (listIntent != null) {
            checkLoad = listIntent.getExtras().getInt("check");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // Any mode other than 1 or 2 returns before setAdapter, leaving the list with no adapter,
        // so it shows nothing.
        if (checkLoad == 1) {
            loadAllSections();
            isForSearchActionSection = listIntent.getExtras().getBoolean("checkForSearchIconSelected");
        } else if (checkLoad == 2) {
            int chapterNo = listIntent.getExtras().getInt("chapterId");
            AppDatabase database = AppDatabase.getInstance(getApplicationContext());
            // With chapterId 5 the title reads "Chapter 5".
            actionBar.setTitle("Chapter " + chapterNo);
            isForSearchActionSection = false;
            loadChapterSections(database, chapterNo);
        } else {
            return;
        }
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.section, menu);

        MenuItem itemSearch = menu.findItem(R.id.action_search_section);
        SearchView searchView = (SearchView) itemSearch.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since filtering already happened on each change; false
                // leaves the search view's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the adapter, and the flag turns true even when the text
                // is cleared back to empty. Returning false lets the search view run its default
                // handling as well.
                sectionAdapter.getFilter().filter(newText);
                isForSearchActionSection = true;
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);
    }
}

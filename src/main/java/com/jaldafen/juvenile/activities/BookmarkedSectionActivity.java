/*
 * Lists sections supplied by a view model built from the database and bookmark status 1, with a
 * banner ad and an interstitial ad. onCreate loads both ads, creates the adapter, gets the
 * database and starts observing, and each list the view model emits replaces the adapter contents.
 * A row tap comes back through openSection and goes on to IntentHelper. Back may show the
 * interstitial first, gated by a counter shared through AppUtils.
 */
package com.jaldafen.juvenile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.adapters.SectionListAdapter;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.viewmodel.BookmarkedSectionsViewModel;
import com.jaldafen.juvenile.viewmodel.BookmarkedSectionsViewModelFactory;
import com.jaldafen.juvenile.util.AppUtils;
import com.jaldafen.juvenile.util.IntentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class BookmarkedSectionActivity extends AppCompatActivity  implements SectionListAdapter.OnSectionClickListener {

    private SectionListAdapter sectionAdapter;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * The factory hands the database and bookmark status to the view model; each emitted list replaces
     * the adapter's contents while this activity's lifecycle is active.
     */
    private void observeBookmarkedSections(AppDatabase database, int bookmarkStatus) {
        BookmarkedSectionsViewModelFactory factory = new BookmarkedSectionsViewModelFactory(database, bookmarkStatus);
        ViewModelProviders.of(this, factory).get(BookmarkedSectionsViewModel.class).getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(List<Section> sections) {
                // The tag is SectionActivity's class name, so these log lines are filed under that
                // screen's tag.
                Log.d(SectionActivity.class.getSimpleName(), "Updating list of tasks from LiveData in ViewModel");
                sectionAdapter.updateSections(sections);
            }
        });
    }

    @Override
    public void openSection(int chapterNo, int position, int sectionId) {
        // The fourth argument is fixed at true here, whereas SectionActivity passes its own search
        // flag.
        IntentHelper.openSectionDetail(this, chapterNo, position, true, sectionId);
    }

    @Override
    public void onBackPressed() {
        // interstitialCount is a static field in AppUtils that SectionActivity also checks and
        // increments, so once either screen has shown an ad the count is 1 and neither shows
        // another while it stays there; an ad that has not finished loading is skipped, not waited
        // for.
        if (interstitialAd.isLoaded() && AppUtils.interstitialCount<1) {
            AppUtils.interstitialCount++;
            interstitialAd.show();
        }
        // Runs in every case, so back navigation goes ahead whether or not an ad appeared.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked_section);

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

        RecyclerView recyclerView = findViewById(R.id.rv_bookmarked_section_list);
        sectionAdapter = new SectionListAdapter(this, this);
        AppDatabase database = AppDatabase.getInstance(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter is created before observing, so the first emission always has a target;
        // bookmark status 1 is passed to the factory.
        observeBookmarkedSections(database, 1);
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes to the declared parent activity and skips the interstitial that back may
            // show; the super call still runs afterwards.
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Home screen: shows the chapter list and fills the local database from the server. A preference
 * flag read through PrefsHelper is 0 until a first sync starts and 1 afterwards; with flag 0 and a
 * connection, syncChapters and syncSections observe remote view models and insert what arrives on
 * the disk executor. The update paths call replaceChapters and replaceSections instead, which
 * clear and reinsert all rows, and the toolbar update also asks the API for version numbers. The
 * adapter is only ever filled by ChapterListViewModel through observeChapters.
 */
package com.jaldafen.juvenile.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.adapters.ChapterListAdapter;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.database.model.ChapterResponse;
import com.jaldafen.juvenile.viewmodel.ChapterListViewModel;
import com.jaldafen.juvenile.viewmodel.RemoteChaptersViewModel;
import com.jaldafen.juvenile.viewmodel.RemoteSectionsViewModel;
import com.jaldafen.juvenile.network.ApiClient;
import com.jaldafen.juvenile.network.ApiService;
import com.jaldafen.juvenile.service.NotificationService;
import com.jaldafen.juvenile.util.AppExecutors;
import com.jaldafen.juvenile.util.AppUtils;
import com.jaldafen.juvenile.util.IntentHelper;
import com.jaldafen.juvenile.util.PrefsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity implements ChapterListAdapter.OnChapterClickListener,  NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate; showUpdateDialog builds its dialog and toasts with it, so that method
     * must not run before onCreate has set it.
     */
    private Context context;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView chapterListView;
    private ChapterListAdapter chapterAdapter;
    private AppDatabase database;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * The dialog cannot be dismissed by back or an outside tap, only by a button. Update, when
     * online, starts the same replace flow as the menu items and then stores dataVersion; Later
     * stores nothing, so the next check that finds the same newer version offers it again.
     * Offline, the stored version is also left as it was.
     */
    private void showUpdateDialog(String message, final int dataVersion) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        dialogInterface.dismiss();
                        if (AppUtils.isOnline(MainActivity.this)) {
                            replaceChapters();
                            replaceSections();
                            // The flag and the stored data version are written right away, while
                            // the fetch and the delete-and-insert tasks are still pending, so they
                            // record that an update was started, not that it finished.
                            PrefsHelper.setFlagValue(MainActivity.this, 1);
                            observeChapters();
                            chapterListView.setAdapter(chapterAdapter);
                            PrefsHelper.setDataVersion(context, dataVersion);
                            Toast.makeText(context, "New data has been updated.", Toast.LENGTH_SHORT).show();
                        } else
                            AppUtils.showNoConnectionMessage(MainActivity.this);
                    }
                });
        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Runs only with a connection; the settings request is queued, so its result arrives in the
     * callback after this method has returned and nothing here waits for it.
     */
    private void checkForUpdates() {
        if (AppUtils.isOnline(this)) {
            Retrofit retrofit = ApiClient.getRetrofit();
            ApiService service = retrofit.create(ApiService.class);
            service.getAppSettings().enqueue(new Callback<ChapterResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChapterResponse> call, @NonNull Response<ChapterResponse> response) {
                    ChapterResponse apiResponse = response.body();
                    // An error status gives no body: like a failure, that is no update.
                    if (apiResponse == null) return;
                    // The branches are exclusive: a newer chapter version only saves the section
                    // range and shows nothing, even if the data version is newer too. Only when
                    // the chapter version is not newer is the data version compared, e.g. a server
                    // data version of 3 against a stored 2 opens the update dialog, while 2
                    // against 2 shows the no-updates toast.
                    if (apiResponse.getChapterVersion() > AppUtils.getChapterVersion(MainActivity.this)) {
                        AppUtils.saveSectionRange(MainActivity.this, apiResponse.getSectionRange());
                    } else if (apiResponse.getDataVersion() > PrefsHelper.getDataVersion(MainActivity.this)) {
                        showUpdateDialog(apiResponse.getUpdateMessage(), apiResponse.getDataVersion());
                    } else {
                        Toast.makeText(MainActivity.this, "No updates available", Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed request ends here silently: no toast and no dialog.
                @Override
                public void onFailure(@NonNull Call<ChapterResponse> call, @NonNull Throwable t) {

                }
            });
        } else {
            AppUtils.showInternetRequiredDialog(MainActivity.this);
        }
    }

    /**
     * ViewModelProviders.of(this) hands back the same ChapterListViewModel for this activity on
     * every call, but each call adds another observer to its chapter list; every emission goes
     * straight to the adapter. Callers attach the adapter to the RecyclerView right after this.
     */
    private void observeChapters() {
        ChapterListViewModel viewModel = ViewModelProviders.of(this).get(ChapterListViewModel.class);
        viewModel.getChapters().observe(this, new Observer<List<JuvenileChapter>>() {
            @Override
            public void onChanged(List<JuvenileChapter> chapters) {
                chapterAdapter.updateChapters(chapters);
            }
        });
    }

    /**
     * Inserts whatever the remote view model emits without clearing the table first, unlike
     * replaceChapters; what happens to existing rows with the same keys depends on the DAO. The
     * view model is the same instance replaceChapters gets for this activity, so both observe the
     * same list, and this observer stays registered for the activity's lifetime.
     */
    private void syncChapters() {
        RemoteChaptersViewModel viewModel = ViewModelProviders.of(this).get(RemoteChaptersViewModel.class);
        viewModel.getChapters().observe(this, new Observer<List<JuvenileChapter>>() {
            @Override
            public void onChanged(final List<JuvenileChapter> chapters) {
                // A failed fetch hands on null, and then nothing is written.
                if (chapters == null) return;
                // The insert goes to the disk executor because onChanged runs on the main thread
                // and Room rejects database work there by default.
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getChapterDao().insertChapters(chapters);
                    }
                });
            }
        });
    }

    /**
     * Same flow as syncChapters, for the section table.
     */
    private void syncSections() {
        RemoteSectionsViewModel viewModel = ViewModelProviders.of(this).get(RemoteSectionsViewModel.class);
        viewModel.getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(final List<Section> sections) {
                if (sections == null) return;
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getSectionDao().insertSections(sections);
                    }
                });
            }
        });
    }


    /**
     * A null or empty list is treated as a failed fetch: local rows stay and a toast is shown. Delete and
     * insert are queued as separate tasks, so old rows are cleared before the insert only if the
     * disk executor runs tasks in submission order.
     */
    private void replaceChapters() {
        RemoteChaptersViewModel viewModel = ViewModelProviders.of(this).get(RemoteChaptersViewModel.class);
        viewModel.getChapters().observe(this, new Observer<List<JuvenileChapter>>() {
            @Override
            public void onChanged(final List<JuvenileChapter> chapters) {
                if (chapters != null && chapters.size() != 0) {
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.getChapterDao().deleteAllChapters();
                        }
                    });

                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.getChapterDao().insertChapters(chapters);
                        }
                    });
                } else {
                    Toast.makeText(MainActivity.this, "Something went wrong. Try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as replaceChapters, for sections, with its own toast, so a fetch where both lists
     * come back empty or null shows the message twice.
     */
    private void replaceSections() {
        RemoteSectionsViewModel viewModel = ViewModelProviders.of(this).get(RemoteSectionsViewModel.class);
        viewModel.getSections().observe(this, new Observer<List<Section>>() {
            @Override
            public void onChanged(final List<Section> sections) {
                if (sections != null && sections.size() != 0) {
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.getSectionDao().deleteAll();
                        }
                    });

                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.getSectionDao().insertSections(sections);
                        }
                    });
                } else {
                    Toast.makeText(MainActivity.this, "Something went wrong. Try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The drawer's exit item asks for confirmation before finishing. Its update item runs the
     * replace flow directly, with no version check and without storing a data version, unlike the
     * update dialog. Every other id goes to AppUtils.handleMenuItem. The drawer is closed after
     * any item, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_exit) {
            androidx.appcompat.app.AlertDialog.Builder exitDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            exitDialog.setTitle("Exit");
            exitDialog.setMessage("Do you want to exit ??");
            exitDialog.setPositiveButton("Yes. Exit now!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                }
            });
            exitDialog.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            exitDialog.create().show();
        } else if (id == R.id.nav_Update) {
            if (AppUtils.isOnline(this)) {
                replaceChapters();
                replaceSections();
                PrefsHelper.setFlagValue(this, 1);
                observeChapters();
                chapterListView.setAdapter(chapterAdapter);
            } else {
                AppUtils.showNoConnectionMessage(this);
            }
        } else {
            AppUtils.handleMenuItem(this, id, this.getLayoutInflater());
        }
        AppUtils.closeDrawer(findViewById(R.id.drawer_layout));
        return true;
    }

    @Override
    public void openChapter(int chapterNo) {
        IntentHelper.openChapter(this, chapterNo);
    }

    /**
     * Only starts the two syncs; their fetches and inserts finish later, so stopRefreshing hides
     * the spinner at once, before any data has arrived. Setting the flag to 1 makes later pulls
     * just disable the gesture.
     */
    void refreshData() {
        syncChapters();
        syncSections();
        PrefsHelper.setFlagValue(this, 1);
        stopRefreshing();
    }

    void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Back first closes an open start drawer; only a back press with the drawer closed reaches the
     * default handling. Unlike the section screens, no interstitial is shown here.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        MobileAds.initialize(this, getString(R.string.admob_app_id));


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        chapterListView = findViewById(R.id.chapter_list_item_rv);
        chapterAdapter = new ChapterListAdapter(this, this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The write tasks in the sync and replace methods read this field when they run, so it is
        // set before the first sync below starts.
        database = AppDatabase.getInstance(getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        chapterListView.setLayoutManager(layoutManager);
        chapterListView.setHasFixedSize(true);


        // With flag 0 and no connection only a dialog appears and the flag stays 0, so a later
        // pull can retry; with flag 0 and a connection both syncs start, the flag becomes 1 and
        // pull-to-refresh is switched off. With flag 1 nothing happens here and the list shows
        // what the database already holds.
        if (PrefsHelper.getFlagValue(this) == 0 && !AppUtils.isOnline(this)) {
            AppUtils.showInternetRequiredDialog(this);

        } else if (PrefsHelper.getFlagValue(this) == 0 && AppUtils.isOnline(this)) {
            syncChapters();
            syncSections();
            PrefsHelper.setFlagValue(this, 1);
            swipeRefresh.setEnabled(false);
        }

        // Three cases, read from the flag at pull time: flag 0 and online runs refreshData and
        // then disables the gesture; flag 0 and offline shows the dialog and hides the spinner;
        // flag 1 disables the gesture and hides the spinner. So once a sync has started, a pull
        // only turns pull-to-refresh off.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (PrefsHelper.getFlagValue(MainActivity.this) == 0 && AppUtils.isOnline(MainActivity.this)) {

                    swipeRefresh.setRefreshing(true);
                    refreshData();
                    swipeRefresh.setEnabled(false);

                } else if (PrefsHelper.getFlagValue(MainActivity.this) == 0 && !AppUtils.isOnline(MainActivity.this)) {
                    AppUtils.showInternetRequiredDialog(MainActivity.this);
                    swipeRefresh.setRefreshing(false);
                } else if (PrefsHelper.getFlagValue(MainActivity.this) == 1) {

                    swipeRefresh.setEnabled(false);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // The key defaults to true when absent, so NotificationService is started on the first
        // launch that lacks it; storing false afterwards makes later launches skip the start.
        if (PrefsHelper.getBooleanValue(getApplicationContext(), "migration1", true)) {
            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
            startService(intent);
            PrefsHelper.setBooleanValue(getApplicationContext(), "migration1", false);
        }
        // Observation starts before the adapter is attached; LiveData delivers the first list only
        // once the activity is started, after onCreate.
        observeChapters();
        chapterListView.setAdapter(chapterAdapter);

        // The welcome dialog shows on each launch where the never flag reads anything but 1.
        if (PrefsHelper.getNeverFlagValue(this) != 1)
            AppUtils.showWelcomeDialog(this, this.getLayoutInflater());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The update action starts the asynchronous checkForUpdates and then, when online, runs the
     * replace flow straight away without waiting for its answer, so the data is replaced whatever
     * the version check finds and the update dialog may still appear afterwards. Offline, the
     * internet-required dialog from checkForUpdates and the no-connection message both appear.
     * Other ids go to AppUtils.handleMenuItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_exit) {
            androidx.appcompat.app.AlertDialog.Builder exitDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            exitDialog.setTitle(getResources().getString(R.string.action_exit));
            exitDialog.setMessage("Do you want to exit ??");
            exitDialog.setPositiveButton("Yes. Exit now!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                }
            });
            exitDialog.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            exitDialog.create().show();

        } else if (id == R.id.action_update) {
            checkForUpdates();
            if (AppUtils.isOnline(this)) {
                replaceChapters();
                replaceSections();
                PrefsHelper.setFlagValue(this, 1);
                observeChapters();
                chapterListView.setAdapter(chapterAdapter);
            } else {
                AppUtils.showNoConnectionMessage(this);
            }
        } else if (id == R.id.action_setting) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        } else {
            AppUtils.handleMenuItem(MainActivity.this, id, this.getLayoutInflater());
        }

        return super.onOptionsItemSelected(item);
    }

}

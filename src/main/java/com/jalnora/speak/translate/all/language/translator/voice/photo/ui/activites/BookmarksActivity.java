/*
 * Lists the bookmarks stored in the local database, adds an "ad" placeholder entry after each full
 * group of five, and lets the user delete one, clear all, or open one in TranslatorActivity. The
 * rows reach the screen through an RxJava pipeline whose batches land on the main thread and are
 * appended to filteredData, the one list the adapter shows. After a delete, the handler shifts the
 * placeholders so each still follows five bookmarks. Users without premium get an adaptive banner,
 * an interstitial on resume unless MainActivity.NOT_SHOW_AD is set, and a possible interstitial
 * before a bookmark opens. On Android 13 and up, this screen asks for the notification permission
 * at most once, tracked by the POST_BOOKMARK flag.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.BookmarkAdapter;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.DialogBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookmarksActivity extends AppCompatActivity {
    ImageView back;
    ImageView noAds;
    RecyclerView recycler;
    TextView txt_empty;
    AppDatabase appDatabase;
    ImageView deleteAll;
    BookmarkAdapter adapter;
    /**
     * Shared by the loader, the delete handler and the adapter; it holds bookmarks plus
     * placeholder entries whose first field is "ad".
     */
    ArrayList<BookmarkData> filteredData;

    /**
     * Registered in a field initializer so it exists before the activity is started, which the
     * Activity Result API requires. On a denial where the system would still show a rationale,
     * POST_BOOKMARK is set again.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        hasNotificationPermissionGranted = isGranted;
                        if (!isGranted) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    if (shouldShowRequestPermissionRationale(
                                            Manifest.permission.POST_NOTIFICATIONS)) {
                                        FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_BOOKMARK(), true);

                                    }
                                }
                            }
                        }
                    });
    /**
     * Set by the launcher callback, or set to true in onCreate when no request is made.
     */
    private boolean hasNotificationPermissionGranted = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, whether or not an interstitial is requested below.
        MyApplication.Companion.getInstance().restartInterstitialListener();

        // NOT_SHOW_AD is cleared elsewhere, for example in CameraActivity.onCreate, so a return
        // from such a screen triggers one interstitial request.
        if (!MainActivity.NOT_SHOW_AD && !FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
            MyApplication.Companion.getInstance().requestNewInterstitial(this);
        }

        // Setting the flag blocks further requests on later resumes until another screen clears
        // it.
        MainActivity.NOT_SHOW_AD = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // POST_BOOKMARK is saved right after the launch, without waiting for the answer, so a
        // later visit never asks again even if the dialog is dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !FastSave.getInstance().getBoolean(MyApplication.Companion.getPOST_BOOKMARK(), false)) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_BOOKMARK(), true);
        } else {
            hasNotificationPermissionGranted = true;
        }

        setContentView(R.layout.activity_bookmarks);
        // Must come before initRecycler, which reads and deletes through this database.
        appDatabase = AppDatabase.getDatabase(BookmarksActivity.this);
        TextView textView = findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.bookmarks));
        initViews();
        initClicks();
        initRecycler();

    }

    private void initViews() {
        back = findViewById(R.id.back);
        noAds = findViewById(R.id.noAds);
        recycler = findViewById(R.id.rv_historylist);
        txt_empty = findViewById(R.id.txt_empty);

        // Premium users get no banner, and its container is collapsed.
        if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
            addBanner();
        } else {
            findViewById(R.id.layoutViewAdd).setVisibility(View.GONE);
        }
    }

    private void initClicks() {

        back.setOnClickListener(view -> finish());
        noAds.setOnClickListener(view -> startActivity(new Intent(BookmarksActivity.this, PremiumActivity.class)));

    }

    private void initRecycler() {
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(BookmarksActivity.this));

        filteredData = new ArrayList<>();
        // This local adapter shadows the field until it is copied there further down; both names
        // refer to the same object.
        BookmarkAdapter adapter = new BookmarkAdapter(this, filteredData);

        deleteAll = findViewById(R.id.deleteAll);

        // getAll() runs here, while the pipeline is built; subscribeOn moves only the emission of
        // its items to the io scheduler, and buffer(5) groups them into lists of up to five.
        Observable.fromIterable(appDatabase.bookmarkDao().getAll())
                .subscribeOn(Schedulers.io())
                .buffer(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BookmarkData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BookmarkData> batch) {
                        // The first batch that arrives hides the empty-state text.
                        txt_empty.setVisibility(View.GONE);
                        filteredData.addAll(batch);
                        // Only a full batch gets a placeholder. With 12 bookmarks the batches are
                        // 5, 5 and 2, giving 14 entries with placeholders at indexes 5 and 11.
                        if (batch.size() == 5) {
                            filteredData.add(new BookmarkData("ad", "", ""));
                        }
                        // The same list is passed each time, now holding every batch so far.
                        adapter.setData(filteredData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        adapter.setListener(new BookmarkAdapter.BookmarkListener() {
            @Override
            public void onItemDelete(BookmarkData data, int pos) {
                appDatabase.bookmarkDao().delete(data.uid);
                // pos indexes filteredData, which still holds the placeholders.
                filteredData.remove(pos);
                // After the removal, each placeholder after pos has moved one step left, to an
                // index i where (i + 2) % 6 == 0, and is moved back one step. With 14 entries and
                // pos 0, the placeholders at 4 and 10 return to 5 and 11.
                for (int i = pos; i < filteredData.size(); i++) {
                    if ((i + 2) % 6 == 0) {
                        BookmarkData bookmarkData = filteredData.get(i);
                        filteredData.remove(i);
                        // A placeholder with nothing after it is dropped: with 5 bookmarks and a
                        // placeholder, deleting one leaves the placeholder at index 4, the removal
                        // leaves 4 entries, and 5 is past the end.
                        if ((i + 1) <= filteredData.size()) {
                            filteredData.add((i + 1), bookmarkData);
                        }
                    }
                }
                adapter.setData(filteredData);
                // Checks the list itself, so a leftover placeholder would keep the empty text
                // hidden.
                if (filteredData.isEmpty()) txt_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemClick(String text, int uid) {

                // Premium users open the translator at once, with no ad step.
                if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                    Intent intent = new Intent(BookmarksActivity.this, TranslatorActivity.class);
                    intent.putExtra("text1", text);
                    intent.putExtra("taal", "1");
                    // The "uid" extra carries the bookmark's uid passed to onItemClick.
                    intent.putExtra("uid", uid);
                    // The three launch blocks in this method must carry the same extras, or the
                    // result would depend on how the ad step ended.
                    intent.putExtra("type", 2);
                    intent.putExtra("bookmark", true);
                    startActivity(intent);
                } else {


                    // Set before requestNewInterstitial, the call that may show the ad, so the
                    // ad's completion or failure can reach this listener.
                    MyApplication.Companion.getInstance().setAdManagerListener(new AdManagerListener() {
                        @Override
                        public void onComplete() {
                            // Drop the shown ad and preload the next one
                            MyApplication.Companion.getInstance().setAdManagerListener(null);
                            MyApplication.Companion.getInstance().setAdManagerInterstitialAd(null);
                            MyApplication.Companion.getInstance().loadAds();

                            // Launched only after the ad's completion callback, so the translator
                            // opens behind no interstitial.
                            Intent intent = new Intent(BookmarksActivity.this, TranslatorActivity.class);
                            intent.putExtra("text1", text);
                            intent.putExtra("taal", "1");
                            intent.putExtra("uid", uid);
                            intent.putExtra("type", 2);
                            intent.putExtra("bookmark", true);
                            startActivity(intent);

                        }

                        @Override
                        public void onError() {
                            // An ad that fails to show still leads on to the translator.
                            onComplete();
                        }
                    });
                    // A false return means no interstitial was shown, so the translator opens here
                    // instead of from the listener.
                    if (!MyApplication.Companion.getInstance().requestNewInterstitial(BookmarksActivity.this)) {
                        Intent intent = new Intent(BookmarksActivity.this, TranslatorActivity.class);
                        intent.putExtra("text1", text);
                        intent.putExtra("taal", "1");
                        intent.putExtra("uid", uid);
                        intent.putExtra("type", 2);
                        intent.putExtra("bookmark", true);
                        startActivity(intent);
                    }


                }
            }

        });
        // From here on the field and the local name point to the same adapter.
        this.adapter = adapter;


        deleteAll.setOnClickListener(view -> {


            // The lambda is the confirm action; nothing changes unless the user confirms.
            new DialogBuilder(getString(R.string.header_bookmarks), getString(R.string.content_bookmarks), R.drawable.ic_star_dialog)
                    .build(this, () -> {
                        // Clears the adapter, wipes the table, then shows the empty state, since
                        // no reload follows.
                        adapter.clear();
                        appDatabase.bookmarkDao().deleteAll();
                        txt_empty.setVisibility(View.VISIBLE);
                    });
        });

        recycler.setAdapter(this.adapter);


        // Batches are posted to the main thread, which is still busy running onCreate, so this
        // check sees only the list as built so far; onNext hides the text once a batch arrives.
        if (adapter.getItemCount() > 0) {
            txt_empty.setVisibility(View.GONE);
        } else {
            txt_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an adaptive banner in layoutViewAdd; the container is shown when an ad loads and
     * hidden when loading fails.
     */
    public void addBanner() {
        AdView mAdView = new AdView(this);

        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        LinearLayout adContainer = findViewById(R.id.layoutViewAdd);
        adContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "28A99DFB298BBC5377501E1C5A90E2EE", "3C61AA36003C407DBAE9DF4532246C29", "79B8E876A8F384F41C9E69420F0BDC81");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // MobileAds.setRequestConfiguration is app-wide, so these device ids apply to every later
        // ad request, not only this banner.
        MobileAds.setRequestConfiguration(configuration);


        // The size must be set before loadAd, as the AdMob SDK requires.
        mAdView.setAdSize(getAdSize());
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Uses the full screen width in dp as the banner width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Pixels divided by density give dp: 1080 px at density 2.75 gives 392.7, truncated to
        // 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}

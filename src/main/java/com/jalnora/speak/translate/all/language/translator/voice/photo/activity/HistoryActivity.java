/*
 * Shows the saved translation history in a list, with a placeholder "ad" row after every full
 * group of five records, and opens a tapped record in TranslatorActivity. onCreate wires the views
 * and calls initRv, which streams the database rows in batches of five into a shared list and
 * builds the adapter whose listener handles deletes and clicks. For users without the premium
 * flag, a banner is added and an interstitial may be shown before a record opens. A one-time
 * notification permission request on Android 13 and later is guarded by a saved flag.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.TranslatorActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.HistoryAdapter;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.DialogBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    public static final String TAG = "HISTORY";
    HistoryAdapter adapter;
    ArrayList<HistoryData> filteredData;
    RecyclerView recycler;
    TextView txt_empty;
    ImageView deleteAll;
    AppDatabase appDatabase;

    /**
     * Set true directly below Android 13, where no runtime request is made; otherwise it is set by
     * the permission callback.
     */
    private boolean hasNotificationPermissionGranted = false;
    /**
     * On denial, the callback stores the POST_HISTORY flag when the system says a rationale should
     * be shown. onCreate also stores that flag when it launches the request.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
        hasNotificationPermissionGranted = isGranted;
        if (!isGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_HISTORY(), true);
                    }
                }
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.onCreate(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The flag is saved right after launching, so the prompt is requested at most once,
        // whatever the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !FastSave.getInstance().getBoolean(MyApplication.Companion.getPOST_HISTORY(), false)) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_HISTORY(), true);
        } else {
            hasNotificationPermissionGranted = true;
        }

        setContentView(R.layout.activity_history);

        appDatabase = AppDatabase.getDatabase(this);
        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.history));

        deleteAll = findViewById(R.id.deleteAll);

        findViewById(R.id.noAds).setVisibility(View.VISIBLE);
        findViewById(R.id.noAds).setOnClickListener(v -> startActivity(new Intent(this, PremiumActivity.class)));

        // The premium flag decides between loading a banner and hiding the banner container
        // entirely.
        if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false))
            addBanner();
        else
            findViewById(R.id.layoutViewAdd).setVisibility(View.GONE);


        recycler = findViewById(R.id.rv_historylist);
        txt_empty = findViewById(R.id.txt_empty);

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
        // The data arrives later through the main-thread scheduler, so the notify here only covers
        // what the adapter holds at this point.
        initRv();
        adapter.notifyDataSetChanged();

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // After confirmation, both the adapter and the table are cleared, then initRv builds a
        // fresh list and adapter from the now empty table.
        deleteAll.setOnClickListener(v -> {
            new DialogBuilder(getString(R.string.header_history), getString(R.string.content_history), R.drawable.ic_history_dialog).build(this, () -> {
                adapter.clear();
                appDatabase.historyDao().deleteAll();
                initRv();
                adapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Replaces both filteredData and the adapter on every call, so callers must not keep older
     * references.
     */
    private void initRv() {
        filteredData = new ArrayList<>();
        // getAll() is evaluated when this line runs, before the Observable exists. Only emission
        // and buffering move to the io scheduler.
        Observable.fromIterable(appDatabase.historyDao().getAll())
                .subscribeOn(Schedulers.io())
                .buffer(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HistoryData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<HistoryData> batch) {
                        txt_empty.setVisibility(View.GONE);
                        filteredData.addAll(batch);
                        // Only full batches get a trailing placeholder. For 12 rows the list
                        // becomes 5 records, ad, 5 records, ad, 2 records, with the placeholders
                        // at indexes 5 and 11.
                        if (batch.size() == 5)
                            filteredData.add(new HistoryData("ad", "", ""));
                        adapter.setData(filteredData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        HistoryAdapter adapter = new HistoryAdapter(HistoryActivity.this, filteredData);
        adapter.setListener(new HistoryAdapter.HistoryListener() {
            @Override
            public void onItemDelete(HistoryData historyData, int pos) {
                appDatabase.historyDao().delete(historyData.uid);
                filteredData.remove(pos);
                // Trace with pos 2: after the removal the placeholder sits at index 4. Because (4
                // + 2) % 6 == 0, it is moved to index 5, behind the next record. The later
                // placeholder, now at 10, is moved to 11 the same way.
                for (int i = pos; i < filteredData.size(); i++) {
                    if ((i + 2) % 6 == 0) {
                        HistoryData temp = filteredData.get(i);
                        filteredData.remove(i);
                        // If the moved row was the last element, i + 1 exceeds the shrunken size
                        // and the row is dropped rather than re-added.
                        if (i + 1 <= filteredData.size())
                            filteredData.add(i + 1, temp);
                    }
                }
                adapter.setData(filteredData);
                // Rebuilds the list and adapter from the database, replacing the rearranged list.
                initRv();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(String text, int uid) {
                // Premium users go straight to the translator with the record's text and uid; no
                // interstitial is involved.
                if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                    Intent intent = new Intent(HistoryActivity.this, TranslatorActivity.class);
                    intent.putExtra("text1", text);
                    intent.putExtra("taal", "1");
                    intent.putExtra("uid", uid);
                    intent.putExtra("type", 1);
                    intent.putExtra("bookmark", true);
                    startActivity(intent);
                    return;
                }

                // The listener is registered before requesting the interstitial, so the ad's
                // completion or failure callback can open the translator.
                MyApplication.Companion.getInstance().setAdManagerListener(new AdManagerListener() {
                    @Override
                    public void onComplete() {
                        // Clearing the listener and the stored ad before loadAds prepares a fresh
                        // interstitial for the next request.
                        MyApplication.Companion.getInstance().setAdManagerListener(null);
                        MyApplication.Companion.getInstance().setAdManagerInterstitialAd(null);
                        MyApplication.Companion.getInstance().loadAds();

                        Intent intent = new Intent(HistoryActivity.this, TranslatorActivity.class);
                        intent.putExtra("text1", text);
                        intent.putExtra("taal", "1");
                        intent.putExtra("uid", uid);
                        intent.putExtra("type", 1);
                        intent.putExtra("bookmark", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onError() {
                        // An ad that fails to show still leads on to the translator.
                        onComplete();
                    }
                });

                // The return value reports whether an ad was shown. When it is false the listener
                // is never triggered, so the translator is opened here instead.
                boolean adShown = MyApplication.Companion.getInstance().requestNewInterstitial(HistoryActivity.this);
                if (!adShown) {
                    Intent intent = new Intent(HistoryActivity.this, TranslatorActivity.class);
                    intent.putExtra("text1", text);
                    intent.putExtra("taal", "1");
                    intent.putExtra("uid", uid);
                    intent.putExtra("type", 1);
                    intent.putExtra("bookmark", true);
                    startActivity(intent);
                }
            }
        });
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        // Usually reports an empty list at this point because the batches are delivered later.
        // onNext then hides the empty text once data arrives.
        if (this.adapter.getItemCount() > 0)
            txt_empty.setVisibility(View.GONE);
        else
            txt_empty.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Builds an AdView in code and places it in layoutViewAdd. The container is shown only after a
     * successful load and hidden on failure.
     */
    public void addBanner(){
        Log.d("History Activity", "addBanner -> OK");

        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        LinearLayout adContainer = findViewById(R.id.layoutViewAdd);
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        String[] deviceIds = {
                "B3EEABB8EE11C2BE770B684D95219ECB",
                "28373E4CC308EDBD5C5D39795CD4956A",
                "3C5740EB2F36FB5F0FEFA773607D27CE",
                "79E8DED973BDF7477739501E228D88E1"
        };
        List<String > testDeviceIds = Arrays.asList(deviceIds);
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Sets the request configuration for the whole MobileAds SDK in this process, not just for
        // this banner.
        MobileAds.setRequestConfiguration(configuration);

        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed(){
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("History Activity", "onAdFailedToLoad: " + loadAdError.getCode());
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened(){
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                Log.d("History Activity", "onAdLoaded: OK");
                adContainer.setVisibility(View.VISIBLE);
            }

        });
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp. For example, 1080 px at density 2.75 gives 392.7, which
        // is truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // The adaptive anchored size uses the current orientation, so the height is chosen by the
        // SDK for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared interstitial listener each time this screen comes to the front.
        MyApplication.Companion.getInstance().restartInterstitialListener();
        // MainActivity.NOT_SHOW_AD is a shared static flag. Setting it true right after means
        // later resumes skip the interstitial until other code resets it.
        if (!MainActivity.NOT_SHOW_AD && !FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false))
            MyApplication.Companion.getInstance().requestNewInterstitial(HistoryActivity.this);
        MainActivity.NOT_SHOW_AD = true;
        // Relies on initRv having already assigned the adapter in onCreate.
        if (adapter.getItemCount() > 0)
            txt_empty.setVisibility(View.GONE);
        else
            txt_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to the adapter currently held in the field.
        adapter.onDestroy();
    }
}

/*
 * Hosts the home screen with a side drawer menu, in-app update handling and ad gating. onCreate
 * creates the handler, registers the install listener, starts a flexible update check and counts
 * launches to decide on the rate dialog. It then adds HomeScreen with any text forwarded from the
 * splash screen, builds the drawer and wires the clicks. A downloaded update is completed 3500 ms
 * after the listener or onResume sees it in the DOWNLOADED state. For non-premium users, the menu
 * button may first show an interstitial, and the drawer opens once the ad completes, fails or is
 * skipped.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.MainHomeItemData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.HomeItemsAdapter;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments.ChangeLanguageScreen;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments.HomeScreen;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments.PrivacyPolicyScreen;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    DrawerLayout drawer;
    private static final int MY_REQUEST_CODE = 100;
    /**
     * Static flag shared across the app; it is cleared on every onResume.
     */
    public static boolean NOT_SHOW_AD = false;

    private AppUpdateManager appUpdateManager;
    private ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;
    /**
     * Handler for the delayed completeUpdate posts. It is created at the start of onCreate, before
     * the install listener is registered, because the listener posts to it.
     */
    Handler handler;

    /**
     * Runs on each install state change, but acts only on DOWNLOADED. It posts completeUpdate
     * after 3500 ms, and each DOWNLOADED event posts another call.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = installState -> {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appUpdateManager.completeUpdate();
                }
            }, 3500);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        if (MyApplication.Companion.getInstance().isRewardedAdShowed()) {
            MyApplication.Companion.getInstance().setRewardedAdShowed(false);
            MyApplication.Companion.getInstance().loadRewardedAds(MainActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NOT_SHOW_AD = false;

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                handler.postDelayed(() -> {
                    appUpdateManager.completeUpdate();
                }, 3500);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before the install listener is registered below, since the listener posts
        // to this handler.
        handler = new Handler();

        String contentReceive = null;
        Bundle extras = getIntent().getExtras();
        // Forwarded on the first creation only, not again when the activity is recreated.
        if (extras != null && savedInstanceState == null)
            contentReceive = extras.getString(SplashActivity.CONTENT_RECEIVER);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LocaleHelper.onCreate(MainActivity.this);
        setContentView(R.layout.activity_main);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateUpdatedListener);
        // The update flow's result is ignored here; installStateUpdatedListener and onResume
        // follow the download instead.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                });
        checkForUpdates();

        // Non-premium users get the rate dialog every third launch; the counter resets every twelfth
        if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
            // Example: a stored 2 becomes 3, which shows the dialog and stores 3. A stored 11
            // becomes 12, which shows the dialog and stores 0, so the next launch counts 1 again.
            // Premium users never touch the counter.
            int counter = FastSave.getInstance().getInt(MyApplication.Companion.getENTRANCE_COUNT(), 0) + 1;
            if (counter % 3 == 0) {
                initDialog();
            }
            if (counter % 12 == 0) {
                FastSave.getInstance().saveInt(MyApplication.Companion.getENTRANCE_COUNT(), 0);
                counter = 0;
            }
            FastSave.getInstance().saveInt(MyApplication.Companion.getENTRANCE_COUNT(), counter);
        }

        // contentReceive is null unless the splash screen forwarded text on the first creation.
        initFragment(new HomeScreen(), contentReceive);

        initViews();

        initClicks();
    }

    private void checkForUpdates() {
        // An update is requested only when one is available and the flexible type is allowed;
        // otherwise nothing happens.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                      appUpdateInfo -> {
                          boolean isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
                          boolean isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
                          if (isUpdateAvailable && isUpdateAllowed)
                              requestUpdate(appUpdateInfo);
                      });
    }

    private void requestUpdate(AppUpdateInfo appUpdateInfo) {
        // Starts the flexible flow through activityResultLauncher. Install state changes then
        // reach installStateUpdatedListener.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
    }

    private void popupSnackbarForCompleteUpdate() {
        // The indefinite snackbar stays on screen until its Install action completes the update.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Update downloaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> appUpdateManager.completeUpdate());
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops install events from reaching this destroyed activity. Clearing the
        // handler drops any pending completeUpdate post.
        appUpdateManager.unregisterListener(installStateUpdatedListener);
        handler.removeCallbacksAndMessages(null);
    }

    ImageView menuBtn;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    LinearLayout noAdsLayout;

    private void initViews() {
        drawer = findViewById(R.id.drawerLayout);
        // No toolbar is passed; the drawer is opened from menuBtn in initClicks.
        toggle = new ActionBarDrawerToggle(MainActivity.this, drawer, null, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);

        navigationView = findViewById(R.id.navigationView);
        navigationView.setItemIconTintList(null);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ArrayList<MainHomeItemData> homeItemData = new ArrayList<>();
        // Eight entries, shown in the order they are added here.
        homeItemData.add(new MainHomeItemData(getString(R.string.buy_premium_version), R.drawable.ic_panel_ads2));
        homeItemData.add(new MainHomeItemData(getString(R.string._rate_us), R.drawable.ic_rate2));
        homeItemData.add(new MainHomeItemData(getString(R.string.share_app), R.drawable.ic_share2));
        homeItemData.add(new MainHomeItemData(getString(R.string.change_alnguage), R.drawable.ic_change_lang2));
        homeItemData.add(new MainHomeItemData(getString(R.string.more_apps_ad), R.drawable.ic_more_app2));
        homeItemData.add(new MainHomeItemData(getString(R.string.privacy_policy), R.drawable.ic_privacy_policy2));
        homeItemData.add(new MainHomeItemData(getString(R.string.contact_us), R.drawable.ic_contact_us2));
        homeItemData.add(new MainHomeItemData(getString(R.string.restore_purchases), R.drawable.ic_restore2));
        HomeItemsAdapter adapter = new HomeItemsAdapter(homeItemData);
        // Items are matched by their displayed name against the same string resources used to
        // build the list, so those names must stay distinct; the first matching branch wins. The
        // more-apps and contact items do not close the drawer.
        adapter.setListener(itemData -> {
            if (itemData.getName().equals(getString(R.string.privacy_policy))) {
                drawer.closeDrawers();
                startActivity(new Intent(MainActivity.this, PrivacyPolicyScreen.class));
            } else if (itemData.getName().equals(getString(R.string.buy_premium_version))) {
                drawer.closeDrawers();
                startActivity(new Intent(MainActivity.this, PremiumActivity.class));
            } else if (itemData.getName().equals(getString(R.string.share_app))) {
                drawer.closeDrawers();
                onClickShareApp();
            } else if (itemData.getName().equals(getString(R.string._rate_us))) {
                drawer.closeDrawers();
                initDialog();
            } else if (itemData.getName().equals(getString(R.string.more_apps_ad))) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(i);
            } else if (itemData.getName().equals(getString(R.string.contact_us))) {
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Voice and Camera Translate");
                // With no app to handle mailto, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException noMailApp) {
                }
            } else if (itemData.getName().equals(getString(R.string.change_alnguage))) {
                drawer.closeDrawers();
                startActivity(new Intent(MainActivity.this, ChangeLanguageScreen.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        noAdsLayout = findViewById(R.id.noAdsLayout);
        menuBtn = findViewById(R.id.menuBtn);
    }

    private void initClicks() {
        // Returning false leaves menu items unselected. The drawer's entries come from the
        // RecyclerView list built in initViews.
        navigationView.setNavigationItemSelectedListener(item -> {
               return false;
        });

        noAdsLayout.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, PremiumActivity.class)));

        // Premium users open the drawer at once. Others register a listener before the ad request,
        // so the interstitial's completion or failure can open the drawer afterwards.
        menuBtn.setOnClickListener(v -> {
            if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                drawer.openDrawer(GravityCompat.START);
            } else {
                MyApplication.Companion.getInstance().setAdManagerListener(new AdManagerListener() {
                    @Override
                    public void onComplete() {
                        // Clears the listener and the shown interstitial, starts loading the next
                        // ad, then opens the drawer.
                        MyApplication.Companion.getInstance().setAdManagerListener(null);
                        MyApplication.Companion.getInstance().setAdManagerInterstitialAd(null);
                        MyApplication.Companion.getInstance().loadAds();
                        drawer.openDrawer(GravityCompat.START);
                    }

                    // An interstitial that fails to show still leads on to the drawer.
                    @Override
                    public void onError() {
                        onComplete();
                    }
                });
                // If no ad is due on this tap, or requestNewInterstitial returns false, the
                // listener is dropped and the drawer opens right away.
                if (MyApplication.Companion.getInstance().isToShowAdOnClickBurger()) {
                    if(!MyApplication.Companion.getInstance().requestNewInterstitial(this)) {
                        MyApplication.Companion.getInstance().setAdManagerListener(null);
                        drawer.openDrawer(GravityCompat.START);
                    }
                } else {
                    MyApplication.Companion.getInstance().setAdManagerListener(null);
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }
}

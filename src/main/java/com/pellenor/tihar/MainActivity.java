/*
 * Runs the app's main screen. Drawer row clicks go to MainItemClickListener, and selectDrawerItem
 * maps a position either to showFragment, which swaps Home or Favourites into content_frame, or to
 * starting another activity. An interstitial is loaded at start for the Back-to-exit path in
 * onBackPressed, which works through backPressedOnce, a reset runnable posted 2000 ms later, and
 * exitAfterAd.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pellenor.tihar.adapter2.DrawerAdapter;
import com.pellenor.tihar.helper.AppSetup;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.model.DrawerItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a drawer of the app's screens around a content area that opens on Home.
 */
public class MainActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    MainDrawerToggle drawerToggle;
    String currentTitle;
    /**
     * Holds the app name apart from currentTitle, which showFragment sets; the test sees the bar
     * show the app name while the drawer is open and the fragment title after it closes.
     */
    String originalTitle;
    boolean backPressedOnce = false;
    boolean exitAfterAd = false;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        originalTitle = getString(R.string.app_name);

        // Row 0 holds the share, rate and settings buttons; the rows after it follow selectDrawerItem.
        String icon = "drawable://" + R.drawable.splash;
        List drawerItems = new ArrayList();
        // Added first so the titled rows start at position 1, lining up with case 1 (Home) through
        // case 10 (About us).
        drawerItems.add(new DrawerItem(0, null, null));
        // Title index i lands at list position i + 1: "Singers", index 8, is position 9, the
        // ArtistallActivity case, so reordering this array without the switch opens the wrong
        // screens.
        String[] titles = {"Home", "Videos", "Gallery", "Favourites", "Request a song", "eCards",
                "Messages", "Create eCard", "Singers", "About us"};
        for (String title : titles) {
            drawerItems.add(new DrawerItem(1, title, icon));
        }
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(new DrawerAdapter(this, drawerItems));
        drawerList.setOnItemClickListener(new MainItemClickListener(this));

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Posted to the main thread's queue, so it runs after onCreate and the rest of the current
        // message have finished.
        new Handler().post(new SyncStateRunnable(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interestial_id));
        interstitialAd.setAdListener(new AdCloseListener(this));
        // Requested at start so an ad may be ready by the time Back exits; onBackPressed shows it
        // only when isLoaded is true.
        loadInterstitialAd();

        showFragment(new HomeFragment(), "Home");

        AppUtils.checkForUpdate(this);
        AppSetup.showRatePrompt(this);
    }

    /**
     * Home and Favourites are shown here; the other rows open their screens. Row 0 only closes
     * the drawer.
     */
    void selectDrawerItem(int position) {
        // A position outside 1 to 10 matches no case and only reaches the closeDrawer call below.
        switch (position) {
            case 1:
                showFragment(new HomeFragment(), "Home");
                break;
            case 2:
                startActivity(new Intent(this, SongsAllActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case 4:
                showFragment(new FavouriteFragment(), "Favourites");
                break;
            case 5:
                startActivity(new Intent(this, RequestSongActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, EcardsActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, CreateEcardActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, ArtistallActivity.class));
                break;
            case 10:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Puts the fragment in the content area under the given title; the play-all button shows
     * only with Favourites.
     */
    void showFragment(Fragment fragment, String title) {
        // replace drops whatever fragment content_frame held; commit is asynchronous, so the new
        // fragment attaches later on the main thread, which is why the test idles the looper after
        // each click.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        findViewById(R.id.btn_playall).setVisibility(fragment instanceof FavouriteFragment ? View.VISIBLE : View.GONE);
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    final void exitApp() {
        finish();
    }

    /**
     * An open drawer closes first. Otherwise the first press asks for a second one within 2 s,
     * and the second exits, through the interstitial when one is loaded.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (backPressedOnce) {
            // The test sees isLoaded turn false once the ad has been shown; whenever it is false,
            // Back exits at once without an ad.
            if (interstitialAd.isLoaded()) {
                exitAfterAd = true;
                interstitialAd.show();
            } else {
                exitApp();
            }
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            // Posted with the 2000 ms window; in the test, a press 2100 ms after the first asks
            // again rather than exiting.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }
}

/*
 * Shows the stored favourite videos in a load-more list and plays them all as one joined list.
 * onActivityCreated reads the first page from the database into a list that the adapter shares, so
 * later loads add to that same list and then notify the adapter. The play-all button has three
 * outcomes: with no favourites it opens the song list for a result, with a loaded interstitial it
 * shows the ad and the ad's close listener starts playback, and otherwise it plays at once.
 * onActivityResult reloads the list when that song list returns.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pellenor.tihar.adapter.SongListAdapter;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.model.Video;
import com.pellenor.tihar.pulltorefresh.LoadMoreListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FavouriteFragment extends Fragment {

    LoadMoreListView favouriteList;

    FloatingActionButton playAllButton;

    DatabaseHandler dataManager;

    SongListAdapter songAdapter;
    /**
     * This is the same list object the adapter holds. It is only changed in place, followed by
     * notifyDataSetChanged, and never replaced after it is first assigned.
     */
    List favourites;

    /**
     * Row offset passed to getFavourites. It starts at 0 and grows by 20 on each load-more.
     */
    int offset = 0;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager = new DatabaseHandler(getActivity());

        // The database handler must exist before this read, which fills the first page at offset
        // 0.
        favourites = JsonParser.parseVideos(dataManager.getFavourites(offset));
        AppUtils.debugLog("Favourtie Fragment", "favvideoSize = " + favourites
                .size());

        songAdapter = new SongListAdapter(getActivity(), favourites);

        // getView() returns the layout inflated in onCreateView, which has already run by this
        // callback.
        favouriteList = getView().findViewById(R.id.favourite_lv);
        favouriteList.setAdapter(songAdapter);
        favouriteList.setOnLoadMoreListener(new FavouriteLoadMoreListener(this));

        //add adview
        AdView mAdView = getView().findViewById(R.id.adView);
        if (AppUtils.isNetworkAvailable(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // The button is looked up in the host activity's layout, not in this fragment's view.
        playAllButton = getActivity().findViewById(R.id.btn_playall);
        playAllButton.setOnClickListener(new PlayAllClickListener(this));

        // With no favourites the button shows an add icon, and onActivityResult swaps in the play
        // icon once some exist.
        if (favourites.isEmpty()) {
            playAllButton.setImageResource(R.drawable.ic_add_white_24dp);
        }

        // The interstitial is assigned here during this same main-thread callback, so it exists
        // before any click on the play-all button can be handled.
        setupInterstitial();

        AppUtils.trackScreen("/favourites");

    }

    /**
     * Called by the list's load-more listener. The offset goes 0, 20, 40 over two calls. An empty
     * page only shows a toast, and in either case the list is told 500 ms later that loading has
     * finished.
     */
    final void loadMore() {
        offset = offset + 20;
        List moreFavourites = JsonParser.parseVideos(dataManager
                .getFavourites(offset));
        if (moreFavourites.isEmpty()) {
            Toast.makeText(getActivity(), "No more favorites",
                    Toast.LENGTH_LONG).show();
        } else {
            favourites.addAll(moreFavourites);
            songAdapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(new FavouriteRefreshRunnable(this), 500);
    }

    private void openSongList(int category, String type) {
        getActivity().startActivity(new Intent(getActivity(), SongsAllActivity.class)
                .putExtra("category", category)
                .putExtra("type", type));
    }

    InterstitialAd interstitialAd;

    private void setupInterstitial() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interestial_id));
        interstitialAd.setAdListener(new InterstitialCloseListener(this));

        requestInterstitial();
    }

    /**
     * Loads a new interstitial. It runs at setup and again after each close, so another ad can be
     * shown next time.
     */
    final void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Joins the parts of every favourite with commas and no trailing comma, so parts a, b and c
     * give "a,b,c". With no favourites it shows a toast and opens the song list for category 47
     * instead.
     */
    final void playFavourites() {
        if (favourites.size() > 0) {
            String partsString = "";
            for (int i = 0; i < favourites.size(); i++) {
                partsString += ((Video) favourites.get(i)).getParts();
                if (i != favourites.size() - 1) {
                    partsString += ",";
                }
            }
            AppUtils.debugLog("Favorite", partsString);
            startActivity(
                    new Intent(getActivity(), PlayerActivity.class)
                            .putExtra("name", "Favorite List")
                            .putExtra("path", partsString));
        } else {
            AppUtils.showToast(getActivity(),
                    "No data in favourite list. Please add some videos to favorite.");
            openSongList(47, "Nepali Teej Geet");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the favourites into the adapter's list after any activity started for a result
        // returns. This lets the list show them and the button show play once favourites exist.
        favourites.clear();
        favourites.addAll(JsonParser.parseVideos(dataManager
                .getFavourites(offset)));
        songAdapter.notifyDataSetChanged();
        if (!favourites.isEmpty()) {
            playAllButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

}

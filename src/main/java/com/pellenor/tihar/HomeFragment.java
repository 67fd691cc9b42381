/*
 * Drives the home screen: it wires the tiles to their screens, shows the next upcoming event with
 * a day count, plays a looping tone and can install that tone as the device ringtone.
 * onActivityCreated binds the views and then calls showNextOccasion, which may switch toneName,
 * isPellenor and the mantra text. Playback, its labels and setRingtone all read that state
 * afterwards. The MediaPlayer is created on the first play tap, paused and resumed on later taps,
 * and released in onDestroy. Every startActivity call made through this fragment also applies the
 * slide transition.
 */
package com.pellenor.tihar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.model.Event;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment acts as its own click listener for every clickable view, and onClick chooses an
 * action from the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    ImageView playButton;
    TextView dhunTitle;
    TextView mantraView;
    /**
     * Null until the first play tap; onClick treats null as meaning playback has never started.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Tracks whether the mantra text is shown at full height or clipped to 200 pixels.
     */
    boolean mantraExpanded = false;
    /**
     * Tihar tone by default. showNextOccasion switches it to the Pellenor tone before pellenorDate.
     */
    private String toneName = "tihar_tone";
    /**
     * Set together with toneName by showNextOccasion. It picks the PELLENOR or TIHAR label for
     * playback and for the ringtone message.
     */
    boolean isPellenor = false;
    /**
     * Fixed cut-off in yyyy-MM-dd. While today is before it, the Pellenor tone and mantra are used.
     */
    String pellenorDate = "2017-10-06";

    /**
     * Whole days from one to two, rounded so that a daylight-saving hour between them does not
     * drop a day; negative when two is earlier. E.g. 2017-10-01 to 2017-10-06 gives 432000000 / 86400000 = 5.
     */
    public static long daysBetween(Date one, Date two) {
        return Math.round((two.getTime() - one.getTime()) / 86400000d);
    }

    /**
     * Needs the fragment's view to exist, because the snackbar is anchored on ll_main.
     */
    final void showSnackbar(String message) {
        View view = getView().findViewById(R.id.ll_main);
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    private void showNextOccasion() {
        // The loop below takes the first event, in list order, that is dated today or later, so
        // the order of the list decides which event counts as next.
        List<Event> eventList = Event.parseEvents(Event.loadEventsArray(getActivity()));
        Calendar calendar = Calendar.getInstance();
        // Today is rebuilt from year, month and day with no time part, so comparisons with parsed
        // event dates ignore the hour. Calendar months start at 0, hence the +1. A single-digit
        // day such as 5 is written without a leading zero, which the parser still accepts.
        Date currentDate = parseDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
        Event nextEvent = null;

        for (int i = 0; i < eventList.size(); i++) {
            Date eventDay = parseDate(eventList.get(i).date);
            // The test is inclusive, so an event dated today counts and later shows as "Today".
            if (currentDate.before(eventDay) || currentDate.equals(eventDay)) {
                nextEvent = eventList.get(i);
                break;
            }
        }

        if (nextEvent != null) {
            // calendar is reused only to hold the event date for the formatting below.
            calendar.setTime(parseDate(nextEvent.date));
            long dayCount = daysBetween(currentDate, parseDate(nextEvent.date));

            // E gives the short weekday and MMM the short month name, both in the default locale.
            String nextDate = new SimpleDateFormat("E, MMM d, yyyy").format(calendar.getTime());

            TextView day = getView().findViewById(R.id.tv_day);
            TextView occasion = getView().findViewById(R.id.tv_occasion);
            TextView date = getView().findViewById(R.id.tv_date);
            TextView daycount = getView().findViewById(R.id.tv_daycount);

            day.setText(nextEvent.caption);
            occasion.setText(nextEvent.name);
            date.setText(nextDate);
            // A count of 0 shows Today, 1 shows Tomorrow, and any other count such as 5 shows "5
            // days left". The count cannot be negative here, because the chosen event is on or
            // after today.
            daycount.setText(dayCount == 0 ? "Today" : dayCount == 1 ? "Tomorrow" : (dayCount + " days left"));

            // The tone switch depends only on today being before pellenorDate, not on which event
            // was found. It runs only when some event still lies ahead.
            if (currentDate.before(parseDate(pellenorDate))) {
                isPellenor = true;
                toneName = "dashaindhoon";
                mantraView.setText(R.string.mantra);
            }

        } else {
            // With no event left in the list, the whole date block is hidden and the Tihar tone
            // stays selected.
            getView().findViewById(R.id.date_wrapper).setVisibility(View.GONE);
        }
    }

    final void setRingtone() {

        PackageManager pm = getActivity().getPackageManager();
        // A device without telephony cannot take a ringtone, so only a message is shown.
        if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {

            File sdCard = Environment.getExternalStorageDirectory();
            // The tone file lives in pellenor/Audio on external storage, and the directory is
            // created on first use.
            File dir = new File(sdCard, "/pellenor/Audio/");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The file name follows toneName, so each tone gets its own copy, for example
            // tihar_tone.mp3.
            File file = new File(dir, toneName + ".mp3");

            // An android.resource URI names the raw resource by type and name, so the tone is read
            // from the APK without needing its resource id.
            Uri rawUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + toneName);
            ContentResolver resolver = getActivity().getContentResolver();
            AssetFileDescriptor afd = null;

            // If opening fails, afd stays null. The copy below then throws inside its catch, which
            // reports the failure and returns before the media store is touched.
            try {
                afd = resolver.openAssetFileDescriptor(rawUri, "r");
            } catch (FileNotFoundException e) {
            }

            // Copies the raw tone into the external file in 1024-byte chunks until read returns
            // -1.
            try {
                byte[] readData = new byte[1024];
                FileInputStream fis = afd.createInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                int i = fis.read(readData);

                while (i != -1) {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
                fos.close();
                fis.close();
            } catch (Exception e) {
                showSnackbar("Ringtone could not be set.");
                return;
            }

            Log.d("Home", "ringtonePath = " + file.getAbsolutePath());

            // The media store row points at the copied file's path and marks it as usable for
            // ringtone, notification, alarm and music.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, toneName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            //  Remove any existing entry for this file
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Deleting by the same DATA path first means that repeated taps do not leave duplicate
            // entries for one file.
            String where = MediaStore.MediaColumns.DATA + "=?";
            resolver.delete(uri, where, new String[]{file.getAbsolutePath()});
            //  Insert it into the database
            Uri newUri = resolver.insert(uri, values);

            try {
                // Sets both the RingtoneManager default and the system setting. Any failure, such
                // as a missing write-settings permission or a null newUri, is reported.
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
            } catch (Throwable t) {
                showSnackbar("Ringtone could not be set.");
                return;
            }
            // Reached only when both the RingtoneManager call and the settings write succeed.
            showSnackbar((isPellenor ? "Pellenor" : "Tihar") + " Dhoon is set as Ringtone.");

       } else {
            showSnackbar("This device does not seem to have telephony feature.");
        }

    }

    /**
     * Parses yyyy-MM-dd. On a malformed string it logs the stack trace and returns null instead of
     * throwing.
     */
    public Date parseDate(String date) {
        SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd");
        Date day = null;
        try {
            day = inputParser.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return day;
    }

    public void startPlayback() {
        try{
            // The raw resource id is looked up by toneName at call time, so the tone chosen by
            // showNextOccasion is the one that plays. Errors are only logged.
            mediaPlayer = MediaPlayer.create(getActivity(), getResources().getIdentifier(toneName, "raw", getActivity().getPackageName()));
            // Looping keeps the tone playing until it is paused or the fragment is destroyed.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pause and resume are only reached after startPlayback, because onClick checks for a null
     * player first.
     */
    public void pausePlayback() {
        mediaPlayer.pause();
    }

    public void resumePlayback() {
        mediaPlayer.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here because getView() returns the layout only after onCreateView
        // has returned it.
        playButton = getView().findViewById(R.id.iv_play);
        dhunTitle = getView().findViewById(R.id.tv_dhuntitle);
        getView().findViewById(R.id.iv_setringtone).setOnClickListener(this);
        getView().findViewById(R.id.ll_video).setOnClickListener(this);
        getView().findViewById(R.id.ll_gallery).setOnClickListener(this);
        getView().findViewById(R.id.ll_fav).setOnClickListener(this);
        getView().findViewById(R.id.ll_feedback).setOnClickListener(this);
        getView().findViewById(R.id.ll_ecard).setOnClickListener(this);
        getView().findViewById(R.id.ll_message).setOnClickListener(this);
        getView().findViewById(R.id.ll_create).setOnClickListener(this);
        mantraView = getView().findViewById(R.id.tv_mantra);
        mantraView.setOnClickListener(this);
        playButton.setOnClickListener(this);

        //show Ad View
        AdView mAdView = getView().findViewById(R.id.adView);
        // When offline, the ad view is hidden instead of being left empty.
        if(AppUtils.isNetworkAvailable(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else{
            mAdView.setVisibility(View.GONE);
        }

        // Runs after mantraView is bound, because showNextOccasion may set its text.
        this.showNextOccasion();

        //Track Screen
        AppUtils.trackScreen("/home");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // There are three states: never started creates the player, playing pauses, and
                // paused resumes. The icon always shows the next action.
                if (mediaPlayer == null) {
                    startPlayback();
                    // The label follows isPellenor, which showNextOccasion has already set.
                    dhunTitle.setText((isPellenor ? "PELLENOR" : "TIHAR") + " DHUN IS PLAYING.");
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                } else if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    dhunTitle.setText((isPellenor ? "PELLENOR" : "TIHAR") + " DHUN IS PAUSED.");
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    resumePlayback();
                    dhunTitle.setText((isPellenor ? "PELLENOR" : "TIHAR") + " DHUN IS PLAYING.");
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                }
                break;
            case R.id.iv_setringtone:
                // Nothing changes until OK is pressed, which calls setRingtone through
                // SetRingtoneConfirmListener.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Set ringtone")
                        .setMessage("Set this tone as ringtone?")
                        .setPositiveButton("OK", new SetRingtoneConfirmListener(HomeFragment.this))
                        .setNegativeButton("Cancel", null)
                        .create()
                        .show();
                break;
            case R.id.ll_create:
                startActivity(new Intent(getActivity(), CreateEcardActivity.class));
                break;
            case R.id.ll_gallery:
                startActivity(new Intent(getActivity(), GalleryActivity.class));
                break;
            case R.id.ll_video:
                startActivity(new Intent(getActivity(), SongsAllActivity.class));
                break;
            case R.id.ll_ecard:
                startActivity(new Intent(getActivity(), EcardsActivity.class));
                break;
            case R.id.ll_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_fav:
                ((MainActivity) getActivity()).showFragment(new FavouriteFragment(), "Favourites");
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), RequestSongActivity.class));
                break;
            case R.id.tv_mantra:
                // Each tap toggles between full height and a fixed 200-pixel height, and the
                // see-more label follows the same flag.
                mantraExpanded = !mantraExpanded;
                ViewGroup.LayoutParams layoutParams = mantraView.getLayoutParams();
                layoutParams.height = mantraExpanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 200;
                mantraView.setLayoutParams(layoutParams);
                TextView seeMoreView = getView().findViewById(R.id.see_more);
                seeMoreView.setText(mantraExpanded ? "Show Less" : "Show More");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_dhome, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only if play was tapped. Stopping and then releasing it frees the
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Overriding here applies the right-in/left-out animation to every screen this fragment
        // starts.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

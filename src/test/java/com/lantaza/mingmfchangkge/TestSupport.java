package com.lantaza.mingmfchangkge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Host set-up only Robolectric needs, shared by the tests: a fresh process state, a media info
 * for the player, and permissions.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** What a new process would have: no songs loaded yet, a player that knows its files. */
    public static void freshProcess() {
        MainActivity.songBeans.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void grantStorage() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the launcher activity as the app is started, and lets its pages settle. */
    public static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view and lets the main looper run what it posted. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Every visible text under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown list row (a RecyclerView child) whose song name is song. */
    public static View row(View view, String song) {
        if (view.getId() == R.id.tv_song_name && view.isShown() && ((TextView) view).getText().toString().equals(song)) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), song);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps once on ⋯ of the shown row listing song and returns the sheet it opens. */
    public static Dialog openSheet(View root, String song) {
        tap(row(root, song).findViewById(R.id.iv_gd));
        return ShadowDialog.getLatestDialog();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

/*
 * Static helpers that every screen shares: integer preferences in the default SharedPreferences,
 * and menu actions that start view or send intents toward the store, the publisher page or the
 * privacy page. It also builds the rating dialog in code. overAllCount is process-wide mutable
 * state, so all screens read and update one back-press counter between them, and the tests set it
 * back to 0 before each run.
 */
package com.miritra.NewHitPunjabiSongs.utillities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritra.NewHitPunjabiSongs.Global;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Preferences, the menu actions shared by every screen, and the rating dialog.
 */
public class Utillities {
    /** Back presses counted across screens, for the back-press ads. */
    public static int overAllCount = 0;

    /**
     * A key that was never stored reads as 0, so counters start from zero without any setup.
     */
    public static int getIntPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences hold the new value
     * at once, so a read right after sees it.
     */
    public static void setIntInPreference(Context context, int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Both the rating action and the promoted-app rows build their store details link here from a
     * bare package name.
     */
    private static void openStorePage(Activity activity, String packageName) {
        openUrl(activity, "http://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * If no installed app can view the link, startActivity throws ActivityNotFoundException to the
     * caller.
     */
    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void moreApps(Activity activity) {
        openUrl(activity, Global.MoreAppsUrl);
    }

    public static void privacyPolicy(Activity activity) {
        openUrl(activity, Global.PrivacyPolicyUrl);
    }

    /**
     * Rates the running app by passing its own package name, so the link always matches the
     * installed build.
     */
    public static void rateThisApps(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The shared text is the app name, a colon and this app's store link; createChooser makes the
     * user pick the target app each time.
     */
    public static void shareIt(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Asks for a rating. Rating opens this app's store page and records "RatingKey", so the home
     * screen stops asking; below the question stand the apps the server promotes on exit, each
     * opening its own store page. Exit closes the screen that asked.
     */
    public static void showRatingDialog(final Activity activity, ArrayList<Category> promotedApps) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and rounded. At a density of 2.0 this gives 32 px, so each
        // icon below is 3 × 32 = 96 px square and each row's top padding is 16 px.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView question = new TextView(activity);
        question.setText("Enjoying the app? Please rate it.");
        content.addView(question);
        // One tappable row per promoted app, in list order; an empty list leaves only the question
        // above the buttons.
        for (final Category app : promotedApps) {
            LinearLayout row = new LinearLayout(activity);
            row.setPadding(0, padding / 2, 0, 0);
            ImageView icon = new ImageView(activity);
            row.addView(icon, new LinearLayout.LayoutParams(3 * padding, 3 * padding));
            // Spaces in the image address become %20 before Picasso loads it. The loading drawable
            // shows until the image arrives.
            Picasso.with(activity).load(app.getImage().replaceAll(" ", "%20"))
                    .placeholder(R.drawable.image_loading).into(icon);
            TextView name = new TextView(activity);
            name.setText(app.getName());
            name.setPadding(padding / 2, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final Category, so a tap opens the store page
                    // of the app in that row.
                    openStorePage(activity, app.getRedirectPackageID());
                }
            });
            content.addView(row);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setView(content)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store opens, so it is recorded even if
                        // the user never returns from the store.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("RatingKey", true).apply();
                        rateThisApps(activity);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit leaves RatingKey unset, so the dialog can be offered again on a
                        // later visit.
                        activity.finish();
                    }
                })
                .show();
    }
}

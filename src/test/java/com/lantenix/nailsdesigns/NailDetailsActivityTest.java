/*
 * Robolectric tests of NailDetailsActivity: opening it from the main grid, showing and saving the
 * image, the storage-permission denial on older systems, and the view counter and review prompt
 * kept in shared preferences. open() builds the activity with or without the nailPhotoUrl extra
 * and stores its controller, so tearDown destroys whichever activity a test built. loaded() polls
 * until the photo view holds a bitmap downloaded from the local server. The preference tests seed
 * imagesViewed and ratingRequestCount before open(), because the counting and the prompt run
 * during creation.
 */
package com.lantenix.nailsdesigns;

import static com.lantenix.nailsdesigns.MainActivityTest.logged;
import static com.lantenix.nailsdesigns.MainActivityTest.prefs;
import static com.lantenix.nailsdesigns.MainActivityTest.recentTab;
import static com.lantenix.nailsdesigns.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;


import com.lantenix.nailsdesigns.details.NailDetailsActivity;
import com.lantenix.nailsdesigns.model.NailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NailDetailsActivityTest {

    /**
     * An image the catalogue server serves, so it loads successfully.
     */
    private static final String IMAGE = "http://127.0.0.1:8765/catalogue/img/red_1.png";
    /**
     * A wildcard type, because it holds either a MainActivity or a NailDetailsActivity controller.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        CatalogueServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity startMain() throws InterruptedException {
        // The assignment inside the call stores the controller for tearDown while the activity is
        // built.
        MainActivity activity = MainActivityTest.loaded(
                (MainActivity) (controller = Robolectric.buildActivity(MainActivity.class).setup()).get());
        // Loading fills the adapter before the grid lays out its cells. The wait makes sure cell 0
        // exists to be clicked.
        waitFor(() -> recentTab(activity).getGridView().getChildCount() > 0);
        return activity;
    }

    private NailDetailsActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NailDetailsActivity.class);
        // A null URL leaves the extra out, which the last test uses to check the early finish.
        return (NailDetailsActivity) (controller = Robolectric.buildActivity(NailDetailsActivity.class,
                url == null ? intent : intent.putExtra("nailPhotoUrl", url)).setup()).get();
    }

    private static void loaded(NailDetailsActivity activity) throws InterruptedException {
        // The download is asynchronous, so the test polls until the photo view's drawable is a
        // BitmapDrawable.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.nail_photo_view)).getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the first cell of the (shuffled) Recent grid; gives its design's URL. */
    private static String tapFirst(MainActivity activity) {
        GridView grid = recentTab(activity).getGridView();
        grid.getChildAt(0).performClick();
        // Reads the adapter's item 0, which is the item behind child 0 while the grid is scrolled
        // to the top.
        return ((NailModel) grid.getAdapter().getItem(0)).getContentUrl();
    }

    @Test
    public void tappingAnImageOpensItsDetails() throws Exception {
        MainActivity activity = startMain();
        String url = tapFirst(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NailDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("nailPhotoUrl"));
    }

    @Test
    public void tappingAVideoOpensItInAViewer() throws Exception {
        MainActivity activity = startMain();
        MainActivityTest.clickDrawerItem(activity, MainActivity.MENU_ITEM_VIDEOS);
        String url = tapFirst(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Video URLs are checked by pattern, since which video comes first is not fixed.
        assertTrue(url.matches("http://127.0.0.1:8765/catalogue/video/\\w+\\.mp4"));
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void showsTheImageAndUpCloses() throws Exception {
        NailDetailsActivity activity = open(IMAGE);
        loaded(activity);
        // Up reports that it was handled and finishes the activity.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheImageToPictures() throws Exception {
        NailDetailsActivity activity = open(IMAGE);
        loaded(activity);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The first inserted image row is expected at id 1. The registered stream collects the
        // bytes the save writes to that row.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(images, "1"), written);
        activity.findViewById(R.id.save_button).performClick();
        // Reads the inserted row back to check it was placed under Pictures with a numbered jpg
        // name.
        try (Cursor row = activity.getContentResolver().query(images,
                new String[] {"relative_path", "_display_name"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).startsWith("Pictures"));
            assertTrue(row.getString(1).matches("Nail_design_\\d+\\.jpg"));
        }
        assertTrue(written.size() > 0);
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutALoadedImageShowsTheError() {
        // This file is not served, so the image never loads. Saving at once must insert nothing
        // and show the error toast.
        NailDetailsActivity activity = open("http://127.0.0.1:8765/catalogue/img/none.png");
        activity.findViewById(R.id.save_button).performClick();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowAndroid10ADeniedStoragePermissionShowsAToast() throws Exception {
        NailDetailsActivity activity = open(IMAGE);
        loaded(activity);
        // Both storage permissions are denied, so the save has to request them.
        shadowOf(activity.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK 28 so the pre-Android-10 permission path runs. The finally block restores the
        // real value for later tests in the same sandbox.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.findViewById(R.id.save_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // A denial that may be asked again, as the first one is.
            for (String permission : request.requestedPermissions) {
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
            int denied = PackageManager.PERMISSION_DENIED;
            // The two denied results match the two permissions in the request.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {denied, denied});
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpeningCountsAView() {
        open(IMAGE);
        // One opening raises the count from 0 to 1.
        assertEquals(1, prefs().getInt("imagesViewed", 0));
    }

    @Test
    public void theOpeningAfter30ViewsAsksForAReview() {
        // Installs the store package so the review flow can launch.
        MainActivityTest.install("com.android.vending");
        // Traced: 30 views with one earlier request reach the prompt. The view count then resets
        // to 0 and the request count rises to 2.
        prefs().edit().putInt("imagesViewed", 30).putInt("ratingRequestCount", 1).commit();
        open(IMAGE);
        assertTrue(logged("ReviewManager", "review flow launched"));
        assertEquals(0, prefs().getInt("imagesViewed", -1));
        assertEquals(2, prefs().getInt("ratingRequestCount", 0));
    }

    @Test
    public void withoutThePlayStoreTheFailedReviewStillCounts() {
        // Without the store package no flow launches, yet the activity stays open and both
        // counters change as in the launched case.
        prefs().edit().putInt("imagesViewed", 30).putInt("ratingRequestCount", 1).commit();
        assertFalse(open(IMAGE).isFinishing());
        assertFalse(logged("ReviewManager", "review flow launched"));
        assertEquals(0, prefs().getInt("imagesViewed", -1));
        assertEquals(2, prefs().getInt("ratingRequestCount", 0));
    }

    @Test
    public void afterThreeReviewRequestsNothingHappens() {
        // With three requests already made, no prompt appears and imagesViewed stays at 30, so
        // this opening does not add a view.
        prefs().edit().putInt("imagesViewed", 30).putInt("ratingRequestCount", 3).commit();
        open(IMAGE);
        assertFalse(logged("ReviewManager", "review flow launched"));
        assertEquals(30, prefs().getInt("imagesViewed", 0));
    }

    @Test
    public void withoutAPhotoUrlItFinishesAtOnce() {
        // Without the extra the activity finishes during creation and never writes the view
        // counter.
        assertTrue(open(null).isFinishing());
        assertFalse(prefs().contains("imagesViewed"));
    }
}

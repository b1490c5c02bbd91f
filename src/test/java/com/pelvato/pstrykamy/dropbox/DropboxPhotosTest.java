/*
 * Robolectric tests of the Dropbox tab among the photo sources, run against the local backend that
 * serves share links from files on disk. setUp gives each test its own folder inside the served
 * one and points the app's Dropbox root and link base at it through system properties; the tests
 * then write images, a text file and folders there and drive sign-in, folder browsing, photo
 * picking and disconnection. openDropboxTab reaches the tab from the main menu, and shown, cells
 * and cell read the screen on top of the tab's child fragments. tearDown deletes the test's folder
 * after finishing the activities.
 */
package com.pelvato.pstrykamy.dropbox;

import static com.pelvato.pstrykamy.AppTestSupport.clickBanner;
import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.comeBack;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.photo.AlbumsFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoGridFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoSourcesFragment;
import com.pelvato.pstrykamy.fragments.profile.LoginFragment;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.FacebookHelper;
import com.pelvato.pstrykamy.utils.PrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DropboxPhotosTest {

    /**
     * The folder the backend serves share links from (stubs/server/dropbox.js): DROPBOX_ROOT, else
     * its default, relative to the project's root where the tests run.
     */
    private static final File SERVED = new File(System.getenv().getOrDefault("DROPBOX_ROOT", "stubs/server/.data/dropbox"));
    /**
     * This test's Dropbox folder: created in setUp with a name unique to the run, deleted in
     * tearDown.
     */
    private File dropbox;

    @Before
    public void setUp() {
        // Empties the current position so the picked photo count starts at zero.
        PhotoOrderHelper.getInstance().clearOrder();
        // The test's own Dropbox: a new folder inside the served one, its links pointing into it.
        dropbox = new File(SERVED, "test" + System.nanoTime()).getAbsoluteFile();
        // Read as system properties, so the app under test looks in this folder and builds share
        // links into it.
        System.setProperty("dropbox.root", dropbox.getPath());
        System.setProperty("dropbox.link.base", "http://127.0.0.1:1337/dropbox/s/" + dropbox.getName());
    }

    @After
    public void tearDown() throws Exception {
        finishAll();
        try (Stream<Path> files = Files.walk(dropbox.toPath())) {
            // Sorted in reverse so files and sub-folders are deleted before the folders that hold
            // them.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    @Test
    public void logInBrowseFoldersPickPhotosAndDisconnectFromTheProfile() throws Exception {
        // Two photo types, a text file and an empty folder, so the listing's filtering of
        // non-photos and photo-less folders is exercised.
        image("Holiday.jpg", "jpg");
        image("Trip/a.jpg", "jpg");
        image("Trip/b.png", "png");
        file("notes.txt");
        new File(dropbox, "Empty").mkdirs();
        logInNewUser(0);
        MainActivity main = launch();

        AlbumsFragment tab = openDropboxTab(main);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.login_layout_dropbox).getVisibility());
        // The sign-in leaves the app; comeBack returns to it as the finished sign-in would.
        click(tab.getView().findViewById(R.id.dropbox_login_button));
        comeBack(main);

        // the root: the folder with photos below it, then its photo; no text file, no empty folder
        waitUntil("the Dropbox root", () -> shown(main) instanceof PhotoGridFragment && cells(main) == 2);
        // Folders are listed before photos, so Trip is cell 0 and Holiday.jpg cell 1.
        assertEquals("Trip", ((TextView) cell(main, 0).findViewById(R.id.photo_grid_cell_folder_name)).getText().toString());
        // Thumbnails are cached under the cache directory by their Dropbox path, so a non-empty
        // file means the download finished.
        waitUntil("the thumbnail", () -> new File(main.getCacheDir(), "Holiday.jpg").length() > 0);
        assertNotNull("the sign-in's token is kept for the next start", new PrefHelper(main).getDropboxToken());
        // a folder's cell has no photo to preview
        cell(main, 0).performLongClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.photo_preview_pager_container).getVisibility());

        Fragment root = shown(main);
        click(cell(main, 0));
        // Held as root so the wait can tell the sub-folder screen from the root, both of which
        // have two cells.
        waitUntil("the sub-folder", () -> shown(main) != root && cells(main) == 2);
        waitUntil("its thumbnails", () -> new File(main.getCacheDir(), "Trip/a.jpg").length() > 0
                && new File(main.getCacheDir(), "Trip/b.png").length() > 0);
        click(cell(main, 0));
        click(cell(main, 1));
        List<Photo> picked = PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos();
        // Each photo click adds that photo to the current position, so two clicks give two photos.
        assertEquals(2, picked.size());

        click(main.findViewById(R.id.main_menu_navbar_user));
        waitUntil("the profile's Dropbox button", () -> main.findViewById(R.id.profile_dropbox_logout) != null
                && main.findViewById(R.id.profile_dropbox_logout).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.profile_dropbox_logout));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Disconnecting Dropbox also drops the photos picked from it.
        assertTrue(PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos().isEmpty());
        click(main.findViewById(R.id.main_menu_navbar_home));
        // Back home, the Dropbox tab shows its login layout again, so the token is gone.
        waitUntil("the Dropbox login", () -> shown(main) instanceof AlbumsFragment && shown(main).getView() != null
                && shown(main).getView().findViewById(R.id.login_layout_dropbox).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDropboxWithoutPhotosShowsNoPhotos() throws Exception {
        // Only a text file and an empty folder, so nothing in this Dropbox counts as a photo.
        file("notes.txt");
        new File(dropbox, "Empty").mkdirs();
        // No logInNewUser here: Dropbox sign-in works without an app account.
        MainActivity main = launch();

        View tab = openDropboxTab(main).getView();
        click(tab.findViewById(R.id.dropbox_login_button));
        comeBack(main);
        // The empty state is the tab's own no-photos view, with the Dropbox-specific minor text.
        waitUntil("the no photos view", () -> tab.findViewById(R.id.no_photos_album).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.gallery_no_images_minor_dropbox),
                ((TextView) tab.findViewById(R.id.no_photo_minor_text)).getText().toString());
    }

    @Test
    public void theDropboxTabStaysAsTheProfileLogsOutOfFacebookAndOfTheApp() {
        // Only the folder is needed, and creating it lets tearDown walk it.
        dropbox.mkdirs();
        logInNewUser(0);
        MainActivity main = launch();
        AlbumsFragment tab = openDropboxTab(main);

        // as the profile's Facebook button does once Facebook albums were fetched
        FacebookHelper.getInstance().logout();
        // Lets posted work from the logout run before checking the tab.
        shadowOf(Looper.getMainLooper()).idle();
        // The same AlbumsFragment instance is still on top, so the Facebook logout did not rebuild
        // the Dropbox tab.
        assertSame(tab, shown(main));

        click(main.findViewById(R.id.main_menu_navbar_user));
        waitUntil("the profile", () -> main.findViewById(R.id.profile_logout) != null);
        click(main.findViewById(R.id.profile_logout));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the login screen", () -> topOfTab(main) instanceof LoginFragment);
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // No log message may mention PhotoSourcesFragment while the app logs out.
            assertFalse(log.msg, log.msg.contains(PhotoSourcesFragment.class.getName()));
        }
    }

    /**
     * From the main menu: the photo prints banner, the first format, then the photo sources' Dropbox tab.
     */
    private static AlbumsFragment openDropboxTab(MainActivity main) {
        clickBanner(main, "Photo prints");
        // Format rows load from the backend, so the wait also needs at least one row before
        // clicking the first.
        waitUntil("the photo formats", () -> topOfTab(main) instanceof PhotoFormatFragment
                && ((ListView) topOfTab(main).getView().findViewById(R.id.photo_format_list)).getChildCount() > 0);
        ListView formats = topOfTab(main).getView().findViewById(R.id.photo_format_list);
        formats.performItemClick(formats.getChildAt(0), 0, 0);
        waitUntil("the photo sources", () -> topOfTab(main) instanceof PhotoSourcesFragment);
        click(topOfTab(main).getView().findViewById(R.id.dropbox_tab));
        // Waits until the Dropbox screen is resumed, so its view exists before the caller reads
        // it.
        waitUntil("the Dropbox tab", () -> shown(main) instanceof AlbumsFragment && shown(main).isResumed());
        return (AlbumsFragment) shown(main);
    }

    /**
     * The screen on top of the photo sources' current tab.
     */
    private static Fragment shown(MainActivity main) {
        // The photo sources fragment holds one fragment per tab; screens pushed inside a tab are
        // that tab's child fragments.
        Fragment tab = (Fragment) ((PhotoSourcesFragment) topOfTab(main)).getCurrentTabFragment();
        List<Fragment> screens = tab.getChildFragmentManager().getFragments();
        // The last fragment in the child manager is taken as the one on top; null when the tab has
        // none yet.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    private static RecyclerView grid(MainActivity main) {
        return shown(main).getView().findViewById(R.id.photo_grid);
    }

    private static int cells(MainActivity main) {
        // -1 while the shown screen has no view yet, so a waitUntil on the cell count keeps
        // waiting.
        return shown(main).getView() == null ? -1 : grid(main).getChildCount();
    }

    private static View cell(MainActivity main, int position) {
        // Looks up by adapter position, so cell 0 is the first item of the listing.
        return grid(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private void image(String path, String format) throws Exception {
        File target = new File(dropbox, path);
        target.getParentFile().mkdirs();
        // A 64 by 48 RGB image encoded in the given format; parent folders are created first so
        // nested paths like Trip/a.jpg work.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), format, target);
    }

    private void file(String path) throws Exception {
        dropbox.mkdirs();
        // Only the Dropbox folder itself is created, so the path must be directly in it; the text
        // makes the file non-empty and not an image.
        Files.writeString(new File(dropbox, path).toPath(), "not a photo");
    }
}

/*
 * Robolectric tests of ordering photo prints, from the home banner through the format list, device
 * albums and photo grid to the cart's edition screen with its copies, frames and crop, plus the
 * frame image downloads behind them. Before each test the order singletons and the static frame
 * lists are reset. Three PNG photos of falling size are then written into DCIM/Camera with rising
 * modification times and announced as the device's photos. The private helpers chain: openAlbums
 * uses openFormats, openAlbum takes its grid, and openEdition runs them all and goes on to the
 * cart, each waiting for its screen because loading is asynchronous. openEdition also stores the
 * main screen in the main field, which the edition tests read.
 */
package com.pelvato.pstrykamy.photos;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.clickBanner;
import static com.pelvato.pstrykamy.AppTestSupport.controllerOf;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.grid;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.mainMenu;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.start;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.parse.ParseFile;
import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.activities.PhotoEditionActivity;
import com.pelvato.pstrykamy.activities.SplashActivity;
import com.pelvato.pstrykamy.adapters.PhotoGridAdapter;
import com.pelvato.pstrykamy.fragments.WebViewFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoCropFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoSourcesFragment;
import com.pelvato.pstrykamy.models.Frame;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.utils.HeaderImagesHelper;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PhotoPathLoader;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.frame.FrameHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Photo prints: choose a format, pick device photos, preview, edit copies and frames, crop;
 * the frames' downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPrintsTest {

    /** The device's photos, oldest first: great, good and poor quality. */
    private static final List<String> PHOTOS = new ArrayList<>();

    /** The main screen under the edition screen (openEdition). */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fixed default locale keeps the formatted prices and counts asserted below the same on
        // any machine.
        Locale.setDefault(Locale.US);
        // Clears the photo and shirt orders left by an earlier test, since both helpers are
        // reached through static instances.
        PhotoOrderHelper.clearInstance();
        ShirtOrderHelper.getInstance().resetOrder();
        // frames are listed once a launch; those of earlier launches point at files gone since
        for (String list : new String[]{"framesLandscape", "framesPortrait", "framesSquare"}) {
            // The lists are static, so the field is written with a null target.
            java.lang.reflect.Field field = FrameHelper.class.getDeclaredField(list);
            field.setAccessible(true);
            field.set(null, null);
        }
        PHOTOS.clear();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // The sizes fall so that the edition screen rates photo 0 great and photo 1 good, as the
        // cart test checks, and photo 2 is the 400 x 300 one.
        int[][] sizes = {{1600, 1700}, {900, 700}, {400, 300}};
        for (int i = 0; i < sizes.length; i++) {
            File photo = new File(camera, "IMG_" + i + ".png");
            ImageIO.write(new BufferedImage(sizes[i][0], sizes[i][1], BufferedImage.TYPE_INT_RGB), "png", photo);
            // Modification times one second apart in index order fix the album's ordering, and the
            // album cover is expected to be photo 0.
            photo.setLastModified(1_500_000_000_000L + i * 1000L);
            PHOTOS.add(photo.getAbsolutePath());
        }
        // Hands the paths to the app's photo lookup so that the albums list these files.
        AppTestSupport.photosOnTheDevice(PHOTOS);
    }

    @After
    public void tearDown() {
        finishAll();
    }

    @Test
    public void theBannersScrollByThemselvesAgainOnceTheAppIsBack() {
        // Reset so that the banner images load afresh for this test.
        HeaderImagesHelper.clearInstance();
        MainActivity main = launch();
        ViewPager banners = mainMenu(main).getView().findViewById(R.id.product_selection_view_pager);
        int first = banners.getCurrentItem();
        // The pager must advance on its own, with no swipe.
        waitUntil("the banners scrolling", () -> banners.getCurrentItem() > first);
        // Runs the main screen through background and back, after which the auto scroll has to
        // start again from where it stood.
        controllerOf(main).pause().stop().restart().resume();
        int back = banners.getCurrentItem();
        waitUntil("the banners scrolling again", () -> banners.getCurrentItem() > back);
    }

    @Test
    public void theFormatsShowTheirLocalePricesAndAFormatOpensThePhotoSources() {
        MainActivity main = launch();
        ListView formats = openFormats(main);

        assertEquals("PRINT 10X15", text(formats.getChildAt(0), R.id.photo_format_item_title));
        assertEquals("10 x 15", text(formats.getChildAt(0), R.id.photo_format_item_label_text));
        // Prices per print are 18 and 25 cents for the first two formats in the US locale.
        assertEquals("18 c/each", text(formats.getChildAt(0), R.id.photo_format_item_price));
        assertEquals("25 c/each", text(formats.getChildAt(1), R.id.photo_format_item_price));
        View promo = formats.getChildAt(2);
        // The third row is the promo, which shows no price and, when logged out, asks for login in
        // its subtitle.
        assertEquals(View.GONE, promo.findViewById(R.id.photo_format_item_price).getVisibility());
        assertEquals(main.getString(R.string.photo_format_discount_promo_login), text(promo, R.id.photo_format_item_subtitle));

        // logged out, the promo opens nothing
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        formats.performItemClick(promo, 2, 2);
        // Idling the main looper runs any work the click posted before the dialog check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The same latest dialog as before the click shows that none was opened.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(topOfTab(main) instanceof PhotoFormatFragment);

        formats.performItemClick(formats.getChildAt(0), 0, 0);
        waitUntil("the photo sources", () -> topOfTab(main) instanceof PhotoSourcesFragment);
        // The row's upper-case title belongs to a format whose stored name is 'Print 10x15', and
        // picking a regular format leaves the discount flag off.
        assertEquals("Print 10x15", ((PhotoPrintProduct) PhotoOrderHelper.getInstance().getCurrentProduct()).getFormat().getName());
        assertEquals(false, PhotoOrderHelper.getInstance().isDiscount);
    }

    @Test
    public void thePromoAsksAnEligibleUserToLogInWithFacebook() {
        // A fresh logged-in user with zero balance, for whom the promo becomes open.
        logInNewUser(0);
        MainActivity main = launch();
        ListView formats = openFormats(main);
        // The subtitle changes only once the user's eligibility has loaded, so it is waited for.
        waitUntil("the promo open to this user", () -> "15 free prints".equals(text(formats.getChildAt(2), R.id.photo_format_item_subtitle)));

        formats.performItemClick(formats.getChildAt(2), 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.photo_format_discount_facebook_message), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.dialog_login), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The discount flag is set as soon as the promo is picked, before the login dialog is
        // answered.
        assertTrue(PhotoOrderHelper.getInstance().isDiscount);
        // Declining the login leaves the formats screen on top.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(topOfTab(main) instanceof PhotoFormatFragment);
    }

    @Test
    public void thePromoInfoOpensTheDiscountTermsPage() {
        MainActivity main = launch();
        ListView formats = openFormats(main);

        // The promo row's info icon opens a dialog whose negative button leads to the terms.
        click(formats.getChildAt(2).findViewById(R.id.photo_format_item_info));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button terms = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.discount_terms_of_use), terms.getText().toString());
        click(terms);
        waitUntil("the discount terms", () -> topOfTab(main) instanceof WebViewFragment);
        WebView page = topOfTab(main).getView().findViewById(R.id.profile_web_view);
        // The web view must have loaded the URL from the terms string resource.
        assertEquals(main.getString(R.string.discount_terms_of_use_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void devicePhotosArePickedFromTheirAlbumAndTheCartBadgeCountsThem() {
        MainActivity main = launch();
        RecyclerView albums = openAlbums(main);
        assertEquals("Camera", text(albums.getChildAt(0), R.id.album_grid_cell_name));
        // Before any pick, the album cell hides its count.
        assertEquals(View.GONE, albums.getChildAt(0).findViewById(R.id.album_grid_cell_photo_count).getVisibility());
        assertEquals(PHOTOS.get(0), PhotoOrderHelper.getInstance().getAlbumsList().get(0).getCoverPhotoPath());

        RecyclerView photos = openAlbum(main, albums);
        assertEquals(3, photos.getAdapter().getItemCount());
        View badge = main.findViewById(R.id.live_cart_photo_counter);
        click(photos.getChildAt(1));
        // A click ticks the cell and the cart badge counts 1, and a second click unticks it and
        // hides the badge rather than showing 0.
        assertEquals(View.VISIBLE, photos.getChildAt(1).findViewById(R.id.photo_grid_cell_overlay_tick).getVisibility());
        assertEquals("1", ((TextView) badge).getText().toString());
        click(photos.getChildAt(1));
        assertEquals(View.INVISIBLE, photos.getChildAt(1).findViewById(R.id.photo_grid_cell_overlay_tick).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());

        TextView selectAll = topOfTab(main).getView().findViewById(R.id.photo_grid_select_all_btn);
        // Select all ticks the three photos and turns the button into deselect all.
        click(selectAll);
        assertEquals("3", ((TextView) badge).getText().toString());
        assertEquals(main.getString(R.string.deselect_all), selectAll.getText().toString());
        main.onBackPressed();
        // Back on the albums, the Camera cell now shows 3 picked photos.
        waitUntil("the album counting 3", () -> "3".equals(text(albums.getChildAt(0), R.id.album_grid_cell_photo_count)));
    }

    @Test
    public void withoutStorageAccessTheAlbumsAskForItAndLoadOnceGranted() {
        MainActivity main = launch();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage is denied before the formats open, so the sources screen shows its permission
        // layout instead of albums.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        ListView formats = openFormats(main);
        formats.performItemClick(formats.getChildAt(0), 0, 0);
        waitUntil("the permission request", () -> topOfTab(main) instanceof PhotoSourcesFragment
                && topOfTab(main).getView().findViewById(R.id.permission_layout) != null
                && topOfTab(main).getView().findViewById(R.id.permission_layout).isShown());

        click(topOfTab(main).getView().findViewById(R.id.permission_button));
        // The button requests storage with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The result is delivered by hand, and 0 is PackageManager.PERMISSION_GRANTED for both
        // permissions.
        main.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        waitUntil("the albums", () -> grid(topOfTab(main), R.id.album_grid) != null);
        // Once access is granted, the album grid appears and the permission layout is gone.
        assertEquals(View.GONE, topOfTab(main).getView().findViewById(R.id.permission_layout).getVisibility());
    }

    @Test
    public void theAlbumsKeepTheirSpacingWhenTheAppComesBack() {
        MainActivity main = launch();
        RecyclerView albums = openAlbums(main);
        controllerOf(main).pause().stop().restart().resume();
        // After a full background and return, the album grid still has one item decoration, not
        // one more per resume.
        assertEquals(1, albums.getItemDecorationCount());
        // The test ends only after the reloaded albums have hidden the spinner.
        waitUntil("the albums listed again", () -> !AppTestSupport.spinnerShown());
    }

    @Test
    public void storageRefusedAtTheStartAndAllowedLaterStillLoadsTheAlbums() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied before the splash so that the refusal happens on first start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        waitUntil("the splash to open the main screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // The main screen is started with the very intent the splash issued.
        MainActivity main = start(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).get();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy(); // as in a new process, before any frame's download
        }
        // -1 is PERMISSION_DENIED for both, yet the image loader must end up initialised.
        main.onRequestPermissionsResult(MainActivity.REQUEST_CODE_STORAGE_PERMISSION, storage, new int[]{-1, -1});
        assertTrue(ImageLoader.getInstance().isInited());

        // allowed afterwards in the system's settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Granting later, with no new permission result, still lets the albums load the Camera
        // folder.
        assertEquals("Camera", text(openAlbums(main).getChildAt(0), R.id.album_grid_cell_name));
    }

    @Test
    public void theEditionScreenClosesWhenThereIsNothingToEdit() {
        // as when the system brings the screen back in a new process
        PhotoEditionActivity edition = start(PhotoEditionActivity.class, null).get();
        assertTrue(edition.isFinishing());
    }

    @Test
    public void aRecycledFormatRowOrPhotoCellKeepsNothingOfItsLastItem() {
        MainActivity main = launch();
        ListView formats = openFormats(main);
        // Row 2 is the promo, built fresh, while row 1 is built once fresh and once reusing the
        // promo's view.
        View promo = formats.getAdapter().getView(2, null, formats);
        String regular = look(formats.getAdapter().getView(1, null, formats));
        // Equal looks mean every colour, background and layout rule the promo sets is undone for a
        // regular row.
        assertEquals(regular, look(formats.getAdapter().getView(1, promo, formats)));

        // in single-pick mode a photo's cell scrolled to a folder
        Photo photo = new Photo(Photo.PHOTO_NORMAL);
        photo.setPath(PHOTOS.get(2));
        // One album and one photo, with the last argument turning on single-pick mode, and the
        // photo is the 400 x 300 one.
        PhotoGridAdapter grid = new PhotoGridAdapter(new ArrayList<>(List.of(new Album(0))),
                new ArrayList<>(List.of(photo)), null, null, true);
        PhotoGridAdapter.ViewHolder cell = grid.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        // One holder is bound to position 1 and then reused for position 0, and the quality
        // indicator must not carry over.
        grid.onBindViewHolder(cell, 1);
        grid.onBindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.album_grid_cell_item_quality_indicator).getVisibility());
    }

    @Test
    public void aLongPressPreviewsThePhotosAndCloseOrBackHidesThem() {
        MainActivity main = launch();
        RecyclerView photos = openAlbum(main, openAlbums(main));
        View preview = main.findViewById(R.id.photo_preview_pager_container);
        ViewPager pager = main.getPreviewPagerContainer().getViewPager();

        // A long press on the middle photo opens the preview on page 1 of 3 without adding any
        // photo to the order.
        photos.getChildAt(1).performLongClick();
        waitUntil("the preview pages", () -> pager.getChildCount() == 3);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos().isEmpty());
        // Closing hides the preview as INVISIBLE and drops the pager's adapter.
        click(main.findViewById(R.id.photo_preview_close));
        assertEquals(View.INVISIBLE, preview.getVisibility());
        assertNull(pager.getAdapter());

        photos.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Back hides an open preview instead of leaving the photo grid, which stays shown.
        main.onBackPressed();
        assertEquals(View.INVISIBLE, preview.getVisibility());
        assertTrue(photos.isShown());
    }

    @Test
    public void theCartEditsCopiesFramesAndPagesThroughTheProductAndItsTotalFollows() {
        ActivityController<PhotoEditionActivity> controller = openEdition();
        PhotoEditionActivity edition = controller.get();
        PhotoPrintProduct product = (PhotoPrintProduct) PhotoOrderHelper.getInstance().getEditableProduct();
        Photo first = product.getPhotos().get(0);
        // The edition opens on the first of the three photos, the 1600 x 1700 one rated great.
        assertEquals("1 of 3", text(edition, R.id.photo_edition_count_indicator));
        assertEquals(main.getString(R.string.quality_great), text(edition, R.id.photo_edition_counter_quality_indicator));

        click(edition.findViewById(R.id.photo_edition_counter_plus));
        click(edition.findViewById(R.id.photo_edition_counter_plus));
        click(edition.findViewById(R.id.photo_edition_counter_minus));
        // Plus twice and minus once from x1 leaves x2.
        assertEquals("x2", text(edition, R.id.photo_edition_counter_count));

        click(edition.findViewById(R.id.photo_edition_frame_icon));
        // Adding a frame toasts its 13 cent price.
        assertEquals("+13 c", ShadowToast.getTextOfLatestToast());
        // Pages carry their position as a tag, and page 0 is the first photo.
        View page = ((ViewPager) edition.findViewById(R.id.photo_edition_view_pager)).findViewWithTag(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_edition_frame_image).getVisibility());
        View photo = page.findViewById(R.id.photo_edition_slide_item_photo);
        // With a frame, the photo view is drawn 1.5 times as high as it is wide, the 10 x 15
        // shape, within 0.02.
        assertEquals(1.5, (double) photo.getHeight() / photo.getWidth(), 0.02);
        assertTrue(first.hasFrame(product));
        assertEquals(13, first.getFramePrice());

        ((ViewPager) edition.findViewById(R.id.photo_edition_view_pager)).setCurrentItem(1);
        // Idling lets the page change update the counter and quality texts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2 of 3", text(edition, R.id.photo_edition_count_indicator));
        assertEquals(main.getString(R.string.quality_good), text(edition, R.id.photo_edition_counter_quality_indicator));
        assertEquals("x1", text(edition, R.id.photo_edition_counter_count));

        click(edition.findViewById(R.id.photo_edition_accept_btn));
        assertTrue(edition.isFinishing());
        // The edition screen is run down to destroy before the main screen's cart total is
        // awaited.
        controller.pause().stop().destroy();
        // 2 x (18 + 13) + 18 + 18 euro cents
        waitUntil("the cart total", () -> "Total: 98 c".equals(text(main, R.id.cart_total_cost_text)));
    }

    @Test
    public void aPhotoIsCroppedToItsFormatTurnedAndSavedOrLeftOnCancel() {
        PhotoEditionActivity edition = openEdition().get();
        PhotoPrintProduct product = (PhotoPrintProduct) PhotoOrderHelper.getInstance().getEditableProduct();
        Photo first = product.getPhotos().get(0);

        openCrop(edition);
        // Cancel closes the crop without marking the photo cropped.
        click(edition.findViewById(R.id.photo_crop_cancel_button));
        waitUntil("the crop closed", () -> edition.getSupportFragmentManager().findFragmentByTag(PhotoCropFragment.TAG) == null);
        assertEquals(false, first.isCropped(product));

        openCrop(edition);
        // Rotate then save stores a cropped file, which becomes the photo's display path.
        click(edition.findViewById(R.id.photo_crop_rotate_button));
        click(edition.findViewById(R.id.photo_crop_save_button));
        waitUntil("the crop closed", () -> edition.getSupportFragmentManager().findFragmentByTag(PhotoCropFragment.TAG) == null);
        assertTrue(first.isCropped(product));
        assertEquals(first.getCroppedPhotoPath(product), first.getPhotoPathToDisplay(product));
        // the upright 10 x 15 frame turned on its side over the 1600 x 1700 photo: its full width, 3 : 2
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, not the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first.getCroppedPhotoPath(product), bounds);
        // The full width of 1600 gives a height of 1600 x 2 / 3 = 1066.7, so 1067 within 2 pixels
        // either way.
        assertEquals(1600, bounds.outWidth, 2);
        assertEquals(1067, bounds.outHeight, 2);
        // The pager still has its adapter after the crop closes.
        assertTrue(((ViewPager) edition.findViewById(R.id.photo_edition_view_pager)).getAdapter() != null);
    }

    @Test
    public void anUprightFormatCropsLandscapeAndPortraitPhotosWithinThem() {
        // 10 wide by 15 high, where the seeded formats are stored wider than high
        PhotoFormat upright = new PhotoFormat();
        upright.setWidth(10);
        upright.setHeight(15);
        PhotoPrintProduct product = new PhotoPrintProduct();
        product.setFormat(upright);
        // The 400 x 300 landscape keeps its full height of 300 and is cut to 300 x 10 / 15 = 200
        // wide.
        Bitmap landscape = ImageHelper.cropPhotoIfNeeded(product, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        assertEquals("200 x 300", landscape.getWidth() + " x " + landscape.getHeight());
        // The 300 x 400 portrait comes back 300 wide and 200 high, 3 : 2 across its full width.
        Bitmap portrait = ImageHelper.cropPhotoIfNeeded(product, Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        assertEquals("300 x 200", portrait.getWidth() + " x " + portrait.getHeight());
    }

    @Test
    public void listingAnAlbumLeavesNoPhotoOpen() throws Exception {
        Path camera = new File(PHOTOS.get(0)).getParentFile().getCanonicalFile().toPath();
        // listing a folder needs no screen
        assertEquals(3, new PhotoPathLoader(null).getImagesFromDirectory(camera.toString()).size());
        // Every descriptor the process holds is resolved through the Linux /proc/self/fd
        // directory, and canonical paths are compared so that links match, with none allowed to
        // point into the camera folder after listing.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd + " is open", fd.getCanonicalFile().toPath().startsWith(camera));
        }
    }

    @Test
    public void framesWithoutImagesOrWithABrokenOneLetTheNextFramesLoad() throws Exception {
        // a fetch of frames the backend, whose frames only the master key writes, could answer: one
        // with no image, one whose image is no picture (a signed-in user uploads it), then the white
        logInNewUser(0);
        // Its bytes are plain text, so the upload succeeds but no image decodes from it.
        ParseFile broken = new ParseFile("broken.png", "not a picture".getBytes());
        broken.save();
        Frame withBroken = new Frame();
        withBroken.put("frameSquare", broken);
        Frame white = AppTestSupport.seeded(Frame.class, "nameEN", "White frame");
        // Assigned before the private static saveNextImage is called through reflection on the
        // no-image, broken and white frames, starting at index 0.
        FrameHelper.pendingDownloads = new int[3];
        Method saveNextImage = FrameHelper.class.getDeclaredMethod("saveNextImage", Context.class, List.class, int.class);
        saveNextImage.setAccessible(true);
        saveNextImage.invoke(null, RuntimeEnvironment.getApplication(), Arrays.asList(new Frame(), withBroken, white), 0);
        // The white frame can reach the square bitmaps only if both bad frames before it are
        // passed.
        waitUntil("the white frame", () -> FrameHelper.getInstance().getSquareBitmaps().stream().anyMatch(f -> f.getParseFrame() == white));
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheCropAndItsSpinner() {
        PhotoEditionActivity edition = openEdition().get();
        // The first photo's file is removed after the edition has opened, so the crop cannot
        // decode it.
        new File(PHOTOS.get(0)).delete();
        click(edition.findViewById(R.id.photo_edition_crop_icon));
        waitUntil("the crop closed", () -> edition.getSupportFragmentManager().findFragmentByTag(PhotoCropFragment.TAG) == null);
        // The failure must also hide the spinner.
        assertFalse(AppTestSupport.spinnerShown());
    }

    /** A format row's text colours, backgrounds and what its description is left of. */
    private static String look(View row) {
        // Joins with bars three text colours, whether the row and its label have a background, and
        // the description's LEFT_OF rule.
        String look = "";
        for (int id : new int[]{R.id.photo_format_item_title, R.id.photo_format_item_label_text, R.id.photo_format_item_size_unit}) {
            look += ((TextView) row.findViewById(id)).getCurrentTextColor() + "|";
        }
        return look + (row.getBackground() == null) + "|" + (row.findViewById(R.id.photo_format_item_label).getBackground() == null)
                + "|" + ((android.widget.RelativeLayout.LayoutParams) row.findViewById(R.id.photo_format_description)
                .getLayoutParams()).getRule(android.widget.RelativeLayout.LEFT_OF);
    }

    // ---------------------------------------------------------------- the ways through the screens

    private static ListView openFormats(MainActivity main) {
        // Taps the home banner named Photo prints.
        clickBanner(main, "Photo prints");
        waitUntil("the formats screen", () -> topOfTab(main) instanceof PhotoFormatFragment);
        // The rows are checked only after the locale's currency has been set.
        waitUntil("the locale's currency", () -> PhotoOrderHelper.getInstance().getCurrency() != null);
        // Three rows: two formats and the promo.
        waitUntil("the formats", () -> ((ListView) topOfTab(main).getView().findViewById(R.id.photo_format_list)).getChildCount() == 3);
        return topOfTab(main).getView().findViewById(R.id.photo_format_list);
    }

    private static RecyclerView openAlbums(MainActivity main) {
        ListView formats = openFormats(main);
        // The first format, 10 x 15, leads to the photo sources.
        formats.performItemClick(formats.getChildAt(0), 0, 0);
        waitUntil("the device albums", () -> topOfTab(main) instanceof PhotoSourcesFragment
                && grid(topOfTab(main), R.id.album_grid) != null);
        return grid(topOfTab(main), R.id.album_grid);
    }

    private static RecyclerView openAlbum(MainActivity main, RecyclerView albums) {
        // Opens the first album, Camera, and waits for its three photo cells.
        click(albums.getChildAt(0));
        waitUntil("the album's photos", () -> grid(topOfTab(main), R.id.photo_grid) != null
                && grid(topOfTab(main), R.id.photo_grid).getChildCount() == 3);
        return grid(topOfTab(main), R.id.photo_grid);
    }

    /**
     * All three device photos as 10 x 15 prints, then the cart's edit icon on the first.
     */
    private ActivityController<PhotoEditionActivity> openEdition() {
        // Stored in the field so that tests can read main-screen strings and the cart total.
        main = launch();
        RecyclerView photos = openAlbum(main, openAlbums(main));
        // Selects all three photos, then goes to the cart.
        click(topOfTab(main).getView().findViewById(R.id.photo_grid_select_all_btn));
        click(topOfTab(main).getView().findViewById(R.id.go_to_cart));
        // Waits for two frame bitmaps in each orientation before editing, so that a frame can be
        // added in the edition.
        waitUntil("the frames", () -> FrameHelper.getInstance().getLandscapeBitmaps().size() == 2
                && FrameHelper.getInstance().getPortraitBitmaps().size() == 2
                && FrameHelper.getInstance().getSquareBitmaps().size() == 2);
        android.widget.ExpandableListView groups = topOfTab(main).getView().findViewById(R.id.orders_expandable_list_view);
        // Expands the first product group, after which child 1 is its first photo, whose edit icon
        // starts the edition screen for a result.
        click(groups.getChildAt(0).findViewById(R.id.product_list_header));
        waitUntil("the cart's photos", () -> groups.getChildCount() > 1
                && groups.getChildAt(1).findViewById(R.id.photo_list_item_edit_icon) != null);
        click(groups.getChildAt(1).findViewById(R.id.photo_list_item_edit_icon));
        // The edition screen is started separately with the intent the main screen issued.
        return start(PhotoEditionActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    private static void openCrop(PhotoEditionActivity edition) {
        click(edition.findViewById(R.id.photo_edition_crop_icon));
        // The crop is ready only once its view holds a bitmap.
        waitUntil("the photo to crop", () -> edition.findViewById(R.id.photo_crop_image) != null
                && ((CropImageView) edition.findViewById(R.id.photo_crop_image)).getImageBitmap() != null);
    }

}

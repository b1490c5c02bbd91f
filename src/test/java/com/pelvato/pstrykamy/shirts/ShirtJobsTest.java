package com.pelvato.pstrykamy.shirts;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.mainMenu;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoSourcesFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtCropFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtEmblemFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtPatternFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtSizeFragment;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CropTemplateImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


/**
 * Jobs 31 and 32: a shirt designed from the home tile lands in the cart; the cart previews it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShirtJobsTest.ShadowGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ShirtJobsTest {

    private static String photoPath;

    @Before
    public void setUp() throws Exception {
        ShirtOrderHelper.getInstance().resetOrder();
        PhotoOrderHelper.getInstance().clearOrder();
        CupSellOrderHelper.clearInstance();
        // GPUImage asks for OpenGL ES 2
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        photoPath = AppTestSupport.onePhotoOnTheDevice();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    @Test
    public void aShirtDesignedFromTheHomeTileGoesToTheCartAndASecondAddsARow() {
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        View m1 = patterns(main, R.id.button_man).getChildAt(0);
        assertEquals("12.50 €", text(m1, R.id.item_pattern_price));
        assertEquals("15 €", text(m1, R.id.item_pattern_price_striked));
        assertEquals(View.VISIBLE, m1.findViewById(R.id.item_pattern_price_striked_container).getVisibility());
        // postage is fetched with the patterns, in the shop's currency only
        waitUntil("the shirt postage", () -> ShirtOrderHelper.getInstance().getPostageData() != null);
        assertEquals(1, ShirtOrderHelper.getInstance().getPostageData().size());
        assertEquals("Courier", ShirtOrderHelper.getInstance().getPostageData().get(0).getPostageName());
        design(main, m1, 1);

        ShirtProductModel shirt = (ShirtProductModel) ShirtOrderHelper.getInstance().getShirtOrderProducts().get(0);
        assertEquals("L", shirt.getSize());
        assertEquals(1, shirt.getCopiesModifier());
        assertEquals(1250, shirt.getTotalPrice());
        assertEquals(1500, shirt.getTotalPriceStriked());
        assertEquals("m1_pomaranczowy", shirt.getShirtPatternDetails().getCurrentShirtColorId());
        assertNotNull(shirt.getEmblem());
        View cart = cart(main);
        assertEquals("12.50 €", text(cart, R.id.item_cupsell_list_price));
        assertEquals("1 pcs", text(cart, R.id.item_cupsell_list_item_count));

        click(cart.findViewById(R.id.continue_shopping));
        design(main, patterns(main, R.id.button_woman).getChildAt(1), 0);
        assertEquals(2, ((ExpandableListView) cart.findViewById(R.id.orders_expandable_list_view)).getAdapter().getCount());
        assertEquals(1250 + 2260, ShirtOrderHelper.getInstance().getProductPrice());
        assertEquals("w2_biala", ((ShirtProductModel) ShirtOrderHelper.getInstance().getShirtOrderProducts().get(1))
                .getShirtPatternDetails().getCurrentShirtColorId());
    }

    @Test
    public void theCartPreviewsAShirtAndBackReturnsToTheCart() {
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        design(main, patterns(main, R.id.button_woman).getChildAt(1), 0);
        View cart = cart(main);
        click(cart.findViewById(R.id.item_cupsell_list_root));
        waitUntil("the expanded row", () -> cart.findViewById(R.id.item_cupsell_list_expanded_preview_button) != null);
        click(cart.findViewById(R.id.counter_plus));

        click(cart.findViewById(R.id.item_cupsell_list_expanded_preview_button));
        waitUntil("the preview", () -> main.findViewById(R.id.root_preview_view) != null);
        assertEquals("Size: L", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_size));
        assertEquals("2 each", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_count));
        assertEquals("45.20 €", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_price));
        main.onBackPressed();
        waitUntil("the cart again", () -> main.findViewById(R.id.root_preview_view) == null);
        assertTrue(cart.isShown());
    }

    /** From the size screen: a type, size L, on to the patterns, whose two rows are returned. */
    private static RecyclerView patterns(MainActivity main, int typeButton) {
        waitUntil("the size screen", () -> topOfTab(main) instanceof TShirtSizeFragment);
        View size = topOfTab(main).getView();
        click(size.findViewById(typeButton));
        click(size.findViewById(R.id.size_l));
        click(size.findViewById(R.id.size_chosen_button));
        waitUntil("the patterns with prices", () -> topOfTab(main) instanceof TShirtPatternFragment
                && ((RecyclerView) topOfTab(main).getView().findViewById(R.id.t_shirts_recycler_view)).getChildCount() == 2);
        return topOfTab(main).getView().findViewById(R.id.t_shirts_recycler_view);
    }

    /** From a pattern: the device photo, a colour, the first emblem, filter 2, confirm; ends in the cart. */
    private static void design(MainActivity main, View pattern, int colour) {
        int inCart = ShirtOrderHelper.getInstance().getShirtOrderProducts().size();
        click(pattern);
        waitUntil("the device album", () -> topOfTab(main) instanceof PhotoSourcesFragment
                && grid(topOfTab(main), R.id.album_grid) != null);
        click(grid(topOfTab(main), R.id.album_grid).getChildAt(0));
        waitUntil("the device photos", () -> grid(topOfTab(main), R.id.photo_grid) != null);
        click(grid(topOfTab(main), R.id.photo_grid).getChildAt(0));

        waitUntil("the emblems", () -> topOfTab(main) instanceof TShirtEmblemFragment
                && grid(topOfTab(main), R.id.t_shirt_emblem_recycler) != null);
        click(grid(topOfTab(main), R.id.t_shirt_color_recycler).getChildAt(colour));
        click(grid(topOfTab(main), R.id.t_shirt_emblem_recycler).getChildAt(0));

        waitUntil("the photo under the template", () -> topOfTab(main) instanceof TShirtCropFragment
                && ((CropTemplateImageView) topOfTab(main).getView().findViewById(R.id.tshirt_crop_image)).getResult() != null);
        View crop = topOfTab(main).getView();
        RecyclerView filters = crop.findViewById(R.id.tshirt_crop_filters);
        waitUntil("the filtered thumbnails", () -> ((ImageView) filters.getChildAt(2).findViewById(R.id.filter_image)).getDrawable() != null);
        ShadowGpuImage.rendered.clear();
        click(filters.getChildAt(2));
        assertEquals(List.of("GPUImageColorBalanceFilter"), ShadowGpuImage.rendered);
        click(crop.findViewById(R.id.tshirt_crop_confirm));
        waitUntil("the cart", () -> ((ViewPager) main.findViewById(R.id.main_menu_view_pager)).getCurrentItem()
                == MainMenuFragment.CART_ITEM);
        assertEquals(inCart + 1, ShirtOrderHelper.getInstance().getShirtOrderProducts().size());
    }

    private static View cart(MainActivity main) {
        View cart = ((Fragment) mainMenu(main).getTabFragment(MainMenuFragment.CART_ITEM)).getView();
        waitUntil("the shirt row in the cart", () -> cart.findViewById(R.id.item_cupsell_list_price) != null);
        return cart;
    }

    /** The list with that id on the screen once it is shown with rows, else null. */
    private static RecyclerView grid(Fragment screen, int id) {
        RecyclerView grid = screen.getView().findViewById(id);
        return grid != null && grid.isShown() && grid.getChildCount() > 0 ? grid : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * GPUImage renders through EGL, which this host lacks: its rendering step hands back a copy of
     * the image and notes the filter that GPUImage was given.
     */
    @Implements(GPUImage.class)
    public static class ShadowGpuImage {
        static final List<String> rendered = new ArrayList<>();
        @RealObject
        private GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            GPUImageFilter filter = ReflectionHelpers.getField(real, "mFilter");
            rendered.add(filter.getClass().getSimpleName());
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

}

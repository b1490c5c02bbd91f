/*
 * Hosts a two-page pager of photo sources, local albums at index 0 and Dropbox at index 1, and
 * marks the active tab with a bold label and a visible underline. Three lists hold the page
 * fragments, the tab labels and the underlines, all indexed the same way, and currentItem points
 * into all of them. Bus events from album grids and from Dropbox loading or logout go to the
 * matching page fragment, either the current one or the Dropbox one at its fixed index. Facebook
 * and Instagram events reach no page because their indexes equal NO_TAB.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.MainFragment;
import com.pelvato.pstrykamy.fragments.TabFragment;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoSourcesFragment extends Fragment implements MainFragment {

    /**
     * Used as indexes into photoSourcesTabFragments. Facebook and Instagram have no tab here, so
     * their events change no tab.
     */
    private static final int NO_TAB = -1;
    private static final int LOCAL_ALBUMS_ITEM = 0;
    private static final int FACEBOOK_ALBUMS_ITEM = NO_TAB;
    private static final int INSTAGRAM_ALBUMS_ITEM = NO_TAB;
    private static final int DROPBOX_ALBUMS_ITEM = 1;

    /**
     * Tab labels and their underlines in page order; they must stay aligned with
     * photoSourcesTabFragments.
     */
    private ArrayList<TextView> photoSourcesTabs;
    private ArrayList<View> photoSourcesLines;
    private ArrayList<TabFragment> photoSourcesTabFragments;

    private View rootView;

    /**
     * Index of the selected page in all three lists; updated only after the indicators are
     * switched.
     */
    private int currentItem;

    @BindView(R.id.photo_sources_pager) protected ViewPager viewPager;
    @BindView(R.id.album_line) protected View albumLine;
    @BindView(R.id.albums_tab) protected TextView albumsTab;
    @BindView(R.id.dropbox_tab) protected TextView dropboxTab;
    @BindView(R.id.dropbox_line) protected View dropboxLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_sources, container, false);
        // Binding comes first because the label and underline lists take the bound views, and the
        // fragment list must exist before initView sizes the pager from it.
        ButterKnife.bind(this, rootView);
        createPhotoSourcesItemFragments();
        createPhotoSourcesItemTabs();
        initView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event is handled once stopping begins.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new ShirtBus.SetPatternAdapter());
        super.onDestroy();
    }

    private void initView() {
        createViewPager();
        // Page 0 is marked active directly, because the page listener fires only on later
        // selections.
        currentItem = 0;
        setActive(currentItem);
    }

    private void createPhotoSourcesItemFragments() {
        photoSourcesTabFragments = new ArrayList<>();

        // This order fixes the page indexes: LOCAL_ALBUMS_ITEM is 0 and DROPBOX_ALBUMS_ITEM is 1.
        photoSourcesTabFragments.add(PhotoSourcesTabFragment.newInstance(FragmentIdHelper.LOCAL_ALBUMS));
        photoSourcesTabFragments.add(PhotoSourcesTabFragment.newInstance(FragmentIdHelper.DROPBOX_ALBUMS));
    }

    private void createPhotoSourcesItemTabs() {
        createPhotoSourcesItemTextViews();
        createPhotoSourcesItemLines();
    }

    private void createPhotoSourcesItemLines() {
        photoSourcesLines = new ArrayList<>();
        photoSourcesLines.add(albumLine);
        photoSourcesLines.add(dropboxLine);
    }

    private void createPhotoSourcesItemTextViews() {
        photoSourcesTabs = new ArrayList<>();

        photoSourcesTabs.add(albumsTab);
        photoSourcesTabs.add(dropboxTab);
    }

    private void createViewPager() {
        viewPager.setAdapter(new PhotoSourcesPagerAdapter(getChildFragmentManager()));
        // A limit equal to the page count keeps every page alive, so events sent to the page not
        // on screen find it created.
        viewPager.setOffscreenPageLimit(photoSourcesTabFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // updateIndicators reads the old currentItem, so the field is overwritten only
                // afterwards; for example, moving from 0 to 1 clears tab 0 and highlights tab 1.
                updateIndicators(position);
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateIndicators(int position) {
        setInactive(currentItem);
        setActive(position);
    }

    /**
     * The parameter shadows the field; any valid index works, not just the current one.
     */
    public void setInactive(int currentItem) {
        photoSourcesTabs.get(currentItem).setTypeface(null, Typeface.NORMAL);
        photoSourcesLines.get(currentItem).setVisibility(View.INVISIBLE);
    }

    public void setActive(int currentItem) {
        photoSourcesTabs.get(currentItem).setTypeface(null, Typeface.BOLD);
        photoSourcesLines.get(currentItem).setVisibility(View.VISIBLE);
    }

    @Override
    public TabFragment getCurrentTabFragment() {
        // May return an instance swapped in by the pager adapter rather than one made in
        // createPhotoSourcesItemFragments.
        return photoSourcesTabFragments.get(currentItem);
    }

    @OnClick(R.id.menu_icon)
    public void onHomeIconPress() {
        // The menu icon returns to the local albums page.
        viewPager.setCurrentItem(LOCAL_ALBUMS_ITEM);
    }

    @OnClick(R.id.cart)
    public void onCartIconPress() {
        // The cart icon opens the Dropbox page.
        viewPager.setCurrentItem(DROPBOX_ALBUMS_ITEM);
    }

    public void onEvent(MiscBus.AlbumItemClick albumItemClickEvent) {
        // A sub-album tap opens inside whichever page is current; the cast assumes every page is a
        // PhotoSourcesTabFragment.
        PhotoSourcesTabFragment currentFragment = (PhotoSourcesTabFragment) photoSourcesTabFragments.get(currentItem);
        currentFragment.showAlbum(albumItemClickEvent);
    }

    public void onEvent(MiscBus.InstagramLoadedFragment instagramLoadedFragment) {
        if (INSTAGRAM_ALBUMS_ITEM != NO_TAB) {
            PhotoSourcesTabFragment instagramTabFragment = (PhotoSourcesTabFragment) photoSourcesTabFragments.get(INSTAGRAM_ALBUMS_ITEM);
            instagramTabFragment.replaceAlbumInstagram(instagramLoadedFragment);
        }
    }

    public void onEvent(MiscBus.DropboxLoadedFragment dropboxLoadedFragment) {
        // Goes to the Dropbox page by its fixed index, whichever page is visible.
        PhotoSourcesTabFragment dropboxTabFragment = (PhotoSourcesTabFragment) photoSourcesTabFragments.get(DROPBOX_ALBUMS_ITEM);
        dropboxTabFragment.replaceAlbumDropbox(dropboxLoadedFragment);
    }

    public void onEvent(SocialMediaBus.FacebookLogoutEvent facebookLogoutEvent) {
        if (FACEBOOK_ALBUMS_ITEM != NO_TAB) {
            photoSourcesTabFragments.get(FACEBOOK_ALBUMS_ITEM).showFragment(FragmentIdHelper.FACEBOOK_ALBUMS);
        }
    }

    public void onEvent(SocialMediaBus.InstagramLogoutEvent instagramLogoutEvent) {
        if (INSTAGRAM_ALBUMS_ITEM != NO_TAB) {
            photoSourcesTabFragments.get(INSTAGRAM_ALBUMS_ITEM).showFragment(FragmentIdHelper.INSTAGRAM_ALBUMS);
        }
    }

    public void onEvent(SocialMediaBus.DropboxLogoutEvent dropboxLogoutEvent) {
        // After logout, the Dropbox page is told to show the DROPBOX_ALBUMS fragment again.
        photoSourcesTabFragments.get(DROPBOX_ALBUMS_ITEM).showFragment(FragmentIdHelper.DROPBOX_ALBUMS);
    }

    public void onEvent(UserBus.UserRegisterRemoveAccount userRegisterRemoveAccount) {
        // Acts only when the event came from an album screen: it hides the spinner and builds the
        // alert from three strings in the order the dialog helper takes them.
        if (userRegisterRemoveAccount.fromAlbumFragment) {
            Misc.showSpinner(getActivity(), false);
            List<String> labels = new ArrayList<>();
            labels.add(getString(R.string.login_fb_wrong_email));
            labels.add(getString(R.string.ok));
            labels.add(getString(R.string.login_fb_wrong_email_description));
            Misc.showAlertDialog(getActivity(), labels, true, false, null);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages it has not created yet. It gets the
     * existing instances from the list. A page the child manager kept from an earlier view is
     * reused instead, so the list takes that page in its place.
     */
    public class PhotoSourcesPagerAdapter extends FragmentPagerAdapter {

        public PhotoSourcesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return photoSourcesTabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) photoSourcesTabFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: after the view is rebuilt, the list holds two fresh fragments, but the
            // manager returns the kept ones and set swaps them in, so showAlbum reaches the page
            // on screen.
            photoSourcesTabFragments.set(position, (TabFragment) super.instantiateItem(container, position));
            return photoSourcesTabFragments.get(position);
        }
    }
}

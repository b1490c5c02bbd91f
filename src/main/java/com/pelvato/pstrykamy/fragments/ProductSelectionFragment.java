/*
 * Shows the product selection screen: a carousel of header images and one shirts menu item.
 * onCreateView binds the views, and onViewCreated fills the menu item and sets up the pager. While
 * started, the fragment listens on the default EventBus. When the number of HeaderImageLoaded
 * events reaches the number of header images, it starts an auto-scroll that moves the pager every
 * handlerTime milliseconds. onStop pauses the scroll and onStart resumes it. Tapping the menu item
 * posts ProductSelected with the T-shirt size screen id.
 */
package com.pelvato.pstrykamy.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.HeaderPagerAdapter;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.HeaderImagesHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

public class ProductSelectionFragment extends Fragment {

  /**
   * Counts HeaderImageLoaded events until the auto-scroll starts; it is never reset.
   */
  private int headerDownloadCounter;
  /**
   * Stays null until every header image has loaded, and onEvent and onStart use that to tell
   * whether the auto-scroll has started.
   */
  private Runnable runnable;
  /**
   * A Handler built without a looper uses the creating thread's looper, here the main thread,
   * which the runnable needs because it changes the pager.
   */
  private Handler handler = new Handler();
  private int handlerTime = 3000; //millisec

  @BindView(R.id.product_selection_view_pager)
  protected ViewPager viewPager;

  @BindView(R.id.main_menu_item_container)
  View menuItemContainer;

  @BindView(R.id.main_menu_item_image)
  ImageView menuItemImage;

  @BindView(R.id.main_menu_item_title)
  TextView menuItemTitle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_selection, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with the unregister in onStop, so events reach this fragment only
    // while it is started.
    EventBus.getDefault().register(this);
    // An auto-scroll that onStop stopped goes on again.
    if (runnable != null) {
      handler.postDelayed(runnable, handlerTime);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
    // Stops the pending auto-scroll while the fragment is not visible; onStart posts it again.
    handler.removeCallbacks(runnable);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initMenu();
    initPager();
  }

  @OnClick(R.id.main_menu_item_container)
  public void onMenuItemClick() {
    EventBus.getDefault().post(new MiscBus.ProductSelected(FragmentIdHelper.T_SHIRT_SIZE));
  }

  private void initMenu(){
    menuItemImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.background_shirts));
    menuItemTitle.setText(getResources().getString(R.string.shirts));
  }

  private void initPager() {
    HeaderPagerAdapter pagerAdapter = new HeaderPagerAdapter(HeaderImagesHelper.getInstance().getHeaderImages());
    viewPager.setAdapter(pagerAdapter);
    // Keeps two pages on each side of the current one created, so neighbouring images are ready
    // while the pager scrolls.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_page_margin));
    viewPager.setClipChildren(false); // to see the next and previous image
    // Starts halfway through size × LIST_MULTIPLIER pages so there is room to scroll both ways;
    // with 4 images the start item is 2 × LIST_MULTIPLIER.
    viewPager.setCurrentItem(HeaderImagesHelper.getInstance().getHeaderImages().size() * GlobalConstants.LIST_MULTIPLIER / 2);
  }

  private void startPagerHandler() {
    runnable = new Runnable() {
      @Override
      public void run() {
        // The pager jumps back to half the adapter count, without animation, when the current item
        // equals the count; otherwise it moves forward one page with animation.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount()) {
          viewPager.setCurrentItem(viewPager.getAdapter().getCount() / 2);
        } else {
          viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        // Reposting itself keeps the scroll going until removeCallbacks in onStop takes the
        // pending post away.
        handler.postDelayed(this, handlerTime);
      }
    };
    handler.postDelayed(runnable, handlerTime);
  }

  @SuppressWarnings("unused")
  public void onEvent(MiscBus.HeaderImageLoaded event) {
    // Once the runnable exists, further load events are ignored, so the auto-scroll starts only
    // once.
    if (runnable == null) {
      headerDownloadCounter++;
      // With 3 header images, the third event starts the scroll; the count is compared with the
      // list size at the time of each event.
      if (headerDownloadCounter == HeaderImagesHelper.getInstance().getHeaderImages().size()) {
        startPagerHandler();
      }
    }
  }

}

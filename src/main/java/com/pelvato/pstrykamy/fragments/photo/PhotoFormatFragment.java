/*
 * Lists the available photo print formats and starts an order position for the one the user taps.
 * The list is fetched through ParseRequestHelper when it is empty or
 * PhotoOrderHelper.refreshFormatsFlag is set, and the result arrives as an EventBus event that
 * fills the list the adapter already holds. Taps on regular and promo formats are checked against
 * the discount state kept in the PhotoOrderHelper singleton; a promo format needs a
 * discount-eligible user with Facebook publishing permission, and a pending login finishes in
 * openPromoProduct. A choice is reported by posting FormatSelected, while most other events just
 * redraw the list.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.PhotoFormatListAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying photoFormats list.
 */
public class PhotoFormatFragment extends BaseFragment {
    @BindView(R.id.photo_format_list) protected ExpandableHeightListView formatsList;
    @BindView(R.id.photo_format_header_image) protected ImageView headerImage;

    private PhotoFormatListAdapter adapter;
    /**
     * Shared with the adapter by reference; the event handlers change it in place, so it must not
     * be replaced by a new list.
     */
    private ArrayList<PhotoFormat> photoFormats = new ArrayList<>();

    // ================ LIFECYCLE =================

    @Override
    protected void onFragmentReady() {
        fillHeaderImage();
        setupList();
    }

    private void fillHeaderImage() {
        this.headerImage.setImageResource(R.drawable.main_menu_category_photos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on each resume so the rows reflect order state that changed while another screen
        // was shown.
        this.adapter.notifyDataSetChanged();
    }

    private void setupList() {
        // This only starts the request; a fetched list arrives later through the
        // PhotoFormatsReadyEvent handler.
        if (this.photoFormats.isEmpty() || PhotoOrderHelper.getInstance().refreshFormatsFlag) {
            ParseRequestHelper.getInstance().getPhotoFormats();
        }

        this.adapter = new PhotoFormatListAdapter(this.photoFormats, this.currentUser);
        this.formatsList.setAdapter(adapter);
        this.formatsList.setExpanded(true);
        this.formatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A regular format cannot be started while a discount order holds photos; for
                // example, with isDiscount true and two photos in the current product, the prompt
                // is shown instead.
                if (!photoFormats.get(position).isPromo()) {
                    if (PhotoOrderHelper.getInstance().isDiscount && PhotoOrderHelper.getInstance().getCurrentProduct() != null && PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos().size() > 0) {
                        showCompleteDiscountOrderPrompt();
                    } else {
                        // Otherwise discount mode is switched off before the new position is
                        // prepared.
                        PhotoOrderHelper.getInstance().isDiscount = false;
                        PhotoOrderHelper.getInstance().prepareNewPosition(photoFormats.get(position));
                        EventBus.getDefault().post(new MiscBus.FormatSelected(photoFormats.get(position)));
                    }
                } else {
                    // Discount mode starts only if the order is empty; with one item already
                    // ordered, isDiscount stays false and the prompt below is shown.
                    if (!PhotoOrderHelper.getInstance().isDiscount && PhotoOrderHelper.getInstance().getTotalItemsCount() == 0)
                        PhotoOrderHelper.getInstance().isDiscount = true;
                    if (PhotoOrderHelper.getInstance().isDiscount) {
                        // Eligible users need a Parse session and the discount flag; for anyone
                        // else the tap has no effect.
                        if (ParseUser.getCurrentUser() != null && currentUser.getPhotoFormatDiscount()) {
                            // AccessToken.getCurrentAccessToken is only reached when
                            // hasFacebookAccess is true; without publish_actions a dialog offers a
                            // Facebook login, whose success event leads to openPromoProduct.
                            if (currentUser.hasFacebookAccess() && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {
                                PhotoOrderHelper.getInstance().prepareNewPosition(photoFormats.get(position));
                                EventBus.getDefault().post(new MiscBus.FormatSelected(photoFormats.get(position)));
                            } else {
                                List<String> params = new ArrayList<>();
                                params.add(getString(R.string.photo_format_discount_facebook_message));
                                params.add(getString(R.string.cancel));
                                params.add(getString(R.string.dialog_login));
                                Misc.showAlertDialogTwoButtons(getActivity(), params, GlobalConstants.ONE_TEXT_DIALOG, new SimpleEventListener() {
                                    @Override
                                    public void onEvent() {
                                        // The activity is cast to MainActivity for its Facebook
                                        // callback manager, so this fragment must be hosted by
                                        // that activity.
                                        currentUser.logInWithFacebook(getActivity(), true, ((MainActivity) getActivity()).getCallbackManager());
                                    }
                                }, null);
                            }
                        }
                    } else {
                        showCompleteDiscountOrderPrompt();
                    }
                }
            }
        });
    }

    private void showCompleteDiscountOrderPrompt() {
        List<String> params = new ArrayList<>();
        params.add(getString(R.string.discount_error));
        params.add(getString(R.string.ok));
        Misc.showAlertDialog(getActivity(), params, false, false, null);
    }

    // ================ EVENT BUS LOGIC =================

    public void onEvent(ParseBus.PhotoFormatsReadyEvent event) {
        this.photoFormats.clear();
        this.photoFormats.addAll(event.photoFormats);

        // Clearing the flag lets the next setupList reuse this list instead of fetching it again.
        PhotoOrderHelper.getInstance().refreshFormatsFlag = false;

        this.adapter.notifyDataSetChanged();
    }

    public void onEvent(ParseBus.PhotoFormatsFailureEvent event) {
        // The event can arrive after the fragment has left its activity, when getActivity returns
        // null.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void onEvent(MiscBus.PhotoCountChangeEvent event) {
        this.adapter.notifyDataSetChanged();
    }

    public void onEvent(MiscBus.ProductCleared event) {
        this.adapter.notifyDataSetChanged();
    }

    public void onEvent(UserBus.UserLoginSuccessEvent event) {
        openPromoProduct();
    }

    public void onEvent(UserBus.UserLoginFromAlbumSuccessEvent event) {
        openPromoProduct();
    }

    public void onEvent(SocialMediaBus.FacebookAlbumsReady event) {
        Misc.showSpinner(getActivity(), false);
        this.adapter.notifyDataSetChanged();
    }

    private void openPromoProduct() {
        Misc.showSpinner(getActivity(), false);
        this.adapter.notifyDataSetChanged();

        // The promo format is expected first in the list; nothing is selected if the list is empty
        // or discount mode is off by now.
        if (!photoFormats.isEmpty() && photoFormats.get(0).isPromo() && PhotoOrderHelper.getInstance().isDiscount) {
            PhotoOrderHelper.getInstance().prepareNewPosition(photoFormats.get(0));
            EventBus.getDefault().post(new MiscBus.FormatSelected(photoFormats.get(0)));
        }
    }

    public void onEvent(MiscBus.RefreshPhotoFormatDiscount event) {
        this.adapter.notifyDataSetChanged();
    }

    public void onEvent(UserBus.UserLogoutEvent event) {
        // Logging out leaves this screen by popping the back stack, then redraws the rows.
        getFragmentManager().popBackStack();
        this.adapter.notifyDataSetChanged();
    }

    // ================ FRAGMENT COMMONS =================

    @Override
    protected int getLayout() {
        return R.layout.fragment_photo_format;
    }
}

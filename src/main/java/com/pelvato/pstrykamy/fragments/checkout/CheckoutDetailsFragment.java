/*
 * Shows a pick list for one checkout step (paper type, packaging type or postage type), chosen by
 * the category's id. Once the fragment is ready, initView sets the header and the empty-state
 * image, sends the matching load request and builds the list adapter with that step's picked
 * event. Results come back through the two onEvent handlers. A ready event fills the adapter and
 * hides the spinner. A failure event backs out of the screen.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.CheckoutDetailsAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.viewmodels.CheckoutDetailViewModel;
import com.pelvato.pstrykamy.views.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class CheckoutDetailsFragment extends BaseFragment {

    public static final String TAG = "CheckoutDetailsFragment";

    /**
     * Sets the category directly on the instance. It must be set before onFragmentReady, because
     * initView reads its id straight away.
     */
    public static CheckoutDetailsFragment newInstance(CheckoutCategory checkoutCategory) {
        CheckoutDetailsFragment fragment = new CheckoutDetailsFragment();
        fragment.checkoutCategory = checkoutCategory;
        return fragment;
    }

    @BindView(R.id.checkout_details_header)
    protected TextView header;
    @BindView(R.id.checkout_details_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.checkout_details_fill)
    protected ImageView emptyFill;

    private CheckoutDetailsAdapter checkoutDetailsAdapter;

    private CheckoutCategory checkoutCategory;

    /**
     * Event handed to the adapter, with one subclass per step. It stays null if the category id
     * matches none of the cases.
     */
    private MiscBus.CheckoutDetailPickedEvent event;

    @Override
    protected int getLayout() {
        return R.layout.fragment_checkout_details;
    }

    @Override
    protected void onFragmentReady() {
        initView();
    }

    private void initView() {
        // Each case sets the step's event, image and header, then sends its request. An id outside
        // the three cases sends no request, but the list is still built below.
        switch (checkoutCategory.getId()) {
            case FragmentIdHelper.PICK_PHOTO_PAPER_TYPE: // paper type
                event = new MiscBus.PhotoPaperTypePickedEvent();
                emptyFill.setImageDrawable(getResources().getDrawable(R.drawable.paper_fill));
                header.setText(getString(R.string.pick_paper_type_hint) + " " + checkoutCategory.getPrimaryText());
                // Paper types are requested for the category's photo format, so the offered list
                // depends on that format.
                ParseRequestHelper.getInstance().getPaperTypes(getActivity(), checkoutCategory.getPhotoFormat());
                break;
            case FragmentIdHelper.PICK_PACKAGING_TYPE: // packaging type
                event = new MiscBus.PackagingTypePickedEvent();
                header.setText(getString(R.string.pick_packaging_type_hint));
                emptyFill.setImageDrawable(getResources().getDrawable(R.drawable.package_fill));
                // Both the packaging request and the photo postage request pass the photo order's
                // discount flag.
                ParseRequestHelper.getInstance().getPackagingType(getActivity(), PhotoOrderHelper.getInstance().isDiscount);
                break;
            case FragmentIdHelper.PICK_POSTAGE_TYPE: // postage type
                event = new MiscBus.PostageTypePickedEvent();
                header.setText(getString(R.string.pick_postage_type_hint));
                emptyFill.setImageDrawable(getResources().getDrawable(R.drawable.delivery_fill));
                // Widens the delivery image to 200 dp, converted to pixels for this screen.
                emptyFill.getLayoutParams().width = Misc.dpToPx(200);
                // If the order holds any shirt, postage comes from the shirt shipping data instead
                // of the photo postage request. The spinner is shown only on this path.
                if (ShirtOrderHelper.getInstance().getTotalItemsCount() > 0) {
                    Misc.showSpinner(getActivity(), true);
                    // Shirt postage already loaded is handed back at once, so the list comes first.
                    initRecyclerView();
                    ShirtOrderHelper.getInstance().getShippingData();
                    // Returns early so the list is not built a second time below.
                    return;
                } else {
                    ParseRequestHelper.getInstance().getPostageTypes(getActivity(), PhotoOrderHelper.getInstance().isDiscount);
                }
                break;
        }
        // The ready handler uses the adapter, so it is built in this same call, right after the
        // request goes out (before it for shirts, above).
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A new adapter replaces any earlier one. It carries the category and the step's event.
        checkoutDetailsAdapter = new CheckoutDetailsAdapter(checkoutCategory, event);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(checkoutDetailsAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    /**
     * A failed load closes the step by going back, but only while the fragment is still attached
     * to an activity.
     */
    public void onEvent(ParseBus.CheckoutDetailsFailureEvent event) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public <T extends CheckoutDetail> void onEvent(ParseBus.CheckoutDetailsReadyEvent<T> event) {
        checkoutDetailsAdapter.setViewModels(getCheckoutDetailViewModels(event.getCheckoutDetails()));
        // The filler image shows only for short lists. Three details give VISIBLE, four or more
        // give GONE, and an empty list also shows it.
        emptyFill.setVisibility(event.getCheckoutDetails().size() < 4 ? View.VISIBLE : View.GONE);
        // Hides the spinner on every ready event, including on the photo paths that never showed
        // it here.
        Misc.showSpinner(getActivity(), false);
    }

    /**
     * Wraps each detail in a view model built with the current context and category, keeping the
     * input order. An empty input gives an empty list.
     */
    private <T extends CheckoutDetail> ArrayList<CheckoutDetailViewModel> getCheckoutDetailViewModels(ArrayList<T> checkoutDetails) {
        ArrayList<CheckoutDetailViewModel> viewModels = new ArrayList<>();
        for (T t : checkoutDetails) {
            viewModels.add(new CheckoutDetailViewModel(getContext(), t, checkoutCategory));
        }
        return viewModels;
    }
}

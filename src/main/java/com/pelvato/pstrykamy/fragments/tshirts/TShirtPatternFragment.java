/*
 * Shows the shirt patterns for the current order item in a two-column grid, with prices from
 * ShirtOrderHelper. onCreate reads the current item. If prices are not loaded yet, it shows a
 * spinner, requests them and fills the grid in the callback; otherwise onStart fills it.
 * initRecyclerView, run from onCreateView, creates the adapter that initPatterns adds to. While
 * started, the fragment listens on the default EventBus for events that detach the adapter and put
 * it back.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.TShirtPatternAdapter;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPattern;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtConstants;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TShirtPatternFragment extends Fragment {

    @BindView(R.id.t_shirts_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.t_shirts_placeholder) ImageView placeholder;

    private TShirtPatternAdapter tShirtPatternAdapter;
    /**
     * Current order item, read once in onCreate. Its category type picks the men's or the women's
     * patterns.
     */
    private ShirtProductModel shirtProductModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shirtProductModel = ShirtOrderHelper.getInstance().getCurrentItem();
        if (ShirtOrderHelper.getInstance().getPrices() == null) {
            Misc.showSpinner(getActivity(), true);
            ShirtOrderHelper.getInstance().obtainPrices(new ShirtOrderHelper.ShirtAsyncListener() {
                @Override
                public void onSuccess() {
                    Misc.showSpinner(getActivity(), false);
                    initPatterns();
                }
            });
        }
        // Postage types are requested on every creation, whether or not prices were already
        // present.
        ShirtOrderHelper.getInstance().obtainPostageTypes();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t_shirt_type, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the onEvent handlers run only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        // Covers the case where prices already existed in onCreate, so no callback will call
        // initPatterns. addPatterns is called on each such start.
        if (ShirtOrderHelper.getInstance().getPrices() != null) {
            initPatterns();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initPatterns() {
        // category type 1 = men, 0 = women
        if (shirtProductModel.getCategoryType() == ShirtConstants.MAN) {
            tShirtPatternAdapter.addPatterns(loadMenPatterns());
        } else if (shirtProductModel.getCategoryType() == ShirtConstants.WOMAN) {
            tShirtPatternAdapter.addPatterns(loadWomenPatterns());
        }
        // The placeholder hides once the adapter holds the loaded patterns.
        if (tShirtPatternAdapter.getItemCount() > 0) {
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the two men's patterns. Each id string is both the pattern's id and the key for its
     * price and struck price in ShirtOrderHelper.
     */
    private ArrayList<ShirtPattern> loadMenPatterns() {
        ArrayList<ShirtPattern> patterns = new ArrayList<>();

        ShirtPattern m1 = new ShirtPattern();
        m1.setId("m1");
        m1.setResourceId(R.drawable.m1_pomaranczowy_colors);
        m1.setPrice(ShirtOrderHelper.getInstance().getPriceForShirt("m1"));
        m1.setPriceStriked(ShirtOrderHelper.getInstance().getPriceStrikedForShirt("m1"));
        patterns.add(m1);

        ShirtPattern m2 = new ShirtPattern();
        m2.setId("m2");
        m2.setResourceId(R.drawable.m2_bialy_czerwony_colors);
        m2.setPrice(ShirtOrderHelper.getInstance().getPriceForShirt("m2"));
        m2.setPriceStriked(ShirtOrderHelper.getInstance().getPriceStrikedForShirt("m2"));
        patterns.add(m2);

        return patterns;
    }

    /**
     * Same shape as loadMenPatterns, for the women's ids w1 and w2 and their drawables.
     */
    private ArrayList<ShirtPattern> loadWomenPatterns() {
        ArrayList<ShirtPattern> patterns = new ArrayList<>();

        ShirtPattern w1 = new ShirtPattern();
        w1.setId("w1");
        w1.setResourceId(R.drawable.w1_pomaranczowy_colors);
        w1.setPrice(ShirtOrderHelper.getInstance().getPriceForShirt("w1"));
        w1.setPriceStriked(ShirtOrderHelper.getInstance().getPriceStrikedForShirt("w1"));
        patterns.add(w1);

        ShirtPattern w2 = new ShirtPattern();
        w2.setId("w2");
        w2.setResourceId(R.drawable.w2_czerwony_colors);
        w2.setPrice(ShirtOrderHelper.getInstance().getPriceForShirt("w2"));
        w2.setPriceStriked(ShirtOrderHelper.getInstance().getPriceStrikedForShirt("w2"));
        patterns.add(w2);

        return patterns;
    }

    private void initRecyclerView() {
        tShirtPatternAdapter = new TShirtPatternAdapter(getActivity());
        recyclerView.setAdapter(tShirtPatternAdapter);
        // Two columns, so the two patterns of one category fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(1, 2));
    }

    /**
     * Detaching the adapter empties the grid when the photo-sources step opens. The adapter and
     * its patterns stay in tShirtPatternAdapter.
     */
    public void onEvent(MiscBus.GoToTShirtPhotoSources event) {
        recyclerView.setAdapter(null);
    }

    /**
     * Reattaches the same adapter with its items. If initRecyclerView has not run yet, the adapter
     * is null and the event is ignored.
     */
    public void onEvent(ShirtBus.SetPatternAdapter event) {
        if (tShirtPatternAdapter != null) {
            recyclerView.setAdapter(tShirtPatternAdapter);
        }
    }

}

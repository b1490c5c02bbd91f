/*
 * Lets the user pick a shirt colour and see the emblem templates drawn over that shirt. onCreate
 * takes the current item from ShirtOrderHelper, onCreateView builds the colour and emblem lists,
 * and onStart registers with EventBus and, once per fragment instance, asks ShirtHelper for the
 * pattern details with the spinner showing. PatternDetailsReady stores the details on the item,
 * refreshes the swatches and shows the initial shirt. ChangeShirt shows the shirt it carries. Both
 * paths go through showShirt, which stores the drawable on the item and hands its bitmap to the
 * emblem list.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.TShirtColorAdapter;
import com.pelvato.pstrykamy.adapters.TShirtEmblemAdapter;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import de.greenrobot.event.EventBus;

/**
 * Shows the colour swatches of the current item's pattern and the emblem templates drawn over the
 * shirt in the chosen colour. Tapping a template opens the crop screen (TShirtEmblemAdapter).
 */
public class TShirtEmblemFragment extends Fragment {

    @BindView(R.id.t_shirt_emblem_recycler) RecyclerView emblemRecyclerView;
    @BindView(R.id.t_shirt_color_recycler) RecyclerView colorRecyclerView;
    @BindView(R.id.t_shirt_emblem_arrow) ImageView arrow;

    private ShirtProductModel shirtProductModel;
    private TShirtColorAdapter colorAdapter;
    private TShirtEmblemAdapter emblemAdapter;
    /**
     * Survives onStop and onStart, so coming back to this screen does not request the details
     * again; a newly created fragment starts with false and asks once more.
     */
    private boolean patternDetailsRequested;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shirtProductModel = ShirtOrderHelper.getInstance().getCurrentItem();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tshirt_emblem, container, false);
        ButterKnife.bind(this, view);
        initRecyclerViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // ShirtHelper posts PatternDetailsReady at once, so it is asked only after registering.
        if (!patternDetailsRequested) {
            patternDetailsRequested = true;
            Misc.showSpinner(getActivity(), true);
            ShirtHelper.getInstance().getPatternDetails(getActivity(), shirtProductModel.getShirtPattern().getId());
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initRecyclerViews() {
        // Built before any details exist; onShirtPatternDetailsReady is called on it once they
        // arrive.
        colorAdapter = new TShirtColorAdapter(getActivity(), shirtProductModel.getShirtPattern().getId());
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        emblemAdapter = new TShirtEmblemAdapter(getActivity());
        emblemRecyclerView.setAdapter(emblemAdapter);
        // Vertical list, which onArrowClick scrolls a page at a time.
        emblemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The first colour is the current one, so the shirt starts as ShirtHelper's initial shirt.
     */
    public void onEvent(ShirtBus.PatternDetailsReady event) {
        // The details go onto the item before the colour adapter is told they are ready.
        shirtProductModel.setShirtPatternDetails(event.getPatternDetails());
        colorAdapter.onShirtPatternDetailsReady();
        showShirt(ShirtHelper.getInstance().getInitialShirt(getActivity(), shirtProductModel.getShirtPattern().getId()));
    }

    public void onEvent(ShirtBus.ChangeShirt event) {
        showShirt(event.getDrawable());
        // Redraws the swatches after a colour change.
        colorAdapter.notifyDataSetChanged();
    }

    private void showShirt(Drawable shirt) {
        // The drawable is kept on the item as well as drawn as a bitmap in the emblem list.
        shirtProductModel.setShirtDrawable(shirt);
        emblemAdapter.onShirtPatternDetailsReady(ImageHelper.drawableToBitmap(shirt));
    }

    @OnClick(R.id.t_shirt_emblem_arrow)
    public void onArrowClick() {
        // Scrolls by the list's own visible height, so each tap moves one screen of templates
        // down.
        emblemRecyclerView.smoothScrollBy(0, emblemRecyclerView.getHeight());
    }
}

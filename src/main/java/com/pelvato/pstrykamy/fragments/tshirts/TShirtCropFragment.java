/*
 * Lets the user place a photo under an emblem mask and put the finished shirt into the cart.
 * onCreate takes the current shirt item from ShirtOrderHelper and the photo path from
 * CupSellOrderHelper's current item, and resets that item's effect. onCreateView sizes the crop
 * view from the arguments, loads the photo through Glide and applies the shirt template as a mask
 * once the bitmap arrives. Touch drags and EffectSetOn events both redraw through printWithMask.
 * Events arrive only between onStart and onStop. Confirm copies the masked result and the pattern
 * prices onto the item, adds it to the order list and posts ShirtChosen.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.TShirtFilterAdapter;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CropTemplateImageView;

import de.greenrobot.event.EventBus;

/**
 * Shows the chosen photo under the chosen emblem template, lets it be dragged and filtered, and
 * on confirm puts the shirt with its emblem into the cart.
 */
public class TShirtCropFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, which runs before initCropImage and the adapter
     * setup that use these views.
     */
    @BindView(R.id.tshirt_crop_image) CropTemplateImageView cropImage;
    @BindView(R.id.tshirt_crop_filters) RecyclerView filterRecyclerView;

    /**
     * The same object ShirtOrderHelper holds as its current item, so setters called on confirm
     * change the item that is then added to the order list.
     */
    private ShirtProductModel shirtProductModel;
    private String photoPath;
    /**
     * Last touch position in view coordinates, updated on every event including ACTION_DOWN, so
     * the first move of a drag is measured from where the finger went down.
     */
    private float lastX, lastY;

    /**
     * The sizes are those of the emblem as drawn in the emblem list; the crop area takes them.
     */
    public static TShirtCropFragment newInstance(int emblemWidth, int emblemHeight) {
        TShirtCropFragment tShirtCropFragment = new TShirtCropFragment();
        // Keys must match those read back in initCropImage.
        Bundle bundle = new Bundle();
        bundle.putInt("emblemWidth", emblemWidth);
        bundle.putInt("emblemHeight", emblemHeight);
        tShirtCropFragment.setArguments(bundle);
        return tShirtCropFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so the fragment keeps editing the item that was current then,
        // even if another becomes current later.
        shirtProductModel = ShirtOrderHelper.getInstance().getCurrentItem();
        // The photo grid puts the chosen photo, and the filter strip the effect, on this item.
        photoPath = CupSellOrderHelper.getInstance().getCurrentItem().getEmblemPhotoPath();
        // Each new crop fragment starts the item from effect 0, whatever an earlier visit stored.
        CupSellOrderHelper.getInstance().getCurrentItem().setEffect(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tshirt_crop, container, false);
        ButterKnife.bind(this, view);
        initCropImage();
        // The filter strip builds its previews from the same photo path as the crop view.
        filterRecyclerView.setAdapter(new TShirtFilterAdapter(getActivity(), photoPath));
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so EffectSetOn posted while the fragment is stopped is
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initCropImage() {
        int emblemWidth = getArguments().getInt("emblemWidth");
        int emblemHeight = getArguments().getInt("emblemHeight");
        // A missing argument reads as 0 from getInt, and then the size from the layout file is
        // kept.
        if (emblemWidth > 0 && emblemHeight > 0) {
            cropImage.getLayoutParams().width = emblemWidth;
            cropImage.getLayoutParams().height = emblemHeight;
        }

        // Dragging moves the photo under the mask by the finger's travel.
        cropImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves before the photo has loaded are ignored. Example: finger at (100, 50),
                // then a move to (112, 47), gives printWithMask(12, -3).
                if (event.getAction() == MotionEvent.ACTION_MOVE && cropImage.getResult() != null) {
                    cropImage.printWithMask((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning true claims the gesture, which keeps the following ACTION_MOVE events
                // coming to this listener.
                return true;
            }
        });

        // The photo is decoded to fit inside a maxSize square with its aspect ratio kept
        // (fitCenter), which bounds the bitmap's memory.
        int maxSize = (int) CupSellOrderHelper.MAX_IMAGE_SIZE;
        Glide.with(getActivity())
                .load(photoPath)
                .asBitmap()
                .fitCenter()
                .into(new SimpleTarget<Bitmap>(maxSize, maxSize) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The mask composites only once the photo is set.
                        cropImage.setCroppedBitmap(resource);
                        cropImage.setMask(getActivity(), shirtProductModel.getTemplate());
                    }
                });
    }

    /**
     * The filter strip has stored the effect on the item; redrawing picks it up.
     */
    public void onEvent(CupSellBus.EffectSetOn event) {
        // Before the photo has loaded there is nothing to redraw.
        if (cropImage.getResult() != null) {
            // A zero offset keeps the photo where it is and only repaints it with the effect now
            // stored on the item.
            cropImage.printWithMask(0, 0);
        }
    }

    @OnClick(R.id.tshirt_crop_confirm)
    public void onConfirmClick() {
        // A tap before the photo has loaded changes nothing and leaves the cart as it is.
        if (cropImage.getResult() == null) {
            return;
        }
        shirtProductModel.setEmblem(cropImage.getResult());
        // Prices are copied from the pattern only at confirm time, so the item carries the
        // pattern's prices as they are at that moment.
        shirtProductModel.setPrice(shirtProductModel.getShirtPattern().getPrice());
        shirtProductModel.setPriceStriked(shirtProductModel.getShirtPattern().getPriceStriked());
        // Called after the emblem and prices are set, so the item enters the order list complete.
        ShirtOrderHelper.getInstance().addCurrentItemToOrderList();
        // MainMenuFragment hides the spinner when it has moved to the cart.
        Misc.showSpinner(getActivity(), true);
        EventBus.getDefault().post(new ShirtBus.ShirtChosen());
    }
}

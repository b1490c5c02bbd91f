/*
 * Shows a list of photos in a paged, zooming preview inside a PaddedPagerContainer and reports
 * taps back to the owning fragment. The fragment must implement PreviewActionListener.
 * setPagerContainer must be called before previewPhotos for anything to appear, and setShownView
 * called before previewPhotos picks the first page.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.PhotoPreviewAdapter;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.views.PaddedPagerContainer;

import java.util.ArrayList;

public class PhotoPreviewHelper {
    private Fragment caller;
    private Activity activity;
    private PreviewActionListener actionListener;

    private int currentPosition;
    private ArrayList<Photo> photosList;

    private PaddedPagerContainer pagerContainer;
    private ViewPager pager;
    private PhotoPreviewAdapter adapter;

    /**
     * Fails at construction with ClassCastException when the fragment does not implement
     * PreviewActionListener.
     */
    public PhotoPreviewHelper(Fragment caller) {
        this.caller = caller;
        this.activity = caller.getActivity();

        try {
            this.actionListener = (PreviewActionListener) caller;
        } catch (ClassCastException e) {
            throw new ClassCastException(caller.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void setPagerContainer(PaddedPagerContainer pagerContainer) {
        this.pagerContainer = pagerContainer;
        this.pager = pagerContainer.getViewPager();

        // Pages are spaced 30 pixels apart and not clipped to the pager's bounds.
        // PageViewChangeWithZoom is applied to each page as it scrolls.
        pager.setPageMargin(30);
        pager.setClipChildren(false);
        pager.setPageTransformer(true, new PageViewChangeWithZoom());

        this.pagerContainer.findViewById(R.id.photo_preview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePreview();
            }
        });
    }

    public void previewPhotos(ArrayList<Photo> photosList) {
        this.photosList = photosList;
        Log.e("PREVIEW", "Size: " + this.photosList.size());
        setupAdapter();
    }

    private void setupAdapter() {
        // A tap reports the pager's current page index, not a value taken from the tapped view.
        adapter = new PhotoPreviewAdapter(photosList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onPhotoClicked(pager.getCurrentItem());
            }
        });
        // Without a pager, the adapter is built but nothing is shown.
        if (pager != null) {
            Log.e("PAGER", "SETTING ADAPTER");
            pagerContainer.setVisibility(View.VISIBLE);
            pager.setAdapter(adapter);
            // Keeps three pages on each side of the current one alive.
            pager.setOffscreenPageLimit(3);
            pager.setCurrentItem(currentPosition);
        }
    }

    public void setShownView(int position) {
        this.currentPosition = position;
    }

    /**
     * Requires setPagerContainer to have been called. Detaching the adapter drops the pages, so
     * previewPhotos must be called again to show the preview.
     */
    public void hidePreview() {
        pagerContainer.setVisibility(View.INVISIBLE);
        pagerContainer.getViewPager().setAdapter(null);
    }

    public interface PreviewActionListener {
        public void onPhotoClicked(int position);
    }
}

package com.pelvato.pstrykamy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvato.pstrykamy.PicadoApplication;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import javax.inject.Inject;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Inflates getLayout(), binds the views and injects the shared objects, then hands over to
 * onFragmentReady(). While its view lives, the fragment is on the event bus, sticky events included.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected CurrentUser currentUser;
    @Inject
    protected LocaleManager localeManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PicadoApplication) requireActivity().getApplication()).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the bus first, so an event that onFragmentReady() sets off at once reaches the screen.
        registerOnBus(this);
        onFragmentReady();
    }

    @Override
    public void onDestroyView() {
        unregisterFromBus(this);
        super.onDestroyView();
    }

    protected abstract int getLayout();

    protected abstract void onFragmentReady();

    /**
     * Registers a screen on the event bus once, sticky events included. A screen without onEvent
     * methods listens to nothing.
     */
    public static void registerOnBus(Object screen) {
        if (!EventBus.getDefault().isRegistered(screen)) {
            try {
                EventBus.getDefault().registerSticky(screen);
            } catch (EventBusException e) {
                // nothing to deliver to it
            }
        }
    }

    public static void unregisterFromBus(Object screen) {
        if (EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
    }
}

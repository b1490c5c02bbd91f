package com.pelvato.pstrykamy.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvato.pstrykamy.fragments.BaseFragment;

import butterknife.ButterKnife;

/**
 * A dialog that inflates getLayout() and binds the views, then hands over to onFragmentReady(). While its
 * view lives, the fragment is on the event bus, sticky events included.
 */
public abstract class BaseDialogFragment extends DialogFragment {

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
        onFragmentReady();
        BaseFragment.registerOnBus(this);
    }

    @Override
    public void onDestroyView() {
        BaseFragment.unregisterFromBus(this);
        super.onDestroyView();
    }

    protected abstract int getLayout();

    protected abstract void onFragmentReady();
}

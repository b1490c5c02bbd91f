/*
 * A splash-screen fragment with no logic of its own: it only inflates fragment_old_version and
 * returns it unattached, since the fragment manager adds the returned view to the container
 * itself.
 */
package com.pelvato.pstrykamy.fragments.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvato.pstrykamy.R;

/**
 * Shown by the splash when the app cannot start: this version is not supported.
 */
public class OldVersionFragment extends Fragment {

    /**
     * Simple class name, usable as a fragment-manager tag for this screen.
     */
    public static final String TAG = OldVersionFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_old_version, container, false);
    }
}

/*
 * Gives the app's activities a shared start-up order, plus helpers for swapping fragments and
 * moving to another screen.
 */
package com.pelvato.pstrykamy.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvato.pstrykamy.PicadoApplication;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.analytics.Analytics;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayout(), binds the views, injects the shared objects and registers on
 * the event bus, then hands over to onActivityReady().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    protected CurrentUser currentUser;
    @Inject
    protected Analytics analytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in that content; in the other order, required views would not be found.
        setContentView(getLayout());
        ButterKnife.bind(this);
        ((PicadoApplication) getApplication()).getComponent().inject(this);
        // Registration comes after injection, so a sticky event delivered during registration
        // already finds currentUser and analytics set.
        BaseFragment.registerOnBus(this);
        // Runs last, when the views, the injected fields and the bus registration are all in
        // place.
        onActivityReady();
    }

    @Override
    protected void onDestroy() {
        // unregisterFromBus checks isRegistered first, so an activity whose registration was
        // skipped is handled without error.
        BaseFragment.unregisterFromBus(this);
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract int getFragmentContainer();

    protected abstract void onActivityReady();

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // replace removes whatever fragment is in the container. With addToBackStack, the same tag
        // also names the back-stack entry.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainer(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change may be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the given screen in place of this one.
     */
    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        // finish() removes this activity, so pressing Back on the new screen does not come back
        // here.
        finish();
    }
}

package com.pelvato.pstrykamy.fragments;

/**
 * A screen that holds tabs, each with its own child stack.
 */
public interface MainFragment {

    TabFragment getCurrentTabFragment();
}

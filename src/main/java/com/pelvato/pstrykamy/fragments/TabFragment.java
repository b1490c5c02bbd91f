/*
 * Lets callers ask a tab container to display a screen by integer id.
 */
package com.pelvato.pstrykamy.fragments;

public interface TabFragment {

    void showFragment(final int showFragmentId);

}

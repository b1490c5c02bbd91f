/*
 * Callback that delivers filter text from an edit-text event.
 */
package com.pelvato.pstrykamy.utils.listeners;

public interface EditTextEventListener {
    void onEvent(String filterText);
}

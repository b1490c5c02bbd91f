package com.pelvato.pstrykamy.listeners;

/*
 * this interface would be default Error Handler for all Listeners.
 */
public interface BaseListener {

    /**
     * Every listener inherits this, so each async call reports failures through one callback.
     */
    void onError(Throwable throwable);
}

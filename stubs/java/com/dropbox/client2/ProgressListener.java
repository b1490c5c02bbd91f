// Stand-in for the Dropbox Core SDK v1 ProgressListener (not served): the type of a transfer's progress listener.
package com.dropbox.client2;

public abstract class ProgressListener {
}

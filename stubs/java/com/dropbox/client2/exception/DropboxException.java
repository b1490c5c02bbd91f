// Stand-in for the Dropbox Core SDK v1 DropboxException (not served): a failed call on the local folder that stands in for the user's Dropbox.
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}

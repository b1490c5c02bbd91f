/*
 * Holds value types, some carrying an album or a list of albums. All except InstagramLogoutEvent
 * are inner classes that need an enclosing instance, as in new SocialMediaBus().new
 * DropboxAlbumReady(album). The album-carrying ones expose their value as a public, reassignable
 * field.
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import com.pelvato.pstrykamy.utils.entities.Album;

import java.util.ArrayList;

public class SocialMediaBus {

    public class FacebookAlbumsReady {
        /**
         * Keeps the caller's list reference, so later changes to that list show through this
         * field.
         */
        public ArrayList<Album> albums;

        public FacebookAlbumsReady(ArrayList<Album> albums) {
            this.albums = albums;
        }
    }

    public class FacebookAlbumsFailure {
    }

    public class FacebookLogoutEvent {
    }

    public class InstagramAlbumReady {
        public Album album;

        public InstagramAlbumReady(Album album) {
            this.album = album;
        }
    }

    public class InstagramAlbumFailure {
    }

    public static class InstagramLogoutEvent {
    }

    public class InstagramAlbumCanceled {
    }

    public class DropboxLoginFailedEvent {
    }

    public class DropboxLogoutEvent {
    }

    public class DropboxAlbumReady {
        public Album album;

        public DropboxAlbumReady(Album album) {
            this.album = album;
        }
    }

    public class DropboxThumbnailLoaded{

    }

    public class DropboxLinkShared{
        
    }

}

/*
 * Models a photo album that holds its own photos, optional sub-albums, per-key counts of selected
 * photos and an optional Dropbox entry. Selection counts are stored per album and are summed
 * recursively through photoAlbums, so a parent reports the selections of its whole subtree.
 * clearSelection walks the same tree. setPath also sets the name, and both photo-list setters
 * refresh numberOfPhotos from the list at the moment they run.
 */
package com.pelvato.pstrykamy.utils.entities;

import com.dropbox.client2.DropboxAPI;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Album {

    protected String path;
    protected String name;
    protected String coverPhotoPath;
    protected int numberOfPhotos;
    /**
     * Keyed by any object; getNumberOfNotSelectedPhotos uses the current product from
     * PhotoOrderHelper as the key.
     */
    protected HashMap<Object, Integer> numberOfSelectedPhotos = new HashMap<>();
    protected int type;
    protected ArrayList<Photo> photosList = new ArrayList<>();
    protected ArrayList<Album> photoAlbums = new ArrayList<>();
    protected DropboxAPI.Entry dropboxEntry;


    public Album() {
    }

    public Album(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // String.split drops trailing empty strings, so "/Camera/Trip/" still names the album
        // "Trip". A path made only of slashes splits into an empty array, and the index below then
        // throws.
        String[] splitPath = path.split("/");
        setName(splitPath[splitPath.length - 1]);
    }


    public int getNumberOfSelectedPhotos(Object o) {
        int res;
        // Takes this album's own count, or 0 if the key was never set, and adds each sub-album's
        // recursive total. For example, an own count of 2 with sub-albums reporting 1 and 3 gives
        // 6.
        res = numberOfSelectedPhotos.containsKey(o) ? numberOfSelectedPhotos.get(o) : 0;


        if (!photoAlbums.isEmpty()) {

            // include selections made in sub-albums
            for (Album album : photoAlbums) {
                res += album.getNumberOfSelectedPhotos(o);
            }
        }


        return res;
    }

    public int getNumberOfNotSelectedPhotos() {
        int allPhotosSize = getPhotosList().size();
        // The subtracted count includes sub-album selections, while the size counts only this
        // album's photos. For example, 10 photos with 3 selected here and 2 in sub-albums gives 5.
        int selectedPhotos = getNumberOfSelectedPhotos(PhotoOrderHelper.getInstance().getCurrentProduct());
        return allPhotosSize - selectedPhotos;
    }

    public void setNumberOfSelectedPhotos(Object o, int numberOfSelectedPhotos) {
        this.numberOfSelectedPhotos.put(o, numberOfSelectedPhotos);
    }

    public void clearSelection() {

        // Existing keys are reset to 0 rather than removed. Overwriting an existing key is not a
        // structural change, so putting while iterating keySet does not throw
        // ConcurrentModificationException.
        for (Object o : numberOfSelectedPhotos.keySet()) {
            this.numberOfSelectedPhotos.put(o, 0);
        }

        if (!photoAlbums.isEmpty()) {
            for (Album album : photoAlbums) {
                album.clearSelection();
            }
        }

    }


    public String getCoverPhotoPath() {
        return coverPhotoPath;
    }

    public void setCoverPhotoPath(String coverPhotoPath) {
        this.coverPhotoPath = coverPhotoPath;
    }

    public ArrayList<Photo> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(ArrayList<Photo> photosList) {
        // Keeps the caller's list itself, and numberOfPhotos is only a snapshot of its size that
        // does not follow later changes.
        this.photosList = photosList;
        this.numberOfPhotos = photosList.size();
    }


    public void setPhotosListFromPaths(ArrayList<String> photosListPaths, ArrayList<String> imagesPaths) {
        // The current list is emptied in place, so anyone holding it from getPhotosList sees it
        // cleared and refilled.
        if (photosList != null) {
            photosList.clear();
        } else {
            photosList = new ArrayList<Photo>();
        }
        for (int i = 0; i < photosListPaths.size(); ++i) {
            Photo photo = new Photo(Photo.PHOTO_NORMAL);
            photo.setPath(photosListPaths.get(i));
            File file = new File(photosListPaths.get(i));
            // File.lastModified returns 0 for a missing or unreadable file, so such a photo gets
            // the date for 0 millis.
            photo.setDate(StringUtils.getDateFromMillis(file.lastModified()));
            photo.setVertical(ImageHelper.isVertical(file));


            // imagesPaths is an output parameter: paths are appended to whatever it already holds
            // and are never cleared here.
            imagesPaths.add(photo.getPath());
            this.photosList.add(photo);
        }
        this.numberOfPhotos = photosList.size();
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setPhotoAlbums(ArrayList<Album> albums) {
        this.photoAlbums = albums;
    }

    public ArrayList<Album> getPhotoAlbums() {
        return photoAlbums;
    }

    public void setDropboxEntry(DropboxAPI.Entry dropboxEntry) {
        this.dropboxEntry = dropboxEntry;
    }

    public DropboxAPI.Entry getDropboxEntry() {
        return dropboxEntry;
    }
}

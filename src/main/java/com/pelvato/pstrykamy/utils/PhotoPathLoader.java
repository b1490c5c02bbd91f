/*
 * Finds the device's image folders and the readable image files inside them.
 * findImageDirectoriesAsync runs a MediaStore query on an AsyncTask, collects each image's parent
 * directory into directoriesList, and then posts SearchFinished with the given target from the
 * main thread. getImagesFromDirectory and getValidPhotos read the files themselves. They keep only
 * files with a listed extension whose header decodes to positive dimensions. getDirectoriesList
 * and getValidPhotos depend on a finished search.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PhotoPathLoader {
    private Activity activity;

    private ArrayList<String> directoriesList;
    /**
     * Extension matching is case-sensitive, so only these exact spellings pass; "photo.Jpg" is
     * rejected.
     */
    private ArrayList<String> supportedFormatsArray = new ArrayList<>(Arrays.asList("gif", "jpg", "jpeg", "JPG", "JPEG", "bmp", "BMP", "png", "PNG"));

    /**
     * This task is never executed and stays PENDING, so searchIsRunning reports false before the
     * first search.
     */
    private SearchFolders searchFolders = new SearchFolders(null);

    public PhotoPathLoader(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<String> getDirectoriesList() {
        return directoriesList;
    }

    /**
     * Rebuilds directoriesList in query order (sorted by bucket display name), adding each parent
     * folder once. Rows with a null path are skipped through the caught NullPointerException.
     */
    private String[] searchDirectoriesWithImages() {
        if (directoriesList != null) {
            directoriesList.clear();
        } else {
            directoriesList = new ArrayList<>();
        }

        String[] projection = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "bucket_display_name");

        if (cursor != null) {
            while (cursor.moveToNext()) {

                try {
                    String absolutePathOfImage = cursor.getString(1);
                    // For example, "/storage/emulated/0/DCIM/Camera/a.jpg" yields
                    // "/storage/emulated/0/DCIM/Camera".
                    int lastSlash = absolutePathOfImage.lastIndexOf("/");

                    if (!directoriesList.contains(absolutePathOfImage.substring(0, lastSlash)))
                        directoriesList.add(absolutePathOfImage.substring(0, lastSlash));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        // The sorted array is a copy, so directoriesList keeps its query order. In the array,
        // newest-modified folders come first, and folders that no longer exist sort last because
        // their lastModified is 0.
        String[] folderArray = new String[directoriesList.size()];
        directoriesList.toArray(folderArray); //convert to array to sort
        Arrays.sort(folderArray, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                File a = new File(o1.toString());
                File b = new File(o2.toString());
                if (a.lastModified() > b.lastModified()) {
                    return -1;
                } else if (a.lastModified() < b.lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });

        return folderArray;
    }

    /**
     * Creates a new task on each call, because an AsyncTask instance can execute only once.
     */
    public void findImageDirectoriesAsync(String target) {
        searchFolders = new SearchFolders(target);
        Misc.showSpinner(activity, true);
        searchFolders.execute();
    }

    /**
     * Returns the oldest valid image; an empty or unreadable directory makes get(0) throw.
     */
    public String getDirectoryCoverPhotoPath(String directoryPath) {
        ArrayList<String> imagesPaths = getImagesFromDirectory(directoryPath);
        return imagesPaths.get(0);
    }

    private class SearchFolders extends AsyncTask<Void, Void, Void> {
        String target;

        public SearchFolders(String target) {
            this.target = target;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            searchDirectoriesWithImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            EventBus.getDefault().post(new MiscBus.SearchFinished(target));
        }
    }

    /**
     * The extension is the text after the last dot, or the whole name when there is no dot.
     * inJustDecodeBounds reads only the image header, so a file counts as an image when its width
     * and height decode as positive. Read errors give false.
     */
    private boolean isImageFile(File file) {
        String[] splitFilename = file.getName().split("\\.");

        String fileExtension = splitFilename[splitFilename.length - 1];

        if (supportedFormatsArray.contains(fileExtension)) {
            try (FileInputStream stream = new FileInputStream(file)) {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                bitmapOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(stream, null, bitmapOptions);

                return bitmapOptions.outHeight > 0 && bitmapOptions.outWidth > 0;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns absolute paths sorted oldest-modified first; subfolders are not searched, and a
     * missing or unreadable directory yields an empty list.
     */
    public ArrayList<String> getImagesFromDirectory(String path) {
        ArrayList<String> images = new ArrayList<>();

        ArrayList<File> files = new ArrayList<>();
        //Iterate over AlbumPath directory
        try {
            for (File file : new File(path).listFiles()) {
                if (file.isFile()) {
                    if (isImageFile(file)) {
                        //Collect files that pass image validation
                        files.add(file);
                    }
                }
            }
        } catch (Exception e) {
            //listFiles() returns null for missing or unreadable directories
            e.printStackTrace();
        }

        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                final long toFirst = file1.lastModified();
                final long toSecond = file2.lastModified();
                return Long.valueOf(toFirst).compareTo(toSecond);
            }
        });

        for (File file : files) {
            images.add(file.getAbsolutePath());
        }

        return images;
    }

    public void refreshValidPhotos() {
        Log.e(this.getClass().getSimpleName(), "Start search");
        findImageDirectoriesAsync(PhotoOrderHelper.class.getSimpleName());
    }

    /**
     * Rescans every known directory synchronously, opening each file, so it must follow a finished
     * search.
     */
    public ArrayList<String> getValidPhotos() {
        ArrayList<String> validPhotos = new ArrayList<>();
        for (String directory : directoriesList) {
            validPhotos.addAll(getImagesFromDirectory(directory));
        }

        Log.e(this.getClass().getSimpleName(), "photos: " + validPhotos.size());

        return validPhotos;
    }

    public boolean searchIsRunning() {
        return searchFolders.getStatus() == AsyncTask.Status.RUNNING;
    }
}

// Stand-in for the Dropbox Core SDK v1 DropboxAPI (not served): a small working replacement backed by a folder on this machine standing in for the user's Dropbox.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's Dropbox is the folder named by the system property {@code dropbox.root}, else the
 * environment variable {@code DROPBOX_ROOT}, else {@code stubs/server/.data/dropbox} under the working
 * directory (the project's root), the backend's default. Paths are
 * Dropbox paths: "/" is that folder, "/folder/file.jpg" a file in it. Share links start with the
 * system property {@code dropbox.link.base} (default {@code http://127.0.0.1:1337/dropbox/s}),
 * which the backend in stubs/server serves for the same folder.
 */
public class DropboxAPI<SESS extends AndroidAuthSession> {

    private static final String DEFAULT_LINK_BASE = "http://127.0.0.1:1337/dropbox/s";
    private static final List<String> THUMBNAIL_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final SESS session;

    public DropboxAPI(SESS session) {
        this.session = session;
    }

    public SESS getSession() {
        return session;
    }

    /**
     * The entry at path; with list set, a folder's entry holds its children in contents.
     * Every answer is read fresh from the folder, so hash and rev are not used.
     *
     * @throws DropboxException when the session is unlinked, the path does not exist, or a listed
     *                          folder holds more than fileLimit children.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
            throws DropboxException {
        File root = root();
        File file = file(root, path);
        if (!file.exists()) {
            throw new DropboxException("Path not found: " + path);
        }
        Entry entry = entry(root, file);
        if (list && entry.isDir) {
            File[] children = children(file);
            if (children.length > fileLimit) {
                throw new DropboxException("Too many files in " + path + ": " + children.length);
            }
            entry.contents = new ArrayList<>();
            for (File child : children) {
                entry.contents.add(entry(root, child));
            }
        }
        return entry;
    }

    /**
     * Every entry below the root, in one page. The cursor given is not used: each page is the
     * whole listing, as at a fresh start.
     */
    public DeltaPage delta(String cursor) throws DropboxException {
        File root = root();
        List<DeltaEntry<Entry>> entries = new ArrayList<>();
        addEntriesBelow(root, root, entries);
        return new DeltaPage(entries, Long.toString(System.currentTimeMillis()), false);
    }

    private void addEntriesBelow(File root, File folder, List<DeltaEntry<Entry>> entries) {
        for (File child : children(folder)) {
            entries.add(new DeltaEntry<>(entry(root, child)));
            if (child.isDirectory()) {
                addEntriesBelow(root, child, entries);
            }
        }
    }

    /**
     * A link to the file or folder at path, served by the backend from the same folder.
     */
    public DropboxLink share(String path) throws DropboxException {
        File root = root();
        File file = file(root, path);
        if (!file.exists()) {
            throw new DropboxException("Path not found: " + path);
        }
        String base = System.getProperty("dropbox.link.base", DEFAULT_LINK_BASE);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder url = new StringBuilder(base);
        for (String part : dropboxPath(root, file).split("/")) {
            if (!part.isEmpty()) {
                url.append('/').append(encode(part));
            }
        }
        return new DropboxLink(url.toString());
    }

    /**
     * Writes a JPEG of the image at path scaled down to fit size. A file that does not decode as
     * an image is copied as it is.
     */
    public void getThumbnail(String path, OutputStream os, ThumbSize size, ThumbFormat format,
                             ProgressListener listener) throws DropboxException {
        File file = file(root(), path);
        if (!file.isFile()) {
            throw new DropboxException("Not a file: " + path);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                Files.copy(file.toPath(), os);
            } else {
                float scale = Math.min(1f, Math.min((float) size.width / bitmap.getWidth(),
                        (float) size.height / bitmap.getHeight()));
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                thumb.compress(format.compressFormat, 90, os);
            }
            os.flush();
        } catch (IOException e) {
            throw new DropboxException(e);
        }
    }

    /**
     * The local folder standing in for the user's Dropbox, made if missing.
     *
     * @throws DropboxException when the session is unlinked.
     */
    private File root() throws DropboxException {
        if (!session.isLinked()) {
            throw new DropboxException("Unlinked: no Dropbox account is signed in");
        }
        String root = System.getProperty("dropbox.root");
        if (root == null) {
            root = System.getenv("DROPBOX_ROOT");
        }
        if (root == null) {
            root = "stubs/server/.data/dropbox";
        }
        File folder = new File(root).getAbsoluteFile();
        folder.mkdirs();
        return folder;
    }

    /**
     * The local file of a Dropbox path; a path that leads out of the root is refused.
     */
    private static File file(File root, String path) throws DropboxException {
        String relative = path == null ? "" : path.replaceFirst("^/+", "");
        Path rootPath = root.toPath().normalize();
        Path resolved = rootPath.resolve(relative).normalize();
        if (!resolved.startsWith(rootPath)) {
            throw new DropboxException("Path outside the Dropbox: " + path);
        }
        return resolved.toFile();
    }

    private static String dropboxPath(File root, File file) {
        String relative = root.toPath().normalize().relativize(file.toPath().normalize()).toString();
        return "/" + relative.replace(File.separatorChar, '/');
    }

    private static File[] children(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }

    private static Entry entry(File root, File file) {
        Entry entry = new Entry();
        entry.path = dropboxPath(root, file);
        entry.isDir = file.isDirectory();
        if (!entry.isDir) {
            entry.clientMtime = RESTUtility.formatDate(new Date(file.lastModified()));
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            entry.thumbExists = dot >= 0
                    && THUMBNAIL_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return entry;
    }

    private static String encode(String part) {
        try {
            return URLEncoder.encode(part, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file or folder.
     */
    public static class Entry {

        /**
         * The children of a listed folder; null for a file or an unlisted folder.
         */
        public List<Entry> contents;
        public boolean isDir;
        /**
         * The Dropbox path, "/" for the root.
         */
        public String path;
        /**
         * True for image files.
         */
        public boolean thumbExists;
        /**
         * A file's modification time, in the format RESTUtility.parseDate reads; null for a folder.
         */
        public String clientMtime;

        /**
         * The last part of the path; "" for the root.
         */
        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /**
         * The path of the parent folder, ending with "/"; null for the root.
         */
        public String parentPath() {
            if (path.equals("/")) {
                return null;
            }
            return path.substring(0, path.lastIndexOf('/') + 1);
        }
    }

    /**
     * One page of a delta listing. Not generic, because the caller reads it as a raw type and
     * iterates its entries as DeltaEntry.
     */
    public static class DeltaPage {

        public final List<DeltaEntry<Entry>> entries;
        public final String cursor;
        public final boolean hasMore;

        DeltaPage(List<DeltaEntry<Entry>> entries, String cursor, boolean hasMore) {
            this.entries = entries;
            this.cursor = cursor;
            this.hasMore = hasMore;
        }
    }

    public static class DeltaEntry<T> {

        public final T metadata;

        DeltaEntry(T metadata) {
            this.metadata = metadata;
        }
    }

    public static class DropboxLink {

        public final String url;

        DropboxLink(String url) {
            this.url = url;
        }
    }

    public enum ThumbSize {
        BESTFIT_320x240(320, 240);

        final int width;
        final int height;

        ThumbSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum ThumbFormat {
        JPEG(Bitmap.CompressFormat.JPEG);

        final Bitmap.CompressFormat compressFormat;

        ThumbFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
        }
    }
}

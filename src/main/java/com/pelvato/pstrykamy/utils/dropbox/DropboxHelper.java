/*
 * Logs into Dropbox through the Dropbox Core SDK and turns the account's image files into a tree
 * of Album and Photo objects, reporting each result on the greenrobot EventBus. One shared
 * instance holds the session, the activity and the album tree, and initDropbox must run first
 * because every other method uses the dbAPI and activity it sets. loginToDropbox starts OAuth2;
 * finishAuthentication then stores the token and starts a fetch, while activateLastSession reuses
 * a saved token. startFetchingPhotos resets state and runs a ListFolder task on the root folder,
 * which posts DropboxAlbumReady when done. ShareDropboxImage turns an entry into a direct link,
 * downloads the image and hands the saved file to the current order item.
 */
package com.pelvato.pstrykamy.utils.dropbox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.view.View;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.DeltaEntry;
import com.dropbox.client2.DropboxAPI.DeltaPage;
import com.dropbox.client2.DropboxAPI.DropboxLink;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.DropboxAPI.ThumbFormat;
import com.dropbox.client2.DropboxAPI.ThumbSize;
import com.dropbox.client2.RESTUtility;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AppKeyPair;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.SocialMediaHelper;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DropboxHelper implements SocialMediaHelper {
	
	private static DropboxHelper instance;
	private DropboxAPI<AndroidAuthSession> dbAPI = null;
	private FileOutputStream thumbOS;
	/**
	 * Only read by activateLastSession to decide whether to restore a session; startFetchingPhotos
	 * swaps it for a new empty list.
	 */
	private ArrayList<Album> dropboxAlbums = null;
	private Album dropboxAlbum = null;
	/**
	 * Placeholder task with a null path that is never executed, so startFetchingPhotos and logout
	 * can query or cancel a task before any fetch has run.
	 */
	private ListFolder listFolder = new ListFolder(null, null);
	private Activity activity;
	private String accessToken;
	/**
	 * Set when a login or session restore begins, so that finishAuthentication starts a fetch once
	 * and then clears it.
	 */
	private boolean loginActivityStarted = false;
	private String dropboxMainDirectory = "/";
	/**
	 * Complete delta listing of the account, loaded once per fetch cycle; null means not loaded
	 * yet.
	 */
	private List<DeltaEntry> fullEntryList;
	/**
	 * Matched case-sensitively, so "jpg" and "JPG" are accepted but "Jpg" is not.
	 */
	private ArrayList<String> supportedFormatsArray = new ArrayList<String>(
			Arrays.asList("gif", "jpg", "jpeg", "JPG", "JPEG", "bmp", "BMP",
					"png", "PNG"));

	public static DropboxHelper getInstance() {

		if (instance == null)
			instance = new DropboxHelper();

		return instance;
	}

	public void initDropbox(Activity activity) {

		this.activity = activity;
		// Key and secret come from string resources; each call builds a new session and replaces
		// any earlier dbAPI.
		AppKeyPair appKeys = new AppKeyPair(activity.getResources().getString(
				R.string.dropbox_app_key), activity.getResources().getString(
				R.string.dropbox_app_secret));
		AndroidAuthSession session = new AndroidAuthSession(appKeys);
		dbAPI = new DropboxAPI<AndroidAuthSession>(session);

	}

	public void finishAuthentication(Activity activity) {

		// Only a returned, successful auth flow passes here, so the spinner is hidden only in that
		// case.
		if (dbAPI.getSession().authenticationSuccessful()) {
			Misc.showSpinner(activity, false);

			try {
				// Required to complete auth, sets the access token on the
				// session
				dbAPI.getSession().finishAuthentication();

				accessToken = dbAPI.getSession().getOAuth2AccessToken();

				PrefHelper prefHelper = new PrefHelper(activity);
				// Persisted so activateLastSession can reuse the token on a later start.
				prefHelper.saveDropboxToken(accessToken);

				// Fetches only when login started here, so later resumes of the activity do not
				// trigger another fetch.
				if (loginActivityStarted) {
					loginActivityStarted = false;
					startFetchingPhotos();
				}
			} catch (IllegalStateException e) {
				EventBus.getDefault().post(
						new SocialMediaBus().new DropboxLoginFailedEvent());
			}
		}

	}

	public void fetchFolderIfNeeded() {

		// A cached tree is reused only if it has subfolders; a tree holding only root-level photos
		// is fetched again.
		if (dropboxAlbum != null && !dropboxAlbum.getPhotoAlbums().isEmpty()) {
			EventBus.getDefault().post(
					new SocialMediaBus().new DropboxAlbumReady(dropboxAlbum));
			return;
		}

		startFetchingPhotos();

	}

	public void fetchFolder(String folderPath, Album parentAlbum) {

		// A new task each call because an AsyncTask runs once; the field keeps the latest one for
		// the status check and logout.
		listFolder = new ListFolder(folderPath, parentAlbum);
		listFolder.execute();
	}

	public void startFetchingPhotos() {

		// Prevents two fetches running at once; a pending or finished task lets a new fetch start.
		if (listFolder.getStatus() == Status.RUNNING) {
			return;
		}
		if (dropboxAlbums != null) {
			dropboxAlbums.clear();
		}
		dropboxAlbum = new Album(getPhotoType());
		dropboxAlbums = new ArrayList<Album>();
		// Clearing the listing makes the first ListFolder of this cycle load a fresh delta.
		fullEntryList = null;
		fetchFolder(dropboxMainDirectory, dropboxAlbum);
	}

	public class ListFolder extends AsyncTask<Void, Void, Void> {

		String path;
		Album folder;

		ListFolder(String folderPath, Album parentAlbum) {
			path = folderPath;
			folder = parentAlbum;
		}

		/**
		 * Runs off the UI thread; errors are only printed, so onPostExecute still posts the album,
		 * possibly partial or empty.
		 */
		protected Void doInBackground(Void... params) {

			Entry existingEntries;
			try {
				// Lists only the direct children of path, up to 1000 of them.
				existingEntries = dbAPI.metadata(path, 1000, null, true, null);
				if (fullEntryList == null) {
					fullEntryList = new ArrayList<DeltaEntry>();
					// Only the first task of a cycle pays for the full delta; tasks for subfolders
					// reuse it.
					fullEntryList = getDeltaResults(null, fullEntryList);
				}
				for (Entry contentEntry : existingEntries.contents) {
					// A folder is added only if some supported image lies anywhere beneath it,
					// however deep.
					if (contentEntry.isDir) {
						if (checkIfAlbumHavePhotosNested(fullEntryList,
								contentEntry)) {

							createPhotoFolder(contentEntry);

						}
					} else {
						// The extension is the text after the last dot, e.g. "a.b.JPG" gives
						// "JPG"; a name without a dot yields the whole name, which then fails the
						// format check.
						String[] fileSplittedName = contentEntry.fileName()
								.split("\\.");
						String extension = fileSplittedName[fileSplittedName.length - 1];
						if (supportedFormatsArray.contains(extension)) {

							parsePhoto(contentEntry);
						}
					}

				}
			} catch (DropboxException | FileNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}

		private void parsePhoto(Entry contentEntry)
				throws FileNotFoundException {

			String entryPath = contentEntry.path;
			File thumbDirectory, thumbFile;
			// Cache paths mirror the Dropbox path, e.g. "/Trips/a.jpg" becomes cacheDir +
			// "/Trips/a.jpg".
			String thumbDirPath = activity.getCacheDir().getAbsolutePath()
					+ contentEntry.parentPath();
			String thumbFilePath = activity.getCacheDir().getAbsolutePath()
					+ entryPath;

			if (contentEntry.thumbExists) {
				thumbDirectory = new File(thumbDirPath);
				thumbDirectory.mkdirs();
				thumbFile = new File(thumbDirectory, contentEntry.fileName());
				// The open stream goes to GetThumbnailTask, which writes it in the background; the
				// photo's thumbnail path is set below whether or not a thumbnail exists.
				thumbOS = new FileOutputStream(thumbFile);
				loadThumbFromFileStream(contentEntry.path, thumbOS);
			}

			Photo dropboxPhoto = new Photo(getPhotoType());
			Date parsedDate = RESTUtility.parseDate(contentEntry.clientMtime);
			dropboxPhoto.setDate(StringUtils.getFormattedDate(parsedDate));
			dropboxPhoto.setDropboxEntry(contentEntry);
			dropboxPhoto.setThumbnail(thumbFilePath);

			try {
				// On failure the photo is still added, just without a path.
				DropboxLink dbLink = dbAPI.share(contentEntry.path);
				URL url = getRedirectURL(dbLink);
				dropboxPhoto.setPath(parseRedirectedURL(url));
			} catch (DropboxException | IOException e) {
				e.printStackTrace();
			}

			addPhotoToAlbum(folder, dropboxPhoto);

		}

		private void createPhotoFolder(Entry contentEntry) {
			// Records the subfolder only; its contents are listed when fetchFolder is called with
			// its path.
			Album dropboxFolder = new Album(getPhotoType());
			dropboxFolder.setDropboxEntry(contentEntry);
			dropboxFolder.setPath(contentEntry.path);
			ArrayList<Album> subAlbums = folder.getPhotoAlbums();
			if (subAlbums == null) {
				subAlbums = new ArrayList<Album>();
			}
			subAlbums.add(dropboxFolder);
			folder.setPhotoAlbums(subAlbums);
		}

		/**
		 * Appends each delta page and recurses with the returned cursor while hasMore is set, one
		 * call per page; a null cursor starts from the beginning.
		 */
		List<DeltaEntry> getDeltaResults(String cursor,
				List<DeltaEntry> entryList) throws DropboxException {
			DeltaPage deltaPage;
			deltaPage = dbAPI.delta(cursor);
			for (DeltaEntry entry : deltaPage.entries) {
				entryList.add(entry);
			}
			if (deltaPage.hasMore) {
				return getDeltaResults(deltaPage.cursor, entryList);
			} else {
				return entryList;
			}
		}

		/**
		 * Scans the whole listing for each folder, testing with a string prefix on the path.
		 */
		private boolean checkIfAlbumHavePhotosNested(
				List<DeltaEntry> fullEntryList, Entry contentEntry) {

			String[] fileSplittedName;
			String extension;
			Entry metaData;
			for (DeltaEntry deltaEntry : fullEntryList) {
				metaData = (Entry) deltaEntry.metadata;
				if (!metaData.isDir) {
					fileSplittedName = metaData.fileName().split("\\.");
					extension = fileSplittedName[fileSplittedName.length - 1];
					if (metaData.path.startsWith(contentEntry.path)
							&& supportedFormatsArray.contains(extension)) {
						return true;
					}
				}

			}
			return false;
		}

		private void addPhotoToAlbum(Album parentAlbum, Photo photo) {
			ArrayList<Photo> photos = parentAlbum.getPhotosList();
			if (photos == null) {
				photos = new ArrayList<Photo>();
			}
			photos.add(photo);
			parentAlbum.setPhotosList(photos);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground.
			Misc.showSpinner(instance.activity, false);
			// Always posts the root album, even for a subfolder task, so listeners receive the
			// whole tree.
			EventBus.getDefault().post(
					new SocialMediaBus().new DropboxAlbumReady(dropboxAlbum));
		}

	}

	public void shareAndCreateAPathToPhoto(Photo photo, Entry entry) {

		ShareDropboxImage shareImage = new ShareDropboxImage(photo, entry);
		shareImage.execute();
	}

	class ShareDropboxImage extends AsyncTask<Void, Void, String> {

		Photo photo;
		Entry entry;

		ShareDropboxImage(Photo photo, Entry entry) {
			this.photo = photo;
			this.entry = entry;

		}

		@Override
		protected String doInBackground(Void... params) {
			String url = null;
			try {
				// Without a session or entry the result stays null and onPostExecute does nothing.
				if (dbAPI != null && entry != null) {
					DropboxLink dbLink = dbAPI.share(entry.path);
					URL redirectedUrl = getRedirectURL(dbLink);
					url = parseRedirectedURL(redirectedUrl);
				}
			} catch (DropboxException | IOException e) {
				e.printStackTrace();
			}
			return url;
		};

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// Only a successful download acts; failure and cancel callbacks are empty.
				ImageLoader.getInstance().loadImage(result,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap bitmap) {
								// The saved file's path goes to both the photo and the current
								// CupSell item before DropboxLinkShared is posted.
								String sdCardFile = ImageHelper
										.saveBitmapToFile(bitmap);
								photo.setPath(sdCardFile);
								CupSellOrderHelper
										.getInstance()
										.getCurrentItem()
										.setEmblemPhotoPath(sdCardFile);
								EventBus.getDefault()
										.post(new SocialMediaBus().new DropboxLinkShared());

							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
		};

	}

	/**
	 * The share link answers with a redirect; with following disabled, the Location header yields
	 * the target URL without downloading it.
	 */
	private URL getRedirectURL(DropboxLink dbLink) throws IOException {
		URL url = new URL(dbLink.url);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setInstanceFollowRedirects(false);
		URL redirectedUrl = new URL(con.getHeaderField("Location"));
		return redirectedUrl;
	}

	/**
	 * Replaces the final character with '1', e.g. a URL ending "?dl=0" becomes "?dl=1".
	 */
	private String parseRedirectedURL(URL redirectedUrl) {
		String redirectedUrlStr = redirectedUrl.toString();
		StringBuilder urlStrToConvert = new StringBuilder(redirectedUrlStr);
		urlStrToConvert
				.setCharAt(redirectedUrlStr.length() - 1, ('1'));
		return urlStrToConvert.toString();
	}

	public void activateLastSession(String dropboxAccessToken) {

		// Restores only when a token is given and no album list is held yet.
		if (dropboxAccessToken != null
				&& (dropboxAlbums == null || dropboxAlbums.isEmpty())) {
			loginActivityStarted = true;
			dbAPI.getSession().setOAuth2AccessToken(dropboxAccessToken);
			startFetchingPhotos();
		}
	}

	public void loginToDropbox() {
		Misc.showSpinner(activity, true);
		loginActivityStarted = true;
		// The result returns to the app later and is completed by finishAuthentication.
		dbAPI.getSession().startOAuth2Authentication(activity);

	}

	@Override
	public void logout() {
		// cancel(false) lets a running doInBackground finish, but AsyncTask then skips
		// onPostExecute, so no album event is posted.
		listFolder.cancel(false);
		dbAPI.getSession().unlink();
		PrefHelper prefHelper = new PrefHelper(activity);
		// Clearing the stored token keeps activateLastSession from restoring this session.
		prefHelper.saveDropboxToken(null);
		accessToken = null;
		EventBus.getDefault().post(
				new SocialMediaBus().new DropboxLogoutEvent());
	}

	public boolean hasDropboxAccess() {

		// False before initDropbox has run.
		return dbAPI != null && dbAPI.getSession().isLinked();
	}

	/**
	 * Writes a JPEG thumbnail of at most 320x240 into the given stream.
	 */
	class GetThumbnailTask extends AsyncTask<Void, Void, Void> {
		String path;
		FileOutputStream thumbOS;

		GetThumbnailTask(String path, FileOutputStream fileOs) {
			this.path = path;
			this.thumbOS = fileOs;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				dbAPI.getThumbnail(path, thumbOS, ThumbSize.BESTFIT_320x240,
						ThumbFormat.JPEG, null);
			} catch (DropboxException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Posted even when the download failed, since errors are only printed.
			EventBus.getDefault().post(
					new SocialMediaBus().new DropboxThumbnailLoaded());
		}
	}

	public void loadThumbFromFileStream(String path,
			FileOutputStream thumbOS) {
		GetThumbnailTask getThumbnailTask = new GetThumbnailTask(path,
				thumbOS);
		getThumbnailTask.execute();

	}

	@Override
	public int getPhotoType() {

		return Photo.PHOTO_DROPBOX;
	}

	@Override
	public String getServiceName() {

		return "Dropbox";
	}

}

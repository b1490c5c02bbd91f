/*
 * Signs a user in to Instagram in a WebView dialog, loads that user's recent media into one album
 * and reports results over EventBus. init must run first: it sets the Activity, builds an empty
 * album and the authorize and token URLs, and loads any stored account from InstagramUser.
 * showLoginDialog loads the authorize page, AuthWebViewClient catches the redirect to CALLBACKURL
 * and takes the code from it, and GetInstagramToken trades that code for an access token, stores
 * the account and starts fetching. GetUserPhotos loads one page at a time, parseInstagramPhotos
 * appends that page's photos and next-page URL, and the last page ends with InstagramAlbumReady.
 * The inner classes read their shared state through the static instance.
 */
package com.pelvato.pstrykamy.utils.instagram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.SocialMediaHelper;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InstagramHelper implements SocialMediaHelper {

    public static final String SERVICE_NAME = "Instagram";
    public static final String AUTHURL = "https://api.instagram.com/oauth/authorize/";
    public static final String TOKENURL = "https://api.instagram.com/oauth/access_token";
    public static final String APIURL = "https://api.instagram.com/v1";
    /**
     * AuthWebViewClient treats any page URL that starts with this value as the end of sign-in; it
     * is also the redirect_uri sent in both requests.
     */
    public static final String CALLBACKURL = "http://photoprints.example";

    private static InstagramHelper instance;
    private Album instagramAlbum;

    private Activity activity;
    private String clientId;
    private String clientSecret;
    private String requestToken;

    private WebView loginWebView;
    private AlertDialog loginDialog;

    private String authURLString;
    private String tokenURLString;

    /**
     * One entry is appended per parsed page, and only the last is read: it is the URL of the page
     * still to load, or an empty string when there is none.
     */
    private ArrayList<String> nextPhotosUrls;

    public static InstagramHelper getInstance() {
        if (instance == null) {
            instance = new InstagramHelper();
        }
        return instance;
    }

    /**
     * Calling init again replaces the album with an empty one and clears the stored next-page
     * URLs.
     */
    public void init(Activity activity) {
        this.activity = activity;

        instagramAlbum = new Album(Photo.PHOTO_INSTAGRAM);
        instagramAlbum.setPhotosList(new ArrayList<Photo>());

        clientId = activity.getResources().getString(R.string.instagram_client_id);
        clientSecret = activity.getResources().getString(R.string.instagram_client_secret);

        // Asks the authorize page for a code (response_type=code) with basic scope, in the touch
        // layout.
        authURLString = AUTHURL + "?client_id=" + clientId + "&redirect_uri=" + CALLBACKURL + "&response_type=code&display=touch&scope=basic";
        // Carries the same fields that GetInstagramToken also writes into its POST body, except
        // the code.
        tokenURLString = TOKENURL + "?client_id=" + clientId + "&client_secret=" + clientSecret + "&redirect_uri=" + CALLBACKURL + "&grant_type=authorization_code";

        nextPhotosUrls = new ArrayList<>();

        InstagramUser.getInstance().init(activity);
        Log.e("InstagramHelper", "Logged in: " + InstagramUser.getInstance().loggedIn);
        // Holds a stored value only when InstagramUser found a stored login.
        requestToken = InstagramUser.getInstance().requestToken;
    }

    public void showLoginDialog() {
        // The spinner stays up until the page finishes or fails to load; the dialog is built here
        // but shown only from onPageFinished.
        Misc.showSpinner(activity, true);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        LinearLayout layout = (LinearLayout) View.inflate(activity,
                R.layout.webview_layout, null);
        loginWebView = (WebView) layout.findViewById(R.id.webView);
        // Clearing the cache, history and form data starts each sign-in without the previous
        // page's state.
        loginWebView.clearCache(true);
        loginWebView.clearHistory();
        loginWebView.clearFormData();

        loginWebView.setVerticalScrollBarEnabled(false);
        loginWebView.setHorizontalScrollBarEnabled(false);
        loginWebView.setWebViewClient(new AuthWebViewClient());
        loginWebView.getSettings().setJavaScriptEnabled(true);

        // AlertDialog keeps the soft keyboard from opening when its view has no text field, so the
        // hidden EditText lets the keyboard serve the sign-in form.
        EditText dummyEditText = new EditText(activity);
        layout.addView(dummyEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dummyEditText.setVisibility(View.GONE);

        alert.setView(layout);
        // Runs both for a back press and for the button below, since dialog.cancel() fires this
        // listener.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new SocialMediaBus().new InstagramAlbumCanceled());
            }
        });
        // The positive slot holds the Cancel button; it cancels rather than dismisses, so
        // InstagramAlbumCanceled is posted.
        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        loginDialog = alert.create();

        // The page loads before the dialog shows, and onPageFinished then shows it.
        loginWebView.loadUrl(authURLString);
        loginWebView.requestFocus(View.FOCUS_DOWN);

        // Taking focus on press and release lets the page's input fields receive typing; returning
        // false leaves the touch to the WebView.
        loginWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    public void startFetchingPhotos() {
        fetchPhotos();
    }

    /**
     * If the album already has photos, the next stored page is loaded; otherwise paging starts
     * over from the user's recent media, using the stored id and access token.
     */
    public void fetchPhotos() {
        if (instance.instagramAlbum != null && instance.instagramAlbum.getPhotosList() != null && instance.instagramAlbum.getPhotosList().size() != 0) {
            loadNextPhotos();
        } else {
            String urlString = APIURL + "/users/" + InstagramUser.getInstance().userId + "/" + "media/recent/?access_token=" + InstagramUser.getInstance().accessToken;
            // The logged URL leaves out the access token.
            Log.e(getClass().getSimpleName(), APIURL + "/users/" + InstagramUser.getInstance().userId + "/" + "media/recent/");
            instance.instagramAlbum.getPhotosList().clear();
            new GetUserPhotos().execute(urlString);
        }
    }

    public void loadNextPhotos() {
        // An empty last URL means the final page was already loaded; that case is reported as
        // InstagramPhotosFailure and no request is made.
        if (instance.nextPhotosUrls.get(instance.nextPhotosUrls.size() - 1).isEmpty()) {
            Misc.showSpinner(activity, false);
            EventBus.getDefault().post(new UserBus().new InstagramPhotosFailure());
            return;
        }

        new GetUserPhotos().execute(instance.nextPhotosUrls.get(instance.nextPhotosUrls.size() - 1));

    }

    private void parseInstagramPhotos(String inputString) {
        try {
            JSONObject jsonObject = new JSONObject(inputString);
            // The pagination object is compared by its JSON text; a non-empty one must hold
            // next_url, or getString throws and this page adds no photos.
            if (!jsonObject.getJSONObject("pagination").toString().equals("{}")) {
                // The next URL is stored before the photos are read, so a parse error later in the
                // page still leaves it in place.
                instance.nextPhotosUrls.add(jsonObject.getJSONObject("pagination").getString("next_url"));
            } else {
                instance.nextPhotosUrls.add("");
            }

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                Photo photo = new Photo(Photo.PHOTO_INSTAGRAM);

                // For each item, the standard resolution URL becomes the photo path and the
                // thumbnail URL becomes its thumbnail.
                String thumbnailUrl = jsonArray.getJSONObject(i).getJSONObject("images").getJSONObject("thumbnail").getString("url");
                String url = jsonArray.getJSONObject(i).getJSONObject("images").getJSONObject("standard_resolution").getString("url");
                String timestamp = jsonArray.getJSONObject(i).getString("created_time");


                photo.setPath(url);
                // created_time is read as seconds and scaled to milliseconds, e.g. 1500000000
                // becomes 1500000000000.
                photo.setDate(StringUtils.getDateFromMillis(Long.parseLong(timestamp) * 1000));
                photo.setThumbnail(thumbnailUrl);
                // The item's full JSON is kept on the photo.
                photo.setWebData(jsonArray.getJSONObject(i));

                instance.instagramAlbum.getPhotosList().add(photo);

            }
        } catch (JSONException e) {
            // Photos added before the item that failed stay in the album.
            e.printStackTrace();
            Log.e("InstagramParser", "Failed to parse photos");
        }
    }

    @Override
    public int getPhotoType() {
        return Photo.PHOTO_INSTAGRAM;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void logout() {
        // Only a logged-in account is cleared, but the logout event is posted either way.
        if (InstagramUser.getInstance().loggedIn) {

            // From API 21 on, cookies are removed asynchronously; older versions need
            // CookieSyncManager created before CookieManager is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                    }
                });
            } else {
                CookieSyncManager.createInstance(activity);
                CookieManager.getInstance().removeAllCookie();
            }

            if (loginWebView != null) {
                // logout can run on a background thread, as it does from GetInstagramToken, so the
                // WebView is cleared on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginWebView.clearCache(true);
                        loginWebView.clearHistory();
                        loginWebView.clearFormData();
                    }
                });

            }

            // The stored next-page URLs are not touched here.
            instance.instagramAlbum.getPhotosList().clear();
            InstagramUser.getInstance().logout();
        }

        EventBus.getDefault().post(new SocialMediaBus.InstagramLogoutEvent());
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the callback page. The code is the
            // text after the first '=' up to any later one, e.g. a callback ending in ?code=abc
            // gives abc.
            if (url.startsWith(CALLBACKURL)) {
                String[] urls = url.split("=");
                instance.requestToken = urls[1];

                (new GetInstagramToken()).execute();
                return true;
            }
            return false;
        }

        /**
         * Every finished page hides the spinner and shows the dialog.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Misc.showSpinner(instance.activity, false);
            instance.loginDialog.show();
            super.onPageFinished(view, url);
        }

        /**
         * The system calls this overload only on API 23 and later.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Misc.showSpinner(instance.activity, false);
        }
    }


    /**
     * Trades the code from the redirect for an access token over a form-encoded POST. Any
     * exception logs the user out, which posts InstagramLogoutEvent, and onPostExecute still runs
     * afterwards.
     */
    private class GetInstagramToken extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(instance.tokenURLString);

                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);

                OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream());
                String postParams = "client_id=" + instance.clientId
                        + "&client_secret=" + instance.clientSecret
                        + "&grant_type=authorization_code" + "&redirect_uri=" + CALLBACKURL
                        + "&code=" + instance.requestToken;
                writer.write(postParams);
                writer.flush();

                InputStream in = con.getInputStream();

                String response = StringUtils.streamToString(in);

                JSONTokener tokener = new JSONTokener(response);
                // The reply must be a JSON object holding access_token and a user object with id
                // and username; otherwise the cast or a getString call throws into the catch
                // below.
                JSONObject object = (JSONObject) tokener.nextValue();

                String accessToken = object.getString("access_token");
                String userId = object.getJSONObject("user").getString("id");
                String username = object.getJSONObject("user").getString("username");

                // The account is saved in memory and in preferences before onPostExecute starts
                // the fetch.
                InstagramUser.getInstance().logIn(accessToken, instance.requestToken, userId, username);

            } catch (Exception e) {
                e.printStackTrace();
                InstagramHelper.getInstance().logout();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread whether or not the exchange succeeded, then closes the
            // sign-in dialog.
            instance.startFetchingPhotos();
            instance.loginDialog.dismiss();
            super.onPostExecute(result);
        }

    }

    /**
     * Loads one page of media. onPostExecute requests the next page until the stored next URL is
     * empty or a page fails, so InstagramAlbumReady is posted once, with the pages loaded.
     */
    private class GetUserPhotos extends AsyncTask<String, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
        private boolean failed;

        @Override
        protected Void doInBackground(String... params) {
            try {

                URL url = new URL(params[0]);

                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                InputStream in = con.getInputStream();

                String response = StringUtils.streamToString(in);

                parseInstagramPhotos(response);

            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                // Posted from the background thread; onPostExecute then ends the album with the
                // pages loaded so far, and the stored next URL is kept for a later fetch.
                EventBus.getDefault().post(new UserBus().new InstagramPhotosFailure());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // fetchPhotos sends a non-empty album on to loadNextPhotos, which requests the stored
            // next URL; a failed page or an empty URL ends paging.
            if (!failed && instance.nextPhotosUrls.size() > 0 && !instance.nextPhotosUrls.get(instance.nextPhotosUrls.size() - 1).isEmpty()) {
                fetchPhotos();
            } else {
                Misc.showSpinner(instance.activity, false);
                EventBus.getDefault().post(new SocialMediaBus().new InstagramAlbumReady(instance.instagramAlbum));
            }
            super.onPostExecute(result);
        }
    }
}

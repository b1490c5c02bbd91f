/*
 * Talks to the Facebook Graph API using the current access token. After a Facebook login it fills
 * in the Parse user's name, email and picture, and it loads the user's albums with the first page
 * of each album's photos. Results go out as EventBus events, not as return values. A single lazily
 * created instance holds the album list and two counters: fetchAlbums parses the albums and starts
 * one photos request per album, and each callback raises albumsReady until it equals albumsCount,
 * which posts FacebookAlbumsReady.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.entities.FacebookAlbum;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseConstants;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper implements SocialMediaHelper{

    /**
     * Page size for each album's photos request; getPhotos also moves the album's offset forward
     * by this amount.
     */
    private static final int LIMIT = 30;
    private static FacebookHelper instance;

    public static FacebookHelper getInstance(){
        if(instance == null){
            instance = new FacebookHelper();
        }
        return instance;
    }

    /**
     * After this, the next getInstance creates a fresh helper with no albums and zero counts.
     */
    public static void resetInstance(){
        if(instance != null){
            instance = null;
        }
    }
    private ArrayList<Album> facebookAlbums;
    /**
     * Number of albums whose photo requests were started; albumsReady counts those that finished.
     */
    private int albumsCount = 0;
    private int albumsReady = 0;

    private FacebookHelper(){}

    void getUserData(final Activity activity, final boolean fromAlbumFragment, final boolean checkFbMail){
        try
        {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                // A missing Parse user also lands in the NullPointerException
                                // branch below and is reported as a failed login.
                                ParseUser.getCurrentUser().put("name", object.getString("name"));
                                ParseUser.getCurrentUser().put(ParseConstants.SYSTEM, ParseConstants.ANDROID);

                                if (object.has("email") && checkFbMail) {
                                    checkIfEmailExists(activity, object.getString("email"), object.getString("id"), fromAlbumFragment);
                                } else {
                                    String fbMail = getFacebookMail(object.getString("id"));
                                    ParseUser.getCurrentUser().setEmail(fbMail);
                                    ParseUser.getCurrentUser().setEmail(fbMail);
                                    // The save runs in the background, and the event below is
                                    // posted without waiting for it.
                                    ParseUser.getCurrentUser().saveInBackground();
                                    EventBus.getDefault().post(new UserBus().new UserRegisterSuccessEvent());
                                }
                            } catch (JSONException | NullPointerException e) {
                                // A failed request brings no object; it is reported as a failed login.
                                e.printStackTrace();
                                EventBus.getDefault().post(new UserBus().new UserLoginFailureEvent());
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "email,name");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
        }
    }


    /**
     * Calls the Parse cloud function checkFbMail with the mail. An "OK" reply saves the mail and
     * the large picture URL, then posts the success event that fromAlbumFragment selects. Any
     * other reply logs the user out and posts UserRegisterRemoveAccount.
     */
    private static void checkIfEmailExists(final Activity activity, final String mail, final String userID, final boolean fromAlbumFragment){;
        // A null mail posts no event at all. A failed server check posts a login failure.
        if (mail != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mail", mail);
            ParseCloud.callFunctionInBackground("checkFbMail", params, new FunctionCallback<Object>() {
                public void done(Object object, ParseException e) {
                    if (object != null) {
                        if (object.toString().equals("OK")) {
                            Log.e("EMAIL", mail);
                            ParseUser.getCurrentUser().setEmail(mail);
                            ParseUser.getCurrentUser().put("profile_picture_url", prepareUserIcon(userID));
                            ParseUser.getCurrentUser().saveInBackground();
                            if (fromAlbumFragment) {
                                EventBus.getDefault().post(new UserBus().new UserRegisterFromAlbumSuccessEvent());
                            } else {
                                EventBus.getDefault().post(new UserBus().new UserRegisterSuccessEvent());
                            }
                        } else {
                            ParseUser.logOut();
                            // The response carries the conflicting address after "mail:"
                            try {
                                String[] splittedString = object.toString().split("mail:");
                                String message = "";
                                // Example: the reply "x mail:y" gives the message "y"; a reply
                                // without "mail:" splits into one part and leaves the message
                                // empty.
                                if (splittedString.length > 1) {
                                    message = splittedString[1];
                                }
                                EventBus.getDefault().post(new UserBus().new UserRegisterRemoveAccount(message, fromAlbumFragment));
                            } catch (Exception ex) {
                                EventBus.getDefault().post(new UserBus().new UserRegisterRemoveAccount("", fromAlbumFragment));
                            }

                        }
                    } else {
                        EventBus.getDefault().post(new UserBus().new UserLoginFailureEvent());
                    }
                }
            });
        }
    }

    /**
     * Builds the Graph API URL of a user's large profile picture from the user id.
     */
    private static String prepareUserIcon(String id){
        return "https://graph.facebook.com/" + id + "/picture?type=large";
    }

    /**
     * Substitute address built from the Facebook id.
     */
    private static String getFacebookMail(String id){
        return id + "@facebook.com";
    }

    /**
     * Albums already loaded are posted again at once and the spinner is hidden. Otherwise it
     * requests the albums field. Any exception, including a missing albums field, hides the
     * spinner and posts FacebookAlbumsFailure.
     */
    public void fetchAlbums(final Activity activity)
    {
        if(facebookAlbums != null && !facebookAlbums.isEmpty()){
            Misc.showSpinner(activity, false);
            EventBus.getDefault().post(new SocialMediaBus().new FacebookAlbumsReady(facebookAlbums));
        }
        else {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                JSONObject albumsJSON = object.getJSONObject("albums");
                                parseFacebookAlbums(albumsJSON);

                                // Must be set before the photo requests start, so
                                // incrementAlbumsCount can tell when the last one finishes.
                                albumsCount = facebookAlbums.size();
                                for(Album a : facebookAlbums){
                                    getPhotos((FacebookAlbum) a);
                                }
                            } catch (Exception e) {
                                Misc.showSpinner(activity, false);
                                EventBus.getDefault().post(new SocialMediaBus().new FacebookAlbumsFailure());
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "albums");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }


    /**
     * Takes the albums from PhotoOrderHelper instead of the Graph API and posts them at once, with
     * no photo requests.
     */
    public void fetchMockAlbums()
    {
        facebookAlbums = PhotoOrderHelper.getInstance().getAlbumsList();
        EventBus.getDefault().post(new SocialMediaBus().new FacebookAlbumsReady(facebookAlbums));
    }

    ArrayList<Album> getFacebookAlbums()
    {
        return facebookAlbums;
    }

    /**
     * Replaces facebookAlbums with a new list built from the response's data array. Each album
     * gets its id, link, name, dates and an empty photo list, plus a cover picture URL carrying
     * the current access token when one is present. A parse error stops the loop and keeps the
     * albums added so far.
     */
    private void parseFacebookAlbums(JSONObject response) {
        if (facebookAlbums != null) {
            facebookAlbums.clear();
        }

        facebookAlbums = null;
        facebookAlbums = new ArrayList<>();

        try {
            Log.e("FB", response.toString());

            JSONArray albumsData = response.getJSONArray("data");

            int n = albumsData.length();
            for (int i = 0; i < n; ++i)
            {
                JSONObject album = albumsData.getJSONObject(i);
                FacebookAlbum a = new FacebookAlbum(Photo.PHOTO_FACEBOOK);
                a.setId(album.getString("id"));
                a.setUrl(album.getString("link"));
                a.setName(album.getString("name"));
                if(album.has("cover_photo")) {
                    a.setCoverPhotoPath("https://graph.facebook.com/" + album.getString("cover_photo") + "/picture?access_token=" + AccessToken.getCurrentAccessToken().getToken());
                    a.setHasCoverPhoto(true);
                }
                a.setCreationDate(album.getString("created_time"));
                a.setUpdateDate(album.getString("updated_time"));
                a.setPhotosList(new ArrayList<Photo>());
                facebookAlbums.add(a);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Callback for one album's photos request: it adds the parsed photos to that album and counts
     * the album as finished.
     */
    private class FacebookPhotosCallback implements GraphRequest.Callback
    {
        public FacebookAlbum album;

        FacebookPhotosCallback(FacebookAlbum album) {
            this.album = album;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            try {
                Log.e("PHOTOS", response.toString());
                JSONObject responseJSON = response.getJSONObject();
                // A failed request carries no JSON object; its album is counted with no photos.
                if (responseJSON != null)
                    parseFacebookPhotos(album, responseJSON);
                // Counted even when the response had no JSON, so one failed album request does not
                // hold back FacebookAlbumsReady.
                incrementAlbumsCount();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the next LIMIT photos of an album from its stored offset, and moves the offset
     * forward before the reply arrives. Example: offset 0 requests photos 0 to 29 and leaves
     * offset 30 for a later call.
     */
    private void getPhotos(FacebookAlbum album)
    {
        Bundle params = new Bundle();
        params.putInt("limit", LIMIT);
        params.putInt("offset", album.getOffset());
        album.setOffset(album.getOffset() + LIMIT);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + album.getId() + "/photos", params, HttpMethod.GET,
                    new FacebookPhotosCallback(album)
        ).executeAsync();
    }

    /**
     * Appends one Photo per entry of the response's data array. A JSON error stops the loop and
     * keeps the photos added so far.
     */
    private void parseFacebookPhotos(FacebookAlbum album, JSONObject response)
    {
        try {
            JSONArray photosData = response.getJSONArray("data");
            int n = photosData.length();
            for (int i = 0; i < n; ++i) {
                JSONObject photo = photosData.getJSONObject(i);
                Photo p = new Photo(Photo.PHOTO_FACEBOOK);


                JSONArray imagesList = photo.getJSONArray("images");
                // The first image entry is used as the full-size path and the last as the
                // thumbnail; with a single entry both use the same URL.
                JSONObject biggestImage = imagesList.getJSONObject(0);
                JSONObject smallestImage = imagesList.getJSONObject(imagesList.length()-1);

                String thumbnailUrl = smallestImage.getString("source");
                String pathUrl = biggestImage.getString("source");
                String dateString = photo.getString("created_time");

                p.setThumbnail(thumbnailUrl);
                p.setPath(pathUrl);
                p.setDate(StringUtils.getDateFromISO8601(dateString));

                // The photo's raw JSON is kept on the Photo.
                p.setWebData(photo);
                album.getPhotosList().add(p);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared instance's albums and counters, so the next fetchAlbums queries the Graph
     * API again. It then logs out of Facebook and posts FacebookLogoutEvent.
     */
    @Override
    public void logout()
    {
        getInstance().facebookAlbums = null;
        getInstance().albumsCount = 0;
        getInstance().albumsReady = 0;

        LoginManager.getInstance().logOut();
        EventBus.getDefault().post(new SocialMediaBus().new FacebookLogoutEvent());
    }

    /**
     * Synchronized on the helper. FacebookAlbumsReady is posted when the count of finished albums
     * first equals albumsCount.
     */
    private synchronized void incrementAlbumsCount()
    {
        albumsReady += 1;
        if(albumsReady == albumsCount)
        {
            EventBus.getDefault().post(new SocialMediaBus().new FacebookAlbumsReady(facebookAlbums));
        }
    }

    @Override
    public int getPhotoType() {
        return Photo.PHOTO_FACEBOOK;
    }

    @Override
    public String getServiceName() {
        return "Facebook";
    }
}

/*
 * Downloads a JSON response with an HTTP GET, buffers it into a string, and turns its items into
 * Video objects held in one VideoList. The fetch phase and the parse phase share the instance
 * fields Content and Error: parsing runs only while Error is still null. setParsingMethod must be
 * called before callWebService, because the parse phase compares parsingMethod to choose where
 * each video id is read from. When TabsActivity holds redirection entries, one of them is appended
 * after the real videos.
 */
package com.miritra.NewHitPunjabiSongs.webservice;

import android.util.Log;

import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.model.Video;
import com.miritra.NewHitPunjabiSongs.model.VideoList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class is used for communication with web-service. The call for getting the data from WS
 * is implemented in this class.
 */
public class YoutubeSearch {
    private final HttpClient httpClient = new DefaultHttpClient();
    private String Content;
    /**
     * Error is never reset to null by callWebService, so once a call sets it, later calls on the
     * same instance skip parsing and return an empty video list.
     */
    public String Error = null;
    private ArrayList<VideoList> videosResultList;
    private String parsingMethod;

    /**
     * Always returns a list holding exactly one VideoList, even when the request fails; on failure
     * that VideoList has an empty video list.
     */
    public ArrayList<VideoList> callWebService(String url) {
        videosResultList = new ArrayList<VideoList>();
        BufferedReader reader = null;
        try {
            // Defined URL where to send data
            HttpGet request = new HttpGet(url);
            // Send data
            HttpResponse response = httpClient.execute(request);
            HttpEntity httpEntity = response.getEntity();
            // Get the Response
            if (httpEntity != null) {
                InputStream is = httpEntity.getContent();
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                try {
                    while ((line = reader.readLine()) != null) {
                        // Each line is followed by " \n"; the extra whitespace does not change how
                        // the JSON is parsed.
                        sb.append(line + " \n");
                    }
                    this.Content = sb.toString();
                } catch (IOException e) {
                    this.Error = "Error: Internet connection problem.";
                }
            }
        } catch (IOException e) {
            this.Error = "Error: Internet connection problem.";
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
            this.Error = "Error occured, please try again later.";
        } finally {
            // reader is still null if the request threw or the entity was null; the catch below
            // also absorbs the exception close() raises in that case.
            try {
                reader.close();
            } catch (Exception ignore) {
            }
        }

        VideoList vl = new VideoList();
        ArrayList<Video> videosList = new ArrayList<Video>();

        if (Error == null) {
            try {
                JSONObject jsonObj = new JSONObject(Content);
                // optString yields an empty string when the response carries no nextPageToken.
                vl.setNextPageToken(jsonObj.optString("nextPageToken").toString());
                vl.setTotalPages(jsonObj.getJSONObject("pageInfo")
                        .optString("totalResults").toString());
                JSONArray json_data = jsonObj.optJSONArray("items");
                int count = json_data.length();
                for (int i = 0; i < count; i++) {
                    JSONObject objItems = json_data.getJSONObject(i);
                    JSONObject objSnippet = objItems.getJSONObject("snippet");

                    // 'Deleted video','Private video'
                    if (!objSnippet.optString("title").toString()
                            .equals("Deleted video")
                            && !objSnippet.optString("title").toString()
                            .equals("Private video")) {
                        Video video = new Video();
                        video.setVideoTitle(objSnippet.optString("title")
                                .toString());
                        video.setVideoDescription(objSnippet
                                .optString("description").toString());
                        // For "search" (case-insensitive) the id comes from item.id.videoId; for
                        // any other value it comes from snippet.resourceId.videoId.
                        if (parsingMethod.equalsIgnoreCase("search"))
                            video.setVideoId(objItems.getJSONObject("id")
                                    .optString("videoId").toString());
                        else
                            video.setVideoId(objSnippet
                                    .getJSONObject("resourceId")
                                    .optString("videoId").toString());
                        video.setIsRedirection("0");
                        // Items whose videoId is missing, and so read as empty, are not added.
                        if (!video.getVideoId().isEmpty())
                            videosList.add(video);
                    }
                }

                // Shuffling and then taking element 0 picks a random entry. The shuffle reorders
                // the shared static list in place.
                if (TabsActivity.arrayListRedirectionForVideos.size() > 0) {
                    Collections
                            .shuffle(TabsActivity.arrayListRedirectionForVideos);
                    Video video = new Video();
                    // "1" marks this entry as a redirection, distinct from real videos marked "0",
                    // so the caller can tell them apart.
                    video.setIsRedirection("1");
                    video.setRedirectionURL(TabsActivity.arrayListRedirectionForVideos
                            .get(0).sliderRedirectionCode);
                    video.setRedirectionName(TabsActivity.arrayListRedirectionForVideos
                            .get(0).appName);
                    video.setRedirectionImage(TabsActivity.arrayListRedirectionForVideos
                            .get(0).appImage);
                    videosList.add(video);
                }
            } catch (JSONException e) {
                // Videos parsed before the JSON error are kept and are still returned below.
                e.printStackTrace();

            }
        }
        vl.setVideoList(videosList);
        videosResultList.add(vl);
        return videosResultList;
    }

    public String getParsingMethod() {
        return parsingMethod;
    }

    public void setParsingMethod(String parsingMethod) {
        this.parsingMethod = parsingMethod;
    }
}

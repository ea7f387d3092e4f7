/*
 * Loads one forum thread by id and turns the reply into a ForumPost for the handler. run sends the
 * app id, channel and thread id to GetThreadInfoById. On err_code 0 it copies each field of "data"
 * into a new ForumPost, builds its picture list and sends it under 6016. A nonzero err_code
 * forwards msg, and a null reply, a JSON error or an out-of-memory error sends 2000.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.config.Config;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.Pic;
import com.garberia.util.net.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetThreadInfoTask implements Runnable {
    final BbsService service;
    final Context context;
    final int threadId;
    final Handler handler;

    GetThreadInfoTask(BbsService bbsService, Context context, int threadId, Handler handler) {
        this.service = bbsService;
        this.context = context;
        this.threadId = threadId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        service.config = ((Config) context.getApplicationContext());

        // Unlike the other thread tasks, this request carries no client_key.
        HashMap<String, Object> obParameter = new HashMap<String, Object>();
        obParameter.put("app_id", 202);
        obParameter.put("member_id", service.config.getChannel());
        obParameter.put("thread_id", threadId);

        String resultStr = SoapClient.callForString("GetThreadInfoById", BbsService.buildShareParams(obParameter));
        Log.e("LoadBBSServiceJsonUtil", "GetThreadInfoById::" + resultStr);
        if (resultStr != null)
            try {
                JSONObject obJsonObject = new JSONObject(resultStr);
                int errCode = obJsonObject.getInt("err_code");
                String msg = obJsonObject.getString("msg");
                if (errCode == 0) {
                    JSONObject dataJsonObject = obJsonObject.getJSONObject("data");
                    ForumPost obForumPost = new ForumPost();
                    // Each getInt or getString from here on is required: a missing or mistyped key
                    // throws JSONException, which abandons the whole post and sends 2000.
                    obForumPost.setId(dataJsonObject.getInt("id"));
                    obForumPost.setForum_id(dataJsonObject.getInt("forum_id"));
                    obForumPost.setRecommend_type(dataJsonObject.getInt("recommend_type"));
                    obForumPost.setMember_id(dataJsonObject.getInt("member_id"));
                    obForumPost.setUser_name(dataJsonObject.getString("user_name"));
                    obForumPost.setUser_avatar(dataJsonObject.getString("user_avatar"));
                    obForumPost.setUser_level(dataJsonObject.getInt("user_level"));
                    // is_official and is_great_masterl are optional. Each sits in its own try, so
                    // if one is missing or not a boolean, its setter is skipped, the stack trace
                    // is printed and parsing goes on.
                    try {
                        obForumPost.setUser_isOfficial(dataJsonObject.getBoolean("is_official"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        obForumPost.setUser_isMaster(dataJsonObject.getBoolean("is_great_masterl"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    obForumPost.setTitle(dataJsonObject.getString("title"));
                    obForumPost.setContent(dataJsonObject.getString("content"));
                    // is_like has no such guard, so unlike the two flags above it must be present.
                    obForumPost.setLike(dataJsonObject.getBoolean("is_like"));
                    obForumPost.setLike_count(dataJsonObject.getInt("like_count"));
                    obForumPost.setShare_count(dataJsonObject.getInt("share_count"));
                    obForumPost.setView_count(dataJsonObject.getInt("view_count"));
                    obForumPost.setReview_count(dataJsonObject.getInt("review_count"));
                    obForumPost.setCreated_date(dataJsonObject.getString("created_date"));
                    JSONArray obPicsJsonArray = dataJsonObject.getJSONArray("pics");
                    // With an empty pics array, setPics is never called, so the post keeps
                    // whatever pics value ForumPost starts with.
                    if ((obPicsJsonArray != null) && (obPicsJsonArray.length() > 0)) {
                        List obPics = new ArrayList();
                        for (int i = 0; i < obPicsJsonArray.length(); i++) {
                            JSONObject picJson = obPicsJsonArray.getJSONObject(i);
                            Pic obPic = new Pic();
                            obPic.setUrl(picJson.getString("url"));
                            // icon_preview may be absent, and then it becomes an empty string,
                            // while url is required; for example, a picture with only a url gives
                            // a Pic with that url and icon_preview "".
                            obPic.setIcon_preview(picJson.has("icon_preview") ? picJson.getString("icon_preview") : "");
                            obPics.add(obPic);
                        }
                        obForumPost.setPics(obPics);
                    }
                    // The ForumPost object itself is the payload, not a map as in the home task.
                    BbsService.sendResult(handler, 6016, obForumPost);
                } else {
                    BbsService.sendResult(handler, errCode, msg);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                BbsService.sendResult(handler, 2000, null);
            } catch (JSONException e) {
                e.printStackTrace();
                BbsService.sendResult(handler, 2000, null);
                Log.e("LoadBBSServiceJsonUtil", "GetThreadInfoById-json-发现异常");
            }
        else
            BbsService.sendResult(handler, 2000, null);
    }
}

/*
 * Client for the community forum's remote SOAP service. Each request in this class builds a field
 * map, wraps it as a single dataJson string with buildShareParams, and reads a reply whose
 * err_code, msg and data fields decide the outcome. The outcome goes to a Handler as Message codes
 * through sendResult. The page loaders run on the calling thread and also return their parsed
 * lists in a HashMap, while the write, like, delete and detail actions are handed to task classes
 * through TaskRunner. The config field is shared state that each request reassigns from the
 * application context before reading the client key and channel.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.util.TaskRunner;
import com.garberia.util.config.Config;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.SubComment;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.net.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BbsService {
	public Config config;

	// 获取请求的参数Map集合
	public static HashMap buildShareParams(HashMap requestMap) {
		
		// The server takes the whole request as one JSON string under the single key dataJson,
		// e.g. {app_id=202, page_size=15} becomes {dataJson={"app_id":202,"page_size":15}}, with
		// the key order left to JSONObject.
		String dataJson  = new JSONObject(requestMap).toString();
				
		HashMap map = new HashMap();
		map.put("dataJson", dataJson);
		Log.e("test", "dataMap--------share::"+map.toString());
		return map;
	}

	/**
	 * Parses the elements in array order; an element that isn't an object throws JSONException
	 * into the caller's catch, and an empty array gives an empty list.
	 */
	private static List parsePosts(JSONArray jsonArray)
			throws JSONException {

		List forumPosts = new ArrayList();		 
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			ForumPost forumPost = ForumPost.parse(jsonObject);
			forumPosts.add(forumPost);

		}
		return forumPosts;
	}

	/**
	 * Puts the code in what and the payload in obj of a pooled Message and posts it only when a
	 * handler was given; with a null handler nothing is sent.
	 */
	public static void sendResult(Handler handler, int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	// 返回给handler的字符串
	public static void sendResult(Handler handler, int what, String obj) {
		// A bare null argument resolves to this String overload because String is more specific
		// than Object, and totals passed as String.valueOf land here too; the behaviour is
		// identical to the Object version.
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * Loads one page of the member's own threads on the calling thread. The returned map has keys
	 * list and total, preset to an empty list and 0 so callers get both even on failure. Messages:
	 * 3000 when offline, 1300 with the total as a String, 0 once a non-empty page was parsed, the
	 * server's err_code and msg on error, and 2000 for unparsable JSON.
	 */
	public final HashMap getMyThreads(final Context activity,
			Handler handler, int pagIndex) {
		HashMap map = new HashMap();
		// 总数
		int reTotal = 0;
		// post
		List<ForumPost> forumPosts = new ArrayList<ForumPost>();

		map.put("list", forumPosts);
		map.put("total", reTotal);
		if (!NetworkUtils.isAvailable2(activity)) {
			// 获取数据失败
			sendResult(handler, 3000, null);
			return map;
		}
		config = (Config) activity.getApplicationContext();
		HashMap dataMap = new HashMap();
		dataMap.put("app_id", 202);
		dataMap.put("member_id", config.getChannel());
		dataMap.put("client_key", config.getClientKey());
		// Callers count pages from 0 and the server from 1, so pagIndex 0 requests page_index 1;
		// pages hold 15 items.
		dataMap.put("page_index", (pagIndex + 1));
		dataMap.put("page_size", 15);
		
        String result = SoapClient.callForString("GetBBSMyThreads",buildShareParams(dataMap));
		Log.v("tkz", "GetBBSMyThreads::" + result);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int errCode = json.getInt("err_code");
				String msg = json.getString("msg");
				if (errCode == 0) {
					JSONObject re = json.getJSONObject("data");
					sendResult(handler, 1300,
							String.valueOf(re.getInt("total_number")));
					map.remove("total");
					map.put("total", re.getInt("total_number"));
					// 页面
					JSONArray thrensArray = re.getJSONArray("threads");
					// An empty page sends no 0 message, so a listener then only sees 1300 with the
					// total.
					if (thrensArray != null && thrensArray.length() > 0) {
						for (int i = 0; i < thrensArray.length(); i++) {
							JSONObject jsonObject = thrensArray.getJSONObject(i);
							ForumPost forumPost = ForumPost.parse(jsonObject);
							forumPosts.add(forumPost);
						}
						sendResult(handler, 0, null);
					}

					map.remove("list");
					map.put("list", forumPosts);
				} else {
					sendResult(handler, errCode, msg);
				}
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
				System.gc();
			} catch (JSONException e) {
				e.printStackTrace();
				sendResult(handler, 2000, null);
				Log.e("LoadBBSServiceJsonUtil",
						"GetBBSThreadsByForumId-json-发现异常");
			}
		}
		return map;
	}


	// 根据版块id获取贴子信息
	public final HashMap getForumPosts(Context activity,
			Handler handler, int forumId, int pagIndex) {
		// Returns forumPosts for normal threads and stickForumPosts for pinned threads from the
		// stick array, plus total once the request was made; both lists are created up front and
		// the same objects end up in the returned map.
		HashMap map = new HashMap();
		// post
		List<ForumPost> forumPosts = new ArrayList<ForumPost>();
		List<ForumPost> forumPosts2 = new ArrayList<ForumPost>();
		map.put("forumPosts", forumPosts);
		map.put("stickForumPosts", forumPosts2);
		try {

			if (!NetworkUtils.isAvailable2(activity)) {
				// 获取数据失败
				sendResult(handler, 3000, null);
				return map;
			}
			config = (Config) activity.getApplicationContext();
			// 网络请求参数
			
			map.put("app_id", 202);
			map.put("forum_id", forumId);
			map.put("member_id", config.getChannel());
			map.put("page_index", (pagIndex + 1));
			map.put("page_size", 15);
			String result = SoapClient.callForString("GetBBSThreadsByForumId",buildShareParams(map));
			
			Log.e("GetBBSThreadsByForumId", "GetBBSThreadsByForumId::" + result);

			// A fresh map replaces the one used for the request fields, so the caller gets only
			// the result keys and not app_id, forum_id or the paging values.
			map = new HashMap();

			// 总数
			int reTotal = 0;

			map.put("forumPosts", forumPosts);
			map.put("stickForumPosts", forumPosts2);
			map.put("total", reTotal);

			if (result != null) {
				try {

					JSONObject json = new JSONObject(result);
					int errCode = json.getInt("err_code");
					String msg = json.getString("msg");

					if (errCode == 0) {

						JSONObject re = json.getJSONObject("data");
						System.out.println("TTTTT"+re.getInt("total_number"));
						reTotal = re.getInt("total_number");


						map.remove("total");
						map.put("total", reTotal);
						sendResult(handler, 1300, String.valueOf(reTotal));


						// 置顶和更多
						if (re.has("stick")) {
							Log.v("LoadBBSServiceJsonUtil", "stick");
							JSONArray stickArray = re.getJSONArray("stick");
							// Both arrays are optional in data; a missing or empty one leaves its
							// list empty while the total is still reported.
							if (stickArray != null && stickArray.length() > 0) {
								forumPosts2.addAll(parsePosts(stickArray));
								map.remove("stickForumPosts");
								map.put("stickForumPosts", forumPosts2);	
							}
						}

						if (re.has("threads")) {
							Log.v("LoadBBSServiceJsonUtil", "threads");
							JSONArray threadsArray = re.getJSONArray("threads");
							if (threadsArray != null && threadsArray.length() > 0) {
								forumPosts.addAll(parsePosts(threadsArray));
								map.remove("forumPosts");
								map.put("forumPosts", forumPosts);
							}
						}
					}else {
						sendResult(handler, errCode, msg);
					}
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();
					System.gc();
					sendResult(handler, 2000, null);
				} catch (JSONException e) {
					e.printStackTrace();
					sendResult(handler, 2000, null);
					Log.e("LoadBBSServiceJsonUtil",
							"GetBBSThreadsByForumId-json-发现异常");
				}
			} else {
				sendResult(handler, 2000, null);
			}

		} catch (Exception e) {
			// Any other failure, such as the Config cast, is only logged: no message reaches the
			// handler and the map built so far is returned.
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "GetBBSThreadsByForumId--发现异常");
		}

		return map;
	}

	// 获取首页帖子列表信息进行缓存，第一步
	public final void getHomeInfo(Context activity,
			Handler handler) {
		// Only the connectivity check happens here; offline sends 3000, otherwise BBSHomeInfoTask
		// is scheduled on TaskRunner with this service and the handler.
		try {

			if (NetworkUtils.isAvailable2(activity)) {
				TaskRunner.execute(new BBSHomeInfoTask(this, activity, handler));
			} else {
				sendResult(handler, 3000, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "GetBBSHomeInfo--发现异常");
		}

	}

	// 发送评论和回复贴子内容第一步
	public final void addSubReview(final Context activity,
			Handler handler, int threadId, int reviewId,
			int targetMemberId, String content) {
		// No connectivity check here; building the request and sending the result message are left
		// to AddSubReviewTask, and this method only logs if scheduling throws.
		try {
			TaskRunner.execute(new AddSubReviewTask(this, activity, threadId,
					reviewId, targetMemberId, content, handler));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "AddSubReview--发现异常");
		}
	}

	// 添加评论第一步
	public final void addReview(Context activity, Handler handler,
			int threadId, String content) {
		try {

			TaskRunner.execute(new AddReviewTask(this, activity, threadId,
					content, handler));

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "AddReview--发现异常");
		}
	}

	// 获取我回复过的帖子信息
	public final HashMap getMyReviews(final Context activity,
			Handler handler, int pagIndex) {
		// Uses the same paging, keys and message codes as getMyThreads, but each array element
		// wraps the post under thread. The element's own content and created_date are copied onto
		// the parsed ForumPost with setMcontent and setMcreated_date.
		HashMap map = new HashMap();
		// 总数
		int reTotal = 0;
		// post
		List<ForumPost> forumPosts = new ArrayList<ForumPost>();
		ForumPost forumPost;
		map.put("list", forumPosts);
		map.put("total", reTotal);

		if (NetworkUtils.isAvailable2(activity)) {
			try {
				// 网络请求参数
				config = (Config) activity.getApplicationContext();
				HashMap dataMap = new HashMap();
				dataMap.put("app_id", 202);
				dataMap.put("member_id", config.getChannel());
				dataMap.put("client_key", config.getClientKey());
				dataMap.put("page_index", (pagIndex + 1));
				dataMap.put("page_size", 15);

				String result = SoapClient.callForString("GetBBSMyReviews",buildShareParams(dataMap));
				Log.d("GetBBSMyThreads", "GetBBSMyReviews::" + result);
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						int errCode = json.getInt("err_code");
						String msg = json.getString("msg");

						if (errCode == 0) {
							JSONObject re = json.getJSONObject("data");
							sendResult(handler, 1300,
									String.valueOf(re.getInt("total_number")));
							map.put("total", re.getInt("total_number"));
							// 页面
							JSONArray thrensArray = re.getJSONArray("threads");
							if (thrensArray != null && thrensArray.length() > 0) {
								for (int i = 0; i < thrensArray.length(); i++) {
									JSONObject jsonObject = thrensArray
											.getJSONObject(i);
									JSONObject threadObject = jsonObject
											.getJSONObject("thread");
									// 放入Post对象
									forumPost = ForumPost
											.parse(threadObject);
									forumPost.setMcontent(jsonObject
											.getString("content"));
									forumPost.setMcreated_date(jsonObject
											.getString("created_date"));
									forumPosts.add(forumPost);
								}
								map.put("list", forumPosts);
								sendResult(handler, 0, null);
							}
						} else {
							sendResult(handler, errCode, msg);
						}
					} catch (OutOfMemoryError oom) {
						oom.printStackTrace();
						System.gc();
					} catch (JSONException e) {
						e.printStackTrace();
						sendResult(handler, 2000, null);
						Log.e("LoadBBSServiceJsonUtil",
								"GetBBSMyReviews-json-发现异常");
					}
				} else {
					sendResult(handler, 2000, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("LoadBBSServiceJsonUtil", "GetBBSMyThreads--发现异常");
			}
		} else {
			// 获取数据失败
			sendResult(handler, 3000, null);
		}

		return map;

	}

	// 根据贴子id获取对应的评论信息
	public final HashMap getReviewsByThreadId(Context activity,
			Handler handler, int threadId , int pagIndex) {
		// Loads one page of top-level reviews for a thread; each review's subreviews array is
		// parsed into SubComment objects and attached with setSubComents before the review is
		// added.
		HashMap map = new HashMap();
		List<Comment> commens = new ArrayList<Comment>();
		// 总数
		int reTotal = 0;
		map.put("list", commens);
		map.put("total", reTotal);
		config = (Config) activity.getApplicationContext();
		HashMap dataMap = new HashMap();
		dataMap.put("app_id", 202);
		dataMap.put("thread_id", threadId);
		dataMap.put("page_index", (pagIndex + 1));
		dataMap.put("page_size", 15);
        String result = SoapClient.callForString("GetBBSReviewsByThreadId",buildShareParams(dataMap));
		Log.d("LoadBBSServiceJsonUtil", "GetBBSReviewsByThreadId::" + result);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int errCode = json.getInt("err_code");
				String msg = json.getString("msg");

				if (errCode == 0) {

					JSONObject re = json.getJSONObject("data");
					// The int is boxed and goes through the Object overload, so a handler reading
					// obj here gets an Integer rather than the String the other loaders send.
					sendResult(handler, 1300, re.getInt("total_number"));
					map.put("total", re.getInt("total_number"));

					JSONArray temThreadArray = re.getJSONArray("reviews");
					// Unlike getMyThreads, the 0 message is sent here even when the page has no
					// reviews.
					if (temThreadArray != null) {
						for (int i = 0; i < temThreadArray.length(); i++) {
							JSONObject jsonObject = temThreadArray
									.getJSONObject(i);
							// 放入Comment对象
							Comment comment = Comment.parse(jsonObject);
							// 将所有跟帖消息插入进来
							JSONArray subReviewsArray = jsonObject
									.getJSONArray("subreviews");
							// A review without a subreviews key makes getJSONArray throw, which
							// fails the whole page with 2000; an empty array gives an empty list.
							List subComs = new ArrayList();
							if (subReviewsArray != null) {
								for (int j = 0; j < subReviewsArray.length(); j++) {
									JSONObject subJsonObject = subReviewsArray
											.getJSONObject(j);
									SubComment subComment = SubComment
											.parse(subJsonObject);
									subComs.add(subComment);
								}
							}
							comment.setSubComents(subComs);
							commens.add(comment);
						}
						map.put("list", commens);
						sendResult(handler, 0, null);
						System.out.println("Success" + commens.size());
					}
				} else {
					sendResult(handler, errCode, msg);
				}
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
				System.gc();
				sendResult(handler, 2000, null);

			}catch (JSONException e) {
				e.printStackTrace();
				sendResult(handler, 2000, null);
				Log.e("LoadBBSServiceJsonUtil",
						"GetBBSReviewsByThreadId-json-发现异常");
			}
		} else {
			sendResult(handler, 2000, null);
		}

		return map;
	}

	// 添加帖子的点赞数第一步
	public final void likeThread(Context activity, Handler handler,
			int threadId) {
		try {

			TaskRunner.execute(new AddLikeThreadTask(this, activity, threadId,
					handler));

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "AddLikeThread--发现异常");
		}
	}

	// 取消帖子的点赞数第一步
	public final void unlikeThread(Context activity, Handler handler,
			int threadId) {
		try {

			TaskRunner.execute(new DeleteLikeThreadTask(this, activity,
					threadId, handler));

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "DeleteLikeThread--发现异常");
		}
	}

	// 删除用户参与过的贴子/删除我参与过的帖子 -- 第一步
	public final void queryPostInfo(Context activity,
			Handler handler, int threadId) {
		// The name aside, this schedules DeleteThreadTask for the thread; there is no try/catch,
		// so a scheduling error reaches the caller.
		TaskRunner.execute(new DeleteThreadTask(this, threadId, activity,
				handler));
	}

	// 分享帖子获取帖子的信息 -- 第一步
	public final void queryForumInfo(Context activity, Handler handler,
			int threadId) {
		// Schedules GetThreadForShareTask with neither a connectivity check nor a catch around it.
		TaskRunner.execute(new GetThreadForShareTask(this, activity, threadId,
				handler));

	}

	// 根据帖子id获取帖子内容等信息----第一步
	public final void getThreadInfoById(Context activity,
			Handler handler, int threadId) {
		try {

			// Offline is reported as 2000 here, whereas getHomeInfo and the page loaders send
			// 3000.
			if (NetworkUtils.isAvailable2(activity)) {
				TaskRunner.execute(new GetThreadInfoTask(this, activity, threadId,
						handler));
			} else {
				sendResult(handler, 2000, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil", "GetThreadInfoById--发现异常");
		}
	}

}

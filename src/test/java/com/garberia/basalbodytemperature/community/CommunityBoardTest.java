package com.garberia.basalbodytemperature.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.common.UserPrefs;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.SubComment;
import com.garberia.util.net.SoapClient;
import com.garberia.util.omeview.xlist.BaseListView;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.soapserver.SoapServer;

/**
 * The community board's screens against the web service stand-in, as a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityBoardTest {
    private static final String PHONE = "13700003333";
    private SoapServer server;
    private Application app;
    private int me;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SoapServer.startForApp();
        call("GetSMSVerifyCodeForRegister2", "phoneNumber", PHONE, "ip", null, "appId", 202);
        JSONObject reg = call("Register2", "dataJson", new JSONObject().put("type", 2).put("phone", PHONE)
                .put("verify_code", server.service().registerCode(PHONE)).put("appid", 202).put("password", "secret1")
                .put("ip", "127.0.0.1").toString());
        me = reg.getJSONObject("data").getInt("id");
        UserPrefs.setMemberId(app, me);
        UserPrefs.setClientKey(app, reg.getJSONObject("data").getString("clientKey"));
        PhotoStore.selectedPhotos.clear();
        PhotoStore.count = 0;
    }

    @After
    public void stop() {
        server.stop();
    }

    private static JSONObject call(String method, Object... kv) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return new JSONObject(SoapClient.callForString(method, p));
    }

    private static JSONObject board(String method, Object... kv) throws Exception {
        JSONObject d = new JSONObject().put("app_id", 202);
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        return call(method, "dataJson", d.toString());
    }

    /** Runs the main looper while the app's worker threads talk to the stand-in, until done holds. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static Serializable forums(int chosenId) {
        ArrayList<BBSHomeRecommendInfoDTO> list = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            BBSHomeRecommendInfoDTO dto = new BBSHomeRecommendInfoDTO();
            dto.setId(id);
            dto.setTitle("Forum " + id);
            dto.setisChoose(id == chosenId);
            list.add(dto);
        }
        return list;
    }

    private ForumPost thread(int id) throws Exception {
        return ForumPost.parse(board("GetThreadInfoById", "member_id", me, "thread_id", id).getJSONObject("data"));
    }

    private int findThread(String title) throws Exception {
        JSONArray mine = board("GetBBSMyThreads", "member_id", me, "page_index", 1, "page_size", 15)
                .getJSONObject("data").getJSONArray("threads");
        for (int i = 0; i < mine.length(); i++)
            if (title.equals(mine.getJSONObject(i).getString("title"))) return mine.getJSONObject(i).getInt("id");
        return -1;
    }

    @Test
    public void homeTabShowsBannersAndForumsKeepsThemAndOpensAForum() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFragment fragment = new CommunityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        fragment.setUserVisibleHint(true);
        // the title-bar icon opens the send screen even before the forums have loaded
        fragment.getView().findViewById(R.id.privateBackground).performClick();
        assertEquals(SendPostActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        waitFor("home info", () -> fragment.recommendAdapter != null);

        assertEquals(2, fragment.adList.size());
        ListView forums = (ListView) fragment.getView().findViewById(R.id.my_consult_listview);
        assertEquals(View.VISIBLE, forums.getVisibility());
        assertEquals(3, forums.getAdapter().getCount());
        assertNotNull(app.getSharedPreferences("garberia", 0).getString("Temp4BBSInfo", null));

        forums.performItemClick(null, 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), next.getComponent().getClassName());
        List<?> sent = (List<?>) next.getSerializableExtra("dtos");
        assertTrue(((BBSHomeRecommendInfoDTO) sent.get(1)).getisChoose());

        // the title-bar icon opens the send screen
        fragment.getView().findViewById(R.id.privateBackground).performClick();
        assertEquals(SendPostActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the first banner links a thread: its details open by id
        ((android.widget.AdapterView<?>) fragment.getView().findViewById(R.id.viewflow)).getSelectedView().performClick();
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(4, banner.getIntExtra("type", 0));
    }

    @Test
    public void forumListPinsStickyThreadsInItsHeaderOpensDetailsAndDropsADeletedThread() throws Exception {
        Intent intent = new Intent(app, PostListActivity.class).putExtra("dtos", forums(1));
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        BaseListView listView = (BaseListView) list.findViewById(R.id.commun_list);
        waitFor("threads", () -> !listView.isLoading() && listView.getAdapter().getCount() > 2);

        assertEquals("Welcome to the community", ((TextView) list.findViewById(R.id.item_text1)).getText().toString());
        ForumPost row = (ForumPost) listView.getItemAtPosition(2);
        assertEquals("Third month of charting", row.getTitle());

        listView.performItemClick(null, 2, 2);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(row.getId(), ((ForumPost) details.getSerializableExtra("dto")).getId());
        // the thread was deleted there: its row goes
        int rows = listView.getAdapter().getCount();
        shadowOf(list).receiveResult(details, 2, new Intent());
        assertEquals(rows - 1, listView.getAdapter().getCount());
    }

    @Test
    public void detailsFiltersShortCommentsPostsLikesSharesAndDeletesOwnThread() throws Exception {
        int id = new JSONObject(board("AddThread", "client_key", "k", "forum_id", 4, "member_id", me,
                "title", "My question", "content", "Is 36.6 normal?").getString("data")).getInt("id");
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("dto", thread(id));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor("comments", () -> details.emptyView2.getVisibility() == View.VISIBLE);

        EditText box = (EditText) details.findViewById(R.id.commentEditText);
        details.findViewById(R.id.commentLayout).performClick();
        box.setText("  ab\u200b\u0007  ");  // four characters once filtered
        details.findViewById(R.id.postButton).performClick();
        assertEquals(app.getString(R.string.community_error4), ShadowToast.getTextOfLatestToast());
        box.setText("Looks normal to me");
        details.findViewById(R.id.postButton).performClick();
        waitFor("comment row", () -> details.commentAdapter.getCount() == 1);
        assertEquals(1, board("GetBBSReviewsByThreadId", "thread_id", id, "page_index", 1, "page_size", 15)
                .getJSONObject("data").getInt("total_number"));

        details.findViewById(R.id.likeLayout).performClick();
        waitFor("like", () -> details.post.getLike_count() == 1);
        assertEquals(1, thread(id).getLike_count());
        details.findViewById(R.id.likeLayout).performClick();
        waitFor("unlike", () -> details.post.getLike_count() == 0);
        assertEquals(0, thread(id).getLike_count());

        details.findViewById(R.id.shareLayout).performClick();
        waitFor("share sheet", () -> details.shareHelper != null);
        details.shareHelper.getContentView().findViewById(R.id.item_popupwindows_weibo).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/bbs/thread/" + id));

        details.findViewById(R.id.privateBackground).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor("delete", () -> server.service().threadCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(details.isFinishing());
        assertEquals(2, shadowOf(details).getResultCode());
    }

    private static File jpeg(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void postWithTwoAlbumPhotosIsUploadedAndShowsInMyPosts() throws Exception {
        // the album picker: two photos of a folder ticked, then OK
        ArrayList<AlbumPhoto> folder = new ArrayList<>();
        for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
            AlbumPhoto p = new AlbumPhoto();
            p.path = jpeg(name).getAbsolutePath();
            folder.add(p);
        }
        ShowAllPhotoActivity.photoPaths = folder;
        ShowAllPhotoActivity album = Robolectric.buildActivity(ShowAllPhotoActivity.class,
                new Intent(app, ShowAllPhotoActivity.class).putExtra("folderName", "Camera")).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.all_photo_gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.toggle_button).performClick();
        grid.getChildAt(2).findViewById(R.id.toggle_button).performClick();
        assertEquals(2, PhotoStore.selectedPhotos.size());
        album.findViewById(R.id.all_photo_text_choose).performClick();
        assertTrue(album.isFinishing());

        Intent intent = new Intent(app, SendPostActivity.class).putExtra("dtos", forums(4));
        SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.title_edit_text)).setText("Two pictures");
        ((EditText) send.findViewById(R.id.content_edit_text)).setText("My chart and my thermometer");
        send.findViewById(R.id.subtitlePanel).performClick();
        waitFor("posted", () -> send.postDto != null && send.postDto.getId() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(3, shadowOf(send).getResultCode());
        ForumPost sent = (ForumPost) shadowOf(send).getResultIntent().getSerializableExtra("dto");
        assertEquals(2, sent.getPics().size());
        assertEquals(2, thread(sent.getId()).getPics().size());
        assertEquals(0, PhotoStore.selectedPhotos.size());

        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        BaseListView rows = (BaseListView) mine.findViewById(R.id.listView2);
        waitFor("my posts", () -> !rows.isLoading() && rows.getAdapter().getCount() > 1);
        assertEquals("Two pictures", ((ForumPost) rows.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void cameraPictureIsKeptAsAFileToUpload() {
        Intent intent = new Intent(app, SendPostActivity.class).putExtra("dtos", forums(4));
        SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, intent).setup().get();
        send.photoPopup.getContentView().findViewById(R.id.select_photo_carema).performClick();
        Intent camera = shadowOf(send).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent data = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8,
                android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, data);
        assertEquals(1, PhotoStore.selectedPhotos.size());
        assertTrue(new File(((AlbumPhoto) PhotoStore.selectedPhotos.get(0)).path).isFile());
    }

    @Test
    public void floorReplyGoesToTheCommentsAuthorAndShowsInMyReplies() throws Exception {
        int threadId = findSeededThreadWithReview();
        JSONObject review = board("GetBBSReviewsByThreadId", "thread_id", threadId, "page_index", 1, "page_size", 15)
                .getJSONObject("data").getJSONArray("reviews").getJSONObject(0);
        Comment comment = Comment.parse(review);
        List<SubComment> subs = new ArrayList<>();
        for (int i = 0; i < review.getJSONArray("subreviews").length(); i++)
            subs.add(SubComment.parse(review.getJSONArray("subreviews").getJSONObject(i)));
        comment.setSubComents(subs);
        Intent intent = new Intent(app, CommentsReplyActivity.class).putExtra("comment", comment)
                .putExtra("forumPost_memberId", 1).putExtra("flag", 1);
        CommentsReplyActivity reply = Robolectric.buildActivity(CommentsReplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.in_layout2).getVisibility());

        reply.replyEdit.setText("Thank you, that helps");
        reply.findViewById(R.id.send_submit_btn).performClick();
        waitFor("reply", reply::isFinishing);
        assertEquals(2, shadowOf(reply).getResultCode());
        JSONArray after = board("GetBBSReviewsByThreadId", "thread_id", threadId, "page_index", 1, "page_size", 15)
                .getJSONObject("data").getJSONArray("reviews").getJSONObject(0).getJSONArray("subreviews");
        JSONObject mine = after.getJSONObject(after.length() - 1);
        assertEquals(me, mine.getInt("member_id"));
        assertEquals(comment.getMember_id(), mine.getInt("target_member_id"));

        MyRepleyActivity replies = Robolectric.buildActivity(MyRepleyActivity.class).setup().get();
        BaseListView rows = (BaseListView) replies.findViewById(R.id.listView2);
        waitFor("my replies", () -> !rows.isLoading() && rows.getAdapter().getCount() > 1);
        assertEquals("Thank you, that helps", ((ForumPost) rows.getItemAtPosition(1)).getMcontent());
    }

    private int findSeededThreadWithReview() throws Exception {
        for (int id = 1; id <= 6; id++) {
            JSONObject d = board("GetBBSReviewsByThreadId", "thread_id", id, "page_index", 1, "page_size", 15);
            if (d.getInt("err_code") == 0 && d.getJSONObject("data").getInt("total_number") > 0) return id;
        }
        throw new AssertionError("no seeded review");
    }

    @Test
    public void imagePagerCountsPagesAndWebPageLoadsItsUrl() {
        Intent pager = new Intent(app, ImagePagerActivity.class).putExtra("url", new String[] { "http://a/1.png",
                "http://a/2.png" }).putExtra("postion", 1);
        ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("2/2", ((TextView) images.findViewById(R.id.indicator)).getText().toString());
        images.viewPager.setCurrentItem(0);
        assertEquals("1/2", images.pageIndicator.getText().toString());

        String url = server.baseUrl() + "/bbs/thread/1";
        Activity web = Robolectric.buildActivity(com.garberia.basalbodytemperature.community.web.ComWebActivity.class,
                new Intent().putExtra("URL", url)).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}

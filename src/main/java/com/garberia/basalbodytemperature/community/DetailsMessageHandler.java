/*
 * Applies server results to the post details screen on the main thread by changing the activity's
 * post, comment lists and views according to the message code. Branches handle appending the
 * pending comment, setting the review count, liking and unliking, finishing after deletion,
 * rebinding a reloaded post and opening the share popup. Code 6009 reads pendingComment and
 * pendingCommentDate, so the activity must fill these before the request whose result lands here.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.community.utils.SharePopupWindow;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;
import com.xyzlf.share.library.bean.ShareEntity;

final class DetailsMessageHandler extends Handler {

    final DetailsActivity activity;

    DetailsMessageHandler(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 6009:
                // Builds two records from the pending comment. A ForumPost copied with the current
                // post goes into comments, and a Comment goes into both replies and the adapter,
                // so a later page load can remove it again.
                activity.pictureLayout.setVisibility(View.GONE);
                Log.v("tkz1", "ReStr::" + activity.pendingComment);
                ForumPost post1 = new ForumPost();
                post1.setMcontent(activity.pendingComment);
                post1.setMcreated_date(activity.pendingCommentDate);
                activity.comments.add(ForumPost.copy(post1, activity.post));

                Comment dto = new Comment();
                dto.setContent(activity.pendingComment);
                dto.setCreated_date(activity.pendingCommentDate);
                // The floor is one past the adapter's current count, so 7 items give floor 8.
                dto.setFloor(activity.commentAdapter.getCount() + 1);
                dto.setThread_id(activity.post.getId());
                dto.setMember_id(activity.config.getMemberId());
                dto.setUser_avatar(activity.family.getAvatar());
                dto.setUser_name(activity.family.getName());

                activity.replies.add(dto);
                activity.commentAdapter.addItem(dto);

                // The review count is raised locally, and the label shows the string resource
                // followed by the new number.
                activity.post.setReview_count(activity.post.getReview_count() + 1);
                activity.reviewCountView.setText(activity.context.getResources().getString(
                        R.string.nounce_reply) + activity.post.getReview_count());

                break;

            case 1300:
                // The payload is the new review count as an Integer. Zero shows the placeholder
                // with the no-reply text and hides its progress bar, and any other value hides the
                // placeholder.
                activity.post.setReview_count((Integer) msg.obj);
                activity.reviewCountView.setText(activity.context.getResources().getString(
                        R.string.nounce_reply) + activity.post.getReview_count());
                if ((Integer) msg.obj == 0) {
                    activity.pictureLayout.setVisibility(View.VISIBLE);
                    activity.emptyView2.setText(R.string.no_reply);
                    activity.emptyView2.setVisibility(View.VISIBLE);
                    activity.progressBar2.setVisibility(View.GONE);

                } else {
                    activity.pictureLayout.setVisibility(View.GONE);
                }

                break;

            case 6011:
                // Sets the liked flag, adds one to the count and reprints the label, so 4 becomes
                // 5.
                activity.post.setLike(true);
                activity.post.setLike_count(activity.post.getLike_count() + 1);
                activity.likeCountView.setText(activity.context.getResources().getString(
                        R.string.praise)
                        + activity.post.getLike_count());
                break;

            case 6012:
                // Clears the liked flag and subtracts one, so 5 goes back to 4.
                activity.post.setLike(false);
                activity.post.setLike_count(activity.post.getLike_count() - 1);
                activity.likeCountView.setText(activity.context.getResources().getString(
                        R.string.praise)
                        + activity.post.getLike_count());
                break;

            case 6017:
                LoadingDialogManager.showTimedMessage(R.string.toast_msg_delete_succeed);
                // Leaves 1200 ms for the timed message before the runnable calls onPostDeleted and
                // finishes the activity.
                postDelayed(new FinishActivityRunnable(this), 1200);
                break;

            case 6016:
                // The header layout is hidden before the payload replaces the activity's post and
                // the views are rebound.
                activity.headerLayout.setVisibility(View.GONE);
                activity.post = (ForumPost) msg.obj;
                activity.bindPost();
                break;

            case 6015:
                LoadingDialogManager.dismissLoading();
                // The payload is a URL string that is passed to the new share entity built from
                // the post's title and content.
                String urlString = (String) msg.obj;

                activity.shareEntity = new ShareEntity(activity.post.getTitle(),
                        activity.post.getContent());
                activity.shareEntity.e();
                activity.shareEntity.a(urlString);

                activity.shareHelper = new SharePopupWindow(activity,
                        activity.commentClickListener);
                // Showing the popup dims the window to half opacity until PopupDismissListener
                // restores it on dismiss.
                activity.shareHelper.showAtLocation(activity.resizeLayout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //设置layout在popupwindow显示时的位置
                activity.setWindowAlpha(0.5f);
                //添加pop窗口关闭事件
                activity.shareHelper.setOnDismissListener(new PopupDismissListener(this));
                break;

            case 2000:
                ToastUtil.show(activity.context, R.string.webview_error2);
                break;

            default:
                String message = msg.obj != null ? String.valueOf(msg.obj) : null;
                message = ErrorMessages.getErrorMessage(activity.context, msg.what, message);
                // A toast appears only for a non-empty message, so a null or empty lookup result
                // shows nothing.
                if (message != null && message.length() > 0) {
                    ToastUtil.show(activity.context, message);
                }
                break;
        }
    }

}

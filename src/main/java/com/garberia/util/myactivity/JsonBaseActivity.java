package com.garberia.util.myactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.web.BbsService;
import com.garberia.util.omeview.xlist.BaseListView;

/**
 * Base screen for list pages loaded from a web service. initViews binds the status text, retry
 * layout, progress bar and empty view, and makes the retry layout trigger EmptyViewClickListener.
 * initHandler installs a MessageHandler in handler3, which switches between those views and the
 * list according to totalCount. The image-loader pause flags survive recreation through the
 * saved-state methods and are applied to the list on each resume.
 */
public class JsonBaseActivity extends MyActivity
{
    protected BaseListView listView;
    public DisplayImageOptions displayOptions;

    protected TextView statusText;
    protected LinearLayout retryLayout;
    protected ProgressBar progressBar;
    protected int totalCount = 0;
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    View emptyView;
    public Handler handler3;
    public BbsService communityWeb;
    public int pageIndex;

    public JsonBaseActivity()
    {
        super();
        communityWeb = new BbsService();
        totalCount = 0;
        pageIndex = 0;
    }

    /** Paged loaders call this before fetching the first page again. */
    public void resetPage()
    {
        pageIndex = 0;
    }

    @Override
    protected void initServices()
    {
        // Overrides MyActivity.initServices without calling super, so the thread-pool setup there
        // does not run for these screens; images shown with displayOptions are cleared before
        // loading and cached in memory and on disk.
        displayOptions = (new DisplayImageOptions.Builder()).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    protected void initHandler()
    {
        handler3 = new MessageHandler(this);
    }

    @Override
    protected void initViews()
    {
        // The layout must already be set, since each findViewById result is used directly and
        // retryLayout is dereferenced below.
        super.initViews();
        statusText = (TextView)findViewById(R.id.empty_message);
        retryLayout = (LinearLayout)findViewById(R.id.ll_empty);
        progressBar = (ProgressBar)findViewById(R.id.horizontalProgressBar);
        emptyView = findViewById(R.id.empty_list_view);
        retryLayout.setOnClickListener(new EmptyViewClickListener(this));
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        pauseOnScroll = bundle.getBoolean("STATE_PAUSE_ON_SCROLL", false);
        pauseOnFling = bundle.getBoolean("STATE_PAUSE_ON_FLING", true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(listView != null)
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
        outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
    }

}

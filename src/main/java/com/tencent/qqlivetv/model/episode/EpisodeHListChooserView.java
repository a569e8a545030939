/*
 * Horizontal paged episode chooser. initVideoList builds an adapter (numbered blocks or large
 * items) and selects the given vid. Left/right keys and item actions call requestEpisodeData,
 * which asks the EpisodePageListener for the server page just before or after the range loaded so
 * far. That data returns through updateVideoList2, which swaps in the list, widens the
 * startIndex..endIndex range and clears loadingPage so the next request can go out. dataLock is
 * held while videoList and the selection fields are replaced, and the small listener classes drive
 * the arrows and the title prompt from scroll, focus and clicks.
 */
package com.tencent.qqlivetv.model.episode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.HListScrollListener;
import com.tencent.qqlivetv.widget.ItemActionListener;
import com.tencent.qqlivetv.widget.ItemClickListener;
import com.tencent.qqlivetv.widget.PageHListView;
import com.tencent.qqlivetv.widget.PromptRelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *  横滑列表
 */
public class EpisodeHListChooserView extends RelativeLayout implements
        HListScrollListener, ItemActionListener {

    static String TAG = "EpisodeHListChooserView";

    Context context = null;
    PageHListView episodeList = null;
    private ImageView leftArrow = null;
    private ImageView rightArrow = null;

    private PromptRelativeLayout promptLayout;
    /**
     * Read only by initViews: true registers this view as scroll listener so onScroll keeps the
     * arrows in sync, and false hides both arrows for good.
     */
    private boolean arrowsEnabled = true;

    BaseEpisodeAdapter listAdapter = null;
    private ItemClickListener widgetListener = null;
    ArrayList<? extends BaseVideo> videoList;
    private boolean videoListReady = false;

    /**
     * Range of server pages already merged into videoList; both stay -1 until the first
     * updateVideoList2 call.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * Page last requested; -1 means no data has arrived yet, which updateVideoList2 uses to
     * recognise its first call.
     */
    private int requestPage = -1;
    /**
     * Server page size and total count from updateVideoList2, used to find the last server page;
     * these are separate from the adapter's display page size.
     */
    private int pageSize = -1;
    private int totalCount = -1;
    /**
     * True from a loadPage request until updateVideoList2 ends; while set, no further request goes
     * out and item clicks are ignored.
     */
    boolean loadingPage = false;

    private int selectedIndex = -1;
    // 1: small numbered blocks, 2: large horizontal items
    private int layoutMode = 2;

    /**
     * episodeAdapter is the adapter made by createAdapter, while listAdapter is whatever
     * setAdapter bound last, so the two can differ if setAdapter is called from outside.
     */
    BaseEpisodeAdapter episodeAdapter = null;
    EpisodePageListener pageListener = null;

    /**
     * Reentrant, so selectVideo can lock again while initVideoList already holds the lock.
     */
    Lock dataLock = new ReentrantLock();

    /**
     * hasHeadData is set on the first load and cleared once page 0 arrives; while true, onScroll
     * keeps the left arrow visible even if the adapter has no previous page.
     */
    private boolean hasTailData = false;
    private boolean hasHeadData = false;

    /**
     * Cleared by any left/right key; afterwards updateVideoList2 keeps the user's page instead of
     * jumping back to the selected episode.
     */
    private boolean isUserNavigated = true;
    public boolean fullTitle = false;

    /**
     * selectedVid is the episode marked current; pendingVid is the item last clicked through
     * ItemSelectListener, restored after a key-driven reload.
     */
    String selectedVid;
    String pendingVid;

    private IndexChangeListener indexListener = null;

    /**
     * self  new EpisodeHListChooserView  or xml with
     */
    public EpisodeHListChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // episodeList is still null here, so the listener is only stored; initViews then installs
        // its own EpisodeItemClickListener on the list.
        this.setWidgetListener(new EpisodeItemClickListener(this));
        initViews();
    }

    /**
     * self  new EpisodeHListChooserView  or xml with
     */
    public EpisodeHListChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init view
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResHelper.getLayoutResIDByName(context, "template_episode_hlist_layout"),
                this, true);
        episodeList = (PageHListView) findViewById(ResHelper.getIdResIDByName(context, "episode_list"));
        leftArrow = (ImageView) findViewById(ResHelper.getIdResIDByName(context, "player_menu_episode_arrow_left"));
        leftArrow.setOnClickListener(new PrevPageClickListener(this));

        rightArrow = (ImageView) findViewById(ResHelper.getIdResIDByName(context, "player_menu_episode_arrow_right"));
        rightArrow.setOnClickListener(new NextPageClickListener(this));

        promptLayout = (PromptRelativeLayout) findViewById(ResHelper.getIdResIDByName(context, "player_menu_episode_prompt"));

        episodeList.setItemClickListener(new EpisodeItemClickListener(this));
        episodeList.setOnFocusChangeListener(new FocusChangeListener(this));
        episodeList.setItemActionListener(new ItemSelectListener(this));
        // The scroll listener is what updates arrow visibility, so without it the arrows are
        // hidden instead.
        if (arrowsEnabled) {
            episodeList.setOnScrollListener(this);
        } else {
            leftArrow.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * set listener
     */
    public void setKeyListener(OnKeyListener listener) {
        if (episodeList != null) {
            episodeList.setKeyListener(listener);
        }
    }

    /**
     * The adapter moves to the page holding the index, and the list gets the position within that
     * page: index 23 with page size 10 gives page 2, position 3.
     */
    private void selectIndex(int selectedIndex) {
        episodeList.setPageIndex(selectedIndex % episodeAdapter.getPageSize());
        if (listAdapter != null) {
            listAdapter.setCurrentIndex(selectedIndex);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the prompt centred over the given item view.
     */
    void showPromptAt(View view) {
        // A null view leaves the prompt as it is; a view without an EpisodeHListViewHolder tag
        // hides it.
        if (view != null) {
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof EpisodeHListViewHolder)) {
                promptLayout.setPromptVisible(false);
                return;
            }
            EpisodeHListViewHolder holder = (EpisodeHListViewHolder) tag;
            if (episodeList.isFocused()) {
                int left = view.getLeft();
                int right = view.getRight();
                // The prompt is centred on the item, e.g. left 100 and right 300 give 200.
                int poisiton = (right + left) / 2;
                promptLayout.showPrompt(poisiton, holder.vsTitle);
            }
        }
    }

    private void updatePromptFor(PageHListView list) {
        if (list == null) {
            return;
        }
        View selectedChild = list.getSelectedView();
        showPromptAt(selectedChild);
    }


    private void setAdapterData(ArrayList<? extends BaseVideo> dataList) {

        // setAdapter (through createAdapter) must run before data is set.
        if (listAdapter == null) {
            throw new IllegalStateException("please bind adpter first");
        }
        listAdapter.setVideos(dataList);
        listAdapter.notifyDataSetChanged();
    }

    private boolean singleVideo = false;

    /**
     * Numbered blocks (1) are used only when there is more than one episode and the first title is
     * all digits: "12" gives 1, "Ep 12" gives 2, and a single episode always gives 2.
     */
    private int calcLayoutMode(ArrayList<Video> videoList) {
        int mode = 2;
        if (videoList != null && videoList.size() > 1) {
            String title = videoList.get(0).title;
            if (isNumeric(title)) {
                mode = 1;
            }
        }
        return mode;
    }

    /**
     * @return true if the string is numeric
     */
    private boolean isNumeric(String episodeTitle) {
        // A null or empty title is not numeric; any non-digit character, such as in "12a", makes
        // it false.
        if (!TextUtils.isEmpty(episodeTitle)) {
            for (int i = 0; i < episodeTitle.length(); i++) {
                if (!Character.isDigit(episodeTitle.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first match, and 0 when no vid matches or vid is null, so an unknown vid selects
     * the first episode.
     */
    private int findIndexByVid(String vid) {
        for (int i = 0; i < videoList.size(); i++) {
            BaseVideo v = videoList.get(i);
            if (v.vid.equals(vid)) {
                return i;
            }
        }
        return 0;
    }

    private void createAdapter() {
        // Layout modes other than 1 and 2 leave the previous adapter in place.
        switch (layoutMode) {
            case 1:
                episodeAdapter = new EpisodeHListAdapter(context, fullTitle);
                setAdapter(episodeAdapter);
                break;
            case 2:
                episodeAdapter = new EpisodeListAdapter2(context, layoutMode, fullTitle);
                setAdapter(episodeAdapter);
                break;
            default:
                break;
        }
    }

    public void setAdapter(BaseEpisodeAdapter adapter) {
        listAdapter = adapter;
        episodeList.setAdapter(listAdapter);
        if (adapter != null) {
            // Selects the position within the page, e.g. current index 23 with page size 10
            // selects item 3.
            episodeList.setSelection(adapter.getCurrentIndex() % adapter.getPageSize());
        }
    }

    public void setPageListener(EpisodePageListener listener) {
        pageListener = listener;
    }

    /**
     * 请求加载数据 二次页
     */
    final void requestEpisodeData() {
        int pageIndex = episodeAdapter.getCurrentPage();
        int pageSize = episodeAdapter.getPageSize();
        int total = episodeAdapter.getTotalCount();
        int index = -1;
        // Index of the last server page, e.g. total 95 with page size 30 gives 3; it stays -1
        // while the page size is 0.
        if (this.pageSize != 0) {
            index = this.totalCount / this.pageSize;
        }

        TVCommonLog.d(TAG, "hshshshs getNetListData()  mCurrentPageEndIndex:" + endIndex + ", pageIndex: " + pageIndex + ", pageSize: " + pageSize + ", total: " + total +
                ", mTotal: " + this.totalCount + ", mPageSize: " + this.pageSize + ", index: " + index);
        if (pageListener != null && !loadingPage) {
            // Tail case: with display page size 10 and 30 items, page 2 gives 21 >= 20, so the
            // next server page is requested if endIndex has not reached the last page.
            if (pageIndex * pageSize + 1 >= total - pageSize) {//加载后页
                if (this.endIndex >= 0 && this.endIndex < index && index > 0) {
                    this.requestPage = this.endIndex + 1;
                    pageListener.loadPage(requestPage, false);
                    // Set after the request so no second request is sent until updateVideoList2
                    // clears it.
                    loadingPage = true;
                    TVCommonLog.d(TAG, "Episode loading tail. page = " + requestPage);
                }
            } else if (pageIndex * pageSize + 1 < pageSize) {//加载前页
                if (this.startIndex > 0) {
                    this.requestPage = this.startIndex - 1;
                    pageListener.loadPage(requestPage, true);
                    loadingPage = true;
                    TVCommonLog.d(TAG, "hshshs load head . page = " + requestPage);
                }
            }
            TVCommonLog.d(TAG, "hshsh getNetListData Episode loading data. mCurrentPageStartIndex = " + startIndex +
                    ", mCurrentPageEndIndex: " + endIndex);
        }
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position,
                              long id) {
        // Clicks count only while the list has focus and no page is loading, so an index is never
        // taken from a list that is about to be replaced.
        if (!episodeList.isFocused()) {
            return;
        }

        if (loadingPage) { // 正在加载中
            return;
        }

        if (indexListener != null) {
            if (listAdapter != null) {
                // The absolute index combines page and position: page 2, size 10, position 4 gives
                // 24, and the same index picks selectedVid.
                indexListener.onIndexChanged(episodeAdapter.getCurrentPage() * episodeAdapter
                        .getPageSize() + position);
                dataLock.lock();
                selectedVid = videoList.get(episodeAdapter.getCurrentPage() * episodeAdapter.getPageSize()
                        + position).vid;
                dataLock.unlock();
            }
        }
    }

    public void setWidgetListener(ItemClickListener listener) {
        widgetListener = listener;
        if (episodeList != null) {
            episodeList.setItemClickListener(widgetListener);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent) {
        return;
    }

    /**
     * 改变选中的分集
     */
    public void selectVideo(String vid) {
        // With no list, or no vid to look for, the selection is left unchanged.
        if (videoList == null || videoList.isEmpty() || TextUtils.isEmpty(vid)) {
            return;
        }

        int index = findIndexByVid(vid);
        dataLock.lock();
        selectedIndex = index;
        dataLock.unlock();

        selectIndex(index);
        updatePromptFor(episodeList);
    }

    /**
     * first init episode list
     */
    public void initVideoList(String pageId,
                              String vid,
                              ArrayList<Video> episodes,
                              EpisodePageListener listener) {

        // Empty input or a missing listener leaves the chooser untouched; the listener must be set
        // here because updateVideoList2 requires it.
        if (episodes == null || episodes.size() <= 0 || listener == null) {
            return;
        }
        dataLock.lock();
        TVCommonLog.i(TAG, "VideoList lock ");
        setPageListener(listener);
        // The layout mode must be known before createAdapter picks the adapter class.
        layoutMode = calcLayoutMode(episodes);

        this.videoList = episodes;
        createAdapter();
        setAdapterData(episodes);

        // Resets any previous selection before the vid is looked up below.
        selectedIndex = -1;
        selectIndex(selectedIndex);
        videoListReady = true;

        // Set only here and never cleared for a later list.
        if (episodes.size() == 1) {
            singleVideo = true;
        }

        // selectedIndex was just set to -1, so this runs whenever a vid is given; selectVideo
        // relocks dataLock, which the reentrant lock allows.
        if (!TextUtils.isEmpty(vid) && selectedIndex == -1) {
            selectedVid = vid;
            selectVideo(selectedVid);
        }
        dataLock.unlock();
        TVCommonLog.i(TAG, "VideoList unlock ");
    }

    /**
     * Replaces the episode data with a newly loaded list and updates the loaded page range.
     */
    public void updateVideoList2(ArrayList<Video> episodes, int pageIndex, int totalSize, int page_size) {

        // Requires the listener stored by initVideoList, so this call is ignored until the chooser
        // has been initialised.
        if (episodes == null || episodes.size() <= 0 || pageListener == null) {
            return;
        }
        dataLock.lock();
        TVCommonLog.i(TAG, " VideoList lock ");

        this.videoList = episodes;
        setAdapterData(episodes);

        // Finds the current episode again in the new list; if it is absent, index 0 is used.
        selectedIndex = findIndexByVid(selectedVid);
        // A page size of 0 keeps the previous value, which avoids dividing by zero in
        // requestEpisodeData.
        if (page_size != 0) {
            pageSize = page_size;
        }
        totalCount = totalSize;
        int pendingIndex = findIndexByVid(pendingVid);

        if (listAdapter != null) {
            // After key navigation, only the adapter's current index is updated, so the visible
            // page does not jump; otherwise selectIndex moves to the selected episode.
            if (!isUserNavigated) {
                listAdapter.updateCurrentIndex(selectedIndex);

                // Restores the clicked item, e.g. pendingIndex 25 with page size 10 gives page 2,
                // position 5; index 0 or an unknown pendingVid leaves the page unchanged.
                if (pendingIndex > 0 && listAdapter != null) {
                    listAdapter.setCurrentPage(pendingIndex / listAdapter.getPageSize());
                    episodeList.setSelection(pendingIndex % listAdapter.getPageSize());
                }
            } else {
                selectIndex(selectedIndex);
            }
        }

        // First load: the range starts and ends at this page, and both head and tail are assumed
        // to have more data.
        if (requestPage == -1) {
            hasHeadData = true;
            hasTailData = true;
            startIndex = pageIndex;
            endIndex = pageIndex;
            requestPage = pageIndex;
        } else {
            // Later loads widen the range, e.g. range 2..3 plus page 4 gives 2..4, and range 2..4
            // plus page 1 gives 1..4.
            if (pageIndex > endIndex) {
                endIndex = pageIndex;
            }
            if (pageIndex < startIndex) {
                startIndex = pageIndex;
            }
        }
        // Page 0 is the first server page, so no earlier data is left to fetch.
        if (pageIndex == 0) {
            hasHeadData = false;
        }

        dataLock.unlock();
        // Cleared only after the new data is in place, which lets requestEpisodeData send the next
        // request.
        loadingPage = false;
        TVCommonLog.d(TAG, " VideoList unlock ");
        TVCommonLog.d(TAG, " hshshs updateVideoList()  StartIndex = " + startIndex + ",EndIndex =" + endIndex + " ,pageIndex= " + pageIndex);
        TVCommonLog.d(TAG, "hshshshs updateVideoList()  hasHeadData = " + hasHeadData + "  hasTailData =  " + hasTailData);
    }

    public void setFullTitle(boolean full) {
        fullTitle = full;
        if (episodeAdapter != null) {
            // The adapter keeps its own copy of the flag, so it must be updated and redrawn here
            // as well.
            episodeAdapter.fullTitle = full;
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gaining focus shows the prompt over the selected item, and losing it hides the prompt.
     */
    protected void handleFocusChange(boolean hasFocus, PageHListView list) {
        if (list == null) {
            return;
        }
        if (hasFocus) {
            updatePromptFor(list);
        } else {
            promptLayout.setPromptVisible(false);
        }
    }

    public boolean getVideoListReady() {
        return videoListReady;
    }

    public void setVideoListReady(boolean videoListReady) {
        this.videoListReady = videoListReady;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // The list handles the key first, so requestEpisodeData sees the page it moved to; the
        // return value reports whether the list consumed the event.
        boolean handled = super.dispatchKeyEvent(paramKeyEvent);
        // Any left or right key counts as user browsing, which affects how updateVideoList2 places
        // the selection, and may trigger a page load.
        if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isUserNavigated = false;
            requestEpisodeData();
        }
        return handled;
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (episodeAdapter == null) {
            return;
        }
        // The right arrow follows only the adapter's paging.
        if (!episodeAdapter.hasNextPage()) {
            rightArrow.setVisibility(INVISIBLE);
        } else {
            rightArrow.setVisibility(VISIBLE);
        }
        // The left arrow also stays visible while earlier server pages may still exist
        // (hasHeadData).
        if (!episodeAdapter.hasPreviousPage() && !hasHeadData) {
            leftArrow.setVisibility(INVISIBLE);
        } else {
            leftArrow.setVisibility(VISIBLE);
        }
    }
}

/*
 * Builds the user screen. The layout is bound when the screen is created. Each time the screen
 * resumes, the first page of viewing history is reloaded into a single-row grid inside a
 * horizontal scroller, and the scroller is hidden when that page is null or empty. Tapping a
 * history item opens a video screen chosen by the form of its id. The download entry opens
 * ListActivity with a "fragment" extra.
 */
package nea.com.myttvshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.HistoryListAdapter;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.utils.DisplayUtils;
import nea.com.myttvshow.utils.StorageUtils;

public class UserActivity extends DisposableActivity {
    @BindView(R.id.include_user)
    LinearLayout userLayout;
    @BindView(R.id.history_content)
    HorizontalScrollView historyContent;
    @BindView(R.id.history_list)
    GridView historyList;
    /**
     * Set by loadHistory and read by HistoryItemClickListener at click time, so a clicked position
     * indexes the list most recently loaded, the same list the adapter was built from.
     */
    private List<HistoryVideo> history;
    private HistoryItemClickListener historyClickListener = new HistoryItemClickListener();
    private HistoryListAdapter historyAdapter;

    /**
     * Sizes the grid as one row of fixed-width cells, with each column taking its width plus the
     * padding. If 120 dp and 5 dp map to 240 and 10 px, three items make the grid (240 + 10) * 3 =
     * 750 px wide, and the horizontal scroller pans across it.
     */
    public void configureGrid(Context context, GridView gridView, int columns, int columnWidth, int gridPadding) {
        // Convert dp values to pixels
        columnWidth = DisplayUtils.dpToPx(context, columnWidth);
        gridPadding = DisplayUtils.dpToPx(context, gridPadding);
        LinearLayout.LayoutParams gridViewLayoutParams = new LinearLayout.LayoutParams(
                ((columnWidth + gridPadding) * columns),
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(gridViewLayoutParams);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(gridPadding);
        // NO_STRETCH keeps each cell at the set width instead of spreading the columns to fill
        // leftover space.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(columns);
    }

    @Override
    protected void onCreate(final Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.include_user);
        ButterKnife.bind(this);
        userLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up history added while another screen was
        // in front.
        loadHistory();
    }

    private void loadHistory() {
        history = HistoryVideoStore.getHistoryPage(1);
        // A null or empty page hides the whole history section instead of showing an empty grid.
        if (history != null && history.size() >= 1) {
            historyContent.setVisibility(View.VISIBLE);
            // Passing the item count as the column count puts every item in one row.
            configureGrid(this, historyList, history.size(), 120, 5);
            historyAdapter = new HistoryListAdapter(history, this);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(historyClickListener);
        } else
            historyContent.setVisibility(View.GONE);
    }

    @OnClick({R.id.user_my_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_my_download:
                final Intent myDownload = new Intent(this, ListActivity.class);
                // Tags the intent with "download" under the key "fragment".
                myDownload.putExtra("fragment", "download");
                startActivity(myDownload);
                break;
        }
    }

    class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ids that StorageUtils.isNumeric accepts open VideoActivity, and all others open
            // TvVideoActivity.
            final Intent intent = new Intent(UserActivity.this, StorageUtils.isNumeric(history.get(position).getVideoId()) ? VideoActivity.class : TvVideoActivity.class);
            intent.putExtra("video_id", history.get(position).getVideoId());
            startActivity(intent);
        }
    }
}

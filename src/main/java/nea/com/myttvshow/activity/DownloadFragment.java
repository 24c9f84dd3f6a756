/*
 * Hosts the download screen: a ViewPager with the unfinished page at index 0 and the finished page
 * at index 1, two tab labels and an Edit/Cancel label. Tab taps and swipes both go through
 * selectTab, which restyles the tabs. Tapping the edit label asks the current page to toggle
 * through updateEditState. The pages call back into applyEditState here to keep the label in step.
 * currentTab indexes fragments, so it must follow the page order that loadData sets up.
 */
package nea.com.myttvshow.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.FragmentPagerListAdapter;
import base.BaseFragment;
import listener.IndexSource;

public class DownloadFragment extends BaseFragment implements IndexSource {


    @BindView(R.id.ll_download_done)
    LinearLayout llDownloadDone;
    @BindView(R.id.ll_download_none)
    LinearLayout llDownloadNone;
    @BindView(R.id.tv_download_done)
    TextView tvDownloadDone;
    @BindView(R.id.tv_download_none)
    TextView tvDownloadNone;
    @BindView(R.id.tv_edit_state)
    TextView tvEditState;
    @BindView(R.id.vp_download_content)
    ViewPager vpDownloadContent;
    private List<Fragment> fragments;
    private DownloadNoneFragment noneFragment;
    private DownloadDoneFragment doneFragment;
    private FragmentPagerListAdapter pagerAdapter;
    //编辑状态 -1普通状态 1编辑状态
    private int editState = 0;
    //当前选中的Tab 0未完成 1已完成
    private int currentTab = 0;

    /**
     * Returns early when position is already current, so restyling happens only on a real switch.
     * Because currentTab starts at 0, the initial styling of tab 0 is not set here.
     */
    private void selectTab(int position) {
        if (currentTab != position) {
            currentTab = position;
            switch (currentTab) {
                case 0:
                    // The selected tab gets the primary text color and the bg_download background.
                    // The other tab gets color666 text on white.
                    tvDownloadNone.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    tvDownloadNone.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_download));

                    tvDownloadDone.setTextColor(ContextCompat.getColor(getContext(), R.color.color666));
                    tvDownloadDone.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case 1:
                    tvDownloadDone.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    tvDownloadDone.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_download));

                    tvDownloadNone.setTextColor(ContextCompat.getColor(getContext(), R.color.color666));
                    tvDownloadNone.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;

            }
        }
    }

    /**
     * Asks the current page to apply state (1 to toggle, -1 to re-apply) and mirrors the
     * returned state on the label. A return of neither -1 nor 1 leaves the text unchanged. Pages
     * that are not IndexSource are skipped.
     */
    private void updateEditState(int state) {
        // Indexes fragments with currentTab, which only ever holds 0 or 1, matching the two pages.
        Fragment fragment = fragments.get(currentTab);
        if (fragment instanceof IndexSource) {
            IndexSource source = (IndexSource) fragment;
            editState = source.applyEditState(state);
            if (editState == -1) {
                tvEditState.setText("编辑");
            } else if (editState == 1) {
                tvEditState.setText("取消");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void loadData() {
        noneFragment = new DownloadNoneFragment();
        doneFragment = new DownloadDoneFragment();
        // Both pages call applyEditState on this fragment, so the label follows their own resets.
        doneFragment.setListener(this);
        // Both pages receive this fragment as their listener before they are handed to the pager.
        noneFragment.setListener(this);
        fragments = new ArrayList<>();
        fragments.add(noneFragment);
        fragments.add(doneFragment);
        // The pager uses the activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new FragmentPagerListAdapter(getActivity().getSupportFragmentManager(), fragments);
        vpDownloadContent.setAdapter(pagerAdapter);
        vpDownloadContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe, tabs are restyled and the new page re-applies its mode with -1,
                // so the label shows that page's state without toggling it.
                selectTab(position);
                updateEditState(-1);

            }
        });


    }


    @Override
    public int applyEditState(int state) {
        // Only updates the label, for state -1 or 1. It always returns 0, and the finished page's
        // resetMenu ignores that value.
        editState = state;
        if (editState == -1) {
            tvEditState.setText("编辑");
        } else if (editState == 1) {
            tvEditState.setText("取消");
        }
        return 0;
    }

    @OnClick({R.id.back, R.id.ll_download_done, R.id.ll_download_none, R.id.tv_edit_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_download_done:
                // When the page actually changes, the pager also reports onPageSelected, which
                // runs selectTab and updateEditState(-1). selectTab's early return makes the
                // second selectTab call a no-op.
                vpDownloadContent.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.ll_download_none:
                vpDownloadContent.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.tv_edit_state:
                // Sends 1, which makes the current page toggle its mode and report the result back
                // for the label.
                updateEditState(1);
                break;
            case R.id.back:
                // Closes the hosting activity. It is the last case, so there is no fall-through to
                // worry about.
                getActivity().finish();
        }
    }
}

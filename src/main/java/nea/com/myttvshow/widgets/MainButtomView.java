/*
 * Builds a five-tab bottom menu from an inflated layout, where each tab is a clickable row holding
 * an icon and a label. The selected tab shows a selected icon and the primary text color, and the
 * others use color666. A click maps the row id to a position (home 0, film 1, tv 2, user 3, usTv
 * 4), moves the highlight through setSelect, then notifies the registered OnSelectListener.
 * selectedPosition is the shared state: it makes repeated clicks on the current tab do nothing,
 * and getSelectState exposes it.
 */
package nea.com.myttvshow.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nea.com.myttvshow.R;

public class MainButtomView extends LinearLayout implements View.OnClickListener {
    ImageView homeIcon;
    LinearLayout homeLayout;
    TextView homeText;

    ImageView filmIcon;
    LinearLayout filmLayout;
    TextView filmText;

    ImageView tvIcon;
    LinearLayout tvLayout;
    TextView tvText;

    ImageView usTvIcon;
    LinearLayout usTvLayout;
    TextView usTvText;

    ImageView userIcon;
    LinearLayout userLayout;
    TextView userText;
    /**
     * Starts at -1 so the first selection of any position goes through. It never holds 2, because
     * setSelect returns before storing that position.
     */
    private int selectedPosition;// 标识选择的Item
    private View menuView = null;
    private OnSelectListener clickListener = null;


    public MainButtomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true returns this view itself, so the lookups in initViews
        // search the rows added here. That is why this step must come before initViews in every
        // constructor.
        menuView = LayoutInflater.from(context).inflate(R.layout.bottom_menu, this, true);

        initViews(context, attrs);

    }

    public MainButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuView = LayoutInflater.from(context).inflate(R.layout.bottom_menu, this, true);
        initViews(context, attrs);
    }


    public MainButtomView(Context context) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(R.layout.bottom_menu, this, true);
        initViews(context, null);
    }

    private void clearSelection() {

        homeIcon.setSelected(false);
        homeText.setTextColor(getResources().getColor(R.color.color666));

        filmIcon.setSelected(false);
        filmText.setTextColor(getResources().getColor(R.color.color666));

        tvIcon.setSelected(false);
        tvText.setTextColor(getResources().getColor(R.color.color666));

        usTvIcon.setSelected(false);
        usTvText.setTextColor(getResources().getColor(R.color.color666));

        userIcon.setSelected(false);
        userText.setTextColor(getResources().getColor(R.color.color666));
    }

    private void initViews(Context context, AttributeSet attrs) {
        selectedPosition = -1;
        homeIcon = menuView.findViewById(R.id.menu_home);
        homeText = menuView.findViewById(R.id.txt_home);
        homeLayout = menuView.findViewById(R.id.menu_home_layout);

        filmIcon = menuView.findViewById(R.id.menu_film);
        filmText = menuView.findViewById(R.id.txt_film);
        filmLayout = menuView.findViewById(R.id.menu_film_layout);

        tvIcon = menuView.findViewById(R.id.menu_tv);
        tvText = menuView.findViewById(R.id.txt_tv);
        tvLayout = menuView.findViewById(R.id.menu_tv_layout);

        usTvIcon = menuView.findViewById(R.id.menu_ustv);
        usTvText = menuView.findViewById(R.id.txt_ustv);
        usTvLayout = menuView.findViewById(R.id.menu_ustv_layout);

        userIcon = menuView.findViewById(R.id.menu_user);
        userText = menuView.findViewById(R.id.txt_user);
        userLayout = menuView.findViewById(R.id.menu_user_layout);

        homeLayout.setOnClickListener(this);
        filmLayout.setOnClickListener(this);
        tvLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        usTvLayout.setOnClickListener(this);

    }

    /**
     * Clicking the tab that is already selected does nothing. Tab 2 is the exception: setSelect
     * ignores it, so selectedPosition stays on the previous tab and every tap on tab 2 reaches the
     * listener. For example, with home selected, two taps on tv give two onSelected(2) calls while
     * home stays highlighted.
     */
    private void setOnClickResult(int position) {
        if (position == selectedPosition) {
            return;
        }
        setSelect(position);
        if (clickListener != null) {
            clickListener.onSelected(position);
        }
    }

    /**
     * Positions outside 0 to 4 highlight nothing. The user row is position 3 and the usTv row is
     * position 4, which matches the mapping in onClick.
     */
    private void setSelectColor(int position) {
        if (position == 0) {
            homeIcon.setSelected(true);
            homeText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 1) {
            filmIcon.setSelected(true);
            filmText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 2) {
            tvIcon.setSelected(true);
            tvText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 3) {
            userIcon.setSelected(true);
            userText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 4) {
            usTvIcon.setSelected(true);
            usTvText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    public int getSelectState() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.menu_film_layout) {
            setOnClickResult(1);
        } else if (i == R.id.menu_home_layout) {
            setOnClickResult(0);
        } else if (i == R.id.menu_tv_layout) {
            setOnClickResult(2);
        } else if (i == R.id.menu_user_layout) {
            setOnClickResult(3);
        } else if (i == R.id.menu_ustv_layout) {
            setOnClickResult(4);
        }
    }

    /**
     * 设置菜单各按钮的侦听器
     *
     * @param listener
     */
    public void setMainBottomOnClickLister(OnSelectListener listener) {
        // A null listener is allowed; clicks then only move the highlight.
        clickListener = listener;
    }


    /**
     * Hiding a tab leaves selectedPosition unchanged, so a hidden tab can remain the selected one.
     */
    public void setMainVisibility(int visibility) {
        homeLayout.setVisibility(visibility);
    }

    public void setMovieVisibility(int visibility) {
        filmLayout.setVisibility(visibility);
    }

    public void setSelect(int position) {
        if (position == selectedPosition) {
            return;
        }
        if (position == 2) { // 位置2不做高亮显示
            return;
        }
        // The new position is stored before the highlight is cleared and redrawn, so at most one
        // tab is marked. An out-of-range value such as 7 is still stored, and it clears every
        // highlight without marking any tab.
        selectedPosition = position;
        clearSelection();
        setSelectColor(position);
    }

    public void setTvVisibility(int visibility) {
        tvLayout.setVisibility(visibility);
    }

    public void setUsTvVisibility(int visibility) {
        usTvLayout.setVisibility(visibility);

    }

    static public interface OnSelectListener {
        /**
         * 菜单按钮被点击时会被调用
         *
         * @param id 菜单按钮位置
         */
        public void onSelected(int id);
    }

}

/*
 * Hosts one list screen, chosen by the "fragment" intent extra, inside the fragment_play
 * container. "download", "type", "tvtype" and "tv" each select their own fragment, and anything
 * else, including a missing value, shows ListMovieFragment. The "temp_id" and "is_class" extras
 * are passed on as the fragment arguments "menu_type" and "menu_key", and "temp_name" becomes the
 * header title. The search button opens a different search screen depending on the chosen type.
 */
package nea.com.myttvshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

import nea.com.myttvshow.R;

public class ListActivity extends DisposableActivity {

    @BindView(R.id.fragment_play)
    FrameLayout fragmentPlay;
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.list_header)
    LinearLayout listHeader;
    /**
     * Only the fragment chosen in onCreate is assigned among these fields. The others stay null.
     */
    private ListMovieFragment listMovieFragment;
    private String tempId = null;
    private String tempName = null;
    private String isClass = null;
    private String fragmentType = null;
    private TypeMovieFragment typeMovieFragment;
    private TypeTvFragment typeTvFragment;
    private ListTvFragment listTvFragment;
    private DownloadFragment downloadFragment;

    /**
     * The menu id and class name travel as "menu_type" and "menu_key"; ListMovieFragment parses
     * both as integers.
     */
    private void showMovieList(String menuId, String className) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", menuId);
        bundle.putString("menu_key", className);
        listMovieFragment = new ListMovieFragment();
        listMovieFragment.setArguments(bundle);
        // Adds the fragment to the container and commits at once during onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, listMovieFragment).show(listMovieFragment).commit();
    }

    private void showTypeMovieList(String typeId, String typeKey) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", typeId);
        bundle.putString("menu_key", typeKey);

        typeMovieFragment = new TypeMovieFragment();
        typeMovieFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, typeMovieFragment).show(typeMovieFragment).commit();
    }

    private void showTypeTvList(String typeId, String typeKey) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", typeId);
        bundle.putString("menu_key", typeKey);

        typeTvFragment = new TypeTvFragment();
        typeTvFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, typeTvFragment).show(typeTvFragment).commit();
    }

    private void showTvList() {
        listTvFragment = new ListTvFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, listTvFragment).show(listTvFragment).commit();
    }

    private void showDownloadList() {
        downloadFragment = new DownloadFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, downloadFragment).show(downloadFragment).commit();
    }

    /**
     * A ListMovieFragment that is attached while the field is still null is kept in that field.
     * Attachments of other fragment types are not recorded.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (listMovieFragment == null) {
            if (fragment instanceof ListMovieFragment) {
                listMovieFragment = (ListMovieFragment) fragment;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tempId = intent.getStringExtra("temp_id");
        tempName = intent.getStringExtra("temp_name");
        isClass = intent.getStringExtra("is_class");
        fragmentType = intent.getStringExtra("fragment");

        // A missing or empty extra falls back to "video", which reaches the final else branch. It
        // also keeps fragmentType non-null for the equals calls here and in onViewClicked.
        if (TextUtils.isEmpty(fragmentType)) {
            fragmentType = "video";
        }

        // The title is set only when a name was passed; the "tv" branch then overwrites it with
        // fixed text.
        if (!TextUtils.isEmpty(tempName)) {
            typeTitle.setText(tempName);
        }

        // Every branch except "download" makes the header visible. The "tv" branch also hides the
        // search button and shows ListTvFragment without any arguments.
        if (fragmentType.equals("download")) {
            showDownloadList();
        } else if (fragmentType.equals("type")) {
            listHeader.setVisibility(View.VISIBLE);
            showTypeMovieList(tempId, isClass);
        } else if (fragmentType.equals("tvtype")) {
            listHeader.setVisibility(View.VISIBLE);
            showTypeTvList(tempId, isClass);
        } else if (fragmentType.equals("tv")) {
            listHeader.setVisibility(View.VISIBLE);
            typeTitle.setText("电视剧");
            search.setVisibility(View.GONE);
            showTvList();
        } else {
            listHeader.setVisibility(View.VISIBLE);
            showMovieList(tempId, isClass);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Each type except "tvtype" opens ToSearchActivity. "tvtype" opens
                // KeySearchActivity directly, with an empty key and the search type "tv".
                if (!fragmentType.equals("tvtype")) {
                    startActivity(new Intent(this, ToSearchActivity.class));
                } else {
                    Intent intent = new Intent(this, KeySearchActivity.class);
                    intent.putExtra("search_key", "");
                    intent.putExtra("search_type", "tv");
                    startActivity(intent);
                }
                break;

        }
    }
}

/*
 * Hosts one search fragment in R.id.fragment_play, chosen by the search_type extra:
 * KeySearchFragment when it is absent, TvKeySearchFragment otherwise. Both get a bundle with
 * menu_type "-1", the search_key extra as menu_key, and search_type. On recreation no new fragment
 * is added, and onAttachFragment keeps a reference to a KeySearchFragment that the fragment
 * manager attaches.
 */
package nea.com.myttvshow.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import nea.com.myttvshow.R;

public class KeySearchActivity extends AppCompatActivity {
    private KeySearchFragment keySearchFragment;
    private TvKeySearchFragment tvKeySearchFragment;

    private void openSearchFragment(String key, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", "-1");
        bundle.putString("menu_key", key);
        bundle.putString("search_type", search);
        // For example, search_key "abc" with no search_type gives a KeySearchFragment with
        // menu_key "abc" and a null search_type argument.
        if (search == null) {
            keySearchFragment = new KeySearchFragment();
            keySearchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, keySearchFragment)
                    .show(keySearchFragment)
                    .commit();
        } else {
            tvKeySearchFragment = new TvKeySearchFragment();
            tvKeySearchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_play, tvKeySearchFragment)
                    .show(tvKeySearchFragment)
                    .commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Only an empty field is filled, so a fragment already held from openSearchFragment is
        // kept; a TvKeySearchFragment is not captured here.
        if (keySearchFragment == null && childFragment instanceof KeySearchFragment) {
            keySearchFragment = (KeySearchFragment) childFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and takes effect only with the
        // draws-system-bar-backgrounds flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setContentView(R.layout.activity_key_search);
        ButterKnife.bind(this);
        // A recreated screen gets its search fragment back from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        openSearchFragment(
                getIntent().getStringExtra("search_key"),
                getIntent().getStringExtra("search_type"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getIntExtra("from_code", -1);//跳转过来的来源
        intent.getIntExtra("from_code_position", -1);
    }

}

/*
 * Provides a fragment base built around a presenter: onCreateView inflates a shared layout holding
 * container, empty and loading views, then inflates the subclass layout from getLayoutId into the
 * container and binds it with ButterKnife. After the view exists, onViewCreated asks the subclass
 * for its presenter through createPresenter and only then calls initViews, so initViews can use
 * presenter. Empty-view clicks go to the overridable onEmptyClick, and onDestroyView releases the
 * binding if one was made. The type parameter ties presenter to a BasePresenter subclass.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import nea.com.myttvshow.R;

/**
 * 封装了简单的初始i化UI和数据
 */
public abstract class BaseFragment2<T extends BasePresenter> extends Fragment {

    private FrameLayout rootView;
    private FrameLayout container;
    private FrameLayout emptyView;
    private LinearLayoutCompat loadingContainer;
    private ProgressBar progressBar;
    private AppCompatTextView loadingText;

    private Unbinder unbinder; // 用于解绑 ButterKnife
    /**
     * Null until onViewCreated(View, Bundle) runs, so code reached from the view-creating method cannot use it
     * yet.
     */
    public T presenter;

    public BaseFragment2() {
        super();
    }

    /**
     * With attachToRoot true, inflate returns this.container holding the subclass layout, so
     * ButterKnife binds against the container and finds the subclass views inside it.
     */
    private void bindContentView() {
        View contentView = LayoutInflater.from( this.getContext() ).inflate( getLayoutId(), this.container, true );
        this.unbinder = ButterKnife.bind( this, contentView );
    }

    /**
     * Layout resource inflated into the container during onCreateView.
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated with attachToRoot false because the returned root is handed to the framework,
        // which adds it to the parent container itself.
        View root = inflater.inflate( R.layout.fragment_mvp_base, container, false );
        rootView = root.findViewById( R.id.fl_fragment_mvp_base_root_view );
        this.container = root.findViewById( R.id.fl_fragment_mvp_base_container );
        emptyView = root.findViewById( R.id.fl_fragment_mvp_base_empty );
        loadingContainer = root.findViewById( R.id.ll_fragment_mvp_base_loading_container );
        progressBar = root.findViewById( R.id.progress_bar_fragment_mvp_base_loading );
        loadingText = root.findViewById( R.id.tv_fragment_mvp_base_loading );

        this.emptyView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                onEmptyClick();
            }
        } );

        // Only inflates and binds the layout here. Creating the presenter and calling initViews
        // wait for onViewCreated(View, Bundle).
        bindContentView();

        return root;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // Created before initViews so view setup can reach the presenter; each new view replaces
        // the previous presenter.
        presenter = createPresenter();
        initViews();
    }

    // =================================================================================================================
    // abstract methods
    // =================================================================================================================

    public abstract void initViews();

    /**
     * Called from onViewCreated, so it runs once for every view the fragment creates.
     */
    public abstract T createPresenter();

    // =================================================================================================================
    // methods
    // =================================================================================================================

    public void onEmptyClick() { // do nothing
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbinder is set only once bindContentView has run inside onCreateView.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

}

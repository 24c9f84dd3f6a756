/*
 * Supplies a reusable fragment shell: onCreateView inflates a shared base layout, finds its
 * progress, content, empty and network-tip views, then inflates the subclass layout from
 * getLayoutId into the content container and binds it with ButterKnife. Subclasses then receive
 * loadData, getCallback and initData in that fixed order, all before the view is returned. The
 * context field is set in onAttach, the shared CompositeDisposable is cleared in onStop, the
 * ButterKnife binding is released in onDestroyView, and callback is dropped in onDetach.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;
import nea.com.myttvshow.R;

public abstract class BaseFragment extends Fragment {

    private FrameLayout rootView;
    private LinearLayoutCompat progressContainer;
    private FrameLayout contentContainer;
    // 列表没有数据时显示的视图
    private LinearLayoutCompat emptyView;
    // 无网络提示
    private AppCompatTextView netErrorTip;


    private Unbinder unbinder; // 用于解绑 ButterKnife
    /**
     * Cleared rather than disposed in onStop, so the same container can take new disposables when
     * the fragment starts again.
     */
    protected io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    protected BaseFragment.Callback callback;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the hooks called
     * from there can already read it.
     */
    protected Context context = null;

    public BaseFragment() {
    }

    /**
     * With attachToRoot true, inflate returns contentContainer itself, now holding the subclass
     * layout, and ButterKnife binds against that; contentContainer must already be found, so this
     * runs after the findViewById calls.
     */
    private void bindContentView() {
        View contentView = LayoutInflater.from( this.getContext() ).inflate( getLayoutId(), this.contentContainer, true );
        this.unbinder = ButterKnife.bind( this, contentView );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate( R.layout.fragment_base, container, false );
        rootView = root.findViewById( R.id.fl_fragment_base_root_view );
        progressContainer = root.findViewById( R.id.ll_fragment_base_progress_container );
        contentContainer = root.findViewById( R.id.fl_fragment_base_content );
        // Looked up under rootView, so these two views must sit inside the
        // fl_fragment_base_root_view subtree.
        emptyView = rootView.findViewById( R.id.ll_fragment_base_empty );
        netErrorTip = rootView.findViewById( R.id.tv_fragment_base_net_error_tip );

        this.emptyView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                onEmptyClick();
            }
        } );
        // Order matters: the subclass layout is bound before loadData, then getCallback runs,
        // then initData. The value returned by getCallback is stored in callback.
        bindContentView();

        loadData();
        this.callback = getCallback();
        initData();

        return root;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        this.context = context;
    }

    // =================================================================================================================
    // abstract methods
    // =================================================================================================================

    public abstract int getLayoutId();

    public abstract void loadData();

    /**
     * Optional hook that runs after loadData. The default does nothing.
     */
    public void initData() {
        // do nothing
    }

    /**
     * Called from the empty view's click listener set in onCreateView; the default ignores the
     * click.
     */
    public void onEmptyClick() { // do nothing
    }

    // =================================================================================================================
    // methods
    // =================================================================================================================

    public BaseFragment.Callback getCallback() {
        return null;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onStop() {
        super.onStop();
        this.compositeDisposable.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on the binding made during onCreateView; unbind releases the view references
        // ButterKnife filled in.
        this.unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment stops holding the object getCallback returned once it is
        // detached.
        this.callback = null;
    }

    /**
     * Empty type that subclasses implement and return from getCallback.
     */
    public interface Callback {

    }
}

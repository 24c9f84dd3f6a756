package base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Holds the model, the view and a context taken from the view. The context is resolved once, in
 * the constructor.
 */
public abstract class BasePresenter<M, V extends BaseView> {
	protected Context context;


	protected M model;
	protected V view;

	protected io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

	public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
		initContext();
	}

	 private void initContext() {
	     // A view that is a Fragment supplies its context through getActivity(). Any other view is cast to
	     // Activity, so a view that is neither throws ClassCastException.
	     if (this.view instanceof Fragment) {
			context = ((Fragment)this.view).getActivity();
		 }else {
	     	context = (Activity)this.view;
		 }
	 }


}

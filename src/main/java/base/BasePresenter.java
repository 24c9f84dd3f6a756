package base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.h;

/**
 * Holds the model, the view and a context taken from the view. The context is resolved once, in
 * the constructor.
 */
public abstract class BasePresenter<M, V extends BaseView> {
	protected Context context;


	protected M model;
	protected V view;

	protected io.a.b.a_2 compositeDisposable = new io.a.b.a_2();

	public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
		initContext();
	}

	 private void initContext() {
	     // A view that is an h supplies its context through g(). Any other view is cast to
	     // Activity, so a view that is neither throws ClassCastException.
	     if (this.view instanceof h) {
			context = ((h)this.view).g();
		 }else {
	     	context = (Activity)this.view;
		 }
	 }


}

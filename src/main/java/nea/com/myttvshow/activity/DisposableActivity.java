/*
 * Gives subclasses one shared CompositeDisposable; onDestroy clears it, which disposes every
 * subscription added to it and leaves it usable.
 */
package nea.com.myttvshow.activity;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableActivity extends AppCompatActivity {
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}

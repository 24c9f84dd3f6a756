package nea.com.myttvshow.activity;

import android.support.v7.app.AppCompatActivity;

public class DisposableActivity extends AppCompatActivity {
    /**
     * Shared by subclasses for the lifetime of the activity.
     */
    protected io.a.b.a_2 compositeDisposable = new io.a.b.a_2();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() on every destroy of a subclass.
        compositeDisposable.c();
    }
}

/*
 * Callback with separate handlers for a first and a second click on a view.
 */
package listener;

import android.view.View;

public interface ViewClickListener {

    void onFirstClick(View view);

    void onSecondClick(View view);

}

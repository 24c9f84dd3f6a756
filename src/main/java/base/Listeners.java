/*
 * Holds the click and long-click callback types, each receiving the clicked view and item
 * position.
 */
package base;

import android.view.View;

public class Listeners {
    public static interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public static interface LongClickListener {
        void onItemLongClick(View view, int position);
    }
}

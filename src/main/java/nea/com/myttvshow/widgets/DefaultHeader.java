/*
 * Extends the classic pull-to-refresh header so that one optional listener is told when a refresh
 * finishes successfully. Each constructor defers to the superclass and then calls init, and the
 * refresh layout's finish callback drives the listener.
 */
package nea.com.myttvshow.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 刷新头
 */

public class DefaultHeader extends ClassicsHeader {

    private DefaultHeader.OnFinishedListener onFinishedListener;

    public DefaultHeader(Context context) {
        super(context);
        init(context);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);
        // The superclass finish runs for every outcome. Only a successful finish with a registered
        // listener produces a callback, so a failed refresh stays silent.
        if (success && onFinishedListener != null) {
            onFinishedListener.onFinished(success);
        }
        // Whatever the superclass returned is dropped, and the layout always gets 10 back.
        return 10;

    }

    public DefaultHeader.OnFinishedListener getOnFinishedListener() {
        return onFinishedListener;
    }

    public void setOnFinishedListener(DefaultHeader.OnFinishedListener listener) {
        onFinishedListener = listener;
    }

    public interface OnFinishedListener {
        void onFinished(boolean success);
    }
}

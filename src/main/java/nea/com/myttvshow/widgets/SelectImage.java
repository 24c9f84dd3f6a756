/*
 * ImageView that works as a two-state toggle. Each click flips a boolean, and setSelect swaps
 * between two mipmap drawables to match it. The flag is separate from View's own selected state,
 * and getIsSelect reports it. setSelect can also be called directly to set the state without a
 * click.
 */
package nea.com.myttvshow.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import nea.com.myttvshow.R;

@SuppressLint("AppCompatCustomView")
public class SelectImage extends ImageView {

    /**
     * Starts false, yet the image stays as the layout set it until the first click or setSelect
     * call.
     */
    private boolean selected = false;
    private Context context;

    public SelectImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupClickListener();
    }

    public SelectImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupClickListener();
    }

    public SelectImage(Context context) {
        super(context);
        this.context = context;
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                setSelect(selected);
            }
        });
    }

    public boolean getIsSelect() {
        return selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        if (selected) {
            this.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.wm));
        } else {
            this.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.wn));
        }
    }

}

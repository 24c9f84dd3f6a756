/*
 * Launches PageActivity as the launcher would, waits until its screen shows content, prints every
 * visible text and saves a 1080x1920 rendering as a PNG. start() drives the activity and the
 * waits. texts() walks the view tree depth first and feeds both the wait condition and the
 * printout.
 */
package nea.com.myttvshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.activity.PageActivity;

/**
 * The start command (see README), not a test: does what the Android host does, creating
 * NeaApplication and starting the launcher activity against the stand-in backend, then prints the
 * texts the screen shows and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume and makes its window
        // visible, so the decor view below is attached.
        final PageActivity page = Robolectric.buildActivity(PageActivity.class, launch).setup().get();
        final View root = page.getWindow().getDecorView();
        // Each check walks the whole tree again into a fresh list, so counts from earlier checks
        // never pile up.
        waitFor(() -> texts(root, new ArrayList<String>()).size() > 12);
        // The extra second gives work still running after the threshold time to finish before the
        // final pass.
        Thread.sleep(1000);
        waitFor(() -> true);
        for (String text : texts(root, new ArrayList<String>())) {
            System.out.println("screen: " + text);
        }
        // Lays the tree out at an exact 1080x1920 size so the drawing has fixed bounds; the NATIVE
        // graphics mode is what makes the canvas hold real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and throws FileNotFoundException if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen picture: target/app-start.png");
    }

    private static List<String> texts(View view, List<String> into) {
        // An invisible or gone view is skipped together with all of its children, even visible
        // ones.
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        // Empty texts are left out, so blank labels do not count toward the threshold in start().
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}

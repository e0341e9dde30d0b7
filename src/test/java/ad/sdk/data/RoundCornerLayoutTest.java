/*
 * Lays out a RoundCornerLayout at 200x100 with one full-size red child, draws it onto a bitmap
 * canvas and reads Robolectric's record of the last round rectangle. That rectangle is the border:
 * the layout's whole bounds, corner radius 45, white paint and stroke width 15.
 */
package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerLayoutTest {

    @Test
    public void drawsAWhiteRoundBorderOverItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundCornerLayout layout = new RoundCornerLayout(activity);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Exact measure specs force the 200x100 size, so the border rectangle checked below is
        // known in advance.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        assertEquals(200, child.getWidth());

        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        // The border is the last round rect drawn, so it is painted after the child.
        ShadowCanvas.RoundRectPaintHistoryEvent border = shadowOf(canvas).getLastDrawnRoundRect();
        assertEquals(new RectF(0, 0, 200, 100), border.rect);
        assertEquals(45f, border.rx, 0);
        assertEquals(Color.WHITE, border.paint.getColor());
        assertEquals(15f, border.paint.getStrokeWidth(), 0);
    }
}

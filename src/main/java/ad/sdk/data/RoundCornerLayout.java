/*
 * Layout that clips its own drawing to a rounded rectangle and draws a white rounded border over
 * it. The radius array is built once in the constructor and used for the clip path in onDraw.
 */
package ad.sdk.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class RoundCornerLayout extends RelativeLayout {
    // 圆角半径
    private float cornerRadius = 45;
    private float[] cornerRadii;
    protected DisplayMetrics metrics = null;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackgroundColor(0);

        metrics = context.getResources().getDisplayMetrics();

        // 创建四个角的圆角矩形半径.(顺时针方向：左上，右上，右下，左下)
        cornerRadii = new float[] { cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius };

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(30);
        paint.setStyle(Paint.Style.STROKE);

        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(rect, paint);

        Path path = new Path();
        RectF re = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.addRoundRect(re, cornerRadii, Path.Direction.CW);
        // The full-size rectangle drawn before the clip uses a transparent paint; the clip rounds
        // only what is drawn after it here, including super.onDraw and the border.
        canvas.clipPath(path);
        super.onDraw(canvas);

        paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);

        // The 15-pixel stroke is centered on the edges, so the half that lies outside the rounded
        // clip is cut off.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                cornerRadius, cornerRadius, paint);
    }

}

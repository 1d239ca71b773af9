package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** The pointer that the D-pad moves over the challenge page on TV; its top-left corner is the tap point. */
public final class CursorView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CursorView(Context context) {
        super(context);
        fill.setColor(Color.argb(200, 255, 140, 0));
        fill.setStyle(Paint.Style.FILL);
        outline.setColor(Color.WHITE);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        Path arrow = new Path();
        arrow.moveTo(0f, 0f);
        arrow.lineTo(0f, h * 0.85f);
        arrow.lineTo(w * 0.3f, h * 0.6f);
        arrow.lineTo(w * 0.85f, h * 0.55f);
        arrow.close();
        canvas.drawPath(arrow, fill);
        canvas.drawPath(arrow, outline);
    }
}

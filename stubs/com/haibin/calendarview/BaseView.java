/*
 * Stand-in for the shared part of the month and week views of the com.haibin calendar view
 * library, which no registry serves: the cell size, the text baseline and the paints that the
 * app's custom views draw with.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    /** Day number paints: current month, other month, scheme, out of range, today. */
    protected final Paint h = text(16, 0xff333333);
    protected final Paint i = text(16, 0xffc9c9c9);
    protected final Paint p = text(16, 0xff333333);
    protected final Paint q = text(16, 0xffe1e1e1);
    protected final Paint r = text(16, 0xffffffff);
    /** Second line paints: current month, out of range, other month, scheme, today. */
    protected final Paint j = text(10, 0xff555555);
    protected final Paint k = text(10, 0xffe1e1e1);
    protected final Paint l = text(10, 0xffc9c9c9);
    protected final Paint m = text(10, 0xffcfcfcf);
    protected final Paint s = text(10, 0xffffffff);
    /** Background of the selected day. */
    protected final Paint o = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell width and height, and the text baseline from a cell's top. */
    protected int w;
    protected int v;
    protected int x;

    public BaseView(Context context) {
        super(context);
        o.setStyle(Paint.Style.FILL);
        o.setColor(0xffb3dcef);
    }

    private Paint text(int sp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(color);
        return paint;
    }

    /** Measures a cell of the given size: w, v and x. */
    void measureCell(int width, int height) {
        w = width;
        v = height;
        x = (int) (v / 2 - (h.ascent() + h.descent()) / 2);
    }

    /** Called before the cells are drawn, once their size is known. */
    public abstract void d();
}

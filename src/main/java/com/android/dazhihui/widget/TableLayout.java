/*
 * Draws a scrollable data table directly on the canvas of a ViewGroup: a header row, a fixed first
 * column, an optional summary row and body rows whose other columns scroll both ways. Callers set
 * headers first, because setHeaders builds the column widths that setRows, setFooterValues and the
 * drawing code read. Rows then arrive through setRows or setRowsWithExtras, which trim, store and
 * measure them and rebuild the scroll range. Drags and flings move offsetX and offsetY inside
 * [minX, maxX] and [minY, maxY]. Each move runs updateScrollBounds, which finds the visible rows
 * and, outside paged mode, asks the hosting WindowsManager for more rows past either end. The
 * context must be that WindowsManager, which also receives taps, and a layout pass must come
 * before rows because row handling reads bodyRect.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.LayoutRect;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.util.FlingTracker;
import com.android.dazhihui.util.StringUtil;
import com.android.dazhihui.view.MainMenuScreen;

import java.util.Vector;

public class TableLayout extends ViewGroup {
    private float flingViscousDistance;
    private boolean mScrollFinished = true;
    private float flingVelocity;
    private float downX;
    private float downY;
    private FlingTracker velocityTracker;
    private LayoutRect summaryRect;
    private LayoutRect headerRect;
    private LayoutRect bodyRect;
    /**
     * Horizontal scroll offset added to every scrolling column's x; maxX is 0, so it runs from 0
     * down to a negative minX as the user reveals columns further right.
     */
    protected int offsetX;
    private int startRow;
    /**
     * Position in the full data set of the row stored at index 0; showRowRange adds it to the
     * local visible indices to show absolute 1-based row numbers.
     */
    private int firstShowRow;
    private int lastShowRow;
    /**
     * 0 draws the ascending arrow next to the selected header and any other value the descending
     * one.
     */
    private int sortOrder;
    /**
     * 0 when idle, otherwise one of dirUp, dirDown, dirLeft or dirRight; updateScrollBounds only
     * asks for more rows when this matches the edge being pushed.
     */
    private int scrollDirection;
    /**
     * True from the moment a row request is sent until finishRequest; while set, no second request
     * is sent and drawDataRows keeps drawing the loading row.
     */
    private boolean postRequesting;
    protected int offsetY;
    /**
     * Number of rows that can be at least partly visible in the body, computed in preLayout and
     * used by adjustAfterAppend.
     */
    private int viewPageLines;
    private int tableType;
    private LayoutRect bounds;
    private int contentWidth;
    private int contentHeight;
    private int contentLeft;
    private int contentTop;
    private String emptyMessage;
    /**
     * One [left, width] pair per header, indexed by data column rather than display position; left
     * edges are cumulative widths in data order.
     */
    private int[][] columnWidths;
    /**
     * 0 is the normal table, where header taps sort and horizontal drags scroll; 1 and 2 are
     * toggled by tapping the first header cell, and drawBody draws different title triangles for
     * them.
     */
    private int mode;
    /**
     * 0 after scrollTo moves the offsets, 1 during a fling, 2 after a finger goes down;
     * onTouchEvent treats a release as a tap only while it is still 2.
     */
    private int scrollState;
    private int flingStartX;
    private int flingStartY;
    private int flingScrollX;
    private int flingScrollY;
    /**
     * Scroll limits. maxX and maxY are 0, while minX and minY go negative when content is larger
     * than the view; updateLoadFlags widens minY and maxY by one row to make room for a loading
     * row.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private long flingStartTime;
    private int flingDuration;
    private float flingTimeScale;
    private float flingDirX;
    private float flingDirY;
    private float flingViscousFactor;
    private float flingDx = 0.0F;
    private float flingDy = 1.0F;
    private boolean isDragging = false;
    private int firstToLoad = 0;
    private int lastToLoad = 0;
    /**
     * 1-based index of the highlighted row in the stored rows, 0 when nothing is selected;
     * getSelectedRow converts it to a 0-based index.
     */
    private int selected = 0;
    private int selectedCol = 0;
    private int arrowWidth = 6;
    private int arrowHeight = 10;
    private int dirUp = 1;
    private int dirDown = 2;
    private int dirLeft = 3;
    private int dirRight = 4;
    private String[] headers = null;
    /**
     * Parallel vectors: row i's cells, per-cell colours, code and extra value share index i, so
     * every insert, remove and set must touch them together.
     */
    private Vector row = null;
    private Vector rowCodes = null;
    private Vector rowColors = null;
    private Vector rowExtras = null;
    private String[] fieldIds = null;
    private String[] footerValues = null;
    private int[] footerColor = null;
    private String footerCode = null;
    private String[][][] groupData = null;
    private int[][][] groupColors = null;
    private int[] groupIndexes = null;
    private int totalRowsHeight = 0;
    private int totalColumnsWidth = 0;
    private boolean sortable = true;
    /**
     * Maps display position to data column index when set; visibleColumnCount then limits how many
     * positions are drawn and hit-tested.
     */
    private byte[] columnOrder = null;
    /**
     * Per data column flag; only columns marked true show the sort arrow and trigger sortByColumn
     * when their header is tapped.
     */
    private boolean[] bAvailable = null;
    private int visibleColumnCount = 0;
    private String titleText = "\u80a1\u7968\u540d\u79f0";
    private Drawable backgroundDrawable = null;
    private Drawable rowBackground = null;
    private Bitmap highlightPressed = null;
    private Bitmap btn5Down = null;
    private Bitmap loadingPic = null;
    private Bitmap arrowAsc = null;
    private Bitmap arrowDesc = null;
    /**
     * Whether rows exist after or before the stored window in the full data set; set only outside
     * paged mode by updateLoadFlags.
     */
    private boolean hasMoreRow = false;
    private boolean hasPreRow = false;
    private Bitmap loading = null;
    private Canvas loadingCanvas = null;
    /**
     * Cached row.size() and cells per row, refreshed by updateScrollRange; setRows reads rowCount
     * before refreshing it, so it holds the count from the previous batch there.
     */
    private int rowCount = 0;
    private int columnCount = 0;
    private int appendCount = 0;
    private int totalCount = 0;
    /**
     * 3 appends new batches at the end and drops old rows from the front; 2 inserts them at the
     * front and drops rows from the end.
     */
    private int appendMode = 3;
    private Rect headerClipRect = null;
    private boolean headerPressed = false;
    private boolean hasSummaryRow = false;
    private boolean keepRawCodes = false;
    /**
     * Current spinner angle in degrees, advanced 30 degrees on each drawLoadingPicture call.
     */
    int degree = 0;
    private Context context;
    private WindowsManager windowsManager;
    private boolean pagedMode;
    private int backgroundResId;
    private int defaultBackgroundResId;
    private final float flingFriction;
    private Paint paint;
    private Paint boldTextPaint;
    private Paint paintBack;
    private int flingMinDistance;
    private int flingMaxVelocity;
    private int touchSlop;
    private int baseCellWidth;
    private int rowHeight;
    private int tableTitleHeight;
    private int tableSumHeight;
    private int currentX;
    private int currentY;
    private Vector pendingItems;
    private Toast toast;
    private NinePatch highlightPressedPatch;
    private NinePatch btn5DownPatch;

    public TableLayout(Context context) {
        this(context, null, 0);
    }

    public TableLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Reads four styled attributes by index: paged mode (default true), title text, an optional
     * background and the row background, and loads every bitmap used for drawing. The context is
     * cast to WindowsManager, so it must be one or construction throws ClassCastException.
     */
    public TableLayout(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
        this.context = context;
        this.windowsManager = (WindowsManager) this.context;
        TypedArray a = context.obtainStyledAttributes(att, com.shanxizq.dzh.Styleable.tableLayout);
        this.pagedMode = a.getBoolean(2, true);
        this.titleText = a.hasValue(1) ? a.getString(1) : this.titleText;
        this.backgroundResId = a.getResourceId(3, 0);
        this.defaultBackgroundResId = a.getResourceId(4, com.shanxizq.dzh.R.drawable.shape10);
        a.recycle();
        // The product acts as a deceleration in pixels per second squared: startFling derives
        // duration as 1000 * v / flingFriction milliseconds and distance as v * v / (2 *
        // flingFriction).
        this.flingFriction = context.getResources().getDisplayMetrics().density * 160.0F * 386.0878F
                * ViewConfiguration.getScrollFriction();
        this.paint = new Paint(1);
        this.paint.setTextSize(AppConfig2.fontSize);
        this.boldTextPaint = new Paint(1);
        this.boldTextPaint.setTextSize(AppConfig2.smallFontSize);
        this.boldTextPaint.setFakeBoldText(true);
        this.paintBack = new Paint();
        ViewConfiguration configuration = ViewConfiguration.get(this.context);
        float density = context.getResources().getDisplayMetrics().density;
        // Despite its name this is compared against fling velocities in pixels per second in
        // onTouchEvent: about 50 dp per second, so 100 at density 2.
        this.flingMinDistance = (int) ((50.0f * density) + 0.5f);
        this.flingMaxVelocity = (int) ((density * 4000.0f) + 0.5f);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.baseCellWidth = (AppConfig2.fontSize * 4) + 10;
        this.rowHeight = AppConfig2.rowHeight;
        this.tableTitleHeight = AppConfig2.headerHeight;
        this.tableSumHeight = this.rowHeight;
        this.currentX = 0;
        this.currentY = 0;
        this.row = new Vector<>();
        this.rowColors = new Vector<>();
        this.rowCodes = new Vector<>();
        this.rowExtras = new Vector<>();
        this.pendingItems = new Vector<>();
        this.toast = Toast.makeText(this.context, "", 0);
        this.highlightPressed = CanvasDraw.loadBitmap(this.windowsManager.getResources(), com.shanxizq.dzh.R.drawable.highlight_pressed);
        this.btn5Down = CanvasDraw.loadBitmap(this.windowsManager.getResources(), com.shanxizq.dzh.R.drawable.btn5_down);
        this.rowBackground = CanvasDraw.loadDrawable(this.windowsManager.getResources(), this.defaultBackgroundResId);
        if (this.backgroundResId != 0) {
            this.backgroundDrawable = CanvasDraw.loadDrawable(this.windowsManager.getResources(), this.backgroundResId);
        }
        this.highlightPressedPatch = new NinePatch(this.highlightPressed, this.highlightPressed.getNinePatchChunk(), null);
        this.btn5DownPatch = new NinePatch(this.btn5Down, this.btn5Down.getNinePatchChunk(), null);
        this.arrowAsc = CanvasDraw.loadBitmap(this.windowsManager.getResources(), com.shanxizq.dzh.R.drawable.zfpx_arrow);
        this.arrowDesc = CanvasDraw.loadBitmap(this.windowsManager.getResources(), com.shanxizq.dzh.R.drawable.dfpx_arrow);
        this.loadingPic = CanvasDraw.loadBitmap(this.windowsManager.getResources(), com.shanxizq.dzh.R.drawable.loading);
        // Scales the spinner with the row height; at rowHeight 30 it keeps its size, at 45 it
        // grows 1.5 times.
        float s = this.rowHeight / 30.0f;
        this.loadingPic = CanvasDraw.scaleBitmap(this.loadingPic, s, s);
        // An offscreen copy of the spinner; drawLoadingPicture clears and redraws it rotated on
        // each frame instead of rotating the main canvas.
        this.loading = Bitmap.createBitmap(this.loadingPic.getWidth(), this.loadingPic.getHeight(), Bitmap.Config.ARGB_8888);
        this.loadingCanvas = new Canvas(this.loading);
        this.loadingCanvas.drawBitmap(this.loadingPic, 0.0f, 0.0f, this.paintBack);
        this.loadingCanvas.save(31);
        this.loadingCanvas.restore();
    }

    /**
     * Jumps the current position to the last fling target and ends any fling. It does not write
     * offsetX or offsetY; callers set those themselves.
     */
    private void springBack() {
        this.currentX = this.flingScrollX;
        this.currentY = this.flingScrollY;
        this.mScrollFinished = true;
        this.scrollDirection = 0;
    }

    /** Recomputes the visible row range and requests more rows when scrolled past either end. */
    private void updateScrollBounds() {
        // A positive offsetY only happens in the extra row above the data, so the first visible
        // row is then row 0. Otherwise, for example, offsetY -95 with rowHeight 30 gives row 3.
        if (this.offsetY > 0) {
            this.firstToLoad = 0;
        } else {
            this.firstToLoad = Math.abs(this.offsetY) / this.rowHeight;
        }
        // Index of the last row at least partly on screen. Body 300, rowHeight 30, offsetY 0: 300
        // is a multiple, so 9. With offsetY -95: 395 / 30 = 13 remainder 5, so 13. The value can
        // exceed rowCount - 1, and the drawing loops clamp it.
        this.lastToLoad = (this.bodyRect.height - this.offsetY) % this.rowHeight == 0
                ? (this.bodyRect.height - this.offsetY) / this.rowHeight - 1
                : (this.bodyRect.height - this.offsetY) / this.rowHeight + 1 - 1;
        // postRequesting holds back a second request. The prepend check runs only when the append
        // condition fails, and each branch needs the matching drag direction, so resting near an
        // edge does not keep firing requests.
        if (!this.postRequesting) {
            if (this.hasMoreRow && this.lastToLoad >= this.rowCount) {
                if (this.scrollDirection == this.dirUp) {
                    this.postRequesting = true;
                    this.appendMode = 3;
                    this.windowsManager.requestMoreRows(this.appendMode);
                    // Pins the view to the bottom limit, which updateLoadFlags lowered by one row,
                    // so the loading row drawn by drawDataRows stays in view while the request is
                    // pending.
                    this.offsetY = this.minY;
                    springBack();
                    showRowRange();
                }
            } else if (this.hasPreRow && this.offsetY > 0 && this.firstToLoad == 0 && this.scrollDirection == this.dirDown) {
                this.postRequesting = true;
                this.appendMode = 2;
                this.windowsManager.requestMoreRows(this.appendMode);
                // Pins the view to the top limit, which updateLoadFlags raised by one row, so the
                // loading row above the first stored row stays in view.
                this.offsetY = this.maxY;
                springBack();
                showRowRange();
            }
        }
    }

    /**
     * Shows a toast with the 1-based absolute range on screen and the total. firstShowRow 100,
     * firstToLoad 3 and lastToLoad 13 give 104 to 114. The end is capped at totalCount, no toast
     * appears when totalCount is 0, and a negative totalCount makes the row vector's size stand in
     * for it.
     */
    private void showRowRange() {
        int first = this.firstShowRow + this.firstToLoad + 1;
        int last = this.firstShowRow + this.lastToLoad + 1;
        if (last > this.totalCount) {
            last = this.totalCount;
        }
        if (last < 0 && this.row != null && !this.row.isEmpty()) {
            last = this.row.size();
        }
        if (this.totalCount != 0) {
            int total = this.totalCount < 0 ? this.row.size() : this.totalCount;
            this.toast.setText("\u5f53\u524d\u663e\u793a:" + first + " ~ " + last + " \u603b\u5171: " + total);
            this.toast.show();
        }
    }

    /**
     * Starts a constant-deceleration fling from the given offsets. Direction comes from the larger
     * velocity component; negative y means dirUp. With flingFriction 2000 and velocity 4000 the
     * fling lasts 2000 ms and travels 4000 px, and the target is then clamped to the scroll
     * limits.
     */
    private void startFling(int startX, int startY, int velocityX, int velocityY) {
        this.scrollState = 1;
        this.mScrollFinished = false;
        float velocity = (float) Math.hypot(velocityX, velocityY);
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0) {
                this.scrollDirection = this.dirLeft;
            } else {
                this.scrollDirection = this.dirRight;
            }
        } else if (velocityY < 0) {
            this.scrollDirection = this.dirUp;
        } else {
            this.scrollDirection = this.dirDown;
        }
        this.flingVelocity = velocity;
        this.flingDuration = (int) (1000.0F * velocity / this.flingFriction);
        this.flingStartTime = AnimationUtils.currentAnimationTimeMillis();
        this.flingStartX = startX;
        this.flingStartY = startY;
        // Unit direction of the fling; callers pass one zero component, so one of these is 0 and
        // the other is plus or minus 1.
        this.flingDx = velocity == 0.0F ? 1.0F : velocityX / velocity;
        this.flingDy = velocity != 0.0F ? velocityY / velocity : 1.0F;
        int totalDistance = (int) (velocity * velocity / (2.0F * this.flingFriction));
        this.flingScrollX = Math.round(totalDistance * this.flingDx) + startX;
        this.flingScrollX = Math.min(this.flingScrollX, this.maxX);
        this.flingScrollX = Math.max(this.flingScrollX, this.minX);
        this.flingScrollY = Math.round(totalDistance * this.flingDy) + startY;
        this.flingScrollY = Math.min(this.flingScrollY, this.maxY);
        this.flingScrollY = Math.max(this.flingScrollY, this.minY);
    }

    /**
     * Type 0 fills a triangle with its tip at the left and base at the right; any other type
     * points right. It uses the shared CanvasDraw paint and leaves its colour changed.
     */
    private static void drawSortArrow(int type, int left, int top, int width, int height, Canvas c) {
        if (type == 0) {
            int midY = top + height / 2;
            int rightX = left + width;
            CanvasDraw.paint.setColor(-16711681);
            CanvasDraw.fillTriangle(left + 1, midY, rightX, top + 1, rightX, top + height - 1, c);
        } else {
            int midY = height / 2 + top;
            CanvasDraw.paint.setColor(-16711681);
            CanvasDraw.fillTriangle(left + width - 1, midY, left + 1, top + 1, left + 1, top + height - 1, c);
        }
    }

    /**
     * Draws the summary row from footerValues into summaryRect. It does nothing until preLayout
     * has created summaryRect, which needs enableSummaryRow first. The first value stays fixed
     * over the first column, and the rest are clipped to the area right of it and shifted by
     * offsetX.
     */
    private void drawHeader(Canvas c) {
        if (this.summaryRect != null && this.footerValues != null && this.columnWidths != null && this.contentWidth != 0
                && this.contentHeight != 0) {
            c.save();
            if (this.headerPressed) {
                int pressedTop = this.summaryRect.y;
                RectF pressedRect = new RectF(this.contentLeft, pressedTop, this.contentWidth, pressedTop + this.summaryRect.height);
                this.highlightPressedPatch.draw(c, pressedRect);
            }
            int clipLeft = this.contentLeft + this.columnWidths[0][1];
            int clipRight = this.contentLeft + this.contentWidth;
            int top = this.summaryRect.y;
            int bottom = top + this.summaryRect.height;
            drawCellText(c, this.columnWidths[0][1], this.footerValues[0], this.contentLeft, top, this.footerColor[0]);
            c.clipRect(new Rect(clipLeft, top, clipRight, bottom));
            // The loop stops before the last value, which setFooterValues treats as a code, so
            // that value is stored but not shown here.
            for (int col = 1; col < this.footerValues.length && col < this.footerValues.length - 1; col++) {
                drawCellText(c, this.columnWidths[col][1], this.footerValues[col],
                        this.contentLeft + this.offsetX + this.columnWidths[col][0], top, this.footerColor[col]);
            }
            c.restore();
            // CanvasDraw.paint is shared by all drawing here, so the wider stroke for the
            // separator is set back to 1 straight after.
            CanvasDraw.paint.setStrokeWidth(2.0f);
            CanvasDraw.drawLine(this.contentLeft, bottom, this.contentWidth, bottom, -7829368, c);
            CanvasDraw.paint.setStrokeWidth(1.0f);
        }
    }

    /**
     * Draws a text label to the right of the spinner, then redraws the spinner rotated by the
     * current angle. The angle advances 30 degrees per call, so twelve redraws make a full turn.
     */
    private void drawLoadingPicture(Canvas c, int x, int y) {
        c.save();
        this.paint.setColor(-1);
        CanvasDraw.drawText("\u8f7d\u5165\u4e2d...", this.loadingPic.getWidth() + x, ((this.rowHeight - AppConfig2.fontSize) >> 1) + y,
                Paint.Align.LEFT, c, this.paint);
        // Clears the offscreen bitmap so the previous frame's rotated spinner does not show
        // through the new one.
        this.loading.eraseColor(0);
        this.loadingCanvas.save();
        this.loadingCanvas.rotate(this.degree, this.loading.getWidth() / 2, this.loading.getHeight() / 2);
        this.degree = (this.degree + 30) % 360;
        this.loadingCanvas.drawBitmap(this.loadingPic, 0.0f, 0.0f, this.paintBack);
        this.loadingCanvas.restore();
        c.drawBitmap(this.loading, x, y, this.paintBack);
        c.restore();
    }

    /**
     * Draws str bold and centred in a cell of width strWidth. The font shrinks one unit at a time
     * until the text plus 5 px is narrower than the cell, then the size is restored. For a 78 px
     * text in an 80 px cell, 83 fails once and the size drops by one. A null string draws nothing.
     */
    private void drawCellText(Canvas g, int strWidth, String str, int x, int y, int color) {
        if (str != null) {
            this.paint.setFakeBoldText(true);
            this.paint.setColor(color);
            int width = CanvasDraw.textWidth(str, this.paint);
            float textSize = this.paint.getTextSize();
            float originalSize = this.paint.getTextSize();
            // shrink the font until the text fits into the cell
            while (true) {
                width += 5;
                if (width < strWidth) {
                    CanvasDraw.drawText(str, x + strWidth / 2, y + (this.rowHeight - AppConfig2.fontSize) / 2, Paint.Align.CENTER, g,
                            this.paint);
                    this.paint.setTextSize(originalSize);
                    return;
                }
                textSize -= 1.0f;
                this.paint.setTextSize(textSize);
                width = CanvasDraw.textWidth(str, this.paint);
            }
        }
    }

    /**
     * Draws two centred lines in one cell: str near the top with the main paint and str1 near the
     * bottom with the small bold paint. Each paint shrinks on its own until its text plus 5 px
     * fits the width, then both sizes are restored. Nothing is drawn unless both strings are
     * non-null.
     */
    private void drawDualCellText(Canvas g, int strWidth, String str, String str1, int x, int y, int color) {
        if (str != null && str1 != null) {
            this.paint.setFakeBoldText(false);
            this.paint.setColor(color);
            this.boldTextPaint.setColor(-1184275);
            int width = CanvasDraw.textWidth(str, this.paint);
            int width1 = CanvasDraw.textWidth(str1, this.boldTextPaint);
            float textSize = this.paint.getTextSize();
            float originalSize = this.paint.getTextSize();
            float btextSize = this.boldTextPaint.getTextSize();
            float originalBoldSize = this.boldTextPaint.getTextSize();
            // shrink both fonts until the two lines fit into the cell
            while (true) {
                width += 5;
                if (width < strWidth) {
                    while (true) {
                        width1 += 5;
                        if (width1 < strWidth) {
                            int centerX = x + strWidth / 2;
                            CanvasDraw.drawText(str, centerX, y + 4, Paint.Align.CENTER, g, this.paint);
                            CanvasDraw.drawText(str1, centerX, this.rowHeight + y - 4 - AppConfig2.smallFontSize, Paint.Align.CENTER, g,
                                    this.boldTextPaint);
                            this.paint.setTextSize(originalSize);
                            this.boldTextPaint.setTextSize(originalBoldSize);
                            return;
                        }
                        btextSize -= 1.0f;
                        this.boldTextPaint.setTextSize(btextSize);
                        width1 = CanvasDraw.textWidth(str1, this.boldTextPaint);
                    }
                }
                textSize -= 1.0f;
                this.paint.setTextSize(textSize);
                width = CanvasDraw.textWidth(str, this.paint);
            }
        }
    }

    /**
     * Widens columns to fit a batch of rows and the footer values. Widths only grow: an existing
     * 60 px column stays 60 for a 40 px cell (52 with padding) but becomes 82 for a 70 px cell.
     * Column 0 is always reset to a third of contentWidth. Left edges are rebuilt from the
     * previous column on each pass, and nothing happens before setHeaders.
     */
    private void computeColumnWidths(String[][] tempResult) {
        if (this.columnWidths != null) {
            for (int col = 0; col < this.headers.length; col++) {
                // In sortable tables the last column holds the code, so it gets zero width. The
                // early return also ends the whole method here.
                if (this.sortable && col == this.headers.length - 1 && col > 0) {
                    this.columnWidths[col][0] = this.columnWidths[col - 1][0] + this.columnWidths[col - 1][1];
                    this.columnWidths[col][1] = 0;
                    return;
                }
                for (int i = 0; i < tempResult.length; i++) {
                    int width = CanvasDraw.textWidth(tempResult[i][col], this.paint) + 12;
                    int[] column;
                    if (col == 0) {
                        this.columnWidths[col][0] = 0;
                        column = this.columnWidths[col];
                        width = this.contentWidth / 3;
                    } else {
                        this.columnWidths[col][0] = this.columnWidths[col - 1][0] + this.columnWidths[col - 1][1];
                        column = this.columnWidths[col];
                        if (this.columnWidths[col][1] > width) {
                            width = this.columnWidths[col][1];
                        }
                    }
                    column[1] = width;
                    if (this.footerValues != null && col < this.footerValues.length) {
                        int footerWidth = CanvasDraw.textWidth(this.footerValues[col], this.paint) + 12;
                        int[] footerColumn;
                        if (col == 0) {
                            this.columnWidths[col][0] = 0;
                            footerColumn = this.columnWidths[col];
                            footerWidth = this.contentWidth / 3;
                        } else {
                            this.columnWidths[col][0] = this.columnWidths[col - 1][0] + this.columnWidths[col - 1][1];
                            footerColumn = this.columnWidths[col];
                            if (this.columnWidths[col][1] > footerWidth) {
                                footerWidth = this.columnWidths[col][1];
                            }
                        }
                        footerColumn[1] = footerWidth;
                    }
                }
            }
        }
    }

    /**
     * Decides whether the gesture is a drag. MotionEvent actions 0, 1, 2 and 3 are down, up, move
     * and cancel. A move during an existing drag returns true without recomputing. On down the
     * gesture counts as a drag only if a fling is still running, so catching a fling keeps control
     * with the finger.
     */
    private boolean updateDragState(MotionEvent event) {
        boolean dragging = true;
        int action = event.getAction();
        if (action != 2 || !this.isDragging) {
            float x = event.getX();
            float y = event.getY();
            switch (action & 0xff) {
                case 0:
                    this.downX = x;
                    this.downY = y;
                    this.isDragging = !this.mScrollFinished;
                    break;
                case 1:
                case 3:
                    this.isDragging = false;
                    break;
                case 2: {
                    // When the rows fit without vertical scrolling, a move that starts below the
                    // last row is not a drag.
                    if (this.minY == this.maxY && y > this.bodyRect.y + this.totalRowsHeight) {
                        this.isDragging = false;
                        break;
                    }
                    int xDiff = (int) Math.abs(x - this.downX);
                    int yDiff = (int) Math.abs(y - this.downY);
                    // Horizontal drags count only in mode 0 and only once they pass the system
                    // touch slop; vertical drags need only the slop.
                    if (xDiff > yDiff) {
                        if (this.mode == 0 && xDiff > this.touchSlop) {
                            this.isDragging = true;
                        }
                        break;
                    }
                    if (xDiff <= yDiff && yDiff > this.touchSlop) {
                        this.isDragging = true;
                    }
                    break;
                }
                default:
                    break;
            }
            dragging = this.isDragging;
        }
        return dragging;
    }

    /**
     * Draws the row selection, the header row with the selected column's sort state, the fixed
     * first column and the row separator lines. Rows from firstToLoad to lastToLoad are drawn at
     * bodyRect.y + offsetY + rowHeight * index.
     */
    private void drawBody(Canvas c) {
        if (this.contentWidth != 0 && this.contentHeight != 0 && this.columnWidths != null) {
            int scrollX = this.offsetX;
            int scrollY = this.offsetY;
            if (this.mode != 0 && this.mode != 2) {
                if (this.mode == 2) {
                    CanvasDraw.fillRect(this.contentLeft, this.contentTop, this.contentWidth, this.contentHeight, -16777216, c);
                }
            } else if (this.row != null && !this.headerPressed && this.rowCount > 0 && this.selected > 0
                    && this.selected <= this.row.size()) {
                // selected is 1-based. selected 3, rowHeight 30, offsetY -20 and body top 40 give
                // a highlight top of 40 + 60 - 20 = 80.
                int selectedTop = this.bodyRect.y + (this.rowHeight * (this.selected - 1) + scrollY);
                RectF selectedRect = new RectF(this.contentLeft, selectedTop, this.contentWidth, selectedTop + this.rowHeight);
                this.highlightPressedPatch.draw(c, selectedRect);
            }
            this.rowBackground.setBounds(this.headerClipRect);
            this.rowBackground.draw(c);
            int clipLeft = this.columnWidths[0][1];
            int clipRight = this.contentWidth + clipLeft;
            int tempTop = this.contentTop;
            int clipBottom = this.tableTitleHeight + tempTop;
            if (this.mode != 1) {
                c.save();
                c.clipRect(new Rect(clipLeft, tempTop, clipRight, clipBottom));
                this.paint.setFakeBoldText(false);
                // Header positions start at 1 because column 0's title is drawn separately.
                // Without columnOrder in a sortable table the last (code) header is skipped, and
                // with columnOrder drawing stops at visibleColumnCount.
                for (int hdrIdx = 1; hdrIdx < this.headers.length
                        && (!this.sortable || this.columnOrder != null || hdrIdx < this.headers.length - 1)
                        && hdrIdx < this.headers.length; hdrIdx++) {
                    String disText;
                    if (this.columnOrder != null) {
                        if (hdrIdx >= this.visibleColumnCount) {
                            break;
                        }
                        disText = this.headers[this.columnOrder[hdrIdx]];
                    } else {
                        disText = this.headers[hdrIdx];
                    }
                    this.paint.setColor(-1);
                    int textWidth = CanvasDraw.textWidth(disText, this.paint);
                    int drawLeft;
                    if (this.selectedCol == hdrIdx) {
                        int column = this.selectedCol;
                        if (this.columnOrder != null) {
                            column = this.columnOrder[this.selectedCol];
                        }
                        // Only a sortable selected column gets the pressed background,
                        // left-aligned text and an arrow just after the text; every other header
                        // is centred as (width - textWidth) / 2 inside its cell.
                        if (this.bAvailable != null && this.bAvailable[column]) {
                            RectF colSelectedRect = new RectF(this.contentLeft + scrollX + columnLeft(hdrIdx), this.contentTop,
                                    this.contentLeft + scrollX + columnLeft(hdrIdx) + columnWidth(hdrIdx),
                                    this.contentTop + this.tableTitleHeight);
                            this.btn5DownPatch.draw(c, colSelectedRect);
                            drawLeft = this.contentLeft + scrollX + columnLeft(hdrIdx) + 2;
                            if (this.sortOrder == 0) {
                                CanvasDraw.drawBitmap(this.arrowAsc, textWidth + drawLeft + 2,
                                        this.contentTop + ((this.tableTitleHeight - this.arrowAsc.getHeight()) >> 1), c);
                            } else {
                                CanvasDraw.drawBitmap(this.arrowDesc, textWidth + drawLeft + 2,
                                        this.contentTop + ((this.tableTitleHeight - this.arrowDesc.getHeight()) >> 1), c);
                            }
                        } else {
                            drawLeft = this.contentLeft + scrollX + columnLeft(hdrIdx)
                                    + ((columnWidth(hdrIdx) - textWidth) >> 1);
                        }
                    } else {
                        drawLeft = this.contentLeft + scrollX + columnLeft(hdrIdx)
                                + ((columnWidth(hdrIdx) - textWidth) >> 1);
                    }
                    CanvasDraw.drawText(disText, drawLeft, this.contentTop + ((this.tableTitleHeight - AppConfig2.fontSize) >> 1),
                            Paint.Align.LEFT, c, this.paint);
                }
                c.restore();
            }
            this.paint.setFakeBoldText(false);
            this.paint.setColor(-1);
            if (this.mode == 1) {
                RectF titleRect = new RectF(this.contentLeft, this.contentTop, this.contentLeft + this.columnWidths[0][1] + 8,
                        this.contentTop + this.tableTitleHeight);
                this.btn5DownPatch.draw(c, titleRect);
                // The triangle's size scales with the font: fontSize 18 gives 10 px. The left
                // offset centres triangle, a 2 px gap and the title inside the first column
                // widened by 8 px.
                int refHeight = AppConfig2.fontSize * 5 / 9;
                int left = this.contentLeft
                        + ((this.columnWidths[0][1] + 8 - 2 - refHeight - CanvasDraw.textWidth(this.titleText, this.paint)) >> 1);
                int top = this.contentTop + ((this.rowHeight - refHeight) >> 1);
                CanvasDraw.paint.setColor(-25600);
                // Mode 1 points the triangle right; mode 2 below points it down.
                CanvasDraw.fillTriangle(left, top, left, top + refHeight, left + refHeight, top + (refHeight >> 1), c);
                CanvasDraw.drawText(this.titleText, left + refHeight + 2, ((this.tableTitleHeight - AppConfig2.fontSize) >> 1) + this.contentTop,
                        Paint.Align.LEFT, c, this.paint);
            } else if (this.mode == 2) {
                RectF titleRect = new RectF(this.contentLeft, this.contentTop, this.contentLeft + this.columnWidths[0][1] + 8,
                        this.contentTop + this.tableTitleHeight);
                this.btn5DownPatch.draw(c, titleRect);
                int refHeight = AppConfig2.fontSize * 5 / 9;
                int left = this.contentLeft
                        + ((this.columnWidths[0][1] + 8 - 2 - refHeight - CanvasDraw.textWidth(this.titleText, this.paint)) >> 1);
                int top = this.contentTop + ((this.rowHeight - refHeight) >> 1);
                CanvasDraw.paint.setColor(-25600);
                CanvasDraw.fillTriangle(left, top, left + refHeight, top, left + (refHeight >> 1), top + refHeight, c);
                CanvasDraw.drawText(this.titleText, left + refHeight + 2, ((this.tableTitleHeight - AppConfig2.fontSize) >> 1) + this.contentTop,
                        Paint.Align.LEFT, c, this.paint);
            } else {
                int centerX = this.columnWidths[0][1] / 2 + this.contentLeft;
                CanvasDraw.drawText(this.titleText, centerX, this.contentTop + ((this.tableTitleHeight - AppConfig2.fontSize) >> 1),
                        Paint.Align.CENTER, c, this.paint);
            }
            if (this.row != null && this.row.size() != 0 && this.mode != 1) {
                int leftX = this.contentLeft;
                int rightX = this.columnWidths[0][1] + leftX;
                int topY = this.bodyRect.y;
                int bottomY = this.contentTop + this.contentHeight;
                c.save();
                c.clipRect(new Rect(leftX, topY, rightX, bottomY));
                int lastRow = this.lastToLoad;
                if (lastRow > this.rowCount - 1) {
                    lastRow = this.rowCount - 1;
                }
                // Rows whose cell array is empty are skipped. In sortable tables each first-column
                // cell shows the name with the row's last cell (its code) on a second line.
                for (int rowIdx = this.firstToLoad; rowIdx <= lastRow && rowIdx < this.rowCount; rowIdx++) {
                    if (((String[]) this.row.elementAt(rowIdx)).length > 0) {
                        String disText = ((String[]) this.row.elementAt(rowIdx))[0];
                        int color = ((int[]) this.rowColors.elementAt(rowIdx))[0];
                        String sText = ((String[]) this.row.elementAt(rowIdx))[this.columnCount - 1];
                        if (!this.sortable) {
                            drawCellText(c, this.columnWidths[0][1], disText, this.contentLeft, topY + scrollY + this.rowHeight * rowIdx, color);
                        } else {
                            drawDualCellText(c, this.columnWidths[0][1], disText, sText, this.contentLeft,
                                    topY + scrollY + this.rowHeight * rowIdx, color);
                        }
                    }
                }
                c.restore();
                int lineRight = this.contentLeft + this.contentWidth;
                c.save();
                c.clipRect(new Rect(this.contentLeft, topY, lineRight, bottomY));
                // One separator under each visible stored row, clipped to the body so lines
                // scrolled above it are hidden.
                for (int rowIdx = this.firstToLoad; rowIdx <= lastRow && lastRow >= 0; rowIdx++) {
                    CanvasDraw.drawLine(this.contentLeft, topY + scrollY + this.rowHeight * (rowIdx + 1), this.contentWidth,
                            topY + scrollY + this.rowHeight * (rowIdx + 1), -12303292, c);
                }
                c.restore();
            }
        }
    }

    /**
     * Draws the scrolling cells of each visible row, the loading row while a request is pending,
     * and the two edge triangles. Cells are clipped to the area right of the first column; each
     * display position k uses columnOrder to find its data column.
     */
    private void drawDataRows(Canvas c) {
        if (this.row != null && this.row.size() != 0 && this.contentWidth != 0 && this.contentHeight != 0) {
            c.save();
            int snapX0 = this.columnWidths[0][1];
            int snapX1 = this.contentWidth + snapX0;
            int snapY1 = this.bodyRect.y;
            int snapY2 = this.contentTop + this.contentHeight;
            c.clipRect(new Rect(snapX0, snapY1, snapX1, snapY2));
            int startColX = this.offsetX;
            int startColY = this.offsetY;
            for (int k = 1; k < this.headers.length; k++) {
                if (k != 0) {
                    // Without columnOrder a sortable table stops one column early to hide the code
                    // column; otherwise positions stop at visibleColumnCount.
                    if (this.sortable && this.columnOrder == null && k >= this.visibleColumnCount - 1 || k >= this.visibleColumnCount) {
                        break;
                    }
                    for (int loopR = this.firstToLoad; loopR <= this.lastToLoad && loopR < this.rowCount; loopR++) {
                        if (((String[]) this.row.elementAt(loopR)).length > 0) {
                            String disText;
                            int color;
                            int cellWidth;
                            if (this.columnOrder != null) {
                                disText = ((String[]) this.row.elementAt(loopR))[this.columnOrder[k]];
                                color = ((int[]) this.rowColors.elementAt(loopR))[this.columnOrder[k]];
                                cellWidth = this.columnWidths[this.columnOrder[k]][1];
                            } else {
                                disText = ((String[]) this.row.elementAt(loopR))[k];
                                color = ((int[]) this.rowColors.elementAt(loopR))[k];
                                cellWidth = this.columnWidths[k][1];
                            }
                            drawCellText(c, cellWidth, disText, this.contentLeft + startColX + columnLeft(k),
                                    snapY1 + startColY + this.rowHeight * loopR, color);
                        }
                    }
                }
            }
            c.restore();
            // The loading row sits in the extra row of scroll room that updateLoadFlags added
            // below the last stored row or above the first.
            if (this.postRequesting) {
                if (this.hasMoreRow && this.lastToLoad >= this.rowCount) {
                    drawLoadingPicture(c, this.contentLeft, snapY1 + startColY + this.rowHeight * this.rowCount);
                    CanvasDraw.drawLine(this.contentLeft, snapY1 + startColY + this.rowHeight * (this.rowCount + 1), this.contentWidth,
                            snapY1 + startColY + this.rowHeight * (this.rowCount + 1), -256, c);
                }
                if (this.hasPreRow && this.offsetY > 0 && this.firstToLoad == 0) {
                    drawLoadingPicture(c, this.contentLeft, snapY1 + startColY - this.rowHeight);
                    CanvasDraw.drawLine(this.contentLeft, snapY1 + startColY, this.contentWidth, snapY1 + startColY, -256, c);
                }
            }
            // The right-pointing triangle sits at the header's right edge and the left-pointing
            // one just right of the first column.
            drawSortArrow(1, this.contentLeft + this.contentWidth - this.arrowWidth, this.contentTop + 1, this.arrowWidth,
                    this.arrowHeight, c);
            drawSortArrow(0, this.contentLeft + this.columnWidths[0][1] + 1, this.contentTop + 1, this.arrowWidth, this.arrowHeight, c);
        }
    }

    public static void initialize() {
    }

    /** Recomputes the table size and the allowed scroll range from the loaded rows. */
    public final void updateScrollRange() {
        // minY and maxY are rebuilt from zero here, and updateLoadFlags then widens them by one
        // row. Calling updateLoadFlags again without this method widens them again. With no rows
        // nothing changes and the old limits stay.
        int bodyHeight = 0;
        if (this.row != null && this.row.size() != 0) {
            this.columnCount = ((String[]) this.row.elementAt(0)).length;
            this.rowCount = this.row.size();
            if (this.columnOrder == null) {
                this.visibleColumnCount = this.columnCount;
            }
            if (this.sortable) {
                this.totalColumnsWidth = 0;
                if (this.columnOrder == null) {
                    for (int col = 0; col < this.visibleColumnCount && col < this.columnWidths.length; col++) {
                        this.totalColumnsWidth += this.columnWidths[col][1];
                    }
                } else {
                    for (int col = 0; col < this.visibleColumnCount; col++) {
                        byte index = this.columnOrder[col];
                        if (index < this.columnWidths.length) {
                            this.totalColumnsWidth += this.columnWidths[index][1];
                        }
                    }
                }
            } else {
                this.totalColumnsWidth = 0;
                if (this.columnOrder == null) {
                    for (int col = 0; col < this.visibleColumnCount && col < this.columnWidths.length; col++) {
                        this.totalColumnsWidth += this.columnWidths[col][1];
                    }
                } else {
                    for (int col = 0; col < this.visibleColumnCount && col < this.columnWidths.length; col++) {
                        byte index = this.columnOrder[col];
                        if (index < this.columnWidths.length) {
                            this.totalColumnsWidth += this.columnWidths[index][1];
                        }
                    }
                }
            }
            this.totalRowsHeight = this.rowHeight * this.rowCount;
            this.maxX = 0;
            // Horizontal room is the overflow of the columns: total 900 px in a 480 px view with
            // contentLeft 0 gives minX -420.
            if (this.totalColumnsWidth > this.contentWidth) {
                this.minX = this.contentLeft - (this.totalColumnsWidth - this.contentWidth);
            } else {
                this.minX = this.maxX;
            }
            this.maxY = 0;
            if (this.bodyRect != null) {
                bodyHeight = this.bodyRect.height;
            }
            // Vertical room works the same way: 50 rows of 30 px in a 400 px body give minY -1100.
            // offsetY is not clamped here, only offsetX.
            if (this.totalRowsHeight > bodyHeight) {
                this.minY = 0 - (this.totalRowsHeight - bodyHeight);
            } else {
                this.minY = this.maxY;
            }
            if (this.offsetX > this.maxX) {
                this.offsetX = this.maxX;
            } else if (this.offsetX < this.minX) {
                this.offsetX = this.minX;
            }
        }
    }

    public final void setTableType(int tableType) {
        this.tableType = tableType;
    }

    /** Adds (type 1) or replaces rows; at most 50 rows are kept when appending. */
    public final void setRows(int type, String[][] data, int[][] colors) {
        if (data != null && data.length != 0) {
            // Trimming happens only when appending outside paged mode. In paged mode, or for
            // replacement batches, the vectors can grow past 50.
            if (type == 1 && !this.pagedMode) {
                this.appendCount = data.length;
                if (this.rowCount + this.appendCount > 50) {
                    if (this.appendMode == 3) {
                        // Drops the oldest rows from the front: 50 stored plus 20 new removes 20.
                        // rowExtras is not trimmed here.
                        for (int n = 0; n < this.appendCount + this.rowCount - 50; n++) {
                            if (!this.row.isEmpty() && !this.rowColors.isEmpty() && !this.rowCodes.isEmpty()) {
                                this.row.removeElementAt(0);
                                this.rowColors.removeElementAt(0);
                                this.rowCodes.removeElementAt(0);
                            }
                        }
                    } else if (this.appendMode == 2) {
                        // Drops rows from the end so the new batch can go in front. With rowCount
                        // 50 and 20 new rows, end is 29 and rows 49 down to 30 are removed.
                        int end = this.rowCount - 1 - this.appendCount > 0 ? this.rowCount - 1 - this.appendCount : 0;
                        for (int n = this.rowCount - 1; n > end; n--) {
                            this.row.removeElementAt(this.row.size() - 1);
                            this.rowColors.removeElementAt(this.rowColors.size() - 1);
                            this.rowCodes.removeElementAt(this.rowCodes.size() - 1);
                        }
                    }
                }
            }
            for (int r = 0; r < data.length; r++) {
                // The code is captured before conversion, so rowCodes keeps the raw value while
                // the displayed cell may be converted below.
                String code = data[r][data[0].length - 1];
                // Names are cut one character at a time while wider than the first column, but
                // never below 16 characters here.
                while (CanvasDraw.stringWidth(data[r][0], AppConfig2.fontSize) > this.columnWidths[0][1] && data[r][0].length() > 15) {
                    data[r][0] = data[r][0].substring(0, data[r][0].length() - 1);
                }
                // The caller's arrays are changed in place: the star, the converted code and
                // formatted fields all write back into data.
                if (colors[r][0] == -1 && this.sortable) {
                    data[r][0] = data[r][0] + "*";
                }
                if (data[r][data[0].length - 1].length() > 2 && !this.keepRawCodes) {
                    data[r][data[0].length - 1] = StringUtil.convertCode(data[r][data[0].length - 1]);
                }
                if (type == 1 && this.fieldIds != null) {
                    formatFields(data[r]);
                }
                if (type == 1) {
                    if (this.appendMode == 3) {
                        this.row.add(data[r]);
                        this.rowColors.add(colors[r]);
                        this.rowCodes.add(code);
                    } else if (this.appendMode == 2) {
                        // Inserting at r rather than 0 keeps the batch in its own order at the
                        // front of the stored rows.
                        this.row.add(r, data[r]);
                        this.rowColors.add(r, colors[r]);
                        this.rowCodes.add(r, code);
                    }
                } else {
                    // Replacement overwrites indices 0 to data.length - 1, so that many rows must
                    // already be stored or Vector.set throws.
                    this.row.set(r, data[r]);
                    this.rowColors.set(r, colors[r]);
                    this.rowCodes.set(r, code);
                }
            }
            computeColumnWidths(data);
            updateScrollRange();
            // Tracks which absolute rows the window holds. Appending with startRow 100, 20 new
            // rows and 50 stored gives lastShowRow 119 and firstShowRow 70. Prepending starts the
            // window at startRow. Replacement batches leave both untouched.
            if (type == 1) {
                if (this.appendMode == 3) {
                    this.lastShowRow = this.startRow + data.length - 1;
                    this.firstShowRow = this.rowCount > 0 ? this.lastShowRow - this.rowCount + 1 : 0;
                } else {
                    this.firstShowRow = this.startRow;
                    this.lastShowRow = this.firstShowRow + this.rowCount - 1;
                }
            }
            updateLoadFlags();
            postInvalidate();
        }
    }

    /** Adds (type 1) or replaces rows together with one extra value per row. */
    public final void setRowsWithExtras(int type, String[][] data, int[][] colors, int[] extras) {
        if (data != null && data.length != 0) {
            // Unlike setRows, this trims even in paged mode, cuts names down to 4 characters
            // rather than 15, stores the converted code in rowCodes and keeps rowExtras in step.
            if (type == 1) {
                this.appendCount = data.length;
                if (this.rowCount + this.appendCount > 50) {
                    if (this.appendMode == 3) {
                        for (int n = 0; n < this.appendCount + this.rowCount - 50; n++) {
                            if (!this.row.isEmpty() && !this.rowColors.isEmpty() && !this.rowCodes.isEmpty() && !this.rowExtras.isEmpty()) {
                                this.row.removeElementAt(0);
                                this.rowColors.removeElementAt(0);
                                this.rowCodes.removeElementAt(0);
                                this.rowExtras.removeElementAt(0);
                            }
                        }
                    } else if (this.appendMode == 2) {
                        int end = this.rowCount - 1 - this.appendCount > 0 ? this.rowCount - 1 - this.appendCount : 0;
                        for (int n = this.rowCount - 1; n > end; n--) {
                            this.row.removeElementAt(this.row.size() - 1);
                            this.rowColors.removeElementAt(this.rowColors.size() - 1);
                            this.rowCodes.removeElementAt(this.rowCodes.size() - 1);
                            this.rowExtras.removeElementAt(this.rowExtras.size() - 1);
                        }
                    }
                }
            }
            for (int r = 0; r < data.length; r++) {
                while (CanvasDraw.stringWidth(data[r][0], AppConfig2.fontSize) > this.columnWidths[0][1] && data[r][0].length() > 4) {
                    data[r][0] = data[r][0].substring(0, data[r][0].length() - 1);
                }
                if (data[r][data[0].length - 1].length() > 2 && !this.keepRawCodes) {
                    data[r][data[0].length - 1] = StringUtil.convertCode(data[r][data[0].length - 1]);
                }
                if (colors[r][0] == -1 && this.sortable) {
                    data[r][0] = data[r][0] + "*";
                }
                if (type == 1 && this.fieldIds != null) {
                    formatFields(data[r]);
                }
                if (type == 1) {
                    if (this.appendMode == 3) {
                        this.row.add(data[r]);
                        this.rowColors.add(colors[r]);
                        this.rowCodes.add(data[r][data[0].length - 1]);
                        this.rowExtras.add(Integer.valueOf(extras[r]));
                    } else if (this.appendMode == 2) {
                        this.row.add(r, data[r]);
                        this.rowColors.add(r, colors[r]);
                        this.rowCodes.add(r, data[r][data[0].length - 1]);
                        this.rowExtras.add(r, Integer.valueOf(extras[r]));
                    }
                } else {
                    this.row.set(r, data[r]);
                    this.rowColors.set(r, colors[r]);
                    this.rowCodes.set(r, data[r][data[0].length - 1]);
                    this.rowExtras.set(r, extras[r]);
                }
            }
            computeColumnWidths(data);
            updateScrollRange();
            if (type == 1) {
                if (this.appendMode == 3) {
                    this.lastShowRow = this.startRow + data.length - 1;
                    this.firstShowRow = this.rowCount > 0 ? this.lastShowRow - this.rowCount + 1 : 0;
                } else {
                    this.firstShowRow = this.startRow;
                    this.lastShowRow = this.firstShowRow + this.rowCount - 1;
                }
            }
            updateLoadFlags();
            postInvalidate();
        }
    }

    /** Formats the cells of one row according to their trade field ids. */
    private void formatFields(String[] cells) {
        // Each id is checked against every cell index, and a matching id whose index is past the
        // row's end is skipped. Every id entry must be non-null because equals is called on it.
        for (int i = 0; i < this.fieldIds.length; i++) {
            if (this.fieldIds[i].equals("1026")) {
                if (i < cells.length) {
                    cells[i] = TradeUtils.getBusinessTypeName(cells[i]);
                }
            } else if (this.fieldIds[i].equals("1028")) {
                if (i < cells.length) {
                    cells[i] = TradeUtils.getCurrencyName(cells[i]);
                }
            } else if (this.fieldIds[i].equals("1214")) {
                if (i < cells.length) {
                    cells[i] = TradeUtils.getCancelableName(cells[i]);
                }
            } else if (this.fieldIds[i].equals("1193")) {
                if (i < cells.length) {
                    cells[i] = TradeUtils.getFundTypeName(cells[i]);
                }
            } else if (this.fieldIds[i].equals("1021")) {
                if (i < cells.length) {
                    cells[i] = TradeUtils.getAccountTypeName(cells[i]);
                }
            } else if (this.fieldIds[i].equals("1338") && i < cells.length) {
                cells[i] = TradeUtils.getSubscribeStatusName(cells[i]);
            }
        }
    }

    /**
     * Splits the bounds into header, optional summary row and body. A body of 400 px with 30 px
     * rows gives 13 full rows plus a partial one, so viewPageLines is 15; a 300 px body gives 11.
     * enableSummaryRow must come before this to get a summary row.
     */
    public final void preLayout(LayoutRect bounds) {
        this.bounds = bounds;
        this.contentLeft = bounds.x;
        this.contentTop = bounds.y;
        this.contentWidth = bounds.width;
        this.contentHeight = bounds.height;
        this.headerRect = new LayoutRect(this.contentLeft, this.contentTop, this.contentWidth, this.tableTitleHeight);
        this.bodyRect = new LayoutRect(this.contentLeft, this.contentTop + this.tableTitleHeight, this.contentWidth,
                this.contentHeight - this.tableTitleHeight);
        this.headerClipRect = new Rect(this.contentLeft, this.contentTop, this.contentLeft + this.contentWidth,
                this.contentTop + this.tableTitleHeight);
        this.viewPageLines = this.bodyRect.height % this.rowHeight == 0 ? (this.bodyRect.height / this.rowHeight) + 1
                : (this.bodyRect.height / this.rowHeight) + 2;
        if (this.hasSummaryRow) {
            this.summaryRect = new LayoutRect(this.contentLeft, this.contentTop + this.tableTitleHeight, this.contentWidth,
                    this.tableSumHeight);
            this.bodyRect = new LayoutRect(this.contentLeft, this.contentTop + this.tableTitleHeight + this.tableSumHeight,
                    this.contentWidth, (this.contentHeight - this.tableTitleHeight) - this.tableSumHeight);
            this.viewPageLines = this.bodyRect.height % this.rowHeight == 0 ? (this.bodyRect.height / this.rowHeight) + 1
                    : (this.bodyRect.height / this.rowHeight) + 2;
        }
    }

    public final void setTitleText(String titleText) {
        // shorten the title until it fits into the first column
        while (this.contentWidth > 0 && CanvasDraw.stringWidth(titleText, AppConfig2.fontSize) > this.contentWidth / 3 && titleText.length() > 4) {
            titleText = titleText.substring(0, titleText.length() - 1);
        }
        this.titleText = titleText;
    }

    public final void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public final void setColumnOrder(byte[] columnOrder, int visibleColumnCount) {
        // The array is kept by reference; with it set, updateScrollRange no longer resets
        // visibleColumnCount from the row width.
        this.columnOrder = columnOrder;
        this.visibleColumnCount = visibleColumnCount;
    }

    /** The left edge of the column at this display position: the widths before it, in columnOrder's order. */
    private int columnLeft(int position) {
        int left = 0;
        for (int k = 0; k < position; k++) {
            left += columnWidth(k);
        }
        return left;
    }

    /** The width of the column at this display position. */
    private int columnWidth(int position) {
        return this.columnWidths[this.columnOrder != null ? this.columnOrder[position] : position][1];
    }

    /** Trade tables: the field id of each column, whose values formatFields formats. */
    public final void setFieldIds(String[] fieldIds) {
        this.fieldIds = fieldIds;
    }

    /** Trade tables: the text shown while the table holds no rows. */
    public final void setEmptyText(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * Rebuilds columnWidths from scratch, one entry per header, each text width plus room for the
     * sort arrow and 12 px of padding: a 40 px header with an 8 px arrow gets 60. Rows already
     * measured are not remeasured.
     */
    public final void setHeaders(String[] headers) {
        this.headers = headers;
        this.columnWidths = new int[this.headers.length][2];
        for (int col = 0; col < this.headers.length; col++) {
            int width = CanvasDraw.textWidth(this.headers[col], this.paint) + this.arrowAsc.getWidth() + 12;
            int[] column = this.columnWidths[col];
            int left;
            if (col == 0) {
                this.columnWidths[col][0] = 0;
                left = 0;
            } else {
                left = this.columnWidths[col - 1][0] + this.columnWidths[col - 1][1];
            }
            column[0] = left;
            this.columnWidths[col][1] = width;
        }
    }

    public final void setFooterValues(String[] footerValues, int[] footerColor) {
        // null or empty input is ignored and the previous values stay. footerCode keeps the raw
        // last value, while the stored array gets the converted one; keepRawCodes is not checked
        // here. Both arrays are kept by reference.
        if (footerValues != null && footerValues.length != 0) {
            this.footerCode = footerValues[footerValues.length - 1];
            while (CanvasDraw.stringWidth(footerValues[0], AppConfig2.fontSize) > this.columnWidths[0][1] && footerValues[0].length() > 4) {
                footerValues[0] = footerValues[0].substring(0, footerValues[0].length() - 1);
            }
            if (footerValues[footerValues.length - 1].length() > 2) {
                footerValues[footerValues.length - 1] = StringUtil.convertCode(footerValues[footerValues.length - 1]);
            }
            this.footerValues = footerValues;
            this.footerColor = footerColor;
        }
    }

    public final void setColumnAvailable(boolean[] bAvailable) {
        this.bAvailable = bAvailable;
    }

    public final void setGroupData(String[][][] groupData, int[][][] groupColors, int[] groupIndexes) {
        this.groupData = groupData;
        this.groupColors = groupColors;
        this.groupIndexes = groupIndexes;
    }

    public final void enableSummaryRow() {
        // Takes effect at the next preLayout, which carves the summary row out of the body.
        this.hasSummaryRow = true;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setPagedMode(boolean pagedMode) {
        this.pagedMode = pagedMode;
    }

    /** Decides whether more rows can be loaded below or above and extends the scroll range for the loading row. */
    public final void updateLoadFlags() {
        // Paged mode never loads more rows. With totalCount 500 and lastShowRow 119 more rows
        // exist below; firstShowRow above 0 means rows exist above. Each true flag gives one extra
        // row of scroll room for the loading indicator.
        this.hasMoreRow = false;
        this.hasPreRow = false;
        if (!this.pagedMode) {
            if (this.lastShowRow < this.totalCount - 1) {
                this.hasMoreRow = true;
            }
            if (this.firstShowRow > 0) {
                this.hasPreRow = true;
            }
        }
        if (this.hasMoreRow) {
            this.minY -= this.rowHeight;
        }
        if (this.hasPreRow) {
            this.maxY += this.rowHeight;
        }
        updateScrollBounds();
    }

    public final void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    @Override
    public void computeScroll() {
        boolean changed = false;
        // Advances an active fling by one step. It runs on each dispatchDraw in modes 0 and 2 and
        // posts another redraw while anything changed, which keeps the animation going.
        if (!this.mScrollFinished) {
            int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.flingStartTime);
            if (elapsed < this.flingDuration) {
                switch (this.scrollState) {
                    case 0: {
                        float x = elapsed * this.flingTimeScale * this.flingViscousFactor;
                        float distance = (x < 1.0F ? x - (1.0F - (float) Math.exp(-x))
                                : (1.0F - (float) Math.exp(1.0F - x)) * 0.63212055F + 0.36787945F) * this.flingViscousDistance;
                        this.currentX = this.flingStartX + Math.round(this.flingDirX * distance);
                        this.currentY = Math.round(distance * this.flingDirY) + this.flingStartY;
                        changed = true;
                        break;
                    }
                    case 1: {
                        // A fling that reaches the edge in its direction of travel stops there at
                        // once. For vertical edges this may trigger a row request and shows the
                        // row range.
                        if (this.offsetX >= this.maxX && this.scrollDirection == this.dirRight) {
                            this.offsetX = this.maxX;
                            updateScrollBounds();
                            springBack();
                            break;
                        }
                        if (this.offsetX <= this.minX && this.scrollDirection == this.dirLeft) {
                            this.offsetX = this.minX;
                            updateScrollBounds();
                            springBack();
                            break;
                        }
                        if (this.offsetY <= this.minY && this.scrollDirection == this.dirUp) {
                            this.offsetY = this.minY;
                            updateScrollBounds();
                            springBack();
                            showRowRange();
                            break;
                        }
                        if (this.offsetY >= this.maxY && this.scrollDirection == this.dirDown) {
                            this.offsetY = this.maxY;
                            updateScrollBounds();
                            springBack();
                            showRowRange();
                            break;
                        }
                        float seconds = elapsed / 1000.0F;
                        // Distance under constant deceleration, v*t - f*t*t/2: with v 4000, f 2000
                        // and t 0.5 s that is 2000 - 250 = 1750 px along the fling direction, then
                        // clamped.
                        float distance = this.flingVelocity * seconds - seconds * (this.flingFriction * seconds) / 2.0F;
                        this.currentX = this.flingStartX + Math.round(this.flingDx * distance);
                        this.currentX = Math.min(this.currentX, this.maxX);
                        this.currentX = Math.max(this.currentX, this.minX);
                        this.currentY = Math.round(distance * this.flingDy) + this.flingStartY;
                        this.currentY = Math.min(this.currentY, this.maxY);
                        this.currentY = Math.max(this.currentY, this.minY);
                        changed = true;
                        break;
                    }
                    default:
                        changed = true;
                        break;
                }
            } else {
                // Once the duration has passed, the position jumps to the precomputed target and
                // vertical flings report the final row range.
                if (this.scrollDirection == this.dirUp || this.scrollDirection == this.dirDown) {
                    showRowRange();
                }
                this.currentX = this.flingScrollX;
                this.currentY = this.flingScrollY;
                this.mScrollFinished = true;
                changed = true;
            }
        }
        if (changed) {
            // Offsets change only when the position moved, so updateScrollBounds, which may
            // request rows, is not rerun for a still frame.
            if (this.currentX != this.offsetX || this.currentY != this.offsetY) {
                this.offsetX = this.currentX;
                this.offsetY = this.currentY;
                updateScrollBounds();
            }
            postInvalidate();
        }
    }

    /**
     * Clears both the offsets and the fling targets, since springBack copies the targets into the
     * current position and would otherwise restore an old fling end.
     */
    public final void resetScroll() {
        this.flingScrollX = 0;
        this.flingScrollY = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        springBack();
        updateScrollBounds();
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        if (this.backgroundResId != 0) {
            this.backgroundDrawable.setBounds(new Rect(0, 0, this.contentWidth, this.contentHeight));
            this.backgroundDrawable.draw(c);
        }
        drawBody(c);
        if (this.mode == 0 || this.mode == 2) {
            drawDataRows(c);
            drawHeader(c);
            computeScroll();
        }
        // The empty message shows while no rows are stored. Once rows exist it is cleared to an
        // empty string, so after clearRows it stays hidden until setEmptyText is called again.
        if (this.emptyMessage != null && !this.emptyMessage.equals("")) {
            if (this.row != null && this.row.size() <= 0) {
                c.save();
                int y = this.bodyRect.y;
                drawCellText(c, this.contentWidth, this.emptyMessage, this.contentLeft, y, -1);
                CanvasDraw.drawLine(this.contentLeft, this.rowHeight + y, this.contentWidth, this.rowHeight + y, -12303292, c);
                c.restore();
            } else {
                this.emptyMessage = "";
            }
        }
    }

    public final void resetScrollX() {
        this.flingScrollX = 0;
        this.offsetX = 0;
        springBack();
        updateScrollBounds();
    }

    public final void setSelectedColumn(int selectedCol) {
        this.selectedCol = selectedCol;
    }

    public final void resetScrollY() {
        this.flingScrollY = 0;
        this.offsetY = 0;
        springBack();
        updateScrollBounds();
    }

    public final void clearRows() {
        // Scroll offsets, the shown-row range and column widths are left as they were; only the
        // stored rows, counts and selection are cleared.
        if (this.row != null) {
            this.row.removeAllElements();
            this.rowColors.removeAllElements();
            this.rowCodes.removeAllElements();
            this.rowExtras.removeAllElements();
            this.pendingItems.clear();
            this.totalCount = 0;
            this.rowCount = 0;
            this.selected = 0;
        }
    }

    public final void disableCodeConversion() {
        this.keepRawCodes = true;
    }

    public final void finishRequest() {
        // Allows the next row request and stops the loading row from being drawn.
        this.postRequesting = false;
    }

    public final String[][][] getGroupData() {
        return this.groupData;
    }

    public final int[][][] getGroupColors() {
        return this.groupColors;
    }

    public final int getSelectedRow() {
        // selected is 1-based with 0 meaning none, so this returns -1 when no row is selected.
        return this.selected - 1;
    }

    public final Vector getRows() {
        // Returns the live vector, not a copy; changes made through it bypass rowCount until
        // updateScrollRange runs.
        return this.row;
    }

    public final Vector getRowColors() {
        return this.rowColors;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds start at the view's own origin, so contentLeft and contentTop are 0 after a
        // normal layout.
        preLayout(new LayoutRect(0, 0, r - l, b - t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A down event that starts on a screen edge is ignored and not consumed. Events outside
        // the bounds are consumed without acting on them.
        if (event.getAction() != 0 || event.getEdgeFlags() == 0) {
            if (this.velocityTracker == null) {
                this.velocityTracker = FlingTracker.obtain();
            }
            this.velocityTracker.addMovement(event);
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            if (!this.bounds.contains((int) x, (int) y)) {
                handled = true;
            } else {
                switch (action & 0xff) {
                    case 0: {
                        // updateDragState runs before springBack so a finger that stops a running
                        // fling starts already dragging.
                        updateDragState(event);
                        if (!this.mScrollFinished) {
                            springBack();
                        }
                        this.scrollState = 2;
                        this.downX = x;
                        this.downY = y;
                        break;
                    }
                    case 1:
                        if (this.isDragging) {
                            FlingTracker tracker = this.velocityTracker;
                            // Only the dominant axis is flung, and only when its speed passes
                            // flingMinDistance pixels per second; a slower release just stops.
                            tracker.computeCurrentVelocity(this.flingMaxVelocity);
                            int velocityX = (int) tracker.getXVelocity();
                            int velocityY = (int) tracker.getYVelocity();
                            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                                if (Math.abs(velocityX) > this.flingMinDistance) {
                                    startFling(this.offsetX, this.offsetY, velocityX, 0);
                                }
                            } else if (Math.abs(velocityY) > this.flingMinDistance) {
                                startFling(this.offsetX, this.offsetY, 0, velocityY);
                            }
                            this.isDragging = false;
                            if (this.velocityTracker != null) {
                                this.velocityTracker.recycle();
                                this.velocityTracker = null;
                            }
                            this.selected = 0;
                            // The toast only appears here when no fling started, because a fling
                            // reports its range when it ends.
                            if (this.scrollState != 1 && (this.scrollDirection == this.dirDown || this.scrollDirection == this.dirUp)) {
                                showRowRange();
                            }
                        } else if (this.scrollState == 2) {
                            int ux = (int) x;
                            int uy = (int) y;
                            if (this.mode == 0) {
                                if (this.headerRect.contains(ux, uy)) {
                                    int columnRight = 0;
                                    for (int col = 0; col < (this.columnOrder != null ? this.visibleColumnCount : this.columnWidths.length); col++) {
                                        columnRight += columnWidth(col);
                                        // The column is found from cumulative widths shifted by
                                        // offsetX, matching where drawBody placed the headers;
                                        // the first column does not scroll.
                                        if ((col == 0 ? ux : ux - this.offsetX) < columnRight) {
                                            this.selectedCol = col;
                                            break;
                                        }
                                    }
                                    // Only display positions 1 up to visibleColumnCount - 1 can
                                    // sort. The data column index, mapped through columnOrder, is
                                    // what sortByColumn receives.
                                    if (this.bAvailable != null && this.selectedCol > 0 && this.selectedCol < this.visibleColumnCount) {
                                        int column;
                                        if (this.columnOrder != null) {
                                            column = this.columnOrder[this.selectedCol];
                                        } else {
                                            column = this.selectedCol;
                                        }
                                        if (this.bAvailable[column]) {
                                            this.windowsManager.sortByColumn(column);
                                        }
                                    }
                                    this.headerPressed = false;
                                } else if (this.summaryRect != null && this.summaryRect.contains(ux, uy)) {
                                    this.headerPressed = true;
                                    this.windowsManager.onSummaryRowClicked();
                                } else if (this.bodyRect.contains(ux, uy)) {
                                    // Row under the tap: tap y 200, body top 40 and offsetY -95
                                    // give (160 + 95) / 30 = 8, so selected becomes 9. It is not
                                    // checked against rowCount here; drawBody skips a highlight
                                    // past the last row.
                                    int distance = uy - this.bodyRect.y;
                                    int rowIndex = (distance - this.offsetY) / this.rowHeight;
                                    this.selected = rowIndex + 1;
                                    this.headerPressed = false;
                                    this.windowsManager.onRowSelected();
                                }
                            } else if (this.headerRect.contains(ux, uy)) {
                                // Taps on the first header cell switch between modes 1 and 2 and
                                // notify MainMenuScreen.
                                if (ux <= this.columnWidths[0][1]) {
                                    if (this.mode == 1) {
                                        this.mode = 2;
                                    } else {
                                        this.mode = 1;
                                    }
                                    MainMenuScreen.onTableModeChanged();
                                }
                                this.headerPressed = false;
                            } else if (this.mode == 2 && this.bodyRect.contains(ux, uy)) {
                                int distance = uy - this.bodyRect.y;
                                int rowIndex = (distance - this.offsetY) / this.rowHeight;
                                this.selected = rowIndex + 1;
                                this.headerPressed = false;
                                this.windowsManager.onRowSelected();
                            }
                        }
                        this.isDragging = false;
                        break;
                    case 2: {
                        updateDragState(event);
                        if (this.isDragging) {
                            // The delta is measured from the previous move event, since downX and
                            // downY are updated each time, and only the larger axis scrolls.
                            int dX = (int) (-this.downX + x);
                            int dY = (int) (-this.downY + y);
                            this.downX = x;
                            this.downY = y;
                            if (Math.abs(dX) >= Math.abs(dY)) {
                                // At an edge the offset is pinned and updateScrollBounds runs
                                // before the direction is cleared, so a push past the end can
                                // still request rows.
                                if (this.offsetX + dX >= this.maxX && dX >= 0) {
                                    this.offsetX = this.maxX;
                                    updateScrollBounds();
                                    this.scrollDirection = 0;
                                } else if (this.offsetX + dX <= this.minX && dX < 0) {
                                    this.offsetX = this.minX;
                                    updateScrollBounds();
                                    this.scrollDirection = 0;
                                } else {
                                    scrollBy(dX, 0);
                                }
                            } else if (this.offsetY + dY >= this.maxY && dY >= 0) {
                                this.offsetY = this.maxY;
                                updateScrollBounds();
                                this.scrollDirection = 0;
                            } else if (this.offsetY + dY <= this.minY && dY < 0) {
                                this.offsetY = this.minY;
                                updateScrollBounds();
                                this.scrollDirection = 0;
                            } else {
                                scrollBy(0, dY);
                            }
                            this.selected = 0;
                        }
                        break;
                    }
                    default:
                        break;
                }
                postInvalidate();
                handled = true;
            }
        }
        return handled;
    }

    public final Vector getRowCodes() {
        return this.rowCodes;
    }

    public final Vector getRowExtras() {
        return this.rowExtras;
    }

    public final String[] getHeaders() {
        return this.headers;
    }

    public final String getFooterCode() {
        return this.footerCode;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (y > 0) {
            this.scrollDirection = this.dirDown;
        } else if (y < 0) {
            this.scrollDirection = this.dirUp;
        } else if (x > 0) {
            this.scrollDirection = this.dirRight;
        } else {
            this.scrollDirection = this.dirLeft;
        }
        scrollTo(this.offsetX + x, this.offsetY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (this.offsetX != x || this.offsetY != y) {
            this.scrollState = 0;
            this.offsetX = x;
            this.offsetY = y;
            updateScrollBounds();
        }
    }

    public final String[] getFooterValues() {
        return this.footerValues;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final int getFirstShowRow() {
        return this.firstShowRow;
    }

    public final int getLastShowRow() {
        return this.lastShowRow;
    }

    public final void adjustAfterAppend() {
        // Appending drops rows from the front, so when the view is near the end of the 50-row
        // window (firstToLoad at least 35 with viewPageLines 15) the offset moves down by the
        // appended rows to keep the same rows on screen.
        if (this.firstToLoad >= 50 - this.viewPageLines) {
            this.offsetY += this.appendCount * this.rowHeight;
            updateScrollBounds();
        }
    }

    public final void adjustAfterPrepend() {
        // New rows were inserted at the front, so the offset moves up by their height (20 rows of
        // 30 px is 600 px) to keep the rows the user was viewing in place.
        this.offsetY -= this.appendCount * this.rowHeight;
        updateScrollBounds();
    }

    public final boolean hasNextPage() {
        // Same test as hasMoreRow, but made regardless of paged mode.
        return this.lastShowRow < this.totalCount - 1;
    }
}

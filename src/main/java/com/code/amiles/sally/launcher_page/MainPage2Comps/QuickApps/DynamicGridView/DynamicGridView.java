/*
 * Runs the drag on one shared piece of state. hover is non-null exactly while a drag is running,
 * and onInterceptTouchEvent, onTouchEvent, layoutChildren and dispatchDraw all test it.
 * mobilePosition is the dragged item's current adapter index; the touch handler updates it as the
 * adapter reorders, and layoutChildren reads it to hide the right cell. The lifted cell is drawn
 * as a translucent bitmap over the grid, not as a moving child view.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.DynamicGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView whose items can be moved by dragging. startEditMode lifts the item at a position
 * under the finger; while it is moved over another cell the adapter moves it there, and lifting
 * the finger drops it and ends edit mode. The adapter must implement DynamicGridAdapterInterface.
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDragListener dragListener;
    private OnDropListener dropListener;
    private boolean editMode = false;
    private BitmapDrawable hover;
    /**
     * The cell's rectangle at lift time. Each move offsets a copy of it by how far the finger has
     * travelled since ACTION_DOWN.
     */
    private Rect hoverStart;
    /**
     * Compared with mobilePosition on release to tell whether the item ended anywhere else.
     */
    private int startPosition;
    private int mobilePosition;
    /**
     * Recorded on every ACTION_DOWN, even outside a drag. A drag started later in the same gesture
     * therefore measures offsets from where the finger first went down.
     */
    private float downX;
    private float downY;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode(int position) {
        // Subtracting the first visible position turns the adapter position into a child index. An
        // item off screen has no child view, and then nothing happens.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) return;
        editMode = true;
        startPosition = position;
        mobilePosition = position;
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, as a cell that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        hover = new BitmapDrawable(getResources(), bitmap);
        // 200 of 255 leaves the lifted copy slightly see-through.
        hover.setAlpha(200);
        hoverStart = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        hover.setBounds(hoverStart);
        // Hiding the real cell makes the hovering copy look like the item itself rather than a
        // duplicate.
        view.setVisibility(View.INVISIBLE);
        if (dragListener != null) dragListener.onDragStarted(position);
        invalidate();
    }

    public void stopEditMode() {
        editMode = false;
        hover = null;
        // Every child is shown again, because layoutChildren hid the cell that held
        // mobilePosition.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a drag every touch event is intercepted, so child views cannot take the gesture
        // from the grid.
        return hover != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // Outside a drag, touches are handled as in a plain GridView.
        if (hover == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                Rect bounds = new Rect(hoverStart);
                // For example, a finger that went down at (100, 200) and is now at (160, 170)
                // moves the copy 60 px right and 30 px up from hoverStart.
                bounds.offset((int) (event.getX() - downX), (int) (event.getY() - downY));
                hover.setBounds(bounds);
                // The target cell is the one under the finger, not under the centre of the copy.
                moveTo(pointToPosition((int) event.getX(), (int) event.getY()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before stopEditMode, because the drop listener fires only when the item
                // changed cells.
                boolean moved = mobilePosition != startPosition;
                stopEditMode();
                // The release event still reaches GridView so that it ends its own handling of the
                // gesture.
                super.onTouchEvent(event);
                // A drop on the starting cell is not reported, including one where the item left
                // that cell and came back.
                if (moved && dropListener != null) dropListener.onActionDrop();
                return true;
        }
        return true;
    }

    private void moveTo(int position) {
        DynamicGridAdapterInterface adapter = (DynamicGridAdapterInterface) getAdapter();
        // The adapter is cast on every move, so an adapter that does not implement
        // DynamicGridAdapterInterface fails here with ClassCastException. Points off the grid, the
        // item's own cell and cells the adapter refuses are all ignored.
        if (position == INVALID_POSITION || position == mobilePosition || !adapter.canReorder(position)) return;
        // The item moves one step at a time from its current cell. For example, 2 to 5, then 5 to
        // 4 when the finger backs off.
        adapter.reorderItems(mobilePosition, position);
        if (dragListener != null) dragListener.onDragPositionsChanged(mobilePosition, position);
        mobilePosition = position;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (hover == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            // Runs after every relayout, including the one a reorder triggers, so only the cell
            // now holding the dragged item stays hidden.
            getChildAt(i).setVisibility(getFirstVisiblePosition() + i == mobilePosition ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The copy is drawn after the children, so it sits on top of them.
        if (hover != null) hover.draw(canvas);
    }
}

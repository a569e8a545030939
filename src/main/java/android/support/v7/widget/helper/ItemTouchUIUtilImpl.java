/*
 * Supplies three ways to show a RecyclerView item that is being dragged or swiped, each
 * implementing ItemTouchUIUtil. Gingerbread hides the real child and paints a translated copy on
 * the canvas, Honeycomb moves the view through its translation properties, and Lollipop also lifts
 * the view above every sibling while the gesture is active. The Lollipop variant keeps the view's
 * earlier elevation in a view tag between onDraw and clearView. Each gesture must end with
 * clearView, which shows, moves back or lowers the view again.
 */
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R$id;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemTouchUIUtilImpl {
    static class Gingerbread implements ItemTouchUIUtil {
        Gingerbread() {
        }

        /**
         * The save/restore pair limits the translation to this one child, so anything drawn later
         * on the same canvas is not shifted.
         */
        private void draw(Canvas c, RecyclerView parent, View view, float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            parent.drawChild(c, view, 0);
            c.restore();
        }

        public void clearView(View view) {
            view.setVisibility(0);
        }

        public void onSelected(View view) {
            // Visibility 4 (INVISIBLE) hides the real child but keeps its layout slot, because
            // draw() paints a moved copy in its place; clearView sets 0 (VISIBLE) to show it
            // again.
            view.setVisibility(4);
        }

        public void onDraw(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Action state 2 is drawn in onDrawOver, after all children, so the copy sits on top
            // of them; every other state is drawn here, beneath later content.
            if (actionState != 2) {
                draw(c, parent, view, dX, dY);
            }
        }

        public void onDrawOver(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                draw(c, parent, view, dX, dY);
            }
        }
    }

    static class Honeycomb implements ItemTouchUIUtil {
        Honeycomb() {
        }

        public void clearView(View view) {
            ViewCompat.setTranslationX(view, 0.0f);
            ViewCompat.setTranslationY(view, 0.0f);
        }

        /**
         * Nothing to hide, since this variant moves the view itself instead of painting a copy.
         */
        public void onSelected(View view) {
        }

        public void onDraw(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        public void onDrawOver(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }
    }

    static class Lollipop extends Honeycomb {
        Lollipop() {
        }

        /**
         * Scans every child except the moving one and returns the highest elevation, or 0 when
         * there are no other children; for example, siblings at 2 and 6 give 6, so onDraw raises
         * the item to 7.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            int childCount = recyclerView.getChildCount();
            float max = 0.0f;
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    float elevation = ViewCompat.getElevation(child);
                    if (elevation > max) {
                        max = elevation;
                    }
                }
            }
            return max;
        }

        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R$id.item_touch_helper_previous_elevation);
                // A null tag means no elevation has been saved for this gesture yet; later frames
                // skip this block, so the first saved value is kept and is not overwritten by the
                // raised one.
                if (originalElevation == null) {
                    originalElevation = Float.valueOf(ViewCompat.getElevation(view));
                    ViewCompat.setElevation(view, findMaxElevation(recyclerView, view) + 1.0f);
                    view.setTag(R$id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        public void clearView(View view) {
            Object tag = view.getTag(R$id.item_touch_helper_previous_elevation);
            // The instanceof check skips restoring when the tag holds anything other than a Float;
            // the tag is cleared either way, so the next gesture saves a fresh elevation.
            if (tag != null && (tag instanceof Float)) {
                ViewCompat.setElevation(view, ((Float) tag).floatValue());
            }
            view.setTag(R$id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}

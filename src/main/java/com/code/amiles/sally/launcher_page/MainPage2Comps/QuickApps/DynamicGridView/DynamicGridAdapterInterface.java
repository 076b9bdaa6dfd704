/*
 * Adapter contract for a reorderable grid: column count, which positions may move, and applying a
 * move.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.DynamicGridView;

public interface DynamicGridAdapterInterface {
    int getColumnCount();

    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);
}

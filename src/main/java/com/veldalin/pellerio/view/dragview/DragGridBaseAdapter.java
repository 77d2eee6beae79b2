package com.veldalin.pellerio.view.dragview;

/**
 * 可以拖拽的GridView的Adapter
 * 
 */
public interface DragGridBaseAdapter {

    /**
     * 数据交换
     * 当拖拽接触到一个Item，另一个移动到它的位置
     * @param oldPosition
     * @param newPosition
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * Tells the adapter which position to hide; no index range is checked at this level.
     */
    void setHideItem(int hidePosition);
}

/*
 * Keeps an ordered list of image tiles and shows them as square tiles in horizontal rows stacked
 * vertically, rebuilding every view from the list whenever it changes. The setters only store
 * options, which take effect at the next rebuild triggered by init, addMultiItemView, a delete tap
 * or a drop. Each rebuild caps the tiles at rows × tiles-per-row, appends one add tile if there is
 * room, and pads the last row with blank cells so tile widths stay equal. Long-pressing a tile
 * starts a drag carrying its list index; dropping it on another tile swaps the two entries and
 * schedules a rebuild.
 */
package com.calrario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrario.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多行图片块控件：每行若干图块，可带添加块和删除按钮，长按拖到另一图块上交换位置
 */
public class DragLinearView extends LinearLayout {

    // 一个图块的数据
    public static class ImageTagElement {
        /**
         * Whatever is passed here is replaced by the tile that NewItemView builds at each rebuild.
         */
        public View view;           //图块控件（传 null，由本控件生成）
        public String thumbUrl;     //缩略图URL，用于显示
        public String url;          //原图URL，用于点击查看
        public int imageId;         //图片ID

        public ImageTagElement(View view, String thumbUrl, String url, int imageId) {
            this.view = view;
            this.thumbUrl = thumbUrl;
            this.url = url;
            this.imageId = imageId;
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemViewListener {
        // 图块生成时调用，tag 为缩略图URL，由调用者加载图片
        void onAddItem(ImageView imageView, Object tag);

        // 图块点击时调用，tag 为原图URL
        void onItemClick(View itemView, Object tag);
    }

    /**
     * List order is display order; only the first mMaxRows × mMaxRowsItemCount entries are shown,
     * and any later ones stay hidden.
     */
    private List<ImageTagElement> mItems = new ArrayList<ImageTagElement>();
    private boolean mDisableDrag = false;       //禁止拖动
    private boolean mShowAddImg = true;         //显示添加块
    private boolean mShowDelBtn = false;        //显示删除按钮
    private int mMaxRows = 1;                   //最多行数
    /**
     * Refresh also uses this as the modulus that starts new rows, so it must be positive.
     */
    private int mMaxRowsItemCount = 4;          //每行图块数
    private OnAddClickListener mOnAddClickListener = null;
    private OnItemViewListener mOnItemViewListener = null;

    public DragLinearView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Like the other setters, this changes only tiles built at the next rebuild; tiles already on
     * screen keep the listeners they were created with.
     */
    public void setDisableDrag(boolean disableDrag) {
        mDisableDrag = disableDrag;
    }

    public void setShowAddImg(boolean showAddImg) {
        mShowAddImg = showAddImg;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        mShowDelBtn = showDelBtn;
    }

    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    public void setMaxRowsItemCount(int maxRowsItemCount) {
        mMaxRowsItemCount = maxRowsItemCount;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        mOnAddClickListener = listener;
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        mOnItemViewListener = listener;
    }

    // 清空图块，按当前设置重新显示（只剩添加块）
    public void init() {
        mItems.clear();
        Refresh();
    }

    // 移除全部图块
    public void removeAllItemView() {
        mItems.clear();
        // Unlike init, this does not rebuild, so not even the add tile remains until the next
        // rebuild.
        removeAllViews();
    }

    // 添加多个图块，replace 为 true 时先清空原有图块
    public void addMultiItemView(List<ImageTagElement> list, boolean replace) {
        if (replace) {
            mItems.clear();
        }
        // Every entry is kept even past the display cap; extra entries become visible as earlier
        // ones are deleted.
        mItems.addAll(list);
        Refresh();
    }

    // 按数据重建所有行
    private void Refresh() {
        // All rows and tiles are discarded and recreated on every call, so each tile's listeners
        // always capture its current list index.
        removeAllViews();
        int max = mMaxRows * mMaxRowsItemCount;
        int count = Math.min(mItems.size(), max);
        // Example: 2 rows of 4 with 5 items gives max 8, count 5 and cells 6 (five images plus the
        // add tile); with 8 or more items, cells is 8 and no add tile appears.
        int cells = count + (mShowAddImg && count < max ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            // A new row starts at every multiple of the per-row count; i = 0 always starts one, so
            // row is set before any tile is added.
            if (i % mMaxRowsItemCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Cells below count are image tiles; the one extra cell at index count, if present, is
            // the add tile.
            View tile = i < count ? NewItemView(i) : NewAddView();
            row.addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // 最后一行补空位，保持图块等宽
        for (int i = cells % mMaxRowsItemCount; row != null && i > 0 && i < mMaxRowsItemCount; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    // 正方形图块
    private FrameLayout NewTile() {
        // Measuring with the width spec for both dimensions makes every tile as tall as it is
        // wide.
        FrameLayout tile = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // Padding is in raw pixels, not scaled by screen density.
        tile.setPadding(4, 4, 4, 4);
        return tile;
    }

    private View NewAddView() {
        FrameLayout tile = NewTile();
        ImageView add = new ImageView(getContext());
        add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        add.setImageResource(android.R.drawable.ic_input_add);
        tile.addView(add, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddClickListener != null) {
                    mOnAddClickListener.onAddClick();
                }
            }
        });
        return tile;
    }

    /**
     * index is this item's position in mItems at the time of this rebuild; the drag code below
     * relies on it.
     */
    private View NewItemView(final int index) {
        final ImageTagElement item = mItems.get(index);
        FrameLayout tile = NewTile();
        item.view = tile;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A listener takes over thumbnail loading completely; without one, Glide loads thumbUrl
        // and falls back to the launcher icon on error.
        if (mOnItemViewListener != null) {
            mOnItemViewListener.onAddItem(imageView, item.thumbUrl);
        } else {
            Glide.with(getContext()).load(item.thumbUrl).error(R.mipmap.ic_launcher).into(imageView);
        }
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewListener != null) {
                    mOnItemViewListener.onItemClick(v, item.url);
                }
            }
        });
        if (mShowDelBtn) {
            ImageView del = new ImageView(getContext());
            del.setImageResource(android.R.drawable.ic_delete);
            tile.addView(del, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by object, not index, and the rebuild then shifts the later tiles
                    // left and can bring back the add tile.
                    mItems.remove(item);
                    Refresh();
                }
            });
        }
        if (!mDisableDrag) {
            // 长按开始拖动，放到另一图块上时交换两者位置
            tile.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The tile's list index travels as the drag's local state, which the drop
                    // handler reads back; no clip data is attached.
                    return v.startDrag(null, new DragShadowBuilder(v), index, 0);
                }
            });
            tile.setOnDragListener(new OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    // Only drops whose local state is an Integer are acted on; returning true for
                    // every event, including the drag start, keeps this tile receiving the rest of
                    // the drag.
                    if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof Integer) {
                        final int from = (Integer) event.getLocalState();
                        // Dropping a tile on itself does nothing. Example: dragging index 0 onto
                        // index 2 swaps entries 0 and 2, then rebuilds.
                        if (from != index) {
                            Collections.swap(mItems, from, index);
                            // The rebuild is posted rather than run inline because Refresh removes
                            // every tile, including the one whose drag listener is running now.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    Refresh();
                                }
                            });
                        }
                    }
                    return true;
                }
            });
        }
        return tile;
    }
}

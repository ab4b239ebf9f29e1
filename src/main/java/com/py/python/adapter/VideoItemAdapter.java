/*
 * Lists VideoEntry titles in video_item_ui rows and shades the row whose adapter position equals
 * selectedPosition, leaving every other row transparent.
 */
package com.py.python.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.py.python.R;
import com.py.python.oss.VideoEntry;

public class VideoItemAdapter extends BaseQuickAdapter<VideoEntry, BaseViewHolder> {

    /**
     * Read only when a row is bound, so changing it does not repaint rows until they are bound
     * again. It defaults to 0, which highlights the first row.
     */
    public int selectedPosition = 0;

    public VideoItemAdapter(){
        super(R.layout.video_item_ui) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntry item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        // Highlight the selected item
        if(getItemPosition(item)==selectedPosition ){
            helper.setBackgroundColor(R.id.layout, 0xdddddddd);
        }else{
            // Rows are reused, so this branch has to reset the background, or a reused row would
            // keep an earlier highlight.
            helper.setBackgroundColor(R.id.layout, Color.TRANSPARENT);
        }
    }
}

/*
 * Binds each CourseItemVO in the list to an item_course_content row, filling a title text, a type
 * text and an image from the item.
 */
package com.py.python.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.py.python.R;
import com.py.python.entity.CourseItemVO;

public class CourseContentAdapter extends BaseQuickAdapter<CourseItemVO, BaseViewHolder> {

    public CourseContentAdapter(){
        super(R.layout.item_course_content) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemVO item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvType, item.getType());
        // getImgId is passed to setImageResource, so it has to hold a drawable resource id.
        helper.setImageResource(R.id.iv,item.getImgId());
    }
}

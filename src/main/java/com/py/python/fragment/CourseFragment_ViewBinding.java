/*
 * Assigns the course_list RecyclerView from the fragment's view to CourseFragment's list field; a
 * missing view throws, and unbind releases nothing.
 */
package com.py.python.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.py.python.R;

public class CourseFragment_ViewBinding implements Unbinder {

    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}

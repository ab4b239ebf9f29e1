package com.py.python.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.py.python.R;
import com.py.python.activty.OssVideosActivity;
import com.py.python.adapter.CourseContentAdapter;
import com.py.python.ads.AdManager;
import com.py.python.ads.BaseAdFragment;
import com.py.python.entity.CourseItemVO;

import java.util.Arrays;

/**
 * The course list. A tap shows the reward video first; the course's videos open after it closes.
 * Each title is the course's folder in the OSS bucket.
 */
public class CourseFragment extends BaseAdFragment {

    @BindView(R.id.course_list)
    RecyclerView list;

    private CourseContentAdapter adapter;
    private CourseItemVO selectedCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        adapter = new CourseContentAdapter();
        adapter.setList(Arrays.asList(
                new CourseItemVO("Python入门", "基础课程", R.drawable.course_basics),
                new CourseItemVO("Python进阶", "进阶课程", R.drawable.course_advanced)));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            selectedCourse = adapter.getItem(position);
            showRewardAd();
        });
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // The reward video must be loaded before showRewardAd can show it.
        AdManager.getInstance().setActivity(getActivity()).loadRewardVideo();
    }

    @Override
    protected void resumeAfterAd() {
        OssVideosActivity.start(getActivity(), selectedCourse.getTitle());
    }

    @Override
    protected void resumeAfterDialog() {
    }
}

/*
 * Dislike dialog for banner ads. It lists the ad's filter words, with nested options flattened to
 * one level, in the list view of dlg_dislike_custom. Picking an item dismisses the dialog and
 * passes the chosen word to the registered FilterSelectListener.
 */
package com.py.python.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.py.python.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告反馈详情框封装
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    final DislikeInfo dislikeInfo;
    /**
     * Leaf filter words only, built once in the constructor; FilterWordAdapter reads its rows from
     * this list.
     */
    final List<FilterWord> flattenFilterWords;
    private FilterSelectListener selectListener;

    /**
     * dislikeInfo must not be null; its filter words are flattened once here into a new list,
     * which the adapter reads.
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.flattenFilterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Recursively replaces any word that has second options with its flattened options and keeps
     * the order, so [A, B with options B1 and B2, C] becomes [A, B1, B2, C]. A null list gives an
     * empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> targetFilterWords = new ArrayList<>();
        if (filterWords == null) return targetFilterWords;

        for (FilterWord fw : filterWords) {
            if (fw.hasSecondOptions()) {
                targetFilterWords.addAll(flattenFilterWords(fw.getOptions()));
            } else {
                targetFilterWords.add(fw);
            }
        }

        return targetFilterWords;
    }

    public void setOnSelectListener(FilterSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnDismissListener(final DislikeDismissCallback dislikeDismissCallback) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, whatever the listener does.
                dismiss();

                if (null != selectListener) {
                  FilterWord entity = null;
                  // If the item cannot be read as a FilterWord, the listener still runs with null.
                  // The banner listener in AdManager ignores the argument and clears its
                  // container.
                  try {
                    entity = (FilterWord) parent.getAdapter().getItem(position);
                  } catch (Throwable throwable) {
                    // ignore, listener receives null.
                  }
                  selectListener.onFilterSelected(entity);
                }
            }
        });
    }

    public interface DislikeDismissCallback {
    }


    public interface FilterSelectListener {

        void onFilterSelected(FilterWord entity);
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Names lv_dislike_custom, the list view that onCreate fills.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Adapter over flattenFilterWords; each item's id is its position.
     */
    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // flattenFilterWords is set in the constructor and is never null afterward, so this
            // count equals the number of leaf words.
            return null == flattenFilterWords ? 0 : flattenFilterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return null == flattenFilterWords ? null : flattenFilterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord entity = (FilterWord) getItem(position);

            // A new TextView is built for each row and given black, centered text with 40 px
            // padding on every side.
            TextView view = new TextView(getContext());

            view.setPadding(40, 40, 40, 40);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setText(entity.getName());
            return view;
        }
    }
}

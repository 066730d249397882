/*
 * Binds question rows into a RecyclerView by reusing the generic info item layout. The title goes
 * in the name field, the asker and answer count go in the summary, and the icon is hidden. Taps
 * are forwarded, with the bound question as data, to the listener given through
 * setOnItemClickListener.
 */
package com.lanvatia.commlib.forum.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.commlib.question.model.QuestionListBean;

import java.util.List;

/**
 * 问题列表：标题，提问人和回答数。
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {
    private final Activity activity;
    private List<QuestionListBean.Question> questions;
    /**
     * Must be set before the user can tap a row, since the click handler calls it without a null
     * check.
     */
    private OnItemClickListener listener;

    public QuestionListAdapter(Activity activity, List<QuestionListBean.Question> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list by reference and redraws every row through notifyDataSetChanged.
     */
    public void setData(List<QuestionListBean.Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater and does not attach, so RecyclerView can add the
        // view itself.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestionListBean.Question question = questions.get(position);
        holder.title.setText(question.title);
        // A nickname "abc" with 3 answers shows as "abc  3个回答", with two spaces between.
        holder.summary.setText(question.nickname + "  " + question.answernum + "个回答");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is captured at bind time, so a recycled holder reports the item it
                // currently shows.
                listener.onItemClick(v, question);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView summary;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            summary = (TextView) itemView.findViewById(R.id.tv_summary);
            // Hidden once when the holder is built, because binding never touches the icon.
            itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data);
    }
}

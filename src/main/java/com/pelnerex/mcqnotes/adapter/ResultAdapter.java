/*
 * Binds a list of test results to rows, showing the score and time taken for a completed test and
 * a not-complete message otherwise. Every click on a row, its retake button or its delete button
 * becomes one listener call. That call carries the row's position and two flags that tell the
 * caller what was clicked.
 */
package com.pelnerex.mcqnotes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.beens.ResultData;

import java.util.ArrayList;

import latest.hindi.railwaygk.R;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private ArrayList<ResultData> results;
    private OnResultActionListener listener;

    public ResultAdapter(ArrayList<ResultData> results, OnResultActionListener listener) {
        this.results = results;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // Stored so the click handler can report which row was tapped. It is rewritten on each
        // bind because holders are reused for other rows.
        holder.position = position;

        ResultData data = results.get(position);

        holder.title.setText(data.getTitle());
        holder.time.setText(data.getTime());

        if (data.isComplete()) {
            holder.resultLayout.setVisibility(View.VISIBLE);
            holder.notCompleteView.setVisibility(View.GONE);

            holder.timeTaken.setText(data.getTimeTaken());
            // The score is correct answers over all questions, skips included: 7 correct, 2 wrong
            // and 1 skipped shows "7/10".
            holder.score.setText(data.getCorrect() + "/" + (data.getCorrect() + data.getWrong() + data.getSkip()));

        } else {
            holder.resultLayout.setVisibility(View.GONE);
            holder.notCompleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_result_list, parent, false);
        return new ResultViewHolder(view);
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView title;
        TextView time;
        TextView timeTaken;
        TextView score;

        View notCompleteView;
        View resultLayout;
        int position;

        public ResultViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);

            timeTaken = itemView.findViewById(R.id.tv_time_taken);
            score = itemView.findViewById(R.id.tv_score);

            resultLayout = itemView.findViewById(R.id.ll_result);
            notCompleteView = itemView.findViewById(R.id.tv_not_complete);

            itemView.findViewById(R.id.tv_retake).setOnClickListener(this);
            itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * The three click targets map to the listener flags as follows: retake sends (false,
         * false), delete sends (true, true) and the row itself sends (true, false).
         */
        @Override
        public void onClick(View view) {
            // Any click other than "retake" shows the result; "delete" additionally deletes it
            listener.onItemAction(position, view.getId() != R.id.tv_retake, view.getId() == R.id.tv_delete);
        }
    }


    public interface OnResultActionListener {
        /**
         * position is the value stored at the last bind, and the two flags are set by the holder's
         * onClick.
         */
        void onItemAction(int position, boolean showResult, boolean delete);
    }
}

/*
 * RecyclerView adapter for bookmarked MCQs. Each row shows the question and the correct option's
 * text and image in WebImageViews. A tap on the delete view reports the row's bound position to
 * OnDeleteListener. The adapter never removes anything from items itself.
 */
package com.pelnerex.mcqnotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.beens.MCQDataBean;
import com.pelnerex.mcqnotes.utils.WebImageView;

import java.util.ArrayList;

import latest.hindi.railwaygk.R;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

  private ArrayList<MCQDataBean> items;
  private Context context;
  /**
   * Receives delete taps. It is called with the position stored in the holder at bind time.
   */
  OnDeleteListener listener;

  public BookmarkAdapter(ArrayList<MCQDataBean> items, Context context, OnDeleteListener listener) {
    this.items = items;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View itemView =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_bookmark_que, viewGroup, false);
    return new BookmarkViewHolder(itemView);
  }

  /**
   * Picks the option that matches getAns, ignoring case. For example, "C" yields optC's text and
   * optCImage, prefixed with a bold "Ans :". Any value other than a to d returns without touching
   * answerView.
   */
  private void bindAnswer(WebImageView answerView, MCQDataBean mcq) {
    String answer, optImage;

    if (mcq.getAns().toLowerCase().equalsIgnoreCase("a")) {
      answer = " <strong>Ans : </strong>" + mcq.getOptA();
      optImage = mcq.getOptAImage();
    } else if (mcq.getAns().toLowerCase().equalsIgnoreCase("b")) {
      answer = " <strong>Ans : </strong>" + mcq.getOptB();
      optImage = mcq.getOptBImage();
    } else if (mcq.getAns().toLowerCase().equalsIgnoreCase("c")) {
      answer = " <strong>Ans : </strong>" + mcq.getOptC();
      optImage = mcq.getOptCImage();
    } else if (mcq.getAns().toLowerCase().equalsIgnoreCase("d")) {
      answer = " <strong>Ans : </strong>" + mcq.getOptD();
      optImage = mcq.getOptDImage();
    } else
      return;

    answerView.populate(answer, optImage, context, null, "");
  }

  @Override
  public void onBindViewHolder(BookmarkViewHolder holder, int position) {
    // Stored so that the holder's onClick can report which row was tapped.
    holder.position = position;
    MCQDataBean mcq = items.get(position);
    // The question text gets a bold "Que :" prefix and is shown together with its optional image.
    holder.questionImage.populate(
        "<strong> Que : </strong>" + mcq.getQue(),
        mcq.getQueImage(),
        context,
        null,
        "");
    bindAnswer(holder.answerImage, mcq);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    WebImageView questionImage;
    WebImageView answerImage, descriptionImage;
    int position;

    public BookmarkViewHolder(View itemView) {
      super(itemView);
      questionImage = itemView.findViewById(R.id.wi_que);
      answerImage = itemView.findViewById(R.id.wi_ans);
      descriptionImage = itemView.findViewById(R.id.wi_desc);
      // Only the delete view is clickable; a tap elsewhere on the row does nothing.
      itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      listener.onDelete(position);
    }
  }

  public interface OnDeleteListener {
    void onDelete(int position);
  }
}

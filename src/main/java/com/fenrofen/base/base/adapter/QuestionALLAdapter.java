/*
 * Lists QuestionInfo items as one text row each, inflating item_question_all with the context
 * given to the constructor. Each bind sets the row's text and a tap listener that forwards the
 * tapped view and its adapter position to the registered OnItemClickListener.
 */
package com.fenrofen.base.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.QuestionInfo;

import java.util.List;

/**
 * The rows of a "choose one" pop-up (layout pop_select_question_all): each row shows one
 * question's text; a tap reports the row's view and position.
 */
public class QuestionALLAdapter extends RecyclerView.Adapter<QuestionALLAdapter.ViewHolder> {
    private final List<QuestionInfo> list;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public QuestionALLAdapter(List<QuestionInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the stored context, not the parent's, for the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvQuestion.setText(list.get(position).getQuestion());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so a row that moved since binding reports
                // where it is now; RecyclerView gives NO_POSITION (-1) while the row is being
                // removed.
                onItemClickListener.onItemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuestion;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on each bind.
            tvQuestion = itemView.findViewById(R.id.tv_question);
        }
    }
}

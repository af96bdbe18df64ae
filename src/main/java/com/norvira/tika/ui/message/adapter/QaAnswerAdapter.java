/*
 * Lists QA answer strings, one TextView row for each string, with the base adapter's empty layout
 * turned off. Each bind logs the holder's view and the answer, then shows the answer as the row
 * text.
 */
package com.norvira.tika.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;

import java.util.List;

public class QaAnswerAdapter extends BaseRecyclerAdapter2<String, QaAnswerAdapter.ViewHolder> {
    public QaAnswerAdapter(List<String> list) {
        super(list);
        // With the empty layout off, an empty answer list shows no placeholder row.
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.qa_answer_recycler_item_layout, parent, false));
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, String mData, int position) {

        // Logs the view object's description, not its text.
        L.i(QaAnswerAdapter.class,holder.answerTv.toString());

        L.i(QaAnswerAdapter.class,mData);
        holder.answerTv.setText(mData);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.answer_tv)
        TextView answerTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

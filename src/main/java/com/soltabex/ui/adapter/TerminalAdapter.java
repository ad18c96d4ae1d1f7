package com.soltabex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltabex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-select list of terminals for the screening popups. getMap holds one entry per row,
 * position to ticked, all unticked at first.
 */
public class TerminalAdapter extends RecyclerView.Adapter<TerminalAdapter.ViewHolder> {

    private final List<String> list;
    private final Context context;
    private final Map<Integer, Boolean> map = new HashMap<>();
    private RecyclerViewOnItemClickListener onItemClickListener;

    public TerminalAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        // The map is sized once here; rows added to the list later have no entry, stay unticked
        // and cannot be toggled.
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Ticks the row at this position; a position outside the list is ignored.
     */
    public void findInt(int position) {
        // Neither this nor findStr notifies the adapter, so call them before the list is shown.
        if (map.containsKey(position)) {
            map.put(position, true);
        }
    }

    /**
     * Ticks the rows whose text starts with this terminal code (rows read "code  nick").
     */
    public void findStr(String termcde) {
        if (termcde == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Prefix match: "12" also ticks a row reading "123  nick".
            if (list.get(i) != null && list.get(i).startsWith(termcde)) {
                map.put(i, true);
            }
        }
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Flips the tick of one row, then reports the select-all state.
     */
    public void setSelectItem(int position) {
        // Checked first because unboxing a missing entry would throw; this also ignores
        // NO_POSITION (-1).
        if (!map.containsKey(position)) {
            return;
        }
        map.put(position, !map.get(position));
        notifyItemChanged(position);
        reportSelectAll();
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 0 when every row is ticked, 1 when none is, 2 when only some are.
     */
    private void reportSelectAll() {
        if (onItemClickListener == null) {
            return;
        }
        int checked = 0;
        for (Boolean value : map.values()) {
            if (value) {
                checked++;
            }
        }
        // With an empty list, checked and size are both 0, so this reports 0 (all ticked) before
        // the none case is reached.
        if (checked == map.size()) {
            onItemClickListener.onSelectAll(0);
        } else if (checked == 0) {
            onItemClickListener.onSelectAll(1);
        } else {
            onItemClickListener.onSelectAll(2);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Lets the popup's select-all box start in step with the rows ticked before it opened.
        reportSelectAll();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_terminal_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cb_terminal.setText(list.get(position));
        // The box only shows the state; taps go through the row click to setSelectItem.
        holder.cb_terminal.setChecked(map.get(position) != null && map.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the holder's current position instead of the one bound, which goes stale
                // once rows move.
                onItemClickListener.onItemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_terminal;

        ViewHolder(View itemView) {
            super(itemView);
            cb_terminal = itemView.findViewById(R.id.cb_terminal);
        }
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);

        void onSelectAll(int type);
    }
}

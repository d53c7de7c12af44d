/*
 * Shows sections as name and title rows and narrows them to those that match typed text. It keeps
 * two lists: sections holds everything last given to updateSections, and shownSections holds the
 * rows on screen. The filter always searches the full list and replaces only the shown one. A tap
 * reports the section's chapter, its position in the shown list and its id to the listener.
 */
package com.jaldafen.juvenile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.database.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Section rows; the filter keeps the sections whose name or title holds the typed text.
 */
public class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.SectionViewHolder> implements Filterable {

    public interface OnSectionClickListener {
        void openSection(int chapterNo, int position, int sectionId);
    }

    private final Context context;
    private final OnSectionClickListener listener;
    /**
     * Holds all sections from the last updateSections. The filter reads only this list, so an
     * earlier search never narrows a later one.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * Holds the rows on screen. Positions and getItemCount refer to this list.
     */
    private List<Section> shownSections = new ArrayList<>();

    public SectionListAdapter(Context context, OnSectionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateSections(List<Section> sections) {
        this.sections = sections;
        // Both fields point to the same list, so any earlier filter is dropped and all sections
        // show again.
        this.shownSections = sections;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.section_list_item, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SectionViewHolder holder, int position) {
        final Section section = shownSections.get(position);
        holder.sectionNameView.setText(section.getName());
        holder.sectionTitleView.setText(section.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the row's place in the filtered list. With "safe" typed, a
                // section that is third in the full list can be position 0 here.
                listener.openSection(section.getChapterNo(), holder.getAdapterPosition(), section.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownSections.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread. The text is lowered with Locale.ROOT, as in
                // contains, so matching does not depend on the device language.
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                List<Section> matches = new ArrayList<>();
                for (Section section : sections) {
                    // Empty text keeps every section. Otherwise "SAFE" becomes "safe", which
                    // matches a title "Safe places" but not a name "Section 1".
                    if (text.isEmpty() || contains(section.getName(), text) || contains(section.getTitle(), text)) {
                        matches.add(section);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so the shown list is swapped and redrawn only there.
                shownSections = (List<Section>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String value, String text) {
        // A null name or title never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView sectionNameView;
        final TextView sectionTitleView;

        SectionViewHolder(View itemView) {
            super(itemView);
            sectionNameView = itemView.findViewById(R.id.section_name_tv);
            sectionTitleView = itemView.findViewById(R.id.section_title_tv);
        }
    }
}

/*
 * Shows each chapter as a row of number, title and section range, and turns a tap into a call to
 * the listener with the chapter number as an int. The owner builds it with a listener, then hands
 * it rows through updateChapters, which replaces the whole list and redraws every row. Until that
 * first call the list is empty and no rows show.
 */
package com.jaldafen.juvenile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.database.JuvenileChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter rows of the home screen; a tap opens the chapter by its number.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder> {

    public interface OnChapterClickListener {
        void openChapter(int chapterNo);
    }

    private final Context context;
    private final OnChapterClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 before the first updateChapters. The list passed there is
     * held as it is, not copied.
     */
    private List<JuvenileChapter> chapters = new ArrayList<>();

    public ChapterListAdapter(Context context, OnChapterClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateChapters(List<JuvenileChapter> chapters) {
        this.chapters = chapters;
        // Every row is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        final JuvenileChapter chapter = chapters.get(position);
        // The prefixes are added here, so a chapterNo of "3" shows as "Chapter 3".
        holder.chapterNoView.setText("Chapter " + chapter.getChapterNo());
        holder.chapterTitleView.setText(chapter.getChapterTitle());
        holder.sectionRangeView.setText("Sections " + chapter.getSectionRange());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chapterNo is stored as text and parsed only on the tap. A value that is not a
                // whole number, such as "3A", makes parseInt throw NumberFormatException here.
                listener.openChapter(Integer.parseInt(chapter.getChapterNo()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        final TextView chapterNoView;
        final TextView chapterTitleView;
        final TextView sectionRangeView;

        ChapterViewHolder(View itemView) {
            super(itemView);
            chapterNoView = itemView.findViewById(R.id.chapter_no_tv);
            chapterTitleView = itemView.findViewById(R.id.chapter_title_tv);
            sectionRangeView = itemView.findViewById(R.id.section_range_tv);
        }
    }
}

/*
 * Lists the notes it is given, each with its text, date and time, and deletes one when its delete
 * icon is tapped. The list passed to the constructor is held and edited in place, so the caller's
 * list shrinks too. The stored row is then deleted by its id on the disk executor, away from the
 * main thread.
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
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileNote;
import com.jaldafen.juvenile.util.AppExecutors;

import java.util.List;

/**
 * Note rows of the view-notes dialog; the delete icon removes the row and the stored note.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    private final Context context;
    private final List<JuvenileNote> notes;
    private final AppDatabase database;

    public NotesAdapter(Context context, List<JuvenileNote> notes, AppDatabase database) {
        this.context = context;
        this.notes = notes;
        this.database = database;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_list_item, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoteViewHolder holder, int position) {
        final JuvenileNote note = notes.get(position);
        holder.noteView.setText(note.getNote());
        holder.dateView.setText(note.getDate());
        holder.timeView.setText(note.getTime());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list and the screen first. holder.getAdapterPosition() still
                // gives the tapped row's old position, because the change is reported right after
                // the removal.
                notes.remove(note);
                notifyItemRemoved(holder.getAdapterPosition());
                // The delete is a blocking Room call, so it runs on the disk executor rather than
                // on the main thread that handles the tap.
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getNoteDao().deleteNote(note.getId());
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static class NoteViewHolder extends RecyclerView.ViewHolder {
        final TextView noteView;
        final TextView dateView;
        final TextView timeView;
        final View deleteView;

        NoteViewHolder(View itemView) {
            super(itemView);
            noteView = itemView.findViewById(R.id.note_tv);
            dateView = itemView.findViewById(R.id.note_date_tv);
            timeView = itemView.findViewById(R.id.note_time_tv);
            deleteView = itemView.findViewById(R.id.note_delete_iv);
        }
    }
}

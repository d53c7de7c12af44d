/*
 * Shows one Section passed as the serializable "Section" argument. It displays the name, title and
 * details, a bookmark star and a share icon, and sets the host's action bar title to the chapter.
 * The star flips the bookmark status between 1 and 0, both on the in-memory Section and in the
 * database, with the write running on the disk executor. The share icon joins the section's fields
 * into one text for AppUtils.shareText.
 */
package com.jaldafen.juvenile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.util.AppExecutors;
import com.jaldafen.juvenile.util.AppUtils;

public class DetailFragment extends Fragment {

    private AppDatabase database;
    /**
     * The host's support action bar, used only to set the chapter title.
     */
    private ActionBar uiActionBar;
    private ImageView shareIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The arguments must hold a "Section" entry; its fields are copied into finals so the
        // click listeners can use them.
        Bundle bundle = getArguments();
        final Section section = (Section) bundle.getSerializable("Section");
        final int id = section.getId();
        final String sectionName = section.getName();
        final int chapterNo = section.getChapterNo();
        final String description = section.getTitle();
        final String details = section.getDetails();

        uiActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        final View rootView = inflater.inflate(R.layout.detail_fragment,

                container, false);
        database = AppDatabase.getInstance(getContext());

        //instantiate views
        shareIcon = rootView.findViewById(R.id.share_icon);
        TextView sectionNameLbl = rootView.findViewById(R.id.section_tv);
        TextView sectionDescriptionLbl = rootView
                .findViewById(R.id.short_description_tv);
        TextView sectionDetailLbl = rootView
                .findViewById(R.id.tv_details);
        final ImageView bookmarkIcon = rootView.findViewById(R.id.bookmark_icon);

        //update views with data
        sectionNameLbl.setText(sectionName);
        // If setting the title throws, the error is printed and the view still loads.
        try {
            uiActionBar.setTitle("Chapter " + chapterNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sectionDescriptionLbl.setText(description);
        sectionDetailLbl.setText(details);

        // Status 1 shows the filled star and 0 the outline. Any other value keeps the layout's
        // default icon.
        if (section.getBookmarkStatus() == 1) {
            bookmarkIcon.setImageResource(R.drawable.colored_baseline_star_border_black_36);
        } else if (section.getBookmarkStatus() == 0) {
            bookmarkIcon.setImageResource(R.drawable.outline_grade_black_36);
        }

        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory section is updated too, so the next tap reads the new status. A
                // status other than 0 or 1 makes taps do nothing.
                if (section.getBookmarkStatus() == 1) {
                    bookmarkIcon.setImageResource(R.drawable.outline_grade_black_36);
                    section.setBookmarkStatus(0);
                    updateSection(id, chapterNo, sectionName, description, details, 0);
                } else if (section.getBookmarkStatus() == 0) {
                    bookmarkIcon.setImageResource(R.drawable.colored_baseline_star_border_black_36);
                    section.setBookmarkStatus(1);
                    updateSection(id, chapterNo, sectionName, description, details, 1);
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For chapter 3 the text starts with "Chapter: 3", followed by the name, title and
                // details, each on its own line.
                String shareStr = "Chapter: " + section.getChapterNo() + "\n";
                shareStr += section.getName() + "\n";
                shareStr += section.getTitle() + "\n";
                shareStr += section.getDetails();
                AppUtils.shareText(getContext(), shareStr);
            }
        });

        return rootView;
    }

    /**
     * Builds a new Section from the captured values with the new status, passing the title as
     * description in the constructor's position. It then updates it on the disk executor so the
     * database write stays off the UI thread.
     */
    private void updateSection(final int id,
                               final int chapterNo,
                               final String sectionName,
                               final String description,
                               final String details,
                               final int bookmarkStatus) {

        final Section updatedSection = new Section(
                id, chapterNo, sectionName, description, details, bookmarkStatus
        );
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                database.getSectionDao().updateSection(updatedSection);
            }
        });
    }

}

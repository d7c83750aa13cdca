/*
 * Runs every FileScreenTest case on Doc_Activity. It gives four office and text files to be
 * listed, with the .docx first, and a PDF that must be left out.
 */
package com.lordario.myfiles;

import androidx.appcompat.app.AppCompatActivity;

import com.lordario.myfiles.activities.Doc_Activity;

/** The documents screen. */
public class DocScreenTest extends FileScreenTest {
    Class<? extends AppCompatActivity> screen() {
        return Doc_Activity.class;
    }

    String[] listed() {
        return new String[]{"Documents/work/letter.docx", "budget.xlsx", "Documents/talk.pptx", "Notes/todo.txt"};
    }

    String firstType() {
        return "application/msword";
    }

    String leftOut() {
        return "Documents/scan.pdf";
    }
}

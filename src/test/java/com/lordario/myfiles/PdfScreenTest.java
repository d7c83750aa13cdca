/*
 * Supplies the shared file-screen tests with the PDF screen's class and three PDF paths at
 * differing folder depths. It also gives application/pdf as the first item's type and a path
 * ending in .txt.
 */
package com.lordario.myfiles;

import androidx.appcompat.app.AppCompatActivity;

import com.lordario.myfiles.activities.Pdf_Activity;

/** The PDF screen. */
public class PdfScreenTest extends FileScreenTest {
    Class<? extends AppCompatActivity> screen() {
        return Pdf_Activity.class;
    }

    String[] listed() {
        return new String[]{"Download/2019/report.pdf", "manual.pdf", "Documents/a/b/notes.pdf"};
    }

    String firstType() {
        return "application/pdf";
    }

    String leftOut() {
        return "Download/report.pdf.txt";
    }
}

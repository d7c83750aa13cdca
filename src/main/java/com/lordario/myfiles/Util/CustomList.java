/*
 * An ArrayList that skips Pdf_Pojo entries already present, as judged by contains.
 */
package com.lordario.myfiles.Util;

import com.lordario.myfiles.pojo.Pdf_Pojo;

import java.util.ArrayList;
import java.util.List;

public class CustomList extends ArrayList {

    public boolean add(Pdf_Pojo object) {

        if (contains(object))
            return false;
        return super.add(object);

    }

    public boolean addAll(List<Pdf_Pojo> c) {
        boolean added = false;
        // Duplicates within c are dropped as well; true means at least one item went in.
        for (Pdf_Pojo o : c) {
            if (add(o))
                added = true;
        }
        return added;
    }

}

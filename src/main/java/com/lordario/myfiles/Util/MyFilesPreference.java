/*
 * Stores and reads the chosen sort type in the private shared preferences file named
 * myfilesmanager, using one editor kept from construction.
 */
package com.lordario.myfiles.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyFilesPreference {
    public SharedPreferences pref;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;
    public Context _context;

    public int PRIVATE_MODE = Context.MODE_PRIVATE;
    public MyFilesPreference(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("myfilesmanager", PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setSorting(String order_type)
    {
        editor.putString("sortType", order_type);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public String getSorting()
    {
        // Returns an empty string when no sort type has been saved.
        return pref.getString("sortType","");
    }


}

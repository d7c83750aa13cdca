package com.lordario.myfiles.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyFilesPreference {
    public SharedPreferences pref;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;
    public Context _context;

    /**
     * A value of 0 is Context.MODE_PRIVATE.
     */
    public int PRIVATE_MODE = 0;
    public MyFilesPreference(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("myfilesmanager", PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setSorting(String order_type)
    {
        editor.putString("sortType", order_type);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    public String getSorting()
    {
        String data = "";
        // Returns an empty string if no sort type has been saved.
        data =  pref.getString("sortType","");
        return data;
    }


}

/*
 * Static helpers that fetch Android resources: a string resource looked up by its name at run
 * time, and the whole text of a raw resource.
 */
package com.talveno.hoipolloilogoi.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class with static utility and helper methods for various tasks.
 */
public class Util {

    /*
     * Get the String from resource strings for the given name
     */
    public static String getLocalizedString(Context context, String attributeName){
        String packageName = context.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources()
                .getIdentifier(attributeName, "string", packageName);
        return context.getString(resourceId);
    }


    public static String readTextFile(Context ctx, int resId) throws IOException
    {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null)
        {
            // A newline follows every line, so the result ends with one unless the file is empty,
            // and CRLF endings become LF.
            stringBuilder.append(line).append("\n");
        }
        inputStream.close();
        return stringBuilder.toString();
    }

}

/*
 * Wraps a bundled SQLite file of verb forms and game state, copied from the app's assets into its
 * database directory the first time the single instance is built. getInstance hands out one shared
 * object whose constructor either opens the existing file or copies the asset over. Each query
 * method gets a handle from the helper, runs raw SQL and maps cursor rows into Verb, Form, Imago
 * or QueryParameters objects, closing the cursor before returning. Forms live in one table per
 * verb, named after the verb, and split by an accented flag. Coins and per-verb levels are kept in
 * their own tables, and onUpgrade patches data in place when DB_VERSION rises.
 */
package com.talveno.hoipolloilogoi.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Imago;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Database extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance call and returned unchanged by every later call.
     */
    private static Database instance = null;
    /**
     * Used both as the asset file name and as the name under the app's database directory; the
     * constructor passes the same literal to the helper, so the two must stay equal.
     */
    private final String DB_NAME= "Verbs.sqlite";
    /**
     * When this exceeds the version stored in the file, the next helper open runs onUpgrade with
     * the stored value as oldVersion.
     */
    private static final int DB_VERSION = 4;
    /**
     * Handle opened directly by openDataBase, apart from the helper's own; queries never use it,
     * and close() releases it.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Application context, so the singleton does not hold on to an activity.
     */
    private final Context myContext;


    /**
     * The super call only records name and version and opens nothing, so the file check below sees
     * the disk as it is before any helper open.
     */
    private Database(Context context) {
        super(context,"Verbs.sqlite",null,DB_VERSION);
        myContext = context.getApplicationContext();
        if (checkDataBase()) {
            openDataBase();
        } else {
            createDataBase();
        }

    }

    public static Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Returns every Verbs row in sortOrder order; a stored new value of 1 becomes isNew true,
     * anything else false.
     */
    public ArrayList<Verb> getVerbs() {
        ArrayList<Verb> verbs = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor verbCursor = db.rawQuery("SELECT * From Verbs ORDER BY sortOrder;",null);
        int nameIndex = verbCursor.getColumnIndex("name");
        int accentedNameIndex = verbCursor.getColumnIndex("accentedName");
        int sortOrderIndex = verbCursor.getColumnIndex("sortOrder");
        int isNewIndex = verbCursor.getColumnIndex("new");

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        verbCursor.moveToFirst();
        while(!verbCursor.isAfterLast()) {
            Verb verb = new Verb();
            verb.setName(verbCursor.getString(nameIndex));
            verb.setAccentedName(verbCursor.getString(accentedNameIndex));
            verb.setSortOrder(verbCursor.getInt(sortOrderIndex));
            verb.setIsNew(verbCursor.getInt(isNewIndex) == 1);
            verbs.add(verb);
            verbCursor.moveToNext();
        }
        verbCursor.close();
        return verbs;
    }


    /**
     * Clears the flag that getVerbs turns into isNew, for all verbs at once.
     */
    public void setAllVerbsAsNotNew() {
        SQLiteDatabase db = this.getWritableDatabase();
        String setAllVerbsAsNotNewQuery = "UPDATE 'Verbs' SET new = '0' WHERE new = '1';";
        db.execSQL(setAllVerbsAsNotNewQuery);
    }

    /**
     * Uses the verb name as the table name and turns each parameter list into a quoted IN list
     * through toArrayRep; for example person [first, second] gives person in ('first','second'),
     * and the accented flag picks the 1 or 0 set.
     */
    public ArrayList<Form> getForms(Verb insVerb, QueryParameters insQueryParameters) {
        ArrayList<Form> forms = new ArrayList<>();
        String formsQuery = String.format("SELECT * FROM %s WHERE person in (%s) AND number in (%s) AND tense in (%s) AND mood in (%s) AND accented = %s",insVerb.getName(),toArrayRep(insQueryParameters.person),toArrayRep(insQueryParameters.number),toArrayRep(insQueryParameters.tense),toArrayRep(insQueryParameters.mood),insVerb.getIsAccented() ? "1" : "0");

        // A null voice list adds no voice condition, so forms of every voice are returned.
        if (insQueryParameters.voice != null) {
            formsQuery = formsQuery.concat(String.format(" AND voice in (%s)",toArrayRep(insQueryParameters.voice)));
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor formCursor = db.rawQuery(formsQuery,null);
        int formColumnIndex = formCursor.getColumnIndex("form");
        int personColumnIndex = formCursor.getColumnIndex("person");
        int numberColumnIndex = formCursor.getColumnIndex("number");
        int tenseColumnIndex = formCursor.getColumnIndex("tense");
        int moodColumnIndex = formCursor.getColumnIndex("mood");
        int voiceColumnIndex = formCursor.getColumnIndex("voice");
        int accentedColumnIndex = formCursor.getColumnIndex("accented");

        formCursor.moveToFirst();

        while(!formCursor.isAfterLast()) {
            Form newForm = new Form();
            newForm.setForm(formCursor.getString(formColumnIndex));
            newForm.person = formCursor.getString(personColumnIndex);
            newForm.number = formCursor.getString(numberColumnIndex);
            newForm.tense = formCursor.getString(tenseColumnIndex);
            newForm.mood = formCursor.getString(moodColumnIndex);
            newForm.voice = formCursor.getString(voiceColumnIndex);
            // Stored 1 maps to true; any other value maps to false.
            newForm.accented = formCursor.getInt(accentedColumnIndex) == 1;
            forms.add(newForm);
            formCursor.moveToNext();
        }
        formCursor.close();
        return forms;
    }

    /**
     * Matches a form stored exactly as insForm, or one where insForm sits next to a slash; a
     * stored "a/b" is found for "a" through the "%a/%" pattern and for "b" through "%/b%".
     */
    public ArrayList<Form> getForms(Verb insVerb, String insForm) {
        ArrayList<Form> forms = new ArrayList<>();
        String formsQuery = String.format("SELECT * FROM %s WHERE Form = ? OR Form like ? OR Form like ?",insVerb.getName());
        String[] formsArgs = new String[] {insForm, "%" + insForm + "/%", "%/" + insForm + "%"};

        // Any failure, such as a missing table or a column rejected by getColumnIndexOrThrow, is
        // logged, and the list built up to that point is returned.
        try {
            SQLiteDatabase db  = this.getReadableDatabase();
            Cursor formCursor = db.rawQuery(formsQuery,formsArgs);
            int formColumnIndex = formCursor.getColumnIndexOrThrow("form");
            int personColumnIndex = formCursor.getColumnIndexOrThrow("person");
            int numberColumnIndex = formCursor.getColumnIndexOrThrow("number");
            int tenseColumnIndex = formCursor.getColumnIndexOrThrow("tense");
            int moodColumnIndex = formCursor.getColumnIndexOrThrow("mood");
            int voiceColumnIndex = formCursor.getColumnIndexOrThrow("voice");
            int accentedColumnIndex = formCursor.getColumnIndexOrThrow("accented");

            formCursor.moveToFirst();
            while (!formCursor.isAfterLast()) {
                Form newForm = new Form();
                newForm.setForm(formCursor.getString(formColumnIndex));
                newForm.person = formCursor.getString(personColumnIndex);
                newForm.number = formCursor.getString(numberColumnIndex);
                newForm.tense = formCursor.getString(tenseColumnIndex);
                newForm.mood = formCursor.getString(moodColumnIndex);
                newForm.voice = formCursor.getString(voiceColumnIndex);
                newForm.accented = formCursor.getInt(accentedColumnIndex) == 1;
                forms.add(newForm);
                formCursor.moveToNext();
            }
            formCursor.close();
        } catch (Exception e) {
            Log.e("database",e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
        return forms;
    }

    /**
     * Returns imagines not yet owned whose cost is at most the given value, inclusive; the inner
     * join drops any imago without a profile row in the language named by the imagines_language
     * string resource.
     */
    public ArrayList<Imago> getLockedImagosRequiringLessThan(int cost) {
        String query = String.format("SELECT imagines.*, imagines_profiles.profile, imagines_profiles.displayName FROM imagines INNER JOIN imagines_profiles ON imagines.name = imagines_profiles.name AND imagines_profiles.language = '%s' WHERE isOwned = '0' AND cost <= ?;",myContext.getResources().getString(R.string.imagines_language));

        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[] { String.valueOf(cost) };
        Cursor cursor = db.rawQuery(query,args);
        return parseImagines(cursor);
    }

    /**
     * Returns all imagines, owned or not, joined with their profile and display name in the
     * resource-selected language.
     */
    public ArrayList<Imago> getImagines() {
        String query = String.format("SELECT imagines.*, imagines_profiles.profile, imagines_profiles.displayName FROM imagines INNER JOIN imagines_profiles ON imagines.name = imagines_profiles.name AND imagines_profiles.language = '%s';",myContext.getResources().getString(R.string.imagines_language));
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor imaginesCursor = db.rawQuery(query,null);
        return parseImagines(imaginesCursor);
    }

    /**
     * Reads every row into an Imago and closes the cursor, so callers must not use the cursor
     * afterwards.
     */
    private ArrayList<Imago> parseImagines(Cursor imaginesCursor) {
        ArrayList<Imago> imagines = new ArrayList<>();
        int idColumnIndex = imaginesCursor.getColumnIndex("id");
        int nameColumnIndex = imaginesCursor.getColumnIndex("name");
        int displayNameColumnIndex = imaginesCursor.getColumnIndex("displayName");
        int imageNameColumnIndex = imaginesCursor.getColumnIndex("imageName");
        int isOwnedColumnIndex = imaginesCursor.getColumnIndex("isOwned");
        int costColumnIndex = imaginesCursor.getColumnIndex("cost");
        int profileColumnIndex = imaginesCursor.getColumnIndex("profile");

        imaginesCursor.moveToFirst();

        while (!imaginesCursor.isAfterLast()) {
            String id = imaginesCursor.getString(idColumnIndex);
            String name = imaginesCursor.getString(nameColumnIndex);
            String displayName = imaginesCursor.getString(displayNameColumnIndex);
            String imageName = imaginesCursor.getString(imageNameColumnIndex);
            String profile = imaginesCursor.getString(profileColumnIndex);
            // isOwned is true only when the stored value is 1.
            Boolean isOwned = imaginesCursor.getInt(isOwnedColumnIndex) == 1;
            int cost = imaginesCursor.getInt(costColumnIndex);
            Imago imago = new Imago(id, name, displayName, imageName, isOwned, cost, profile);
            imagines.add(imago);
            imaginesCursor.moveToNext();
        }

        imaginesCursor.close();
        return imagines;
    }

    /**
     * Marks the matching imago as owned; it does not change coins, which are stored separately
     * through setCoins.
     */
    public void buyImago(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("isOwned","1");
        db.update("imagines",contentValues,"id = ?",new String[] {id});
    }

    /**
     * Collects the distinct person, number, tense, mood and voice values present in the verb's
     * table for its accented flag; each column comes back as one comma-joined string.
     */
    public QueryParameters getQueryParametersFor(Verb verb) {
        QueryParameters queryParameters = new QueryParameters();

        // When a column has no values group_concat is NULL and coalesce yields a lone comma, which
        // split turns into an empty array; "first,second" instead splits into [first, second].
        String query = "select\n" +
                " coalesce(group_concat(distinct person), ',') as person,\n" +
                " coalesce(group_concat(distinct number), ',') as number,\n" +
                " coalesce(group_concat(distinct tense), ',') as tense,\n" +
                " coalesce(group_concat(distinct mood), ',') as mood,\n" +
                " coalesce(group_concat(distinct voice), ',') as voice\n" +
                " from " + verb.getName() + " where accented = ?;\n";

        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[] {verb.getIsAccented() ? "1" : "0"};
        Cursor qpcursor = db.rawQuery(query,args);
        int personIndex = qpcursor.getColumnIndex("person");
        int numberIndex = qpcursor.getColumnIndex("number");
        int tenseIndex = qpcursor.getColumnIndex("tense");
        int moodIndex = qpcursor.getColumnIndex("mood");
        int voiceIndex = qpcursor.getColumnIndex("voice");

        // An aggregate without GROUP BY always returns exactly one row, even for an empty table,
        // so reading without checking moveToFirst still finds data.
        qpcursor.moveToFirst();

        String[] persons = qpcursor.getString(personIndex).split(",");
        String[] numbers = qpcursor.getString(numberIndex).split(",");
        String[] tenses = qpcursor.getString(tenseIndex).split(",");
        String[] moods = qpcursor.getString(moodIndex).split(",");
        String[] voices = qpcursor.getString(voiceIndex).split(",");

        qpcursor.close();

        queryParameters.setPerson(new ArrayList<>(Arrays.asList(persons)));
        queryParameters.setNumber(new ArrayList<>(Arrays.asList(numbers)));
        queryParameters.setTense(new ArrayList<>(Arrays.asList(tenses)));
        queryParameters.setMood(new ArrayList<>(Arrays.asList(moods)));
        queryParameters.setVoice(new ArrayList<>(Arrays.asList(voices)));

        return queryParameters;
    }

    /**
     * Runs the full distinct-value query and reports hasVoice on the parameters built from it.
     */
    public boolean getHasVoice(Verb verb) {
        return getQueryParametersFor(verb).hasVoice();
    }

    /**
     * Returns 0 when no verb_levels row matches the name and accented flag; if several match, the
     * last row read wins.
     */
    public int getLevel(Verb verb) {
        String query = "SELECT level FROM verb_levels WHERE name = ? AND accented = ?;";
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[] {verb.getName(), verb.getIsAccented() ? "1" : "0" };
        Cursor levelCursor = db.rawQuery(query, args);
        int levelIndex = levelCursor.getColumnIndex("level");

        int level = 0;
        levelCursor.moveToFirst();
        while (!levelCursor.isAfterLast()) {
            level = levelCursor.getInt(levelIndex);
            levelCursor.moveToNext();
        }
        levelCursor.close();
        return level;
    }

    /**
     * Only changes an existing row; with no matching row nothing is written and getLevel keeps
     * returning 0.
     */
    public void setLevel(Verb verb, int value) {
        String query = "UPDATE 'verb_levels' SET level=? WHERE name = ? AND accented = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = new String[]{String.valueOf(value),verb.getName(),verb.getIsAccented() ? "1" : "0"};
        db.execSQL(query,args);
    }

    /**
     * Reads coins from the first game_data row, so the table must hold at least one row.
     */
    public int getCoins() {
        String query = "SELECT coins FROM game_data;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor coinsCursor = db.rawQuery(query,null);
        int coinsIndex = coinsCursor.getColumnIndex("coins");
        coinsCursor.moveToFirst();
        int coins = coinsCursor.getInt(coinsIndex);
        coinsCursor.close();
        return coins;
    }

    /**
     * Has no WHERE clause, so every game_data row receives the new amount.
     */
    public void setCoins(int amount) {
        String query = "UPDATE 'game_data' SET coins = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Object[] bindArgs = new Object[] { String.valueOf(amount) };
        db.execSQL(query,bindArgs);
    }

    /**
     * Quotes and comma-joins the values as they are, e.g. ["a","b"] gives 'a','b'; an empty list
     * gives an empty string.
     */
    private static String toArrayRep(ArrayList<String> in) {
        StringBuilder result = new StringBuilder();
        for (int i = 0 ; i < in.size(); i++) {
            if (i != 0) {
                result.append(",");
            }
            result.append("'").append(in.get(i)).append("'");
        }
        return result.toString();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    private void createDataBase() {

        //If database not exists copy it from the assets

        if(!checkDataBase()){
            // Opening and closing through the helper creates the database directory and an empty
            // file, so the FileOutputStream in copyDataBase has a place to write; after the copy,
            // the version the helper sees is the one stored in the asset file.
            this.getReadableDatabase();
            this.close();
            try{

                copyDataBase();

            } catch (IOException e) {
                // Turns a copy failure into an unchecked Error, which aborts construction of the
                // singleton.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Checks whether the database file exists
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        boolean checkDB = false;

        try{
            // getDatabasePath resolves the file name inside the app's private database directory.
            String myPath = myContext.getDatabasePath(DB_NAME).getPath();
            File dbFile = new File(myPath);
            checkDB = dbFile.exists();
        }catch(SQLiteException e){
            Log.w("ViceVerbDB","Database doesn't exist yet");
        }

        return checkDB;
    }

    /**
     * Overwrites the database file byte for byte with the asset of the same name.
     */
    private void copyDataBase() throws IOException{

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = myContext.getDatabasePath(DB_NAME).getPath();

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens a separate read-write handle on the existing file; throws SQLException if it cannot be
     * opened.
     */
    private void openDataBase() throws SQLException {
        //Open the database
        String myPath = myContext.getDatabasePath(DB_NAME).getPath();
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Runs on every helper open and keeps the file in rollback-journal mode, so all data stays in
     * the main file rather than a write-ahead side file.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        db.disableWriteAheadLogging();
        super.onOpen(db);
    }

    /**
     * Closes the direct handle first, then the helper's.
     */
    @Override
    public synchronized void close() {

        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * Left empty because the schema and data come from the copied asset, not from statements here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Each patch runs for every older version it applies to, so moving from 1 to 4 runs the v1, v2
     * and v3 patches in turn. Errors are only printed and the version still advances.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // v1 update
        if (oldVersion == 1) {
            try {
                db.execSQL(Util.readTextFile(myContext,R.raw.dutch_monsters));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // v2 update
        if (oldVersion <= 2) {
            try {
                // Rewrites 24 rows of one verb table: the future indicative and optative active
                // forms for each person and number, in both the unaccented and accented sets.
                String[] statements = {
                        "UPDATE λαμβανω SET form = 'ληψομαι' WHERE person = 'first' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψῃ/ληψει' WHERE person = 'second' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψεται' WHERE person = 'third' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψομεθα' WHERE person = 'first' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψεσθε' WHERE person = 'second' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψονται' WHERE person = 'third' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 0;",

                        "UPDATE λαμβανω SET form = 'ληψοιμην' WHERE person = 'first' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψοιο' WHERE person = 'second' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψοιτο' WHERE person = 'third' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψοιμεθα' WHERE person = 'first' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψοισθε' WHERE person = 'second' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",
                        "UPDATE λαμβανω SET form = 'ληψοιντο' WHERE person = 'third' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 0;",

                        "UPDATE λαμβανω SET form = 'λήψομαι' WHERE person = 'first' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψῃ/λήψει' WHERE person = 'second' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψεται' WHERE person = 'third' AND number = 'singular' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'ληψόμεθα' WHERE person = 'first' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψεσθε' WHERE person = 'second' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψονται' WHERE person = 'third' AND number = 'plural' AND tense = 'future' AND mood = 'indicative' AND voice = 'active' AND accented = 1;",

                        "UPDATE λαμβανω SET form = 'ληψοίμην' WHERE person = 'first' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψοιο' WHERE person = 'second' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψοιτο' WHERE person = 'third' AND number = 'singular' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'ληψοίμεθα' WHERE person = 'first' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψοισθε' WHERE person = 'second' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                        "UPDATE λαμβανω SET form = 'λήψοιντο' WHERE person = 'third' AND number = 'plural' AND tense = 'future' AND mood = 'optative' AND voice = 'active' AND accented = 1;",
                };
                // Statements run one at a time, so an exception stops the remaining ones while
                // those already run stay applied.
                for (String statement : statements) {
                    db.execSQL(statement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // v3 update
        if (oldVersion <= 3) {
            try {
                // Replaces one character with another in every form of that verb table that
                // contains it.
                db.execSQL(
                        "UPDATE διδωμι set form = REPLACE(form, 'o', 'ο') where form like '%o%';");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overriding with an empty body replaces the helper's default, which throws on a downgrade, so
     * a file with a higher stored version opens unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

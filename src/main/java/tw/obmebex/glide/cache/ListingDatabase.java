/*
 * Maps one SQLite database to the package's models: listing entries, lines, buttons, image and
 * label records, edge rules per source, and on/off flags kept as key/value rows. Every read runs a
 * query, builds objects from cursor columns in the order of a projection method at the end of the
 * class, and closes the cursor. Inserts that carry a positive id replace that row; otherwise
 * SQLite assigns one. Reordering and button saves run in one transaction that commits only if
 * every row is written. Rule replacement deletes and reinserts a source's rows in one transaction.
 */
package tw.obmebex.glide.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.LaunchItem;
import tw.obmebex.glide.shortcut.LocalizedShortcutItem;
import tw.obmebex.glide.shortcut.UsdShortcutItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

class ListingDatabase {

    private static ListingDatabase instance;

    private Context appContext;
    private SQLiteOpenHelper helper;

    private ListingDatabase(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * One instance per process. It keeps only the application context, so the first caller's
     * Activity or Service is not held.
     */
    public static ListingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ListingDatabase(context);
        }
        return instance;
    }

    /**
     * The helper is created on first use. Calling getWritableDatabase once makes SQLiteOpenHelper
     * open the file and run its create or upgrade step before any query.
     */
    private SQLiteOpenHelper getHelper() {
        if (helper == null) {
            helper = new GlideDatabaseHelper(appContext);
            helper.getWritableDatabase();
        }
        return helper;
    }

    private SQLiteDatabase getReadableDb() {
        return getHelper().getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        return getHelper().getWritableDatabase();
    }

    /**
     * Writes the page id into "led" and the raw label into "mntx"; the order column "adt" is not
     * written here, and updateEntries sets it. With a positive id, REPLACE overwrites that row;
     * otherwise SQLite assigns the id. Returns the row id, or -1 on error.
     */
    public long insertEntry(ListingEntry entry) {
        ContentValues cv = new ContentValues();
        long entryId = entry.getId();
        if (entryId > 0) {
            cv.put("_id", entryId);
        }
        // The entry must have a page set, or getPage().getPageId() throws.
        cv.put("led", entry.getPage().getPageId());
        cv.put("mntx", entry.getRawLabel());
        return getWritableDb().insertWithOnConflict("cuta", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * With a positive id, REPLACE overwrites that row; otherwise a new row id is assigned.
     * The return value is the row id, or -1 on error.
     */
    public long insertRecord(ImageItem record) {
        ContentValues cv = new ContentValues();
        long recordId = record.getId();
        if (recordId > 0) {
            cv.put("_id", recordId);
        }
        // Columns "btw" to "btz" take type, path, extra1 and extra2, the order in which getRecord
        // reads them back.
        cv.put("btw", record.getType());
        cv.put("btx", record.getPath());
        cv.put("bty", record.getExtra1());
        cv.put("btz", record.getExtra2());
        return getWritableDb().insertWithOnConflict("rty", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Column 0 is the id and is skipped. Columns 1 to 4 become type, path, extra1 and extra2 in
     * that order, and the id comes from the argument. Returns null when no row has the id.
     */
    public LaunchItem getLabelRecord(long recordId) {
        AbstractLabelRecord record = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("sdt", getLabelRecordProjection(),
                "_id = ? ", new String[] {recordId + ""}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            record = new LocalizedShortcutItem(cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4));
            record.setId(recordId);
        }

        if (cursor != null) {
            cursor.close();
        }

        return record;
    }

    /**
     * With a positive id, REPLACE overwrites that row; otherwise a new row id is assigned.
     */
    public long insertLabelRecord(LaunchItem record) {
        ContentValues cv = new ContentValues();
        long recordId = record.getId();
        if (recordId > 0) {
            cv.put("_id", recordId);
        }
        // Columns "gtw" to "gtz" match the order getLabelRecord reads. Returns the row id, or -1
        // on error.
        cv.put("gtw", record.getType());
        cv.put("gtx", record.getPath());
        cv.put("gty", record.getExtra1());
        cv.put("gtz", record.getExtra2());
        return getWritableDb().insertWithOnConflict("sdt", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the colour into "gx". A positive page id replaces that row; otherwise a new id is
     * assigned. Returns the row id, or -1 on error.
     */
    public long insertLine(Page line) {
        ContentValues cv = new ContentValues();
        long lineId = line.getPageId();
        if (lineId > 0) {
            cv.put("_id", lineId);
        }
        cv.put("icd", line.getIndex());
        cv.put("gx", line.getColor());
        return getWritableDb().insertWithOnConflict("bct", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads only the ids, in ascending "adt" order, and loads each one through getEntry, so the
     * list follows the stored order. An id whose row is gone by then is skipped. Returns an empty
     * list when the table is empty.
     */
    public List<ListingEntry> getEntries() {
        List<ListingEntry> entryList = new ArrayList<ListingEntry>();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("cuta", new String[] {"_id"},
                null, null, null, null, "adt ASC ");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long entryId = cursor.getLong(0);
                ListingEntry entry = getEntry(entryId);
                if (entry != null) {
                    entryList.add(entry);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return entryList;
    }

    /**
     * The cursor columns follow getEdgeRuleProjection, and that order must match the EdgeRuleImpl
     * constructor arguments.
     */
    public List<EdgeRule> getItemsBySource(int source) {
        List<EdgeRule> rules = new ArrayList<EdgeRule>();
        SQLiteDatabase db = getReadableDb();
        // The two parts join to "src = ? ", the column into which the replace methods write the
        // source number.
        Cursor cursor = db.query("gui", getEdgeRuleProjection(), "s" +
                "rc = ? ", new String[] {source + ""}, null, null, null);
        // Each row becomes a rule tagged with the requested source; no rows gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                EdgeRule rule = new EdgeRuleImpl(source, cursor.getInt(0), cursor.getInt(1), cursor
                        .getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                rules.add(rule);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return rules;
    }

    /**
     * Columns map in projection order: 0 id, 1 line id, 2 order, 3 raw label. The label is stored
     * unchanged, so an empty one makes getTitle fall back to the order. Returns null when no row
     * matches.
     */
    public ListingEntry getEntry(long entryId) {
        ListingEntry entry = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("cuta", getEntryProjection(),
                "_id = ?", new String[] {entryId + ""}, null, null,
                "adt ASC ");
        if (cursor != null && cursor.moveToFirst()) {
            entry = new ListingEntry();
            entry.setId(cursor.getInt(0));
            entry.setLineId(cursor.getInt(1));
            entry.setIndex(cursor.getInt(2));
            entry.setTitle(cursor.getString(3));
        }
        if (cursor != null) {
            cursor.close();
        }
        return entry;
    }

    /**
     * Replaces every source 1 rule. The delete and all the inserts share one transaction, so an
     * exception midway rolls back to the old rules. An empty list leaves source 1 with no rules.
     */
    public void replaceSourceOneItems(List<EdgeRule> rules) {
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        try {
            int source = 1;
            db.delete("gui", "s" +
                            "rc = ? ",
                    new String[] {source + ""});
            ContentValues cv = new ContentValues();
            for (EdgeRule rule : rules) {
                cv.clear();
                cv.put("src", source);
                cv.put("del", rule.getDirection());
                cv.put("hd", rule.getGravity());
                cv.put("need", rule.getX());
                cv.put("raw", rule.getY());
                cv.put("qual", rule.getWidth());
                cv.put("pot", rule.getHeight());
                db.insert("gui", null, cv);
            }
            // Without this call, endTransaction rolls back the delete and the inserts.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns true when at least one row had the entry's id.
     */
    public boolean deleteEntry(ListingItem entry) {
        return getWritableDb().delete("cuta", "_id = ? ", new String[] {entry.getId() + ""}) > 0;
    }

    /**
     * Returns null when the "cat" key has no row, true when the stored value is "on" in any letter
     * case, and false for any other value.
     */
    public Boolean getCatFlag() {
        final String KEY = "cat";
        Boolean value = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("usd", new String[] {"ff14"},
                 "ff7 = ? ", new String[] { KEY }, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = "on".equalsIgnoreCase(cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Returns null when no row has the id; otherwise the id, index and colour come from columns 0,
     * 1 and 2.
     */
    public LineItem getLine(long lineId) {
        LineItem line = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cur = db.query("bct", getLineProjection(), "_id = ? ",
                new String[] {lineId + ""}, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            line = LineItem.createDefault(appContext);
            line.setId(cur.getInt(0));
            line.setIndex(cur.getInt(1));
            line.setColor(cur.getString(2));
        }
        if (cur != null) {
            cur.close();
        }

        return line;
    }

    /**
     * Same as replaceSourceOneItems, but for source 2: delete and reinsert in one transaction.
     */
    public void replaceSourceTwoItems(List<EdgeRule> rules) {
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        try {
            final int source = 2;
            db.delete("gui", "s" +
                            "rc = ? ",
                    new String[] {source + ""});
            ContentValues cv = new ContentValues();
            for (EdgeRule rule : rules) {
                cv.clear();
                cv.put("src", source);
                cv.put("del", rule.getDirection());
                cv.put("hd", rule.getGravity());
                cv.put("need", rule.getX());
                cv.put("raw", rule.getY());
                cv.put("qual", rule.getWidth());
                cv.put("pot", rule.getHeight());
                db.insert("gui", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the flag as a key/value row under "kid": "on" for true and another string for false,
     * which getGlideFlag reads as false.
     */
    public void setGlideFlag(boolean value) {
        final String KEY = "kid";

        ContentValues cv = new ContentValues();
        cv.put("ff7", KEY);
        cv.put("ff14", value ? "on" : "sex");
        getWritableDb().insertWithOnConflict("usd", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null means the key was never written, so callers must check for null before unboxing.
     */
    public Boolean getGlideFlag() {
        final String KEY = "kid";
        Boolean value = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("usd", new String[] {"ff14"},
                "ff7 = ? ", new String[] { KEY }, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = "on".equalsIgnoreCase(cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Loads the buttons of one line, ordered by their saved position "negt", so they come back in
     * the order updateButtons wrote them. Column 1 is not read; the group id comes from the
     * argument.
     */
    public List<GlideButton> getButtonsByLine(long gid) {
        List<GlideButton> buttons = new ArrayList<GlideButton>();
        SQLiteDatabase db = getReadableDb();
        Cursor cur = db.query("glk", getButtonProjection(), "xcv = ? ",
                new String[] {gid + ""}, null, null, "negt ASC ");
        if (cur != null && cur.moveToFirst()) {
            do {
                GlideButton button = new GlideButton();
                // The row id is set, so saving this button again replaces its row instead of
                // adding one.
                button.setRowId(cur.getInt(0));
                button.setGroupId(gid);
                button.setTargetId(cur.getInt(2));
                // Only the ids are set here. The icon and label records stay null, and so do size
                // and spacing.
                button.setIconId(cur.getInt(3));
                button.setTextId(cur.getInt(4));
                buttons.add(button);
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }

        return buttons;
    }

    /**
     * Same key/value scheme as setGlideFlag, under the "sss" key.
     */
    public void setShowStatusFlag(boolean value) {
        final String KEY = "sss";

        ContentValues cv = new ContentValues();
        cv.put("ff7", KEY);
        cv.put("ff14", value ? "on" : "sex");
        getWritableDb().insertWithOnConflict("usd", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Same key/value scheme, under the "cat" key.
     */
    public void setCatFlag(boolean value) {
        final String KEY = "cat";

        ContentValues cv = new ContentValues();
        cv.put("ff7", KEY);
        cv.put("ff14", value ? "on" : "sex");
        getWritableDb().insertWithOnConflict("usd", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes each entry's index into "adt", the column getEntries sorts by. It stops at the first
     * id that matches no row; the transaction then ends without success, so earlier updates roll
     * back and false is returned. An empty list returns true and changes nothing.
     */
    public boolean updateEntries(List<ListingItem> entryList) {
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        boolean completed = true;
        try {
            ContentValues cv = new ContentValues();
            for (int index = 0; index < entryList.size(); index++) {
                ListingItem entry = entryList.get(index);
                cv.clear();
                cv.put("adt", entry.getIndex());
                int affected = db.update("cuta", cv, "_id = ? ",
                        new String[] {entry.getId() + ""});
                completed = affected > 0;
                if (!completed) {
                    break;
                }
            }
            if (completed) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        return completed;
    }

    /**
     * Read the same way as getGlideFlag: null when the key is unset.
     */
    public Boolean getShowStatusFlag() {
        final String KEY = "sss";
        Boolean value = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("usd", new String[] {"ff14"},
                "ff7 = ? ", new String[] {KEY}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = "on".equalsIgnoreCase(cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Same layout as getLabelRecord, but on the image table: column 0 is skipped and columns 1 to
     * 4 are type, path, extra1 and extra2. Returns null when no row matches.
     */
    public ImageItem getRecord(long recordId) {
        AbstractRecord record = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("rty", getRecordProjection(),
                "_id = ? ", new String[] {recordId + ""}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            record = new UsdShortcutItem(cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4));
            record.setId(recordId);
        }
        if (cursor != null) {
            cursor.close();
        }

        return record;
    }

    /**
     * Key/value flag under "dog", read back by getAutoBoostFlag.
     */
    public void setAutoBoostFlag(boolean value) {
        final String KEY = "dog";

        ContentValues cv = new ContentValues();
        cv.put("ff7", KEY);
        cv.put("ff14", value ? "on" : "sex");
        getWritableDb().insertWithOnConflict("usd", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes each line's index. As in updateEntries, one line id with no row rolls back every
     * update and returns false.
     */
    public boolean updateLines(List<Page> lineList) {
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        boolean completed = true;
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < lineList.size(); i++) {
                Page line = lineList.get(i);
                cv.clear();
                cv.put("icd", line.getIndex());
                int affected = db
                        .update("bct", cv, "_id = ? ",
                                new String[] {line.getPageId() + ""});
                completed = affected > 0;
                if (!completed) {
                    break;
                }
            }
            if (completed) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        return completed;
    }

    /**
     * Null when "dog" has no row.
     */
    public Boolean getAutoBoostFlag() {
        final String KEY = "dog";
        Boolean value = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("usd", new String[] {"ff14"},
                "ff7 = ? ", new String[] {KEY}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = "on".equalsIgnoreCase(cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Saves buttons in list order: the list position goes into "negt", so buttons 0, 1 and 2 of a
     * three-item list come back in that order from getButtonsByLine. A positive row id replaces
     * that row; otherwise a new row is added. One failed write rolls back the whole batch and
     * returns false.
     */
    public boolean updateButtons(List<PageItem> buttonList) {
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        boolean completed = true;
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < buttonList.size(); i++) {
                PageItem button = buttonList.get(i);

                cv.clear();
                long id = button.getRowId();
                if (id > 0) {
                    cv.put("_id", id);
                }
                cv.put("negt", i);
                cv.put("xcv", button.getGroupId());
                cv.put("ptt", button.getTargetId());
                ImageItem iconRecord = button.getIconRecord();
                // Stores the icon and label records' ids, or 0 when a record is null.
                cv.put("icd", iconRecord != null ? iconRecord.getId() : 0L);
                LaunchItem labelRecord = button.getLaunchItem();
                cv.put("ick", labelRecord != null ? labelRecord.getId() : 0L);

                long insertId = db.insertWithOnConflict("glk", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on error, so any non-positive id counts as a
                // failure.
                completed = insertId > 0;
                if (!completed) {
                    break;
                }
            }
            if (completed) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        return completed;
    }

    /**
     * Null when "cancel" has no row; otherwise true only for "on".
     */
    public Boolean getVibrateFlag() {
        final String KEY = "cancel";
        Boolean value = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("usd", new String[] {"ff14"},
                "ff7 = ? ", new String[] {KEY}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = "on".equalsIgnoreCase(cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Key/value flag under "cancel", read back by getVibrateFlag.
     */
    public void setVibrateFlag(boolean value) {
        final String KEY = "cancel";

        ContentValues cv = new ContentValues();
        cv.put("ff7", KEY);
        cv.put("ff14", value ? "on" : "sex");
        getWritableDb().insertWithOnConflict("usd", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Gives the column order getLine reads by index: 0 id, 1 index, 2 colour.
     */
    private static String[] getLineProjection() {
        return new String[] {
                "_id",
                "icd",
                "gx"
        };
    }

    /**
     * Gives the index order used by getButtonsByLine: 0 row id, 1 group, 2 target, 3 icon id, 4
     * label id.
     */
    private static String[] getButtonProjection() {
        return new String[] {
                "_id",
                "xcv",
                "ptt",
                "icd",
                "ick"};
    }

    private static String[] getEdgeRuleProjection() {
        return new String[] {
                "del",
                "hd",
                "need",
                "raw",
                "qual",
                "pot",
        };
    }

    /**
     * Gives the index order used by getEntry: 0 id, 1 line id, 2 order, 3 raw label.
     */
    private static String[] getEntryProjection() {
        return new String[] {
                "_id",
                "led",
                "adt",
                "mntx"
        };
    }

    /**
     * Column 0 is the id; getRecord reads columns 1 to 4 as type, path, extra1 and extra2.
     */
    private static String[] getRecordProjection() {
        return new String[] {
                "_id",
                "btw",
                "btx",
                "bty",
                "btz"
        };
    }

    /**
     * Same layout as getRecordProjection, for the label table read by getLabelRecord.
     */
    private static String[] getLabelRecordProjection() {
        return new String[] {
                "_id",
                "gtw",
                "gtx",
                "gty",
                "gtz"
        };
    }

}

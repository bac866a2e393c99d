/*
 * Defines the SQLite schema of the glide cache in a file named glide.sqlite. onCreate builds seven
 * tables, each with an autoincrement _id and NOT NULL columns defaulting to 0 or the empty string.
 * onUpgrade acts only on a database at version 2, adding the mntx column to cuta and the gx column
 * to bct through TableMigrator.
 */
package tw.obmebex.glide.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tw.obmebex.toolkit.db.TableMigrator;

class GlideDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A new file runs onCreate
     * and is stamped 3; a file at 2 goes through onUpgrade with oldVersion 2.
     */
    private static final int VERSION = 3;
    private static final String DATABASE_NAME = "glide.sqlite";
    
    private TableMigrator tableHelper;
    private Context context;
    
    public GlideDatabaseHelper(Context context) {
        // The helper does not open the file here; SQLiteOpenHelper runs onCreate or onUpgrade on
        // the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, VERSION);
        tableHelper = new TableMigrator();
        this.context = context;
    }
    
    @Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate already writes the full current schema, mntx and gx included, so a new database
		// never goes through addV2Columns.
		createUsdTable(db);
        createGuiTable(db);
		createCutaTable(db);
        createBctTable(db);
        createGlkTable(db);
        createSdtTable(db);
        createRtyTable(db);
	}
    
	private void createUsdTable(SQLiteDatabase db) {
		// ff7 is unique and non-null with an empty default, so two rows that both leave it unset
		// conflict just as two rows with the same text do.
		String sql = "create table usd ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "ff7" + " TEXT NOT NULL DEFAULT ''" + " unique " + "," + "ff14" + " TEXT NOT NULL DEFAULT ''" + " )";
		db.execSQL(sql);
	}
	
	private void createGuiTable(SQLiteDatabase db) {
        String sql = "create table gui ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "src" + " INTEGER NOT NULL DEFAULT 0" + "," + "del" + " INTEGER NOT NULL DEFAULT 0" + "," + "hd" + " INTEGER NOT NULL DEFAULT 0" + "," + "need" + " INTEGER NOT NULL DEFAULT 0" + "," + "raw" + " INTEGER NOT NULL DEFAULT 0" + "," + "qual" + " INTEGER NOT NULL DEFAULT 0" + "," + "pot" + " INTEGER NOT NULL DEFAULT 0" + " )";
        db.execSQL(sql);
    }
    
    private void createCutaTable(SQLiteDatabase db) {
        String sql = "create table cuta ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "led" + " INTEGER NOT NULL DEFAULT 0" + "," + "adt" + " INTEGER NOT NULL DEFAULT 0" + "," + "mntx" + " TEXT NOT NULL DEFAULT ''" + " )";
        db.execSQL(sql);
    }
    
    private void createBctTable(SQLiteDatabase db) {
        String sql = "create table bct ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "icd" + " INTEGER NOT NULL DEFAULT 0" + "," + "gx" + " TEXT NOT NULL DEFAULT ''" + " )";
        db.execSQL(sql);
    }
    
    private void createGlkTable(SQLiteDatabase db) {
        String sql = "create table glk ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "xcv" + " INTEGER NOT NULL DEFAULT 0" + "," + "ptt" + " INTEGER NOT NULL DEFAULT 0" + "," + "negt" + " INTEGER NOT NULL DEFAULT 0" + "," + "icd" + " INTEGER NOT NULL DEFAULT 0" + "," + "ick" + " INTEGER NOT NULL DEFAULT 0" + " )";
        db.execSQL(sql);
    }
    
    private void createSdtTable(SQLiteDatabase db) {
    	String sql = "create table sdt ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "gtw" + " TEXT NOT NULL DEFAULT ''" + "," + "gtx" + " TEXT NOT NULL DEFAULT ''" + "," + "gty" + " TEXT NOT NULL DEFAULT ''" + "," + "gtz" + " TEXT NOT NULL DEFAULT ''" + " )";
		db.execSQL(sql);
    }
    
    private void createRtyTable(SQLiteDatabase db) {
    	String sql = "create table rty ( _id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "btw" + " TEXT NOT NULL DEFAULT ''" + "," + "btx" + " TEXT NOT NULL DEFAULT ''" + "," + "bty" + " TEXT NOT NULL DEFAULT ''" + "," + "btz" + " TEXT NOT NULL DEFAULT ''" + " )";
		db.execSQL(sql);
    }
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any oldVersion other than 2 falls to default and leaves the schema unchanged.
		switch (oldVersion) {
		case 2:
			addV2Columns(db);
			break;
		default:
			break;
		}
	}
	
	private void addV2Columns(SQLiteDatabase db) {
		String tableName = "cuta";
		
		String columnName = "mntx";
		// The column definitions match createCutaTable and createBctTable, so upgraded and new
		// databases end up with the same columns.
		tableHelper.addColumn(db, tableName, columnName, " TEXT NOT NULL DEFAULT ''");
		
		tableName = "bct";
		columnName = "gx";
		tableHelper.addColumn(db, tableName, columnName, " TEXT NOT NULL DEFAULT ''");
	}

}

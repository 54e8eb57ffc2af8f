/*
 * Wraps a single SQLite table of user purchases, one row per product ID with its two store IDs and
 * buyable/purchased flags. The constructor opens a writable database, so every instance must be
 * closed by its caller after use. getProducts reads every row into UserPurchase objects,
 * setProducts replaces the whole table, and the inner helper creates the schema on first open.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.ixdevex.calcio.Bean.provisioning.UserPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProductsDB {

	private SQLiteDatabase	database;
	public UserProductsDB(Context context) {
		UserProductsOpenHelper userBoosterOpenHelper = new UserProductsOpenHelper(context);
		database = userBoosterOpenHelper.getWritableDatabase();
	}

	public void close() {
		this.database.close();
	}

	public List<UserPurchase> getProducts() {
		List<UserPurchase> result = new ArrayList<UserPurchase>();
		
		// Null selection, grouping and ordering fetch every row in the order SQLite returns them.
		Cursor resultSet = this.database.query(
		    UserProductsOpenHelper.DATABASE_TABLE,
		    null, 
		    null, 
		    null, 
		    null, 
		    null, 
		    null
		);
		
		resultSet.moveToFirst();
		while (!resultSet.isAfterLast()) {
			UserPurchase userBooster = new UserPurchase();
			userBooster.setProductID(resultSet.getString(resultSet.getColumnIndex(UserProductsOpenHelper.KEY_PRODUCT_ID)));
			Map<String, String> storeProducts = new HashMap<String, String>();
			// Map keys are the same "google" and "tim" used by ProvisioningProductsCache.populate.
			storeProducts.put("google", resultSet.getString(resultSet.getColumnIndex(UserProductsOpenHelper.KEY_STORE_GOOGLE_PRODUCT_ID)));
			storeProducts.put("tim", resultSet.getString(resultSet.getColumnIndex(UserProductsOpenHelper.KEY_STORE_TIM_PRODUCT_ID)));			
			userBooster.setStoreProductIDS(storeProducts);
			// Flags are stored as integers; only 1 reads as true.
			userBooster.setBuyable(resultSet.getInt(resultSet.getColumnIndex(UserProductsOpenHelper.KEY_BUYABLE)) == 1 ? true : false);
			userBooster.setPurchased(resultSet.getInt(resultSet.getColumnIndex(UserProductsOpenHelper.KEY_PURCHASED)) == 1 ? true : false);
			result.add(userBooster);
			resultSet.moveToNext();
		}
		
		resultSet.close();
		
		return result;
	}
	
	public void setProducts(List<UserPurchase> products) {
		if (products != null) {
			// A null list leaves the table untouched, while a non-null list, even an empty one,
			// clears it first.
			this.delete();
			for (UserPurchase userProduct : products) {
				if (userProduct != null) {
					ContentValues newLongRowValues = new ContentValues();
					newLongRowValues.put(UserProductsOpenHelper.KEY_PRODUCT_ID, userProduct.getProductID());
					newLongRowValues.put(UserProductsOpenHelper.KEY_STORE_GOOGLE_PRODUCT_ID, userProduct.getStoreProductIDS().get("google"));
					newLongRowValues.put(UserProductsOpenHelper.KEY_STORE_TIM_PRODUCT_ID, userProduct.getStoreProductIDS().get("tim"));					
					newLongRowValues.put(UserProductsOpenHelper.KEY_BUYABLE, (userProduct.isBuyable() ? 1 : 0));
					newLongRowValues.put(UserProductsOpenHelper.KEY_PURCHASED, (userProduct.isPurchased() ? 1 : 0));
					// productID is the primary key, so a second entry with the same ID is rejected
					// and insert returns -1 instead of throwing; the earlier row stays.
					database.insert(UserProductsOpenHelper.DATABASE_TABLE, null, newLongRowValues);
				}			
			}
		}
	}
	
	public void delete() {
		this.database.delete(UserProductsOpenHelper.DATABASE_TABLE, null, null);
	}

	/**
	 * UserProductsOpenHelper
	 * Creates and opens the database holding the user products table.
	 */
	class UserProductsOpenHelper extends SQLiteOpenHelper {

		/**
		 * Also used as the database file name by the helper constructor.
		 */
		public static final String DATABASE_TABLE = "userProducts";
		public static final String KEY_PRODUCT_ID = "productID";
		public static final String KEY_BUYABLE = "buyable";
		public static final String KEY_PURCHASED = "purchased";
		public static final String KEY_STORE_GOOGLE_PRODUCT_ID = "storeGoogleProductID";
		public static final String KEY_STORE_TIM_PRODUCT_ID = "storeTimProductID";
		
		private static final int DB_VERSION = 1;
		
		/**
		 * Only these five columns are stored, so other UserPurchase fields come back unset from
		 * getProducts.
		 */
		private static final String	DB_CREATE = "create table " +
				DATABASE_TABLE + " (" + 
				KEY_PRODUCT_ID +
				" text primary key, " + 
				KEY_BUYABLE + 
				" integer, " + 
				KEY_PURCHASED + 
				" integer, " +
				KEY_STORE_GOOGLE_PRODUCT_ID +
				" text, " +
				KEY_STORE_TIM_PRODUCT_ID +
				" text);";	
		public UserProductsOpenHelper(Context context) {
			super(context, DATABASE_TABLE, null, DB_VERSION);
			
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not yet exist.
			db.execSQL(DB_CREATE);			
		}

		/**
		 * Called only when DB_VERSION exceeds the version on disk; with no body the existing table
		 * is kept as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
		
	}
}

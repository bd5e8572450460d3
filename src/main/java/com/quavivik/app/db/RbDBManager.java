/*
 * Reads and writes a signed-in user record and a browsing-history list of goods in the database
 * opened by DBHelper. Every instance shares one static database handle: the first constructor
 * opens it, later ones reuse it, and close closes and clears it for all of them. Save methods
 * delete any row with the same id before inserting, and the history is held to 30 rows. Each
 * method catches and prints the exception types it names instead of throwing them.
 */
package com.quavivik.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.app.util.RbLog;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.goods.model.GoodsGetResponse;

import java.util.ArrayList;
import java.util.List;

public class RbDBManager {
	public static final String TAG = "DBManager";

	private Context mContext = null;
	/**
	 * Static and set only when null, so one connection serves every manager until close clears it.
	 */
	public static SQLiteDatabase mDatabase = null;
	private DBHelper helper;
	/**
	 * True from construction until close; it reflects this instance only, while the handle is
	 * shared.
	 */
	private boolean status;

	public RbDBManager(Context ctx) {
		this.mContext = ctx;
		this.helper = new DBHelper(mContext);
		if (mDatabase == null)
			mDatabase = helper.getWritableDatabase();
		this.status = true;
	}

	public void close() {
		status = false;
		if (mDatabase != null)
			mDatabase.close();
		mDatabase = null;
	}

	public boolean getStatus() {
		return status;
	}

	// 获取user
	public AccountLoginResponse getUserById(String id) {
		AccountLoginResponse user = null;
		Cursor c = null;
		try {
			String[] columns = { DBConstants.U_ID, DBConstants.U_NICKNAME,
					DBConstants.U_AVATAR, DBConstants.U_SEX };
			// Matches rows whose memberId equals id exactly; the break makes the loop read at most
			// the first match, and user stays null when none match.
			c = mDatabase.query(DBConstants.TB_USER, columns, DBConstants.U_ID
					+ " = ?", new String[] { id }, null, null, null);
			while (c.moveToFirst()) {
				user = new AccountLoginResponse();
				String memberId = c.getString(c
						.getColumnIndexOrThrow(DBConstants.U_ID));
				String nickname = c.getString(c
						.getColumnIndexOrThrow(DBConstants.U_NICKNAME));
				String avatar = c.getString(c
						.getColumnIndexOrThrow(DBConstants.U_AVATAR));
				int sex = c.getInt(c.getColumnIndexOrThrow(DBConstants.U_SEX));
				user.setMemberId(id);
				user.setNickname(nickname);
				user.setAvatar(avatar);
				user.setSex(sex);
				break;
			}
		} catch (IllegalArgumentException e) {
			// A missing column makes getColumnIndexOrThrow throw this; it is printed, not
			// rethrown.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return user;
	}

	// 删除user
	public void delUserById(AccountLoginResponse user) {
		try {
			mDatabase.delete(DBConstants.TB_USER, DBConstants.U_ID + " = ?",
					new String[] { user.getMemberId() });
		} catch (Exception e) {
			RbLog.i("delete failed");
			e.printStackTrace();
		}
	}

	// 添加user
	public void saveUser(AccountLoginResponse user) {
		// Deleting first keeps one row per member id, since the table has no unique key.
		delUserById(user);
		try {
			ContentValues values = new ContentValues();
			values.put(DBConstants.U_ID, user.getMemberId());
			values.put(DBConstants.U_NICKNAME, user.getNickname());
			values.put(DBConstants.U_AVATAR, user.getAvatar());
			values.put(DBConstants.U_SEX, user.getSex());
			mDatabase.insert(DBConstants.TB_USER, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites every column of rows whose memberId matches; when no row matches nothing is
	 * inserted, unlike saveUser.
	 */
	public void updateUserByID(AccountLoginResponse user) {
		try {
			ContentValues values = new ContentValues();
			values.put(DBConstants.U_ID, user.getMemberId());
			values.put(DBConstants.U_NICKNAME, user.getNickname());
			values.put(DBConstants.U_AVATAR, user.getAvatar());
			values.put(DBConstants.U_SEX, user.getSex());
			mDatabase.update(DBConstants.TB_USER, values, DBConstants.U_ID
					+ " = ?", new String[] { user.getMemberId() });
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	// 添加浏览历史记录
	public void saveProduct(GoodsGetResponse r) {
		// Removing an existing row for this goods id first means a re-save replaces it instead of
		// adding a duplicate. Example: with 30 rows and a new id, the size check deletes the first
		// row the unordered query returns and the insert brings the count back to 30.
		deleteProduct(r.getGoodsId());
		if (getAllProduct().size() >= 30) {
			deleteProduct(getAllProduct().get(0).getGoodsId());
		}
		try {
			ContentValues values = new ContentValues();
			values.put(DBConstants.GOODS_ID, r.getGoodsId());
			values.put(DBConstants.GOODS_PRODUCTID, r.getProductId());
			values.put(DBConstants.GOODS_NAME, r.getName());
			values.put(DBConstants.GOODS_PRICE, r.getPrice());
			values.put(DBConstants.GOODS_MKTPRICE, r.getMktprice());
			// Only the first picture is stored; an empty list throws here and the catch below
			// skips the insert.
			values.put(DBConstants.GOODS_PICS, r.getPics().get(0));
			mDatabase.insert(DBConstants.TB_GOODS, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//删除单个浏览历史记录
	public void deleteProduct(String goodsid) {
		try {
			mDatabase.delete(DBConstants.TB_GOODS, DBConstants.GOODS_ID
					+ " = ?", new String[] { goodsid });
		} catch (Exception e) {
			RbLog.i("delete failed");
			e.printStackTrace();
		}
	}
	
	//删除所有浏览历史记录
	public void deleteAllProducts() {
		try {
			mDatabase.delete(DBConstants.TB_GOODS, null, null);
		} catch (Exception e) {
			RbLog.i("delete failed");
			e.printStackTrace();
		}
	}
		
	/**
	 * Rows come back in whatever order SQLite yields for a query with no ORDER BY; each picture
	 * list is rebuilt from the single stored image, and an empty table gives an empty list.
	 */
	public List<GoodsGetResponse> getAllProduct() {
		List<GoodsGetResponse> l = null;
		Cursor c = null;
		try {
			String[] columns = { DBConstants.GOODS_ID,
					DBConstants.GOODS_PRODUCTID, DBConstants.GOODS_NAME,
					DBConstants.GOODS_PRICE, DBConstants.GOODS_MKTPRICE, DBConstants.GOODS_PICS };
			c = mDatabase.query(DBConstants.TB_GOODS, columns, null, null, null, null, null);
			l = new ArrayList<GoodsGetResponse>();
			while (c.moveToNext()) {
				GoodsGetResponse good = new GoodsGetResponse();
				String goods_id = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_ID));
				String goods_productid = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_PRODUCTID));
				String goods_name = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_NAME));
				String goods_price = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_PRICE));
				String goods_mktprice = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_MKTPRICE));
				String goods_pics = c.getString(c
						.getColumnIndexOrThrow(DBConstants.GOODS_PICS));				
				good.setGoodsId(goods_id);
				good.setProductId(goods_productid);
				good.setName(goods_name);
				good.setPrice(goods_price);
				good.setMktprice(goods_mktprice);
				List<String> pics = new ArrayList<String>();
				pics.add(goods_pics);
				good.setPics(pics);
				l.add(good);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return l;
	}
	
}

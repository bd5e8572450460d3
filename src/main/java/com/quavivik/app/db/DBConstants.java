/*
 * Holds the database file name, schema version, table and column names, and the CREATE TABLE
 * statements built from them, so DBHelper and RbDBManager refer to the same identifiers.
 */
package com.quavivik.app.db;

public class DBConstants {
	//版本
	public final static int DATABASE_VERSION = 1;
	
	public static final String DATABASE_NAME = "rbyairapp.db";
	
	//user
	public static final String TB_USER = "user";
	
	public static final String U_ID = "memberId";
	
	public static final String U_NICKNAME = "nickname";
	
	public static final String U_AVATAR = "avatar";
	
	public static final String U_SEX = "sex";
		
	/**
	 * Builds a four-column user table with no primary key or unique constraint, so one row per
	 * member id is kept only by callers deleting before they insert.
	 */
	public final static String CREATE_TB_USER = "create table "
			+ TB_USER
			+ " ( "
			+ U_ID
			+ "  varchar(800)  ,"
			+ U_NICKNAME
			+ "  varchar(800)  ,"
			+ U_AVATAR
			+ "  varchar(800)  ,"
			+ U_SEX
			+ "  Integer  "	
			+ " ) ";
	
	//history
	public static final String TB_GOODS = "history";
	
	public static final String GOODS_ID = "goods_id";
	
	public static final String GOODS_PRODUCTID = "product_id";
	
	public static final String GOODS_NAME = "goods_name";
	
	public static final String GOODS_PRICE = "goods_price";
	
	public static final String GOODS_MKTPRICE = "goods_mktprice";
	
	public static final String GOODS_PICS = "goods_pics";
		
	/**
	 * Every history column, prices included, is stored as varchar text.
	 */
	public final static String CREAT_TB_HISTORY = "create table "
			+ TB_GOODS
			+ " ( "
			+ GOODS_ID
			+ " varchar(800) ,"
			+ GOODS_PRODUCTID
			+ " varchar(800) ,"
			+ GOODS_NAME
			+ " varchar(800) ,"
			+ GOODS_PRICE
			+ " varchar(800) ,"
			+ GOODS_MKTPRICE
			+ " varchar(800) ,"
			+ GOODS_PICS
			+ " varchar(800) "	
			+ " ) ";
}

/*
 * Defines the app's local SQLite schema and builds it through Android's SQLiteOpenHelper. Each
 * table's CREATE statement is held in a field or written inline, and both onCreate and onUpgrade
 * run them, so a fresh install and an upgraded install end up with the same tables. Every column
 * is stored as loose text or integer data with no primary keys, unique constraints or foreign
 * keys, so inserting the same row twice keeps both copies. Adding or changing a table means
 * editing its statement, its onCreate call, and both its drop and its create in onUpgrade.
 */
package org.cysadex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to the superclass; changing it makes the helper open a different, empty
	 * database file while the old file stays on disk untouched.
	 */
	private static final String DATABASE_NAME = "DrJohnDoe";
	/**
	 * Schema version stored in the database file; when an installed file carries a lower number,
	 * opening it runs onUpgrade, which wipes and rebuilds every table, so raising this value
	 * discards all locally cached rows.
	 */
	private static final int DATABASE_VERSION = 18;
	/**
	 * Each statement uses IF NOT EXISTS, so running it against a database that already has the
	 * table does nothing instead of throwing, and the existing columns are kept even if the
	 * statement's column list has changed.
	 */
	String countrycode="CREATE TABLE IF NOT EXISTS countrycode(COUNTRY_CODE TEXT,COUNTRY_NAME TEXT,ORDER_BY TEXT,TimeZone text,timeDetails text)";
	String UserDetails="CREATE TABLE IF NOT EXISTS UserDetails(Auto_Id TEXT,entity_id text,Stud_Code text,Stud_FName text,Stud_MName text,Stud_LName text,Stud_Email_Id text,Stud_Mob_No text,Stud_DOB text,Stud_Address text,Pin_Code text,FB_ID  text)";
	String TermsUrl="CREATE TABLE IF NOT EXISTS TermsUrl(TermsUrl text)";
	/**
	 * Field names and table names do not always match (info creates firstinstallInfo, pass creates
	 * password, allApps creates all_apps, slidingMenu creates slidingMenuBar, AppVersionCheck1
	 * creates AppVersionCheck), and the drops in onUpgrade must use the table name.
	 */
	String info="CREATE TABLE IF NOT EXISTS firstinstallInfo(mobileNum text,secureCode text,imei text,flag text,Country_Code text,longitude text)";
	String allApps="CREATE TABLE IF NOT EXISTS all_apps(NI_ANAM_APPLICATION_ID text,NI_ANAM_APPLICATION_NAME text,NI_ANAM_FLAG text)";
	String FtpDetails="CREATE TABLE IF NOT EXISTS FtpDetails(IID TEXT,IDESCRIPTION TEXT,IVERSION TEXT)";
	String dashbord_list="CREATE TABLE IF NOT EXISTS dashbord_list(VERSION TEXT,ENTITY_ID TEXT,BILLER_ID TEXT,BILLER_NAME TEXT,NI_BPBUDM_P9INT TEXT,Date TEXT,DUE_FOR TEXT,DUES TEXT,TILL_DATE TEXT,FLAG TEXT)";
	String pass="CREATE TABLE IF NOT EXISTS password(mobileNum text,password text,imei text)";
	String ADDV="CREATE TABLE IF NOT EXISTS ADDV(AvdId TEXT,EndDate TEXT,CopyRight TEXT,AvdDetails TEXT,Linkwith TEXT,LinkUrl TEXT,Defunct TEXT, CityName TEXT )";
	String AppVersionCheck1="CREATE TABLE IF NOT EXISTS AppVersionCheck(AppVersion text,AppUrl text,AdvId text,defunct text,Advtext1 text,Advtext2 text,BTN_Name text,copyright text,allowskip text)";
	String currentEvent="CREATE TABLE IF NOT EXISTS currentEvent(Auto_ID TEXT,Title TEXT,PersonNmae TEXT,MSG TEXT,Place TEXT,DateTime TEXT,Time text,UserId text)";
	String updateEvent="CREATE TABLE IF NOT EXISTS updateEvent(Auto_ID TEXT,Title TEXT,PersonNmae TEXT,MSG TEXT,Place TEXT,DateTime TEXT,Time text)";
	String services="CREATE TABLE IF NOT EXISTS services(NI_ANAM_APPLICATION_ID text,NI_ANAM_APPLICATION_NAME text,NI_ANAM_APPLICATION_CODE text)";
	String ADD_UPDATE_EVENT_LIST="CREATE TABLE IF NOT EXISTS ADD_UPDATE_EVENT_LIST(StrAutoId text,StrEntityID text,StrTitle text,StrPerson text,StrMessage text,StrPlace text,StrTime text,StrFromDate text,StrToDate text,IntCreatedBy text)";
	String slidingMenu="CREATE TABLE IF NOT EXISTS slidingMenuBar(NI_AASM_AUTO_ID text,NI_AASM_APP_VERSION text,NI_AASM_PUBLISH_DATE text,NI_AASM_ORG_MOBILE text,NI_AASM_ORG_EMAIL text,NI_AASM_FEEDBACK_TEXT text,NI_AASM_RATING_TEXT text,NI_AASM_PACKAGE_NAME text,NI_AASM_URL_ABOUTUS text,NI_AASM_URL_PRIVACY text,SildeDate text,slid text,CopyRight text)";
	String MenuList="CREATE TABLE IF NOT EXISTS MenuList(MenuId text,MenuTitle text,FLAG text, EntityId text, UserId text,DefunctFlag text,orderdBy text,Version text,MarathiTitle text,UserFlag text)";
	String Thought="CREATE TABLE IF NOT EXISTS Thought(AutoId text,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text)";
	/**
	 * AutoId is declared int here, giving it integer affinity, so a numeric string such as "42" is
	 * stored as the integer 42, unlike the text AutoId of Thought; StrConfirm_Id has no declared
	 * type, so SQLite stores its values as given with no conversion.
	 */
	String UserUpdateThought="CREATE TABLE IF NOT EXISTS UserUpdateThought(AutoId int,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text,StrConfirm_Id,UserFlag text)";
	String UpdateThought="CREATE TABLE IF NOT EXISTS UpdateThought(AutoId text,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text,StrConfirm_Id text,Discription text)";
	/**
	 * SQLite ignores the length in text(4000), so Msg2 accepts strings of any length and behaves
	 * like any other text column.
	 */
	String AdminUpdateThought="CREATE TABLE IF NOT EXISTS AdminUpdateThought(AutoId text,PersonName text,Date text,Msg1 text,Msg2 text(4000),fav text,defunct text,UserId text,Category text,StrConfirm_Id)";
	String AUDIO="CREATE TABLE IF NOT EXISTS AUDIO(AutoId int,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text)";
	String VIDEO="CREATE TABLE IF NOT EXISTS VIDEO(AutoId int,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text)";
	/**
	 * IntCreatedBy has no declared type, so it keeps whatever type the inserting code supplies;
	 * Msg2's 4000 is not enforced either.
	 */
	String AUDIOToSend="CREATE TABLE IF NOT EXISTS AUDIOToSend(AutoId text,StrEntityID text,IntCreatedBy,StrMessage1 text,StrMessage2 text(4000),StrDateTime text,StrFlag text,StrDefunct text,StrConfirm_Id text,StrMessage3 text)";
	
	String	JokesUpdate="CREATE TABLE IF NOT EXISTS JokesUpdate(AutoId text,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text)";
	String 	GroupList="CREATE TABLE IF NOT EXISTS GroupList(EntityId text,UserId text,AppTitle text,GroupName text,EmailId text,MobileNum text,flag text,defunct text,orderdBy text,Date text)";
	String 	Notification="CREATE TABLE IF NOT EXISTS Notification(Name text,count text)";
	String  myquery="CREATE TABLE IF NOT EXISTS myquery(Auto_Id TEXT,Entity_Id TEXT,Activity_Id TEXT,Complaint_No TEXT,Complaint_for TEXT,Complaint_Req TEXT,Compaint_Rep TEXT,Status TEXT,Complaint_Flag TEXT,Return_Flag TEXT,Mobile_No TEXT,Email_Id TEXT,Date TEXT,UserId TEXT)";
	String  compactivity="CREATE TABLE IF NOT EXISTS compactivity(Comp_Id TEXT,Comp_Type TEXT)";
	String complaintList="CREATE TABLE IF NOT EXISTS complaintList(Comp_Id TEXT,Comp_Status TEXT,Complaint_Text TEXT,Reply TEXT)";
	String complaintDetails="CREATE TABLE IF NOT EXISTS complaintDetails(Complaint_No TEXT,Entity_Id TEXT,Activity_Id TEXT,Complaint_for TEXT,Complaint_Text TEXT,Reply_text TEXT,Status TEXT,Complaint_Flag TEXT,Mobile_No TEXT,Return_Flag TEXT,Created_By TEXT)";
	String YOUTUBEVIDEO="CREATE TABLE IF NOT EXISTS YOUTUBEVIDEO(AutoId int,PersonName text,Date text,Msg1 text,Msg2 text,fav text,defunct text,UserId text,Category text)";

	/**
	 * Passing null as the cursor factory selects the default cursor; the database file is not
	 * opened or created here, only when readable or writable access is first requested.
	 */
	public SqliteOpenHelper(Context context) { 

		super(context, DATABASE_NAME, null, DATABASE_VERSION); 
	} 
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(countrycode); 
		db.execSQL(UserDetails); 
		db.execSQL(info); 
		db.execSQL(TermsUrl); 
		db.execSQL(FtpDetails); 
		db.execSQL(AppVersionCheck1); 
		db.execSQL(ADDV); 
		db.execSQL(dashbord_list);  
		db.execSQL(pass);  
		db.execSQL(services);  
		db.execSQL(MenuList);
		db.execSQL(allApps);
		db.execSQL(GroupList);
		db.execSQL(Notification);
		db.execSQL(Thought);
		db.execSQL(UpdateThought);
		db.execSQL(AdminUpdateThought);
		db.execSQL(AUDIOToSend);
		db.execSQL(UserUpdateThought);
		db.execSQL(currentEvent);
		db.execSQL(ADD_UPDATE_EVENT_LIST);
		db.execSQL(updateEvent);
		db.execSQL(AUDIO);
		db.execSQL(VIDEO);
		db.execSQL(JokesUpdate);
		db.execSQL(slidingMenu);
		db.execSQL(myquery);
		db.execSQL(compactivity);
		db.execSQL(complaintList);
		db.execSQL(complaintDetails);
		db.execSQL(YOUTUBEVIDEO);

		/**Login Sqlite*/
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_ICT_USER_MST(Entity_Id text,USER_ID Text,LOGIN_ID TEXT,PASSWORD TEXT,USER_TYPE TEXT,UserName text);");
		// The tables from here on are created from inline strings rather than fields, and each
		// string is duplicated in onUpgrade, so a column change must be made in both copies or
		// upgraded and fresh installs will differ.
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_TABLE_VERSION(StrLiveversion TEXT);");

		/**Table Version Sqlite*/
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_TABLE_VERSION_DB(DeviceVersion TEXT);");

		/**Application Version Sqlite*/
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live(ApplicationLiveVersion TEXT,Packagename text);");

		db.execSQL("CREATE TABLE IF NOT EXISTS NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local(ApplicationLocalVersion TEXT,Packagename text);");

		/**Project Option MST Sqlite*/
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_PROJECT_OPTION_MST(NI_AAPM_ENTITY_ID text,NI_AAPM_GROUP_ID text,NI_AAPM_GROUP_NAME text,NI_AAPM_PROJECT_ID TEXT,NI_AAPM_PROJECT_NAME text,NI_AAPM_PAYTYPE_ID TEXT,NI_AAPM_PAYTYPE_NAME TEXT,NI_UPMPM_FLAG TEXT);");

		// Tree_TABLE_VERSION and Tree_TABLE_VERSION_DB mirror the NI_UPM version pair above with
		// the same single-column layout.
		db.execSQL("CREATE TABLE IF NOT EXISTS Tree_TABLE_VERSION(StrLiveversion TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Tree_TABLE_VERSION_DB(DeviceVersion TEXT);");

	} 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop table if exists succeeds even when a table is absent, so a file created by an older
		// schema that lacked some of these tables still upgrades without error.
		db.execSQL("drop table if exists AppVersionCheck");

		db.execSQL("drop table if exists ADDV");
		db.execSQL("drop table if exists dashbord_list");
		db.execSQL("drop table if exists password");
		db.execSQL("drop table if exists services");
		db.execSQL("drop table if exists MenuList");
		db.execSQL("drop table if exists GroupList");
		db.execSQL("drop table if exists Notification");
		db.execSQL("drop table if exists Thought");
		db.execSQL("drop table if exists UpdateThought");
		db.execSQL("drop table if exists AUDIOToSend");
		db.execSQL("drop table if exists UserUpdateThought");
		db.execSQL("drop table if exists currentEvent");
		db.execSQL("drop table if exists ADD_UPDATE_EVENT_LIST");
		db.execSQL("drop table if exists updateEvent");
		db.execSQL("drop table if exists AUDIO");
		db.execSQL("drop table if exists VIDEO");
		db.execSQL("drop table if exists JokesUpdate");
		db.execSQL("drop table if exists slidingMenuBar");
		db.execSQL("drop table if exists AdminUpdateThought");
		db.execSQL("drop table if exists myquery");
		db.execSQL("drop table if exists compactivity");
		db.execSQL("drop table if exists complaintList");
		db.execSQL("drop table if exists complaintDetails");
		// The two Tree version tables are dropped here along with the rest, so any version numbers
		// they held are lost and must be written again after the upgrade.
		db.execSQL("drop table if exists Tree_TABLE_VERSION_DB");
		db.execSQL("drop table if exists Tree_TABLE_VERSION");

		/*************Version Table Drop************************/
		db.execSQL("drop table if exists NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live");
		db.execSQL("drop table if exists NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local");
		db.execSQL("drop table if exists NI_UPM_TABLE_VERSION_DB");
		db.execSQL("drop table if exists NI_UPM_TABLE_VERSION");
		/*************Version Table Drop END************************/
		db.execSQL("drop table if exists countrycode");
		// firstinstallInfo is the table created by the info field, so this drop pairs with that
		// statement.
		db.execSQL("drop table if exists firstinstallInfo");
		db.execSQL("drop table if exists all_apps");
		db.execSQL("drop table if exists UserDetails");
		db.execSQL("drop table if exists TermsUrl");
		db.execSQL("drop table if exists FtpDetails");
		db.execSQL("drop table if exists NI_ICT_USER_MST");
		db.execSQL("drop table if exists NI_UPM_PROJECT_OPTION_MST");
		db.execSQL("drop table if exists YOUTUBEVIDEO");
		// Recreation starts only after every drop has run; the order differs from onCreate, which
		// is harmless because no table depends on another.
		db.execSQL(countrycode); 
		db.execSQL(allApps);
		db.execSQL(UserDetails); 
		db.execSQL(TermsUrl); 
		db.execSQL(FtpDetails); 
		// These inline statements copy the ones in onCreate and must stay identical to them.
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_ICT_USER_MST(Entity_Id text,USER_ID Text,LOGIN_ID TEXT,PASSWORD TEXT,USER_TYPE TEXT,UserName text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_TABLE_VERSION_DB(DeviceVersion TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live(ApplicationLiveVersion TEXT,Packagename text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local(ApplicationLocalVersion TEXT,Packagename text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_PROJECT_OPTION_MST(NI_AAPM_ENTITY_ID text,NI_AAPM_GROUP_ID text,NI_AAPM_GROUP_NAME text,NI_AAPM_PROJECT_ID TEXT,NI_AAPM_PROJECT_NAME text,NI_AAPM_PAYTYPE_ID TEXT,NI_AAPM_PAYTYPE_NAME TEXT,NI_UPMPM_FLAG TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Tree_TABLE_VERSION(StrLiveversion TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Tree_TABLE_VERSION_DB(DeviceVersion TEXT);");
		// AdminUpdateThought is rebuilt from the same field onCreate uses, so its Msg2 and
		// StrConfirm_Id columns keep the same loose typing.
		db.execSQL(AdminUpdateThought);  
		db.execSQL(AppVersionCheck1); 
		db.execSQL(ADDV); 
		db.execSQL(dashbord_list); 
		db.execSQL(pass);  
		db.execSQL(services);
		db.execSQL(MenuList);
		db.execSQL(GroupList);
		db.execSQL(Notification);
		db.execSQL(Thought);
		db.execSQL(UpdateThought);
		db.execSQL(AUDIOToSend);
		db.execSQL(UserUpdateThought);
		// Recreates firstinstallInfo, dropped above under its table name.
		db.execSQL(info); 
		db.execSQL(currentEvent);
		db.execSQL(ADD_UPDATE_EVENT_LIST);
		db.execSQL(updateEvent);
		db.execSQL(AUDIO);
		db.execSQL(VIDEO);
		db.execSQL(JokesUpdate);
		db.execSQL(slidingMenu);
		db.execSQL(myquery);
		db.execSQL(compactivity);
		db.execSQL(complaintList);
		db.execSQL(complaintDetails);
		db.execSQL(YOUTUBEVIDEO);
		// NI_UPM_TABLE_VERSION is recreated last, apart from the other inline statements; it is
		// the final one of the 39 tables dropped above, so after this line the table set matches a
		// fresh onCreate exactly.
		db.execSQL("CREATE TABLE IF NOT EXISTS NI_UPM_TABLE_VERSION(StrLiveversion TEXT);");
	}
}

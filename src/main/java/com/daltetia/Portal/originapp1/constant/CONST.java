/*
 * String keys for item fields such as Title, PubTime, Id and IsCollect, and for the result entry,
 * collected in one place so that lookups share a single spelling.
 */
package com.daltetia.Portal.originapp1.constant;

/**
 * Android项目工程的常量类：可以把一个项目用到的所有常量放到这里进行管理
 * 
 */
public class CONST {
	


	/**
	 * Keys are case-sensitive, so Title will not match the lower-case title key that
	 * DatabaseHandler uses in its maps.
	 */
	public static final String TITLE = "Title";
	public static final String PUBTIME = "PubTime";
	// 主键ID
	public static final String ID = "Id";
	// 图片地址
	public static final String IMAGEURL = "ImageUrl";

	// content
	public static final String INTRO = "Intro";
	// 是否收藏
	public static final String ISCOLLECT = "IsCollect";
	// 来自哪里
	public static final String ORIGIN = "Origin";

	public static final String TYPE_NAME = "TypeName";

	// jsoncontent
	public static final String RESULT = "result";




	// NEWAD json的 内容
	public static final String NEWAD_MEMBER_ID = "MemberID";
	// web 页面
	public static final String NEWAD_WEB_URL = "WebUrl";
	// 内容所属的类型
	public static final String NEWAD_COLUMN = "Column1";

}

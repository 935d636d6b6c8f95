package com.daltetia.Portal.originapp1.utils;

/**
 * One comment: the comments of an item carry UserName, the user's own comments carry Title, TypeName and SourceId.
 */
public class Comment {
	private String Id;
	private String Content;
	private String UserName;
	private String PubTime;
	private String Title;
	private String TypeName;
	private String SourceId;

	public Comment(String id, String content, String userName, String pubTime) {
		this.Id = id;
		this.Content = content;
		this.UserName = userName;
		this.PubTime = pubTime;
	}

	public Comment(String id, String content, String pubTime, String title, String typeName, String sourceId) {
		this.Id = id;
		this.Content = content;
		this.PubTime = pubTime;
		this.Title = title;
		this.TypeName = typeName;
		this.SourceId = sourceId;
	}

	public String getId() {
		return Id;
	}

	public String getContent() {
		return Content;
	}

	public String getUserName() {
		return UserName;
	}

	public String getPubTime() {
		return PubTime;
	}

	public String getTitle() {
		return Title;
	}

	public String getTypeName() {
		return TypeName;
	}

	public String getSourceId() {
		return SourceId;
	}
}

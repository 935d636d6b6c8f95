/*
 * Carries one business entry as nine strings, including the collect flag and the type name, with a
 * getter and setter for each. Two constructors fill it: the full one sets every field, and the
 * short one leaves Cname, PubTime and Origin null.
 */
package com.daltetia.Portal.originapp1.utils;

public class HomeBusiness {
	private String Id;
	private String Title;
	private String Cname;
	private String PubTime;
	private String Intro;
	private String ImageUrl;
	private String IsCollect;
	private String TypeName;
	private String Origin;

	/**
	 * Argument order differs from field order here: Origin comes before TypeName. Swapping the
	 * last two string arguments still compiles but stores them crosswise.
	 */
	public HomeBusiness(String Id, String Title, String Cname, String PubTime,
			String Intro, String ImageUrl, String IsCollect,String Origin,String TypeName) {
		this.Id = Id;
		this.Title = Title;
		this.Cname = Cname;
		this.PubTime = PubTime;
		this.Intro = Intro;
		this.ImageUrl = ImageUrl;
		this.IsCollect = IsCollect;
		this.Origin=Origin;
		this.TypeName=TypeName;
	}
	/**
	 * Short form for entries without company, time or origin; getCname, getPubTime and getOrigin
	 * then return null unless a setter fills them later.
	 */
	public HomeBusiness(String Id, String Title, String Intro,
			String ImageUrl, String IsCollect,String TypeName) {
		this.Id = Id;
		this.Title = Title;
		this.Intro = Intro;
		this.ImageUrl = ImageUrl;
		this.IsCollect = IsCollect;
		this.TypeName=TypeName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getCname() {
		return Cname;
	}

	public void setCname(String Cname) {
		this.Cname = Cname;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String PubTime) {
		this.PubTime = PubTime;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String Intro) {
		this.Intro = Intro;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public String getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(String IsCollect) {
		this.IsCollect = IsCollect;
	}
	public String getOrigin() {
		return Origin;
	}
	public void setOrigin(String Origin) {
		this.Origin = Origin;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}
}

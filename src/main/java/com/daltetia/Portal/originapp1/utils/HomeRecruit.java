/*
 * Carries one recruitment entry as eight strings, including the company name in CName, with a
 * getter and setter for each field.
 */
package com.daltetia.Portal.originapp1.utils;

public class HomeRecruit {
	private String Id;
	private String Title;
	private String CName;
	private String PubTime;
	private String Intro;
	private String ImageUrl;
	private String IsCollect;
	private String Origin;

	/**
	 * Takes seven values but not ImageUrl, so getImageUrl returns null until setImageUrl is
	 * called; the lowercase id parameter is stored in Id.
	 */
	public HomeRecruit(String id, String Title, String CName, String PubTime,
			String Intro, String IsCollect,String Origin) {
		this.Id = id;
		this.Title = Title;
		this.CName = CName;
		this.PubTime = PubTime;
		this.Intro = Intro;
		this.IsCollect = IsCollect;
		this.Origin=Origin;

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

	public String getCName() {
		return CName;
	}

	public void setCName(String CName) {
		this.CName = CName;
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
}

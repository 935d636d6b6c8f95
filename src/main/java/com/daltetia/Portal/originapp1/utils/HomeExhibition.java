/*
 * Carries one exhibition entry as seven strings: id, title, publish time, intro, image URL,
 * collect flag and origin. The constructor sets all seven in that order, and each field has a
 * getter and setter; no field is checked or converted.
 */
package com.daltetia.Portal.originapp1.utils;

public class HomeExhibition {
	private String Id;
	private String Title;
	private String PubTime;
	private String Intro;
	private String ImageUrl;
	private String IsCollect;
	private String Origin;

	/**
	 * The lowercase id parameter is stored in the field Id, and all seven arguments are stored as
	 * given, null included.
	 */
	public HomeExhibition(String id, String Title, String PubTime,
			String Intro, String ImageUrl, String IsCollect,String Origin) {
		this.Id = id;
		this.Title = Title;
		this.PubTime = PubTime;
		this.Intro = Intro;
		this.ImageUrl = ImageUrl;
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

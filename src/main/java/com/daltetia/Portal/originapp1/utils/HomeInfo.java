/*
 * Holds one information entry as seven strings with getters and setters. It implements
 * Serializable, so an instance can travel in an Intent extra or a Bundle, and every field is a
 * String, so the whole object serializes.
 */
package com.daltetia.Portal.originapp1.utils;

import java.io.Serializable;

public class HomeInfo implements Serializable {
	private String Id;
	private String Title;
	private String ImageUrl;
	private String Intro;
	private String PubTime;
	private String IsCollect;
	private String Origin;

	/**
	 * Parameter order is Id, Title, ImageUrl, Intro, PubTime, IsCollect, Origin, which differs
	 * from the HomeExhibition constructor, so positional arguments cannot be copied between the
	 * two.
	 */
	public HomeInfo(String Id, String Title, String ImageUrl, String Intro,
			String PubTime, String IsCollect,String Origin) {
		this.Id = Id;
		this.Title = Title;
		this.ImageUrl = ImageUrl;
		this.Intro = Intro;
		this.PubTime = PubTime;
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

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String Intro) {
		this.Intro = Intro;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String PubTime) {
		this.PubTime = PubTime;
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

package com.daltetia.Portal.originapp1.utils;

import java.io.Serializable;

/**
 * Holder for one product. Passed between screens as the "product" extra, so it is Serializable.
 */
public class HomeProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Title;
	private String CName;
	private String Price;
	private String ImageUrl;
	private String Intro;
	private String Remark;

	public HomeProduct(String id, String title, String cName, String price, String imageUrl, String intro, String remark) {
		this.Id = id;
		this.Title = title;
		this.CName = cName;
		this.Price = price;
		this.ImageUrl = imageUrl;
		this.Intro = intro;
		this.Remark = remark;
	}

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getCName() {
		return CName;
	}

	public String getPrice() {
		return Price;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getIntro() {
		return Intro;
	}

	public String getRemark() {
		return Remark;
	}
}

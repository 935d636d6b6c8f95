package com.daltetia.Portal.originapp1.adapter;

/**
 * One channel of the home grid: its name and the drawable id of its icon.
 */
public class ChannelInfoBean {
	private String name;
	private int iconID;

	public ChannelInfoBean(String name, int iconID) {
		this.name = name;
		this.iconID = iconID;
	}

	public String getName() {
		return name;
	}

	public int getIconID() {
		return iconID;
	}
}

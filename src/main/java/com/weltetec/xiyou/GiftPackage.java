/*
 * Holds the five display strings of one gift offer. The constructor sets them all, and each has a
 * getter and setter. Prices and counts are kept as strings and go straight into label and HTML
 * text; for example, money "20" is shown as 20元.
 */
package com.weltetec.xiyou;

public class GiftPackage {
	private String title;
	private String imageName;  //图片名字
	private String orginal_prices;  //原价
	private String money;  //现价
	private String lightningCount; //闪电的个数
	public  String getTitle() {
		return title;
	}
	public  void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Argument order matters here. The two price strings sit next to each other and are easy to
	 * swap: the original-price label comes first, the actual price second.
	 */
	public GiftPackage(String title, String imageName, String orginal_prices,
			String money, String lightningCount) {
		super();
		this.title = title;
		this.imageName = imageName;
		this.orginal_prices = orginal_prices;
		this.money = money;
		this.lightningCount = lightningCount;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getOrginal_prices() {
		return orginal_prices;
	}
	public void setOrginal_prices(String orginal_prices) {
		this.orginal_prices = orginal_prices;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getLightningCount() {
		return lightningCount;
	}
	public void setLightningCount(String lightningCount) {
		this.lightningCount = lightningCount;
	}
}

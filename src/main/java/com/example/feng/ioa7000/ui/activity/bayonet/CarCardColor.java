/*
 * Maps plate colours between English codes, such as the card colour in a vehicle record, and the
 * labels shown on screen. The static getName does the code-to-label lookup.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

public enum CarCardColor {

	/**
	 * 依据车牌颜色决定
	 */

	UNKNOWN("未识别","Unknown"), 	/*< 未识别 */
	BLUE("蓝色", "Blue"), 		/*< 蓝色 */
	YELLOW("黄牌", "Yellow"), 		/*< 黄牌 */
	WHITE("白色", "White"), 		/*< 白色 */
	BLACK("黑色", "Black"), 		/*< 黑色 */
	YELLOWBOTTOMBLACKTEXT("黄底黑字", "YellowbottomBlackText"), 	/*< 黄底黑字 */
	BLUEBOTTOMWHITETEXT("蓝底白字", "BluebottomWhiteText"), 	/*< 蓝底白字 */
	BLACKBOTTOMWHITETEXT("黑底白字", "BlackBottomWhiteText"), 	/*< 黑底白字 */
	SHADOWGREEN("暗绿色", "ShadowGreen"), 		/*< 暗绿色 */
	YELLOWGREEN("黄绿色", "YellowGreen"), 		/*< 黄绿色 */
	/**
	 * ALL has an empty English code, so getName("") returns ALL's label rather than the empty
	 * string.
	 */
	ALL("全部","");
	;
	/**
	 * Both fields can be changed through the setters. Each constant exists once per process, so a
	 * change affects every later lookup.
	 */
	private String name;
	
	private String englishName;
	
	CarCardColor(String name, String englishName){
		this.name = name;
		this.englishName = englishName;
	}

	/**
	 * Scans the constants for an exact, case-sensitive match on the English code. "Blue" yields
	 * BLUE's label. "blue" or any unknown code comes back unchanged, and null comes back as null.
	 */
	public static String getName(String englishName)
	{
		for (CarCardColor typeEnum: CarCardColor.values()){
			if (typeEnum.getEnglishName().equals(englishName))
				return typeEnum.getName();
		}
		return englishName;
	}
	/**
	 * 获取名称
	 * @return
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 设置名称
	 * @param name
	 */
	public void setName(String name){
		this.name = name;
	}

	/**
	 * 获取英文描述
	 * @return
	 */
	public String getEnglishName() {
		return englishName;
	}

	/**
	 * 设置英文名字
	 * @param englishName
	 */
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
}

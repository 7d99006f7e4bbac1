/*
 * Maps vehicle body colours between English codes, such as the vehicle colour in a record, and the
 * labels shown on screen. The static getName performs the lookup.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

public enum CarColor {
	/**
	 * 依据车身颜色决定
	 */

	UNKNOWN("未识别","Unknown"), 	/**< 未识别 */
	BLUE("蓝色","Blue"), 		/**< 蓝色 */
	YELLOW("黄色","Yellow"), 		/**< 黄色 */
	WHITE("白色","White"), 		/**< 白色 */
	BLACK("黑色","Black"), 		/**< 黑色 */
	RED("红色","Red"),  		/**< 红色 */
	GRAY("灰色","Gray"),  		/**< 灰色 */
	GREEN("绿色","Green"), 		/**< 绿色 */
	BROWN("棕色","Brown"),	 	/**< 棕色 */
	SILVER("银色", "Silver"), 	/**< 银色 */
	/**
	 * ALL has an empty English code, so an empty colour code shows as ALL's label.
	 */
	ALL("全部","")
	;
	private String name;
	
	private String englishName;
	
	CarColor(String name, String englishName){
		this.name = name;
		this.englishName = englishName;
	}

	/**
	 * Exact, case-sensitive lookup by English code. "Silver" yields SILVER's label, while
	 * "silver", any unlisted colour or null is returned unchanged.
	 */
	public static String getName(String englishName)
	{
		for (CarColor typeEnum: CarColor.values()){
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

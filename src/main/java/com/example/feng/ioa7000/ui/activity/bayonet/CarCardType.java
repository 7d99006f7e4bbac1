/*
 * Maps plate types between English codes, such as the type in a vehicle record, and the labels
 * shown on screen. The static getName performs the lookup.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

public enum CarCardType {

	/**
	 * 车牌类型
	 */

	UNKNOWN("未知","Unknown"), /*< 未知 */
	NORMAL("蓝牌黑牌","Normal"), /*< 蓝牌黑牌 */
	YELLOW("黄牌","Yellow"), /*< 黄牌 */
	DOUBLEYELLOW("双层黄尾牌","DoubleYellow"), /*< 双层黄尾牌 */
	POLICE("警牌","Police"), /*< 警牌 */
	ARMED("武警牌","Armed"), /*< 武警牌 */
	MILITARY("部队号牌","Military"), /*< 部队号牌 */
	DOUBLEMILITARY("部队双层","DoubleMilitary"), /*< 部队双层 */
	SAR("港澳特区号牌","SAR"), /*< 港澳特区号牌 */
	TRAINNING("教练车号牌","Trainning"), /*< 教练车号牌 */
	PERSONAL("个性号牌","Personal"), /*< 个性号牌 */
	AGRI("农用牌","Agri"), /*< 农用牌 */
	EMBASSY("使馆号牌","Embassy"), /*< 使馆号牌 */
	MOTO("摩托车号牌","Moto"), /*< 摩托车号牌 */
	TRACTOR("拖拉机号牌","Tractor"), /*< 拖拉机号牌 */
	OTHER("其他号牌","Other"), /*< 其他号牌 */
	/**
	 * ALL has an empty English code, so getName("") returns ALL's label instead of "".
	 */
	ALL("全部","")
	;
	/**
	 * The setters can replace both fields. Since each constant is a single shared instance, that
	 * changes what every later getName returns.
	 */
	private String name;
	
	private String englishName;
	
	CarCardType(String name, String englishName){
		this.name = name;
		this.englishName = englishName;
	}

	/**
	 * Walks the constants in declaration order and returns the label of the first one whose
	 * English code equals the argument exactly. Codes must match as spelled here, so "Trainning"
	 * matches and "Training" does not. An unmatched code, or null, is returned as given.
	 */
	public static String getName(String englishName)
	{
		for (CarCardType typeEnum: CarCardType.values()){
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

package com.aldemex.haizhanadmob;

//游戏参数,由GameUtil.getParams读取,saveParams保存
public class Setting {
	public static int[] my_ship;//我方船型,至少3个
	public static int[] enemy_ship;//下一场战斗的敌方船型
	public static int[] map;//10个港口,1为已占领
	public static int gangkouIndex;//最近到达的港口
}

package game;

/**
 * The game's texts and item tables. Item rows: weapons and rings {level, kind, bonus, cost},
 * gems {index, cost, bonus}; *Data rows add to the twelve stats that Equipment names
 * (HP, max HP, MP, max MP, attack, defence, crit, speed, drop rate, attack bonus, defence bonus, exp).
 */
public final class Labels {
    public static final String[] moveNames = {"旋风斩", "飞龙踢", "忍者冲击"};
    public static final String[] altMoveNames = {"双节棍", "回旋棍", "雷霆击"};
    public static final String[] moveInfo = {"近身横扫，伤害一般",
        "跃起飞踢，伤害较高", "冲刺突击，消耗能量"};
    public static final String[] tips = {
        "左右键：移动",
        "上键或确定键：在门前进入关卡",
        "右软键：暂停菜单",
        "吃披萨：恢复50生命",
        "躲开飞行敌人和炸弹",
        "走到关卡最右端：过关"};

    public static final String[][] weaponText = {
        {"木刀", "武器", "新手用的木刀，攻击+5"},
        {"武士刀", "武器", "锋利的武士刀，攻击+12"},
        {"双节棍", "武器", "灵活的双节棍，攻击+20"}};
    public static final String[][] ringText = {
        {"铜戒指", "戒指", "防御+3"},
        {"银戒指", "戒指", "防御+6"}};
    public static final String[][] gemText = {
        {"攻击石", "攻击力", "攻击+10%"},
        {"防御石", "防御力", "防御+4"},
        {"暴击石", "暴击率", "暴击+2%"},
        {"宝箱之石", "宝箱等级", "宝箱升一级"}};

    public static final short[][] weaponValues = {{1, 0, 5, 100}, {2, 0, 12, 300}, {3, 0, 20, 800}};
    public static final short[][] ringValues = {{1, 1, 3, 150}, {2, 1, 6, 400}};
    public static final short[][] gemValues = {{0, 50, 10}, {1, 50, 4}, {2, 80, 2}, {3, 120, 1}};

    public static final short[][] weaponData = {
        {0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 20, 0, 0, 0, 0, 0, 0, 0}};
    public static final short[][] ringData = {
        {0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0}};
    public static final short[][] gemData = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0},
        {0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0}};
}

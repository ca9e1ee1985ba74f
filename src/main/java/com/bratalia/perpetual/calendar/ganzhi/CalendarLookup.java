/*
 * Maps sexagenary-cycle labels to fixed text answers. The sixty two-character cycle names map to a
 * position text and to a nayin name, single stems map through one of three direction tables,
 * single branches map to a clash-and-direction string, and a branch plus an index maps to one of
 * twenty-eight mansion names. Every lookup is a static method built on a string switch, so the
 * methods share no state and can be called in any order. Each returns an empty string when its key
 * matches no case, and a null key makes the string switch throw NullPointerException.
 */
package com.bratalia.perpetual.calendar.ganzhi;

/**
 * 干支历法相关的查询工具类
 */
public class CalendarLookup {

    /**
     * Lazily created single instance; volatile ensures that a thread passing the unsynchronized
     * first check in getInstance sees a fully constructed object, not a partly written one.
     */
    private static volatile CalendarLookup instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CalendarLookup() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. No lookup below
     * needs this instance, because all of them are static.
     */
    public static CalendarLookup getInstance() {
        if (instance == null) {
            synchronized (CalendarLookup.class) {
                if (instance == null) {
                    // Runs at most once per class loading, since only the thread holding the class
                    // lock that still sees null reaches this line.
                    instance = new CalendarLookup();
                }
            }
        }
        return instance;
    }

    /**
     * 根据六十甲子获取所占的方位
     *
     * @param sixtyCycle 六十甲子（例如：甲子、乙丑、丙寅等）
     * @return 所占方位，未匹配时返回空字符串
     */
    public static String getFengShuiPosition(String sixtyCycle) {
        // Starts empty so that an unlisted key, such as a single character or a cycle name with
        // extra spaces, returns "" rather than null.
        String position = "";
        // Keys must match a case exactly; nothing trims or normalizes the input, so " 甲子" with a
        // leading space falls to default.
        switch (sixtyCycle) {
            case "甲子":
                // Entries separate their two parts with either a space or a newline. A caller that
                // displays the result gets one line for some keys, such as 甲子, and two lines for
                // others, such as 乙丑.
                position = "占门碓 外东南";
                break;
            case "乙丑":
                position = "占碓磨厨\n外东南";
                break;
            case "丙寅":
                position = "占厨灶炉\n外正南";
                break;
            case "丁卯":
                position = "占仓库门\n外正南";
                break;
            case "戊辰":
                position = "占房床栖\n外正南";
                break;
            case "己巳":
                position = "占门床 外正南";
                break;
            case "庚午":
                position = "占碓磨 外正南";
                break;
            case "辛未":
                position = "占厨厕炉\n外西南";
                break;
            case "壬申":
                position = "占仓库\n外西南";
                break;
            case "癸酉":
                position = "占房床门\n外西南";
                break;
            case "甲戌":
                position = "占门鸡栖\n外西南";
                break;
            case "乙亥":
                position = "占碓磨床\n外西南";
                break;
            case "丙子":
                position = "占厨灶碓\n外西南";
                break;
            case "丁丑":
                position = "占仓库厕\n外正西";
                break;
            case "戊寅":
                position = "占房床炉\n外正西";
                break;
            case "己卯":
                position = "占大门 外正西";
                break;
            case "庚辰":
                position = "占碓磨栖\n外正西";
                break;
            case "辛巳":
                position = "占厨灶床\n外正西";
                break;
            case "壬午":
                position = "占仓库碓\n外西北";
                break;
            case "癸未":
                position = "占房床厕\n外西北";
                break;
            case "甲申":
                position = "占门炉 外西北";
                break;
            case "乙酉":
                position = "占碓磨门\n外西北";
                break;
            case "丙戌":
                position = "占厨灶栖\n外西北";
                break;
            case "丁亥":
                position = "占仓库床\n外西北";
                break;
            case "戊子":
                position = "占房床碓\n外正北";
                break;
            case "己丑":
                position = "占门厕 外正北";
                break;
            case "庚寅":
                position = "占碓磨炉\n外正北";
                break;
            case "辛卯":
                position = "占厨灶门\n外正北";
                break;
            case "壬辰":
                position = "占仓库栖\n外正北";
                break;
            case "癸巳":
                // From 癸巳 through 戊申 the second part begins with 内 instead of 外, and every entry
                // in that run uses a space separator rather than a newline.
                position = "占房床 内北";
                break;
            case "甲午":
                position = "占门碓 内北";
                break;
            case "乙未":
                position = "占碓磨厕 内北";
                break;
            case "丙申":
                position = "占厨灶炉 内北";
                break;
            case "丁酉":
                position = "占仓库门 内北";
                break;
            case "戊戌":
                position = "占房床栖 内南";
                break;
            case "己亥":
                position = "占门床 内南";
                break;
            case "庚子":
                position = "占碓磨 内南";
                break;
            case "辛丑":
                position = "占厨灶厕 内南";
                break;
            case "壬寅":
                position = "占仓库炉 内南";
                break;
            case "癸卯":
                position = "占房床门 内南";
                break;
            case "甲辰":
                position = "占门鸡栖 内东";
                break;
            case "乙巳":
                position = "占碓磨床 内东";
                break;
            case "丙午":
                position = "占厨灶碓 内东";
                break;
            case "丁未":
                position = "占仓库厕 内东";
                break;
            case "戊申":
                position = "占房床炉 内东";
                break;
            case "己酉":
                position = "占大门 外东北";
                break;
            case "庚戌":
                position = "占碓磨栖\n外东北";
                break;
            case "辛亥":
                position = "占厨灶床\n外东北";
                break;
            case "壬子":
                position = "占仓库碓\n外东北";
                break;
            case "癸丑":
                position = "占房床厕\n外东北";
                break;
            case "甲寅":
                position = "占门炉 外东北";
                break;
            case "乙卯":
                position = "占碓磨门\n外正东";
                break;
            case "丙辰":
                position = "占厨灶栖\n外正东";
                break;
            case "丁巳":
                position = "占仓库床\n外正东";
                break;
            case "戊午":
                position = "占房床碓\n外正东";
                break;
            case "己未":
                position = "占门厕 外正东";
                break;
            case "庚申":
                position = "占碓磨炉\n外东南";
                break;
            case "辛酉":
                position = "占厨灶门\n外东南";
                break;
            case "壬戌":
                position = "占仓库栖\n外东南";
                break;
            case "癸亥":
                position = "占房床 外东南";
                break;
            // Unmatched keys leave position at its initial "".
            default:
                break;
        }

        // Example: "丙寅" returns its two-line text, while a bare stem such as "甲" matches no case
        // and returns "".
        return position;

    }

    /**
     * 根据天干获取对应方位
     */
    public static String getStemDirection(String stem) {
        // The cases pair each stem with the stem five places later in the ten-stem order (甲 with
        // 己, 乙 with 庚, and so on), so ten stems fall into five groups that share a result.
        String direction = "";
        switch (stem) {
            case "甲":
            case "己":
                direction = "东北方";
                break;
            case "乙":
            case "庚":
                direction = "西北方";
                break;
            case "丙":
            case "辛":
                direction = "西南方";
                break;
            case "丁":
            case "壬":
                direction = "正南方";
                break;
            case "戊":
            case "癸":
                direction = "东南方";
                break;
            default:
                break;
        }
        // Example: "庚" matches its own label, falls through to the assignment shared with 乙, and
        // returns 西北方; an unmatched stem returns "".
        return direction;
    }

    /**
     * 根据地支获取相冲的生肖与煞方
     */
    public static String getClashAndGodDirection(String branch) {
        // Only one case runs per call, so += onto the empty string gives the same result as plain
        // assignment, and unmatched branches return "".
        String info = "";
        switch (branch) {
            // The second part of the result cycles through 南, 东, 北 and 西 every four branches, so
            // 子, 辰 and 申 share the same direction text.
            case "子":
                info += "冲马 煞南";
                break;
            case "丑":
                info += "冲羊 煞东";
                break;
            case "寅":
                info += "冲猴 煞北";
                break;
            case "卯":
                info += "冲鸡 煞西";
                break;
            case "辰":
                info += "冲狗 煞南";
                break;
            case "巳":
                info += "冲猪 煞东";
                break;
            case "午":
                info += "冲鼠 煞北";
                break;
            case "未":
                info += "冲牛 煞西";
                break;
            case "申":
                info += "冲虎 煞南";
                break;
            case "酉":
                info += "冲兔 煞东";
                break;
            case "戌":
                info += "冲龙 煞北";
                break;
            case "亥":
                info += "冲蛇 煞西";
                break;
            default:
                break;
        }
        // Returns a single string holding both parts separated by a space; callers that need the
        // parts separately must split it.
        return info;
    }

    /**
     * 根据天干获取对应方位
     *
     * @param stem 天干
     * @return 方位，未匹配时返回空字符串
     */
    public static String getStemLuckyDirection(String stem) {
        // Uses the same five stem pairs as getStemDirection but maps them to different directions.
        // For example, 甲 gives 东北方 there and 正北方 here, so the two methods are not interchangeable.
        String direction = "";
        switch (stem) {
            case "甲":
            case "己":
                direction = "正北方";
                break;
            case "丙":
            case "辛":
                direction = "西北方";
                break;
            case "乙":
            case "庚":
                direction = "西南方";
                break;
            case "丁":
            case "壬":
                direction = "东南方";
                break;
            case "戊":
            case "癸":
                direction = "东北方";
                break;
            default:
                break;
        }
        // Unmatched stems, including a full two-character cycle name, return "".
        return direction;
    }

    /**
     * 根据天干获取对应方位
     *
     * @param stem 天干
     * @return 方位，未匹配时返回空字符串
     */
    public static String getStemPrimaryDirection(String stem) {
        // Unlike the other two stem tables, 甲 and 乙 each get their own answer, while the remaining
        // stems are grouped in adjacent pairs; 丙 and 丁 both return 正西方.
        String direction = "";
        switch (stem) {
            case "甲":
                direction = "东北方";
                break;
            case "乙":
                direction = "西北方";
                break;
            case "丙":
            case "丁":
                direction = "正西方";
                break;
            case "戊":
            case "己":
                direction = "正北方";
                break;
            case "庚":
            case "辛":
                direction = "正东方";
                break;
            case "壬":
            case "癸":
                direction = "正南方";
                break;
            default:
                break;
        }
        // A cycle name such as 甲子 is not split here, so it returns "". Callers must pass the stem
        // alone.
        return direction;
    }

    /**
     * 根据六十甲子，得到纳音
     *
     * @param sixtyCycle 六十甲子
     * @return 纳音五行，未匹配时返回空字符串
     */
    public static String getNayin(String sixtyCycle) {
        // Each result covers two consecutive cycle names, so the sixty names yield thirty texts;
        // for example, 甲子 and 乙丑 both give 海中金.
        String nayinText = "";
        switch (sixtyCycle) {
            case "甲子":
            case "乙丑":
                nayinText = "海中金";
                break;
            case "丙寅":
            case "丁卯":
                nayinText = "炉中火";
                break;
            case "戊辰":
            case "己巳":
                nayinText = "大林木";
                break;
            case "庚午":
            case "辛未":
                nayinText = "路旁土";
                break;
            case "壬申":
            case "癸酉":
                nayinText = "剑锋金";
                break;
            case "甲戌":
            case "乙亥":
                nayinText = "山头火";
                break;
            case "丙子":
            case "丁丑":
                nayinText = "涧下水";
                break;
            case "戊寅":
            case "己卯":
                nayinText = "城头土";
                break;
            case "庚辰":
            case "辛巳":
                nayinText = "白蜡金";
                break;
            case "壬午":
            case "癸未":
                nayinText = "杨柳木";
                break;
            case "甲申":
            case "乙酉":
                nayinText = "泉中水";
                break;
            case "丙戌":
            case "丁亥":
                nayinText = "屋上土";
                break;
            case "戊子":
            case "己丑":
                nayinText = "霹雳火";
                break;
            case "庚寅":
            case "辛卯":
                nayinText = "松柏木";
                break;
            case "壬辰":
            case "癸巳":
                nayinText = "长流水";
                break;
            case "甲午":
            case "乙未":
                nayinText = "砂石金";
                break;
            case "丙申":
            case "丁酉":
                nayinText = "山下火";
                break;
            case "戊戌":
            case "己亥":
                nayinText = "平地木";
                break;
            case "庚子":
            case "辛丑":
                nayinText = "壁上土";
                break;
            case "壬寅":
            case "癸卯":
                nayinText = "金箔金";
                break;
            case "甲辰":
            case "乙巳":
                nayinText = "灯头火";
                break;
            case "丙午":
            case "丁未":
                nayinText = "天河水";
                break;
            case "戊申":
            case "己酉":
                nayinText = "大驿土";
                break;
            case "庚戌":
            case "辛亥":
                nayinText = "钗钏金";
                break;
            case "壬子":
            case "癸丑":
                nayinText = "桑柘木";
                break;
            case "甲寅":
            case "乙卯":
                nayinText = "大溪水";
                break;
            case "丙辰":
            case "丁巳":
                nayinText = "沙中土";
                break;
            case "戊午":
            case "己未":
                nayinText = "天上火";
                break;
            case "庚申":
            case "辛酉":
                nayinText = "石榴木";
                break;
            case "壬戌":
            case "癸亥":
                nayinText = "大海水";
                break;
            default:
                break;
        }
        // Lookup is by the whole name, so the result does not depend on splitting the key into
        // stem and branch. A name absent from the list returns "".
        return nayinText;

    }


    /**
     * 根据地支所属的三合局与序号获取二十八宿
     */
    public static String getLunarMansion(String branchAnimal, int index) {
        // nameIndex selects one of four columns in the second switch. It stays 0 for 申, 子 and 辰,
        // and also for any unlisted or empty key, so an unknown branch gets the first column
        // instead of an empty result.
        int nameIndex = 0;
        String constellation= "";
        // Branches are grouped in threes that share a column; for example, 巳, 酉 and 丑 all set
        // column 1.
        switch (branchAnimal) {
            case "巳":
            case "酉":
            case "丑":
                nameIndex = 1;
                break;
            case "寅":
            case "午":
            case "戌":
                nameIndex = 2;
                break;
            case "亥":
            case "卯":
            case "未":
                nameIndex = 3;
                break;
            // These three labels carry no assignment and fall through to default, so they rely on
            // the initial value 0.
            case "申":
            case "子":
            case "辰":
            default:
                break;
        }
        // index picks the row, and only 0 through 6 are handled. Any other index, including a
        // negative number or 7, returns "" whatever the branch. Example: branch 午 sets nameIndex
        // to 2, and index 3 then returns 参水猿.
        switch (index) {
            case 0:
                // The names within a row share their middle character (日 for row 0, then 月, 火, 水,
                // 木, 金, 土), and each row has four names. Seven rows of four columns therefore give
                // twenty-eight distinct results.
                if (nameIndex ==0){
                    constellation = "虚日鼠";
                }else if (nameIndex == 1){
                    constellation = "房日兔";
                }else if (nameIndex == 2){
                    constellation = "星日马";
                }else if (nameIndex == 3){
                    constellation = "昴日鸡";
                }
                break;
            case 1:
                if (nameIndex ==0){
                    constellation = "毕月乌";
                }else if (nameIndex == 1){
                    constellation = "危月燕";
                }else if (nameIndex == 2){
                    constellation = "心月狐";
                }else if (nameIndex == 3){
                    constellation = "张月鹿";
                }
                break;
            case 2:
                if (nameIndex ==0){
                    constellation = "翼火蛇";
                }else if (nameIndex == 1){
                    constellation = "觜火猴";
                }else if (nameIndex == 2){
                    constellation = "室火猪";
                }else if (nameIndex == 3){
                    constellation = "尾火虎";
                }
                break;
            case 3:
                if (nameIndex ==0){
                    constellation = "箕水豹";
                }else if (nameIndex == 1){
                    constellation = "轸水蚓";
                }else if (nameIndex == 2){
                    constellation = "参水猿";
                }else if (nameIndex == 3){
                    constellation = "壁水\u72f3";
                }
                break;
            case 4:
                if (nameIndex ==0){
                    constellation = "奎木狼";
                }else if (nameIndex == 1){
                    constellation = "斗木獬";
                }else if (nameIndex == 2){
                    constellation = "角木蛟";
                }else if (nameIndex == 3){
                    constellation = "井木犴";
                }
                break;
            case 5:
                if (nameIndex ==0){
                    constellation = "鬼金羊";
                }else if (nameIndex == 1){
                    constellation = "娄金狗";
                }else if (nameIndex == 2){
                    constellation = "牛金牛";
                }else if (nameIndex == 3){
                    constellation = "亢金龙";
                }
                break;
            case 6:
                if (nameIndex == 0) {
                    constellation = "氐土貉";
                } else if (nameIndex == 1) {
                    constellation = "柳土獐";
                } else if (nameIndex == 2) {
                    constellation = "胃土雉";
                } else if (nameIndex == 3) {
                    constellation = "女土蝠";
                }
                break;
            // An index outside 0..6 skips every assignment and leaves constellation as "".
            default:
                break;
        }
        // The result depends on both switches. A valid index with an unknown branch falls back to
        // the column-0 name, while an out-of-range index gives "" even for a known branch.
        return constellation;

    }
}

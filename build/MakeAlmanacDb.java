// Makes src/main/assets/huangli_data.db, the almanac database: tables YJ(jx, gz, yi, ji) and
// JX(jx, gz, js, xs), one row for every pair of 建除 officer (jx) and sixty-day name (gz), filled
// from cn.6tail:lunar's 宜, 忌, 吉神 and 凶煞 of a day that has that pair.
// Run: java -cp lunar-1.6.3.jar:sqlite-jdbc-3.45.1.0.jar build/MakeAlmanacDb.java src/main/assets/huangli_data.db
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

public class MakeAlmanacDb {
    public static void main(String[] args) throws Exception {
        new File(args[0]).delete();
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + args[0]); Statement create = db.createStatement()) {
            create.execute("CREATE TABLE YJ (jx TEXT NOT NULL, gz TEXT NOT NULL, yi TEXT NOT NULL, ji TEXT NOT NULL, PRIMARY KEY (jx, gz))");
            create.execute("CREATE TABLE JX (jx TEXT NOT NULL, gz TEXT NOT NULL, js TEXT NOT NULL, xs TEXT NOT NULL, PRIMARY KEY (jx, gz))");
            PreparedStatement yj = db.prepareStatement("INSERT INTO YJ VALUES (?, ?, ?, ?)");
            PreparedStatement jx = db.prepareStatement("INSERT INTO JX VALUES (?, ?, ?, ?)");
            Set<String> seen = new HashSet<>();
            for (Solar day = Solar.fromYmd(2000, 1, 1); seen.size() < 720; day = day.next(1)) {
                Lunar lunar = day.getLunar();
                if (seen.add(lunar.getZhiXing() + lunar.getDayInGanZhi())) {
                    insert(yj, lunar, String.join(" ", lunar.getDayYi()), String.join(" ", lunar.getDayJi()));
                    insert(jx, lunar, String.join(" ", lunar.getDayJiShen()), String.join(" ", lunar.getDayXiongSha()));
                }
            }
        }
    }

    private static void insert(PreparedStatement statement, Lunar lunar, String first, String second) throws Exception {
        statement.setString(1, lunar.getZhiXing());
        statement.setString(2, lunar.getDayInGanZhi());
        statement.setString(3, first);
        statement.setString(4, second);
        statement.executeUpdate();
    }
}

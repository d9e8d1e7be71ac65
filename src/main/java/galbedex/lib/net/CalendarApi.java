package galbedex.lib.net;

import galbedex.lib.entity.Almanac;
import galbedex.lib.entity.Constellation;
import galbedex.lib.net.callback.RespDataCallback;

import androidx.annotation.NonNull;

/**
 * Calendar lookups. Measure, name and date are plain strings, and nothing here restricts their
 * format or values.
 */
public interface CalendarApi {

    /**
     * 星座查询
     *
     * @param measure 日期度量
     * @param name    星座名字
     */
    void getConstellation(@NonNull String measure, @NonNull String name, @NonNull RespDataCallback<Constellation> callback);

    /**
     * 黄历查询
     *
     * @param date 日期字符串
     */
    void getAlmanac(@NonNull String date, @NonNull RespDataCallback<Almanac> callback);

}

/*
 * Maps a PLMN string (mobile country code plus network code) to an OperatorInfo from a fixed
 * table, then classifies the result. findByPlmn scans the table and, when nothing matches, returns
 * a placeholder that carries the plmn with every other field set to "unknow". The is* helpers test
 * either the plmn prefix (country) or the carrierType tag (carrier). Country checks therefore also
 * work on placeholders, while carrier checks match only table entries.
 */
package ad.sdk.data;

import android.text.TextUtils;

/**
 * 基本的运营商匹配表
 */
public class CarrierTable {
    private final static String UNKNOWN_TYPE = "unknow";

    private final static String CARRIER_CM = "cm";
    private final static String CARRIER_CU = "cu";
    private final static String CARRIER_CT = "ct";
    private final static String CARRIER_CR = "cr";
    private final static String CARRIER_CMHK = "cmhk";
    private final static String CARRIER_CUHK = "cuhk";
    private final static String CARRIER_CTHK = "cthk";
    private final static String CARRIER_CRHK = "crhk";

    /**
     * Several codes share one carrierType tag, and Hong Kong entries use their own tags, so
     * "45412" is not CARRIER_CM.
     */
    private static final OperatorInfo[] carriers = {
            new OperatorInfo("46000", CARRIER_CM, "CN", "中国移动"),//中国移动
            new OperatorInfo("46002", CARRIER_CM, "CN", "中国移动"),//中国移动
            new OperatorInfo("46007", CARRIER_CM, "CN", "中国移动"),//中国移动
            new OperatorInfo("45412", CARRIER_CMHK, "CNHK", "中国移动香港"),//中国移动香港
            new OperatorInfo("45413", CARRIER_CMHK, "CNHK", "中国移动香港"),//中国移动香港
            new OperatorInfo("46001", CARRIER_CU, "CN", "中国联通"),//中国联通
            new OperatorInfo("46006", CARRIER_CU, "CN", "中国联通"),//中国联通
            new OperatorInfo("45407", CARRIER_CUHK, "CNHK", "中国联通香港"),//中国联通香港
            new OperatorInfo("46003", CARRIER_CT, "CN", "中国电信"),//中国电信
            new OperatorInfo("46005", CARRIER_CT, "CN", "中国电信"),//中国电信
            new OperatorInfo("45411", CARRIER_CTHK, "CNHK", "中国电信香港"),//中国电信香港
            new OperatorInfo("46020", CARRIER_CR, "CN", "中国铁通"),//中国铁通
    };

    private static final String chinaMccPrefix = "460";
    private static final String hongKongMccPrefix = "454";

    /**
     * Null or empty input returns null. A match returns the table's own object, not a copy, so
     * writing to its public fields changes every later lookup. Example: "46099" matches nothing
     * and yields a new OperatorInfo("46099","unknow","unknow","unknow").
     */
    public static OperatorInfo findByPlmn(String plmn) {
        OperatorInfo operatorInfo  = null;
        if(!TextUtils.isEmpty(plmn)){
            operatorInfo = new OperatorInfo(plmn,UNKNOWN_TYPE,UNKNOWN_TYPE,UNKNOWN_TYPE);
        }else{
            return operatorInfo;
        }
        int size = carriers.length;
        for(int i=0;i<size;i++){
            if(plmn.equals(carriers[i].plmn)){
                return carriers[i];
            }
        }
        return operatorInfo;
    }

    /**
     * Tests the plmn prefix, not the table, so the "46099" placeholder above still counts as
     * China.
     */
    public static boolean isChina(OperatorInfo operatorInfo){
        if(null!=operatorInfo && operatorInfo.plmn.startsWith(chinaMccPrefix)){
            return true;
        }
        return false;
    }

    public static boolean isHongKong(OperatorInfo operatorInfo){
        if(null!=operatorInfo && operatorInfo.plmn.startsWith(hongKongMccPrefix)){
            return true;
        }
        return false;
    }

    /**
     * Compares carrierType only, so Hong Kong codes such as "45413" (tagged CARRIER_CMHK) and
     * placeholders return false.
     */
    public static boolean isChinaMobile(OperatorInfo operatorInfo){
        return (null!=operatorInfo && CARRIER_CM.equals(operatorInfo.carrierType));
    }

    public static boolean isChinaUnicom(OperatorInfo operatorInfo){
        return (null!=operatorInfo && CARRIER_CU.equals(operatorInfo.carrierType));
    }

    public static boolean isChinaTelecom(OperatorInfo operatorInfo){
        return (null!=operatorInfo && CARRIER_CT.equals(operatorInfo.carrierType));
    }

    public static boolean isChinaRailway(OperatorInfo operatorInfo){
        return (null!=operatorInfo && CARRIER_CR.equals(operatorInfo.carrierType));
    }
}

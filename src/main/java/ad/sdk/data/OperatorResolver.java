/*
 * Works out which SIM slot to use and reports operator codes, carrier names, phone type, country
 * and cell IDs for that slot. When a value can't be read, it returns the string "uk" or a SimState
 * name. One shared instance picks a chip-specific SimInfoProvider once and caches the chosen
 * default slot. Each getDefault method resolves that slot and passes it to a per-slot reader. The
 * per-slot readers check isSimPresent and isSimReady before asking the provider, and fall back to
 * the first five characters of the subscriber ID when the operator code is empty or unknown.
 */
package ad.sdk.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.List;

public class OperatorResolver {
    private SimInfoProvider provider = null;
    /**
     * Default slot found by getDefaultSim; once it is non-null it is returned for as long as this
     * instance lives, while a null result is not kept and is retried on the next call.
     */
    private SimSlot simCache = null;

    private static volatile OperatorResolver instance = null;


    public static OperatorResolver getInstance(Context context) {
        // Double-checked locking on a volatile field; a context passed after the first creation is
        // ignored, and the provider is chosen only if that first context is non-null.
        if (instance == null) {
            synchronized (OperatorResolver.class) {
                if (instance == null) {
                    instance = new OperatorResolver(context);
                }
            }
        }
        return instance;
    }

    private OperatorResolver(Context context) {
        initProvider(context);
        getDefaultSim(context);
    }

    private void initProvider(Context context) {
        if (provider == null && context != null) {
            // The checks run in order, so a device that matches more than one test uses the first
            // provider listed; DefaultProvider covers all other devices.
            if (DeviceInfo.isMediatek(context)) {
                provider = new MtkSimInfo();
            } else if (DeviceInfo.isSpreadtrum(context)) {
                provider = new TelephonySimInfo();
            } else if (DeviceInfo.isQualcomm(context)) {
                provider = new MSimSimInfo();
            } else {
                provider = new DefaultProvider();
            }
        }
    }

    public SimSlot getDefaultSim(Context context) {
        if (simCache != null) {
            return simCache;
        }
        if (context == null) return null;

        // On mobile data the provider's data SIM is returned directly, and the slot and carrier
        // checks below are skipped.
        if (NetworkUtils.getNetworkType(context) == NetworkType.MOBILE_DATA) {
            simCache = getMobileDataSim(context);
            return simCache;
        }

        List<Integer> simInfo = getAvailableSimSlots(context);
        if (simInfo == null || simInfo.size() == 0) {
            return null;
        }
        // With one usable slot, that slot is the default and no carrier checks are made.
        if (simInfo.size() == 1) {
            simCache = SimSlot.fromIndex(simInfo.get(0));
            return simCache;
        }
        // With several slots, three passes pick the first slot accepted by isChinaTelecomCdma,
        // then isChinaUnicom, then isChinaOther. For example, slots [0, 1] where only slot 1
        // passes isChinaUnicom give slot 1. If no slot passes, null is returned and not cached.
        for (Integer s : simInfo) {
            if (isChinaTelecomCdma(context,SimSlot.fromIndex(s))) {
                simCache = SimSlot.fromIndex(s);
                return simCache;
            }
        }
        for (Integer s : simInfo) {
            if (isChinaUnicom(context,SimSlot.fromIndex(s))) {
                simCache = SimSlot.fromIndex(s);
                return simCache;
            }
        }
        for (Integer s : simInfo) {
            if (isChinaOther(context,SimSlot.fromIndex(s))) {
                simCache = SimSlot.fromIndex(s);
                return simCache;
            }
        }
        return null;
    }

    public SimSlot getMobileDataSim(Context context) {
        // Returns null when not on mobile data, so the provider's data SIM is asked for only in
        // that case.
        return (context != null
                && NetworkUtils.getNetworkType(context) == NetworkType.MOBILE_DATA)
                ? provider.getDefaultDataSim(context) : null;
    }


    public List<Integer> getAvailableSimSlots(Context context) {
        return (context != null) ? provider.getSimSlots(context) : null;
    }


    /**
     * Placeholder that most readers return when a value is unknown; getSimSerialNumber and
     * getSimOperator return the same text directly when the phone-state permission is missing.
     */
    private static final String UNKNOWN = "uk";
    /**
     * Length of an operator code here: the readers take this many leading characters of the
     * subscriber ID, and getSimCarrierCode keeps the characters from index 3 onward.
     */
    private static final int MIN_CODE_LENGTH = 5;


    public String getDefaultCarrierName(Context context) {
        return getCarrierName(context, getDefaultSim(context));
    }

    public String getDefaultOperatorCode(Context context ) {
        return getOperatorCode(context, getDefaultSim(context));
    }

    public String getDefaultPhoneType(Context context ) {
        return getPhoneTypeName(context, getDefaultSim(context));
    }

    public String getDefaultSimCarrierName(Context context ) {
        return getSimCarrierName(context, getDefaultSim(context));
    }

    public String getDefaultNetworkCode(Context context ) {
        return getNetworkOperatorCode(context, getDefaultSim(context));
    }

    public String getDefaultSimOperator(Context context ) {
        return getSimOperator(context, getDefaultSim(context));
    }

    public String getSimSerialNumber(Context context  ) {
        String serial = UNKNOWN;
        if (context != null) {
            // From Android M on, this permission is granted at runtime, so it is checked first; an
            // exception from the call leaves "uk", while a null result is returned as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "uk";
            }
            try {
                serial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            } catch (Exception e) {
            }
        }
        return serial;
    }

    /**
     * 获取SIM卡的国家代码
     */
    public String getSimCountryIso(Context context) {
        TelephonyManager telephonyManager = ((context != null) ? (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE) : null);
        String r = (telephonyManager != null) ? telephonyManager
                .getSimCountryIso() : null;
        return TextUtils.isEmpty(r) ? UNKNOWN : r;
    }

    public String getNetworkCountryIso(  Context context ) {
        String r = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                r = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(r)) {
            r = UNKNOWN;
        }
        return r;
    }

    public String getCellId(CellLocation cl, SimPhoneType phoneType) {
        String cellId = UNKNOWN;
        if (cl == null || phoneType == null) {
            return cellId;
        }
        // The location type that matches the phone type is tried first, and a ClassCastException
        // from a mismatched location falls through to the other type. Example: a GsmCellLocation
        // with LAC 10 and CID 20 gives "10_20". Other phone types leave "uk".
        if (SimPhoneType.SIM_PHONE_TYPE_CDMA == phoneType) {
            try {
                cellId = getCdmaCellKey(cl);
            } catch (Exception e) {
                try {
                    cellId = getGsmCellKey(cl);
                } catch (Exception ignored) {
                }
            }
        } else if (SimPhoneType.SIM_PPHONE_TYPE_GSM == phoneType) {
            try {
                cellId = getGsmCellKey(cl);
            } catch (Exception e) {
                try {
                    cellId = getCdmaCellKey(cl);
                } catch (Exception ignored) {
                }
            }
        }
        return cellId;
    }

    public String getSlotOperatorCode(Context context, SimSlot slot) {
        String result = UNKNOWN;
        if (context == null || slot == null) {
            return result;
        }

        if (!isChinaMobile(context, slot)) {
            isChinaTelecom(context, slot);
        }
        // The returned value comes from provider.getCellOperator; the carrier checks before it do
        // not change it.
        result = provider.getCellOperator(context, slot);
        return result;
    }

    public boolean isChinaMobile(Context context, SimSlot slot) {
        String carrierCode = getSimCarrierCode(context,slot);
        // Compares the two-character code from getSimCarrierCode against five fixed values; "uk"
        // or any other text gives false.
        return !TextUtils.isEmpty(carrierCode) && (("00".equals(carrierCode)) || ("02".equals(carrierCode)) || ("07".equals(carrierCode)) || "01".equals(carrierCode) || "06".equals(carrierCode));
    }

    public boolean isChinaTelecom(Context context, SimSlot slot) {
        String carrierCode = getSimCarrierCode(context,slot);
        return !TextUtils.isEmpty(carrierCode) && (("03".equals(carrierCode)) || ("05".equals(carrierCode)));
    }

    /**
     * These three checks each look up the slot's code from getNetworkOperatorCode in CarrierTable,
     * then test the result with CarrierTable.isChinaMobile, isChinaUnicom and isChinaTelecom
     * respectively.
     */
    public boolean isChinaTelecomCdma(Context context, SimSlot slot) {
        OperatorInfo operatorInfo = getSimOperatorInfo(context, slot);
        return CarrierTable.isChinaMobile(operatorInfo);
    }

    public boolean isChinaUnicom(Context context, SimSlot slot) {
        OperatorInfo operatorInfo = getSimOperatorInfo(context, slot);
        return CarrierTable.isChinaUnicom(operatorInfo);
    }

    public boolean isChinaOther(Context context, SimSlot slot) {
        OperatorInfo operatorInfo = getSimOperatorInfo(context, slot);
        return CarrierTable.isChinaTelecom(operatorInfo);
    }

    public String getSimCarrierCode(Context context, SimSlot slot ) {
        String result = UNKNOWN;
        if (slot == null) {
            return result;
        }
        try {
            String v = getOperatorCode(context, slot);
            // A code is used only if it trims to exactly five characters, and the characters from
            // index 3 are kept; for example "12345" gives "45", while "uk" stays "uk".
            if (!TextUtils.isEmpty(v) && v.trim().length() == MIN_CODE_LENGTH) {
                result = v.substring(MIN_CODE_LENGTH-2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getOperatorCode(Context context, SimSlot slot) {
        String result = UNKNOWN;
        // A missing SIM returns the SimState name at once, a present but not-ready SIM keeps "uk",
        // and only a ready SIM is asked for its network operator.
        if (!isSimPresent(context,slot)) {
            return SimState.SIM_STATE_ABSENT.toString();
        } else if (isSimReady(context,slot)) {
            result = provider.getNetworkOperator(context, slot);
        }

        // Fallback when the provider gives nothing: with a ready SIM, the first five characters of
        // the subscriber ID are used, so "123450000000000" gives "12345"; a shorter ID keeps the
        // earlier result.
        if (TextUtils.isEmpty(result) || result.equals(SimState.SIM_STATE_UNKNOW.toString())) {
            if (!isSimReady(context,slot)) {
                return result;
            }
            String simOperator = getSimOperator(context, slot);
            if (simOperator != null) {
                if (simOperator.length() >= MIN_CODE_LENGTH && !simOperator.equals(SimState.SIM_STATE_UNKNOW.toString())) {
                    result = simOperator.substring(0, MIN_CODE_LENGTH);
                }
            }
        }

        return result;
    }

    private String getSimOperator(Context context, SimSlot slot) {
        String result = UNKNOWN;
        if (!isSimPresent(context,slot)) {
            result = SimState.SIM_STATE_ABSENT.toString();
        } else if (isSimReady(context,slot)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "uk";
            }
            // The provider's subscriber ID feeds the five-character fallback in both operator-code
            // readers; an empty result becomes "uk".
            result = provider.getSubscriberId(context, slot);
        }
        if (TextUtils.isEmpty(result)) {
            result = UNKNOWN;
        }
        return result;
    }

    private String getNetworkOperatorCode(Context context, SimSlot slot) {
        String result = UNKNOWN;
        if (!isSimPresent(context,slot)) {
            return SimState.SIM_STATE_ABSENT.toString();
        } else if (isSimReady(context,slot)) {
            // Same steps as getOperatorCode, but starting from provider.getSimOperator, and an
            // ABSENT name from the provider also triggers the subscriber-ID fallback.
            result = provider.getSimOperator(context, slot);
        }
        if (TextUtils.isEmpty(result) || result.equals(SimState.SIM_STATE_UNKNOW.toString()) || result.equals(SimState.SIM_STATE_ABSENT.toString())) {
            if (!isSimReady(context,slot)) {
                return result;
            }
            String simOperator = getSimOperator(context, slot);
            if (simOperator != null) {
                if (simOperator.length() >= MIN_CODE_LENGTH && !simOperator.equals(SimState.SIM_STATE_UNKNOW.toString())) {
                    result = simOperator.substring(0, MIN_CODE_LENGTH);
                }
            }
        }
        return result;
    }

    private String getCdmaCellKey(CellLocation cl) {
        // The cast throws for the other location type, which getCellId catches so it can try the
        // other reader.
        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cl;
        return cdmaCellLocation != null ? cdmaCellLocation.getNetworkId() + "_" + cdmaCellLocation.getBaseStationId() : UNKNOWN;
    }

    private String getGsmCellKey(CellLocation cl) {
        GsmCellLocation gsmCellLocation = (GsmCellLocation) cl;
        return gsmCellLocation != null ? gsmCellLocation.getLac() + "_" + gsmCellLocation.getCid() : UNKNOWN;
    }

    private String getCarrierName(Context context, SimSlot slot) {
        OperatorInfo operatorInfo = getOperatorInfo(context, slot);
        return operatorInfo != null ? operatorInfo.carrierType : UNKNOWN;
    }

    private String getSimCarrierName(Context context, SimSlot slot) {
        OperatorInfo operatorInfo = getSimOperatorInfo(context,slot);
        return operatorInfo != null ? operatorInfo.carrierType : UNKNOWN;
    }

    private String getPhoneTypeName(Context context, SimSlot slot) {
        SimPhoneType phoneType = getPhoneType(context, slot);
        // getPhoneType returns null for a SIM that is present but not ready, so both null and the
        // unknown type map to "uk".
        return phoneType != null && phoneType != SimPhoneType.SIM_PHONE_TYPE_UNKNOWN ? phoneType.toString() : UNKNOWN;
    }

    public boolean isSimPresent(Context context, SimSlot slot) {
        SimState state = getSimState(context, slot);
        // A null slot has the state SIM_STATE_UNKNOW and so counts as not present.
        return SimState.SIM_STATE_ABSENT != state && SimState.SIM_STATE_UNKNOW != state;
    }

    public boolean isSimReady(Context context, SimSlot slot) {
        SimState state = getSimState(context, slot);
        return SimState.SIM_STATE_READY == state;
    }

    public SimPhoneType getPhoneType(Context context, SimSlot slot) {
        SimPhoneType simPhoneType = null;
        if (!isSimPresent(context, slot)) {
            simPhoneType = SimPhoneType.SIM_PHONE_TYPE_UNKNOWN;
        } else if (isSimReady(context,slot)) {
            simPhoneType = provider.getPhoneType(context, slot);
        }

        return simPhoneType;
    }

    /**
     * Both OperatorInfo lookups return null unless the SIM is ready; this one looks up the code
     * from getOperatorCode, and getSimOperatorInfo uses the one from getNetworkOperatorCode.
     */
    OperatorInfo getOperatorInfo(Context context, SimSlot slot) {
        OperatorInfo ret = null;
        if (!isSimReady(context,slot)) {
            return ret;
        }
        String plmn = getOperatorCode(context, slot);
        ret = CarrierTable.findByPlmn(plmn);
        return ret;
    }

    public OperatorInfo getSimOperatorInfo(Context context, SimSlot slot) {
        OperatorInfo ret = null;
        if (!isSimReady(context,slot)) {
            return ret;
        }
        String plmn = getNetworkOperatorCode(context,slot);
        ret = CarrierTable.findByPlmn(plmn);
        return ret;
    }

    public SimState getSimState(Context context, SimSlot slot) {
        return slot != null ? provider.getSimState(context, slot) : SimState.SIM_STATE_UNKNOW;
    }
}

/*
 * Answers per-SIM telephony queries on dual-SIM devices by calling slot-indexed methods of
 * MSimTelephonyManager through reflection. When a reflective call fails or yields nothing, the
 * query goes to a DefaultProvider created on first use. Most public queries go through
 * invokeSimMethod, which passes the slot index as the single int argument. String queries also
 * pass through getSimStringOrDefault, which turns an empty answer into the "uk" label. The
 * fallback's string answer is computed before the reflective call, so the fallback is queried even
 * when the reflective value ends up being used. Every method synchronizes on the instance, so only
 * one fallback object is ever created.
 */
package ad.sdk.data;

import android.content.Context;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MSimSimInfo implements SimInfoProvider {


    /**
     * Passed to invokeSimMethod like the constants below; the manager must declare a method of
     * this name that takes one int.
     */
    private final String subscriberIdMethodName = "getSubscriberId";
    /**
     * Created by getFallback on first use and kept for the life of this object.
     */
    private DefaultProvider fallback = null;
    /**
     * Names of MSimTelephonyManager methods, each looked up with a single int parameter; if the
     * class lacks the name, getMethod throws and the caller's default is returned.
     */
    private static final String GET_SIM_STATE_METHOD = "getSimState";
    private static final String HAS_ICC_CARD_METHOD = "hasIccCard";
    private static final String GET_PHONE_TYPE_METHOD = "getPhoneType";
    private static final String GET_NETWORK_TYPE_METHOD = "getNetworkType";
    private static final String GET_SIM_SERIAL_NUMBER_METHOD = "getSimSerialNumber";
    private static final String GET_SIM_OPERATOR_METHOD = "getSimOperator";
    private static final String GET_NETWORK_OPERATOR_METHOD = "getNetworkOperator";
    private static final String IS_NETWORK_ROAMING_METHOD = "isNetworkRoaming";
    /**
     * A Settings.System key read by getGprsSimSetting, not a method name.
     */
    private static final String GPRS_CONNECTION_SIM_SETTING = "gprs_connection_sim_setting";
    private static final String GET_SC_ADDRESS_METHOD = "getScAddress";
    private static final String GET_DATA_STATE_METHOD = "getDataState";
    private static final String GET_CELL_LOCATION_METHOD = "getCellLocation";

    /**
     * Synchronized so that concurrent first calls share one DefaultProvider.
     */
    private synchronized DefaultProvider getFallback() {
        if (this.fallback == null) {
            this.fallback = new DefaultProvider();
        }

        return this.fallback;
    }

    // Calls the given per-slot method on the "phone_msim" system service via reflection
    private synchronized Object invokeSimMethod(Context ctx, SimSlot slot, String method, Object defaultValue) {
        // The default comes back unchanged for a null context or slot, an empty method name, or
        // any exception, such as a missing class or method, a null service object or a call that
        // throws.
        Object result = defaultValue;
        if (this.isValidSlot(ctx, slot) && !TextUtils.isEmpty(method)) {
            try {
                Class managerClass = Class.forName("android.telephony.MSimTelephonyManager");
                Object manager = ctx.getSystemService("phone_msim");
                // A method that runs and returns null replaces the default with null. Primitive
                // results are boxed (an int comes back as Integer), and the callers cast them.
                result = managerClass.getMethod(method, Integer.TYPE).invoke(manager, slot.getIndex());
            } catch (Exception ignored) {
                // keep the default value
            }
        }

        return result;
    }

    private synchronized String getSimStringOrDefault(Context context, SimSlot slot, String method, String defaultValue) {
        // There are three outcomes: the reflective String; the given default when the call yields
        // null; or the "uk" label when the result is null or empty or the slot is invalid.
        // Example: the fallback gives "" and the call fails, so data is "", result is "", and then
        // "uk".
        String result = null;
        if (this.isValidSlot(context, slot) && !TextUtils.isEmpty(method)) {
            Object data = this.invokeSimMethod(context, slot, method, defaultValue);
            if (data != null) {
                // The reflective method must return a String; any other type throws
                // ClassCastException out of this method.
                result = (String) data;
            } else {
                result = defaultValue;
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = SimState.SIM_STATE_UNKNOW.toString();
        }

        return result;
    }

    private synchronized boolean isValidSlot(Context context, SimSlot slot) {
        return context != null && slot != null;
    }

    @Override
    public synchronized SimSlot getDefaultDataSim(Context context) {
        // Stays SIM_UK for a null context.
        SimSlot slot = SimSlot.SIM_UK;
        if (context != null) {
            // The default "0" parses to 0, so a failed call counts as not connected. SIM1 wins
            // when both slots are connected.
            if (Integer.parseInt(String.valueOf(this.invokeSimMethod(context, SimSlot.SIM1, GET_DATA_STATE_METHOD, String.valueOf(0)))) == TelephonyManager.DATA_CONNECTED) {
                slot = SimSlot.SIM1;
            } else if (Integer.parseInt(String.valueOf(this.invokeSimMethod(context, SimSlot.SIM2, GET_DATA_STATE_METHOD, String.valueOf(0)))) == TelephonyManager.DATA_CONNECTED) {
                slot = SimSlot.SIM2;
            } else {
                // When neither slot reports a connection, the fallback picks the data SIM only if
                // at least one slot is listed. That list may itself come from the fallback. An
                // empty list keeps SIM_UK.
                List slotsIndex = this.getSimSlots(context);
                if (slot == SimSlot.SIM_UK && slotsIndex != null && slotsIndex.size() > 0) {
                    slot = this.getFallback().getDefaultDataSim(context);
                }
            }
        }

        return slot;
    }

    @Override
    public synchronized boolean isSimAvailable(Context context, SimSlot slot) {
        SimState simState = this.getSimState(context, slot);
        // True for READY and also for PIN-required, PUK-required and network-locked cards.
        return SimState.SIM_STATE_ABSENT != simState && SimState.SIM_STATE_UNKNOW != simState;
    }

    @Override
    public synchronized String getCellOperator(Context context, SimSlot slot) {
        // Stays "uk" for an invalid slot, a null location or a null phone type.
        String result = "uk";
        if (this.isValidSlot(context, slot)) {
            // The fallback's location is fetched first and returned when the reflective call
            // throws. A result that is not a CellLocation makes the cast throw.
            CellLocation location = (CellLocation)this.invokeSimMethod(context, slot, GET_CELL_LOCATION_METHOD, this.getFallback().getCellLocation(context));
            if (location != null) {
                SimPhoneType phoneType = this.getPhoneType(context, slot);
                if (phoneType != null) {
                    result = OperatorResolver.getInstance(context).getCellId(location, phoneType);
                }
            }
        }

        return result;
    }

    @Override
    public synchronized List<Integer> getSimSlots(Context context) {
        // Indices are added in slot order: both cards give [0, 1], and only the second card gives
        // [1].
        List slotsIndex = null;
        if (context != null) {
            slotsIndex = new ArrayList();
            if (this.hasIccCard(context, SimSlot.SIM1)) {
                slotsIndex.add(SimSlot.SIM1.getIndex());
            }

            if (this.hasIccCard(context, SimSlot.SIM2)) {
                slotsIndex.add(SimSlot.SIM2.getIndex());
            }
        }
        // For a null context or a list with no cards, the caller gets whatever the fallback's
        // getSimSlots returns.
        if(slotsIndex == null || slotsIndex.size() == 0)
            slotsIndex = getFallback().getSimSlots(context);
        return slotsIndex;
    }

    public synchronized long getGprsSimSetting(Context context) {
        // Stays -1 for a null context. Settings.System.getLong with a default also returns -1 when
        // the setting is missing or not a number.
        long simSetting = -1L;
        if (context != null) {
            simSetting = Settings.System.getLong(context.getContentResolver(), GPRS_CONNECTION_SIM_SETTING, -1L);
        }

        return simSetting;
    }

    @Override
    public synchronized SimState getSimState(Context context, SimSlot slot) {
        SimState result = SimState.SIM_STATE_UNKNOW;
        // With a null default, both a failed call and an invalid slot give null, and either one
        // sends the query to the fallback with the same arguments. Example: the call returns 5, so
        // fromCode gives SIM_STATE_READY.
        Object data = this.invokeSimMethod(context, slot, GET_SIM_STATE_METHOD, null);
        if (data != null) {
            result = SimState.fromCode((Integer) data);
        }else
            result = getFallback().getSimState(context, slot);

        return result;
    }

    @Override
    public synchronized boolean hasIccCard(Context context, SimSlot slot) {
        boolean result = false;
        // Follows the same null-means-fallback pattern as getSimState; a non-null result is
        // unboxed as Boolean.
        Object data = this.invokeSimMethod(context, slot, HAS_ICC_CARD_METHOD, null);
        if (data != null) {
            result = (Boolean) data;
        }else
            result = getFallback().hasIccCard(context, slot);

        return result;
    }

    @Override
    public synchronized SimPhoneType getPhoneType(Context context, SimSlot slot) {
        SimPhoneType result = SimPhoneType.SIM_PHONE_TYPE_UNKNOWN;
        // An Integer code goes through SimPhoneType.fromCode; null goes to the fallback.
        // getNetworkType and isNetworkRoaming below work the same way.
        Object data = this.invokeSimMethod(context, slot, GET_PHONE_TYPE_METHOD, null);
        if (data != null) {
            result = SimPhoneType.fromCode((Integer) data);
        }else
            result = getFallback().getPhoneType(context, slot);

        return result;
    }

    @Override
    public synchronized NetworkType getNetworkType(Context context, SimSlot slot) {
        NetworkType result = NetworkType.NETWORK_TYPE_UNKNOWN;
        Object data = this.invokeSimMethod(context, slot, GET_NETWORK_TYPE_METHOD, null);
        if (data != null) {
            result = NetworkType.fromCode((Integer) data);
        }else
            result = getFallback().getNetworkType(context, slot);

        return result;
    }

    @Override
    public synchronized String getSubscriberId(Context context, SimSlot slot) {
        // The fallback's subscriber id is computed on every call and becomes the answer when the
        // reflective call throws. The other three string getters below follow this pattern.
        return this.getSimStringOrDefault(context, slot, subscriberIdMethodName, getFallback().getSubscriberId(context, slot));
    }

    @Override
    public synchronized String getSimSerialNumber(Context context, SimSlot slot) {
        return this.getSimStringOrDefault(context, slot, GET_SIM_SERIAL_NUMBER_METHOD, getFallback().getSimSerialNumber(context, slot));
    }

    @Override
    public synchronized String getSimOperator(Context context, SimSlot slot) {
        return this.getSimStringOrDefault(context, slot, GET_SIM_OPERATOR_METHOD, getFallback().getSimOperator(context, slot));
    }

    @Override
    public synchronized String getNetworkOperator(Context context, SimSlot slot) {
        return this.getSimStringOrDefault(context, slot, GET_NETWORK_OPERATOR_METHOD, getFallback().getNetworkOperator(context, slot));
    }

    @Override
    public synchronized boolean isNetworkRoaming(Context context, SimSlot slot) {
        boolean result = false;
        Object data = this.invokeSimMethod(context, slot, IS_NETWORK_ROAMING_METHOD, null);
        if (data != null) {
            result = (Boolean) data;
        }else
            result = getFallback().isNetworkRoaming(context, slot);

        return result;
    }

    @Override
    public synchronized String getReserved(Context context, SimSlot slot) {
        String reserved = null;
        if (this.isValidSlot(context, slot)) {
            reserved = (String) this.invokeSimMethod(context, slot, GET_SC_ADDRESS_METHOD, null);
        }

        // A null context or slot, or a call that fails or gives null, leaves the string null, which
        // sends the query to the fallback.
        if (TextUtils.isEmpty(reserved)) {
            reserved = this.getFallback().getReserved(context, slot);
        }

        return reserved;
    }

    @Override
    public synchronized boolean isSimReady(Context context, SimSlot slot) {
        // Uses getSimState, so when the reflective call fails, readiness follows the fallback's
        // state.
        return this.getSimState(context, slot) == SimState.SIM_STATE_READY;
    }

    @Override
    public synchronized String getLine1Number(Context context, SimSlot slot) {
        // Always null; the fallback is not consulted.
        return null;
    }

}

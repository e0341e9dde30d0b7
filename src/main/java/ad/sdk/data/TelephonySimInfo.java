/*
 * Answers per-SIM queries through the public TelephonyManager API. It first resolves a
 * slot-specific manager by asking the internal PhoneFactory for the slot's service name, and
 * otherwise uses the manager supplied by a lazily created DefaultProvider. Most queries are gated
 * by isManagerUsable, which in effect needs the slot's SIM state to be READY. Identifiers and
 * types are therefore read only from ready cards; for any other card they come back as null, false
 * or the code-0 defaults. Each query resolves its manager again, and the readiness check resolves
 * it twice more through getSimState. The SMS center address is read separately through the hidden
 * ITelephony interface of the service named "phone" plus the slot number.
 */
package ad.sdk.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TelephonySimInfo implements SimInfoProvider
{

    /**
     * Built by getFallback on first use; its manager is the default when no slot-specific one is
     * found.
     */
    private DefaultProvider fallback;

    public TelephonySimInfo()
    {
    }

    // Looks up the per-slot telephony service name through PhoneFactory; falls back to the given manager
    private synchronized TelephonyManager getTelephonyManager(Context context, SimSlot slot, TelephonyManager systemManager)
    {
        // Returns the supplied manager for an invalid slot, any reflective failure, or a service
        // name that getSystemService does not know. A service object that is not a
        // TelephonyManager fails the cast and also falls back.
        TelephonyManager manager = null;
        try {
            if (this.isValidSlot(context, slot))
            {
                Class phoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");
                Method getServiceName = phoneFactoryClass.getMethod("getServiceName", String.class, Integer.TYPE);
                // getServiceName is static, so the class object passed as receiver is ignored; the
                // slot index, 0 or 1, is the int argument.
                String serviceName = (String)getServiceName.invoke(phoneFactoryClass, Context.TELEPHONY_SERVICE, slot.getIndex());
                manager =  (TelephonyManager)context.getSystemService(serviceName);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The result can still be null when the fallback also supplies no manager.
        return manager != null ? manager : systemManager;
    }

    private synchronized DefaultProvider getFallback()
    {
        if (this.fallback == null) {
            this.fallback = new DefaultProvider();
        }

        return this.fallback;
    }

    private synchronized boolean isManagerUsable(TelephonyManager manager, Context context, SimSlot slot)
    {
        // True only for a valid slot whose state is READY and a non-null manager. READY already
        // counts as available, so absent, locked or unknown cards make every gated query return
        // its default.
        return this.isSimUsable(context, slot) && manager != null;
    }

    private synchronized boolean isValidSlot(Context context, SimSlot slot)
    {
        return context != null && slot != null;
    }

    private synchronized boolean isSimUsable(Context context, SimSlot slot)
    {
        return this.isValidSlot(context, slot) && this.isSimAvailable(context, slot) && this.isSimReady(context, slot);
    }

    @Override
    public synchronized SimSlot getDefaultDataSim(Context context) {
        // SIM1 is checked first and wins when both are connected. SIM_UK remains when neither
        // reports DATA_CONNECTED or the context is null, and the fallback is not asked.
        SimSlot slot = SimSlot.SIM_UK;
        if (context != null) {
            if (getDataState(context, SimSlot.SIM1) == TelephonyManager.DATA_CONNECTED) {
                slot = SimSlot.SIM1;
            } else if (getDataState(context, SimSlot.SIM2) == TelephonyManager.DATA_CONNECTED) {
                slot = SimSlot.SIM2;
            }
        }
        return slot;
    }

    @Override
    public synchronized boolean isSimAvailable(Context context, SimSlot slot)
    {
        SimState simState = SimState.SIM_STATE_UNKNOW;
        if (this.isValidSlot(context, slot)) {
            simState = this.getSimState(context, slot);
        }

        // For a null context or slot the state stays UNKNOW, which gives false. PIN, PUK and
        // network-locked states give true.
        return SimState.SIM_STATE_ABSENT != simState && SimState.SIM_STATE_UNKNOW != simState;
    }

    @Override
    public synchronized String getCellOperator(Context context, SimSlot slot)
    {
        // Stays "uk" for an invalid slot, or when no location or phone type is available.
        String cellId = "uk";
        if (this.isValidSlot(context, slot)) {
            // Precondition: either the slot's service or the fallback must supply a manager here,
            // since it is used without a null check.
            TelephonyManager tm = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
            CellLocation cellLocation = tm.getCellLocation();
            SimPhoneType simPhoneType = this.getPhoneType(context, slot);
            if (cellLocation != null && simPhoneType != null) {
                cellId = OperatorResolver.getInstance(context).getCellId(cellLocation, simPhoneType);
            }
        }

        return cellId;
    }

    @Override
    public synchronized List<Integer> getSimSlots(Context context)
    {
        // hasIccCard needs a READY SIM, so only ready cards are listed. Example: with a ready
        // first card and a PIN-locked second card, the list is [0].
        ArrayList slotsIndex = new ArrayList();
        if (this.hasIccCard(context, SimSlot.SIM1)) {
            slotsIndex.add(SimSlot.SIM1.getIndex());
        }

        if (this.hasIccCard(context, SimSlot.SIM2)) {
            slotsIndex.add(SimSlot.SIM2.getIndex());
        }

        return slotsIndex;
    }

    @Override
    public synchronized SimState getSimState(Context context, SimSlot slot)
    {
        SimState result = SimState.SIM_STATE_UNKNOW;
        if (this.isValidSlot(context, slot)) {
            TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
            // A null manager maps through code 0 to UNKNOW; otherwise the platform's code is
            // mapped, so 5 gives READY.
            result = SimState.fromCode(manager != null ? manager.getSimState() : 0);
        }

        return result;
    }

    @Override
    public synchronized boolean hasIccCard(Context context, SimSlot slot)
    {
        boolean result = false;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        // Gated on a READY SIM, so a card that is present but locked reports false.
        if (this.isManagerUsable(manager, context, slot)) {
            result = manager.hasIccCard();
        }

        return result;
    }

    @Override
    public synchronized SimPhoneType getPhoneType(Context context, SimSlot slot)
    {
        // The code-0 result stands whenever the SIM is not usable; getNetworkType below works the
        // same way.
        SimPhoneType result = SimPhoneType.fromCode(0);
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = SimPhoneType.fromCode(manager.getPhoneType());
        }

        return result;
    }

    @Override
    public synchronized NetworkType getNetworkType(Context context, SimSlot slot)
    {
        NetworkType result = NetworkType.fromCode(0);
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = NetworkType.fromCode(manager.getNetworkType());
        }

        return result;
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized String getSubscriberId(Context context, SimSlot slot)
    {
        // Null unless the SIM is usable; no fallback value is substituted. The three string
        // getters below follow the same pattern.
        String subsId = null;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            subsId = manager.getSubscriberId();
        }
        return subsId;
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized String getSimSerialNumber(Context context, SimSlot slot)
    {
        String result = null;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = manager.getSimSerialNumber();
        }
        return result;
    }

    @Override
    public synchronized String getSimOperator(Context context, SimSlot slot)
    {
        String result = null;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = manager.getSimOperator();
        }
        return result;
    }

    @Override
    public synchronized String getNetworkOperator(Context context, SimSlot slot)
    {
        String result = null;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = manager.getNetworkOperator();
        }
        return result;
    }

    @Override
    public synchronized boolean isNetworkRoaming(Context context, SimSlot slot)
    {
        boolean result = false;
        TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
        if (this.isManagerUsable(manager, context, slot)) {
            result = manager.isNetworkRoaming();
        }

        return result;
    }

    // Reads the SMS center address through the hidden ITelephony interface
    @Override
    public synchronized String getReserved(Context context, SimSlot slot)
    {
        String reservedString = null;

        try {
            // The service name is "phone" plus the one-based slot number, for example "phone1" for
            // SIM1. This lookup uses neither PhoneFactory nor the fallback.
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone" + slot.getSlotNumber());
            if (manager != null) {
                if (manager.hasIccCard()) {
                    // getDeclaredMethod finds only methods declared on the manager's runtime class
                    // itself; setAccessible allows the non-public method to be called.
                    Method meth = manager.getClass().getDeclaredMethod("getITelephony");
                    meth.setAccessible(true);
                    Object itelephony = meth.invoke(manager);
                    Class itelephonyClass = itelephony.getClass();
                    Method getSmsc = itelephonyClass.getDeclaredMethod("getSmsc");
                    reservedString = (String)getSmsc.invoke(itelephony);
                }
            }
        } catch (Exception exception) {
            // Any exception, such as a null context or a missing method, leaves the result null;
            // an absent service or card does the same. No fallback is consulted.
            exception.printStackTrace();
        }

        return reservedString;
    }

    @Override
    public synchronized boolean isSimReady(Context context, SimSlot slot)
    {
        // Ready only when the resolved manager reports code 5.
        return this.getSimState(context, slot) == SimState.SIM_STATE_READY;
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized String getLine1Number(Context context, SimSlot slot)
    {
        // Gives "uk" for an invalid slot; otherwise gives the resolved manager's own value, which
        // may be null.
        return this.isValidSlot(context, slot) ? this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context)).getLine1Number(): "uk";
    }

    public synchronized int getDataState(Context context, SimSlot slot)
    {
        // Stays -1 when the slot is invalid or no manager exists; otherwise it is a
        // TelephonyManager DATA_* code, where 2 means connected.
        int result = -1;
        if (this.isValidSlot(context, slot)) {
            TelephonyManager manager = this.getTelephonyManager(context, slot, this.getFallback().getTelephonyManager(context));
            if (manager != null) {
                result = manager.getDataState();
            }
        }
        return result;
    }
}

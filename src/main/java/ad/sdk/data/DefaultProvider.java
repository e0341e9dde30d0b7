/*
 * Answers SIM and network queries for a single SIM through the platform TelephonyManager, treating
 * SIM1 as the only slot. Almost every getter first calls isManagerReady, which needs a context,
 * SimSlot.SIM1 and SIM_STATE_READY. Otherwise the getter returns null, false or an UNKNOWN enum,
 * and every other slot is reported as absent. All methods are synchronized on the instance, and
 * nested calls such as isSimReady inside isSimReadyForSlot reenter the same lock.
 */
package ad.sdk.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultProvider implements SimInfoProvider
{

    /**
     * True only when isSimReadyForSlot passes and the manager exists. The slot check runs first
     * and already fails for a null context, so the null test here covers only a missing system
     * service.
     */
    private synchronized boolean isManagerReady(TelephonyManager manager, Context mContext, SimSlot simSlot){

        if(!isSimReadyForSlot(mContext, simSlot))
            return false;

        if(manager == null){
            return false;
        }

        return true;
    }

    /**
     * Returns the platform phone type code as text, or null when not ready; getPhoneType parses it
     * back to an int.
     */
    private synchronized String getPhoneTypeString(Context mContext, SimSlot simSlot){

        String result = null;
        TelephonyManager manager = getTelephonyManager(mContext);
        boolean isManagerReady = isManagerReady(manager,mContext,simSlot);
        if(isManagerReady)
        {
            result = String.valueOf(manager.getPhoneType());
        }
        return result;
    }

    private synchronized String getNetworkTypeString(Context mContext, SimSlot simSlot){
        String result = null;
        TelephonyManager manager = getTelephonyManager(mContext);
        boolean isManagerReady = isManagerReady(manager,mContext,simSlot);
        if(isManagerReady)
        {
            result = String.valueOf(manager.getNetworkType());
        }
        return result;

    }
    /**
     * In effect true only for SIM1 in SIM_STATE_READY, because READY already passes the
     * isSimAvailable test.
     */
    private synchronized boolean isSimReadyForSlot(Context mContext, SimSlot simSlot){

        return (null!=mContext && null!=simSlot) &&
                (SimSlot.SIM1 == simSlot && isSimAvailable(mContext,simSlot) && isSimReady(mContext,simSlot));
    }

    private synchronized boolean hasContext(Context mContext, SimSlot simSlot){

        return (null!=mContext && null!=simSlot);
    }
    /**
     * Returns SIM1 only when its SIM is ready and the data state is DATA_CONNECTED; a ready SIM
     * with data off still gives null.
     */
    @Override
    public synchronized SimSlot getDefaultDataSim(Context context)
    {
        if(null != context){
            TelephonyManager manager = getTelephonyManager(context);
            if(null != manager && isSimReady(context,SimSlot.SIM1)){
                int dataState = manager.getDataState();
                if(TelephonyManager.DATA_CONNECTED == dataState){
                    return SimSlot.SIM1;
                }
            }
        }
        return null;
    }

    /**
     * Only ABSENT and UNKNOW count as unavailable. Any other state from SimState.fromCode counts
     * as available, so a SIM can pass here yet fail isSimReady.
     */
    @Override
    public synchronized boolean isSimAvailable(Context context, SimSlot simSlot)
    {
        SimState simState = getSimState(context, simSlot);
        if(SimState.SIM_STATE_ABSENT == simState || SimState.SIM_STATE_UNKNOW == simState ){
            return false;
        }
        return true;
    }

    /**
     * Gives "uk" when the context or slot is null or no cell location comes back. Otherwise
     * OperatorResolver turns the location into a cell id using the phone type, which is
     * SIM_PHONE_TYPE_UNKNOWN when the SIM is not ready.
     */
    @Override
    public synchronized String getCellOperator(Context context, SimSlot simSlot)
    {
        String cellId = "uk";
        if(hasContext(context,simSlot)){
            CellLocation location = getCellLocation(context);
            if(location != null){
                SimPhoneType phoneType = getPhoneType(context,simSlot);
                cellId = OperatorResolver.getInstance(context).getCellId(location,phoneType);
            }
        }

        return cellId;
    }

    /**
     * Returns null, not an empty list, when SIM1 is not ready; otherwise a one-element list
     * holding 0.
     */
    @Override
    public synchronized List<Integer> getSimSlots(Context context)
    {
        List<Integer> simSlotIds = null;
        if(isSimReady(context,SimSlot.SIM1)){
            simSlotIds = new ArrayList<Integer>();
            simSlotIds.add(0);
        }

        return simSlotIds;
    }

    public synchronized TelephonyManager getTelephonyManager(Context context){

        if(context != null){
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return null;
    }

    /**
     * A null context or slot gives SIM_STATE_UNKNOW, and any slot other than SIM1 gives
     * SIM_STATE_ABSENT. A null from SimState.fromCode also becomes SIM_STATE_UNKNOW, so callers
     * never see null.
     */
    @Override
    public synchronized SimState getSimState(Context context, SimSlot simSlot)
    {
        SimState result = null;
        if(hasContext(context,simSlot)){
            if(simSlot == SimSlot.SIM1){
                TelephonyManager manager = getTelephonyManager(context);
                if(manager != null){
                    int simState = manager.getSimState();
                    result = SimState.fromCode(simState);
                }
            }else{
                result = SimState.SIM_STATE_ABSENT;
            }
        }
        if(result == null){
            result = SimState.SIM_STATE_UNKNOW;
        }
        return result;
    }

    /**
     * Unlike the other getters, this does not check SIM readiness; it returns whatever location
     * the platform reports, which may be null.
     */
    @SuppressLint("MissingPermission")
    public synchronized CellLocation getCellLocation(Context context){

        if(context != null){
            TelephonyManager manager = getTelephonyManager(context);
            return manager.getCellLocation();
        }
        return null;
    }

    @Override
    public synchronized boolean hasIccCard(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return manager.hasIccCard();
        }
        return false;
    }

    @Override
    public synchronized SimPhoneType getPhoneType(Context context, SimSlot simSlot)
    {
        int phoneTypeInt = 0;
        String phoneType = getPhoneTypeString(context, simSlot);
        // Example: a ready GSM SIM gives "1", parsed to 1 and mapped to SIM_PPHONE_TYPE_GSM; a
        // null string becomes 0 and SIM_PHONE_TYPE_UNKNOWN.
        phoneTypeInt = phoneType == null ? 0 : Integer.valueOf(phoneType);
        return SimPhoneType.fromCode(phoneTypeInt);
    }

    @Override
    public synchronized NetworkType getNetworkType(Context context, SimSlot simSlot)
    {
        int networkInt = 0;
        String networkType = getNetworkTypeString(context, simSlot);
        // A null string becomes code 0; NetworkType.fromCode decides what each int maps to.
        networkInt = networkType == null ? 0 : Integer.valueOf(networkType);
        return NetworkType.fromCode(networkInt);
    }

    @Override
    public synchronized String getSubscriberId(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return  manager.getSubscriberId();
        }
        return null;
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized String getSimSerialNumber(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return manager.getSimSerialNumber();
        }
        return null;
    }

    @Override
    public synchronized String getSimOperator(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return manager.getSimOperator();
        }
        return null;
    }

    @Override
    public synchronized String getNetworkOperator(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return manager.getNetworkOperator();
        }
        return null;
    }

    @Override
    public synchronized boolean isNetworkRoaming(Context context, SimSlot simSlot)
    {
        TelephonyManager manager = getTelephonyManager(context);
        boolean isManagerReady = isManagerReady(manager,context,simSlot);
        if(isManagerReady)
        {
            return manager.isNetworkRoaming();
        }
        return false;
    }

    /**
     * Always null in this provider.
     */
    @Override
    public synchronized String getReserved(Context context, SimSlot simSlot)
    {
        return null;
    }

    @Override
    public synchronized boolean isSimReady(Context mContext, SimSlot simSlot)
    {
        // Only SIM_STATE_READY counts; every other state, including UNKNOW from a null argument,
        // gives false.
        SimState simState = getSimState(mContext, simSlot);
        if(simState == SimState.SIM_STATE_READY){
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized String getLine1Number(Context context, SimSlot simSlot){

        String number = null;
        // The number stays null unless SIM1 is ready. Whether the platform returns a value also
        // depends on the permissions granted to the app.
        if(hasContext(context,simSlot)){
            TelephonyManager manager = getTelephonyManager(context);
            if(isManagerReady(manager,context,simSlot)){
                number = manager.getLine1Number();
            }
        }
        return number;
    }
}

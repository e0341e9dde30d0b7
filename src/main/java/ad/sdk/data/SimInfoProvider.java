/*
 * Contract for per-slot SIM and network queries, each taking a Context and a SimSlot, plus the
 * default data slot and the list of slot indexes. DefaultProvider implements it for SIM1 only,
 * answering null, false or an unknown value when a slot is not ready. Its slot list is null rather
 * than empty when no slot is ready.
 */
package ad.sdk.data;

import android.content.Context;

import java.util.List;

public interface SimInfoProvider
{
    SimSlot getDefaultDataSim(Context context);

    boolean isSimAvailable(Context context, SimSlot simSlot);

    String getCellOperator(Context context, SimSlot simSlot);

    List<Integer> getSimSlots(Context context);

    SimState getSimState(Context context, SimSlot simSlot);

    boolean hasIccCard(Context context, SimSlot simSlot);

    SimPhoneType getPhoneType(Context context, SimSlot simSlot);

    NetworkType getNetworkType(Context context, SimSlot simSlot);

    String getSubscriberId(Context context, SimSlot simSlot);

    String getSimSerialNumber(Context context, SimSlot simSlot);

    String getSimOperator(Context context, SimSlot simSlot);

    String getNetworkOperator(Context context, SimSlot simSlot);

    boolean isNetworkRoaming(Context context, SimSlot simSlot);

    String getReserved(Context context, SimSlot simSlot);

    boolean isSimReady(Context mContext, SimSlot simSlot);

    String getLine1Number(Context context, SimSlot simSlot);
}

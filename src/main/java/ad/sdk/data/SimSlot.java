/*
 * Names the two SIM slots by zero-based index, with SIM_UK at -1 for an unknown slot, and derives
 * one-based numbers and slot names from that index.
 */
package ad.sdk.data;

public enum SimSlot
{
    SIM1(0),
    SIM2(1),
    SIM_UK(-1);

    private static final String SIM_PREFIX = "SIM";
    private static final String GEMINI_SIM_PREFIX = "GEMINI_SIM_";
    private int slotIndex = 0;

    private SimSlot(int slotIndex)
    {
        this.slotIndex = slotIndex;
    }


    /**
     * Only 0 and 1 map to slots; any other value, including -1, gives SIM_UK.
     */
    public static SimSlot fromIndex(int simSlotIndex)
    {
        SimSlot simSlot = SIM_UK;
        if (1 == simSlotIndex) {
            simSlot = SIM2;
        }

        if (0 == simSlotIndex) {
            simSlot = SIM1;
        }

        return simSlot;
    }


    public int getIndex()
    {
        return this.slotIndex;
    }


    public int getSlotNumber()
    {
        return this.slotIndex + 1;
    }


    public String getSimName()
    {
        // SIM_UK yields "SIM0".
        return SIM_PREFIX + (this.slotIndex + 1);
    }


    public String getGeminiSimName()
    {
        return GEMINI_SIM_PREFIX + (this.slotIndex + 1);
    }
}

/*
 * Holds one carrier record (plmn, carrier tag, country code, name) in public mutable fields;
 * CarrierTable creates and classifies these.
 */
package ad.sdk.data;

public class OperatorInfo
{
    public String plmn = null;
    public String carrierType = null;
    public String countryIso = null;
    public String carrierName = null;

    public OperatorInfo(String plmn, String carrierType, String country, String carrierName)
    {
        this.plmn = plmn;
        this.carrierType = carrierType;
        this.countryIso = country;
        this.carrierName = carrierName;
    }

}
